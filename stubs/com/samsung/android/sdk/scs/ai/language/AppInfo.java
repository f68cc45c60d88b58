// Stand-in for the SCS language SDK's caller description: which app asks, and with which account/API key.
package com.samsung.android.sdk.scs.ai.language;

public class AppInfo {
    private final String mAppId;
    private final String mApiKey;

    public AppInfo(String appId, String apiKey) {
        mAppId = appId;
        mApiKey = apiKey;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getApiKey() {
        return mApiKey;
    }
}
