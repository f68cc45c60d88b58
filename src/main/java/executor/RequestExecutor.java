package executor;

import android.util.Log;

import request.PolicyRequest;

/**
 * Runs usage-log server requests. This build has no usage-log server: a request is logged and answered with no
 * response, so the stored policy stays as it is.
 */
public final class RequestExecutor {
    private RequestExecutor() {
    }

    public static void execute(PolicyRequest request) {
        Log.d("RequestExecutor", "no usage-log server: " + request.api + " " + request.params);
        request.response = null;
        if (request.callback != null) {
            request.callback.onResponse(request);
        }
    }
}
