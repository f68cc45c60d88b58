package com.samsung.android.visionintelligence.main.update.util.stub;

import android.text.TextUtils;

/**
 * One answer of the Galaxy Apps stub update check. Result code "0": no such app, "1": the version
 * sent is the latest, "2": a newer version is available.
 */
public class StubData {
    public static final String RESULT_APP_NOT_FOUND = "0";
    public static final String RESULT_UPDATE_NOT_NECESSARY = "1";
    public static final String RESULT_UPDATE_AVAILABLE = "2";

    private String appId;
    private String resultCode;
    private String resultMsg;
    private String versionCode;
    private String versionName;
    private String contentSize;
    private String productId;
    private String productName;
    private String downloadURI;

    public String getAppId() {
        return appId;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getContentSize() {
        return contentSize;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getDownloadURI() {
        return downloadURI;
    }

    public boolean isUpdateNotNecessary() {
        return RESULT_UPDATE_NOT_NECESSARY.equals(resultCode);
    }

    public boolean isUpdateAvailable() {
        return RESULT_UPDATE_AVAILABLE.equals(resultCode);
    }

    /** The store offers a package to download (the app need not be installed). */
    public boolean isDownloadAvailable() {
        return (isUpdateAvailable() || isUpdateNotNecessary()) && !TextUtils.isEmpty(downloadURI);
    }

    /** Sets the field named by an element of the stub XML answer; other names are ignored. */
    void set(String name, String value) {
        switch (name) {
            case "appId": appId = value; break;
            case "resultCode": resultCode = value; break;
            case "resultMsg": resultMsg = value; break;
            case "versionCode": versionCode = value; break;
            case "versionName": versionName = value; break;
            case "contentSize": contentSize = value; break;
            case "productId": productId = value; break;
            case "productName": productName = value; break;
            case "downloadURI": downloadURI = value; break;
            default: break;
        }
    }
}
