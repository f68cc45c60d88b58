package com.samsung.android.visionintelligence.service.spen.ui.effect;

import android.content.Context;
import android.view.Window;

/** The dot effect played while a recognition runs, told to its listener when it has run out. */
public class EffectController extends DotEffectController {

    /** Told when the effect has run to its end; help mode then shows its sample result. */
    public interface Listener {
        void onEffectEnd();

        void onEffectHelp();
    }

    public EffectController(Context context, Window window, final Listener listener) {
        super(context, window, new AnimationListener() {
            // A cancel is reported as a cancel followed by an end: that end is no finished effect.
            private boolean cancelled;

            @Override
            public void onEndAnimation() {
                if (cancelled) {
                    cancelled = false;
                    return;
                }
                // Help first: it takes PROGRESSING to END itself, after which onEffectEnd is a no-op.
                listener.onEffectHelp();
                listener.onEffectEnd();
            }

            @Override
            public void onCancelAnimation() {
                cancelled = true;
            }
        });
    }

    public void cancelEffect() {
        cancelAnimation();
    }

    public void finishEffect() {
        endAnimation();
    }
}
