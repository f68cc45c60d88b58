package com.samsung.android.visionintelligence.service.spen.ui.effect;

import android.content.Context;
import android.view.Window;

/** The effect drawn around a cropped region while it is recognised. */
public class EffectView extends ResizeEffectController {

    public EffectView(Context context, Window window) {
        super(context, window);
    }

    public void clear() {
        stopAnimation();
    }
}
