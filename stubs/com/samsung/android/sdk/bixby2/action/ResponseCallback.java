// Stand-in for the voice assistant SDK's response callback: how an action handler answers the assistant (a JSON string).
package com.samsung.android.sdk.bixby2.action;

public abstract class ResponseCallback {
    public abstract void onComplete(String result);
}
