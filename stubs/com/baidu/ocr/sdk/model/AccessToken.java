// Stand-in for com.baidu.ocr.sdk.model.AccessToken (Baidu OCR SDK, not served by a registry): the token the SDK
// signs its requests with and when it runs out.
package com.baidu.ocr.sdk.model;

public class AccessToken {
    private final String accessToken;
    private final long expiresTime;

    public AccessToken(String accessToken, long expiresTime) {
        this.accessToken = accessToken;
        this.expiresTime = expiresTime;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public boolean hasExpired() {
        return System.currentTimeMillis() > expiresTime;
    }
}
