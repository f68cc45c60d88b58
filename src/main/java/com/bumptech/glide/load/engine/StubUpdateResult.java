package com.bumptech.glide.load.engine;

/**
 * An app class moved into this package by the shrinker: the answer of the stub update check, as
 * com.bumptech.glide.SharedHelpers.parseProductInfo reads it from the store's XML (arguments in that order).
 */
public final class StubUpdateResult {
    public final String appId;
    public final String resultCode;
    public final String versionCode;
    public final String versionName;
    public final String contentSize;
    public final String productId;
    public final String productName;

    public StubUpdateResult(String appId, String resultCode, String versionCode, String versionName, String contentSize,
            String productId, String productName) {
        this.appId = appId;
        this.resultCode = resultCode;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.contentSize = contentSize;
        this.productId = productId;
        this.productName = productName;
    }
}
