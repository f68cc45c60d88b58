package request;

import android.content.SharedPreferences;

import callback.PolicyCallback;

import com.samsung.context.sdk.samsunganalytics.internal.connection.API;

import java.util.Map;

/** One usage-log policy request: the call, its parameters, where the policy is kept, and who is told. */
public final class PolicyRequest {
    public Object response;
    public API api;
    public Map<String, String> params;
    public SharedPreferences preferences;
    public PolicyCallback callback;
}
