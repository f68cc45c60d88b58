package com.samsung.android.visionintelligence.apps.thirdparty;

/** What the third-party AR screen tells its host: redraw the results, or take a picture. */
public interface ThirdPartyEventListener {
    void refresh();

    void clickShutter();
}
