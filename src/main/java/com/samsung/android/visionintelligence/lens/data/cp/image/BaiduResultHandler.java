/*
 * Passes one asynchronous outcome to a BaiduModeRequester; the callback type chosen at
 * construction decides whether the incoming object is treated as search data or as an error.
 */
package com.samsung.android.visionintelligence.lens.data.cp.image;

import callback.ActivityCallback;

import vision.lens.search.BaiduSearchData;

public final class BaiduResultHandler implements ActivityCallback {
    public final int callbackType;
    public final BaiduModeRequester requester;

    public BaiduResultHandler(BaiduModeRequester requester, int callbackType) {
        this.callbackType = callbackType;
        this.requester = requester;
    }

    @Override
    public final void accept(Object param) {
        int callbackType = this.callbackType;
        BaiduModeRequester requester = this.requester;
        // Type 0 means success. Any other value means failure, so param must then be a Throwable
        // or the cast throws ClassCastException.
        switch (callbackType) {
            case 0:
                BaiduModeRequester.onDataComplete(requester, (BaiduSearchData) param);
                break;
            default:
                BaiduModeRequester.onDataError(requester, (Throwable) param);
                break;
        }
    }
}
