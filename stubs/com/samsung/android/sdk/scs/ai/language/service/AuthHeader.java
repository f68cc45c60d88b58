// Stand-in for the SCS language SDK's authentication header: the caller's identity sent with each request.
package com.samsung.android.sdk.scs.ai.language.service;

import android.content.Context;

import com.samsung.android.sdk.scs.ai.language.AppInfo;

import java.util.HashMap;
import java.util.Map;

public class AuthHeader {
    private final AppInfo mAppInfo;

    public AuthHeader(AppInfo appInfo) {
        mAppInfo = appInfo;
    }

    public Map<String, String> generateHeaderMap(Context context) {
        Map<String, String> header = new HashMap<>();
        header.put("package", context.getPackageName());
        if (mAppInfo != null) {
            header.put("app_id", mAppInfo.getAppId());
            header.put("api_key", mAppInfo.getApiKey());
        }
        return header;
    }
}
