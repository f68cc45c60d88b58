// Stand-in for the vision SDK's AR styler event listener: errors of the AR styler session.
package com.samsung.android.sdk.bixbyvision.arstyler.utils;

public interface IAREventListener {
    void onError(int code, String message);
}
