package com.samsung.android.visionintelligence.service.spen.util;

import android.content.Context;

/** Keeps the screen on while the S Pen overlay is attached, at most one screen-off timeout per attach. */
public class OverlayHelper {
    private final Context context;
    private PowerController power;

    public OverlayHelper(Context context) {
        this.context = context;
    }

    public void attach() {
        if (power == null) {
            power = new PowerController(context);
            power.acquire();
        }
    }

    public void detach() {
        if (power != null) {
            power.release();
            power = null;
        }
    }
}
