package androidx.core.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.samsung.android.visionintelligence.lens.lenscard.LensCardFragment;

/**
 * The app's animator listeners, picked by kind. Kind 5 is the lens card's show animation
 * (payload: the LensCardFragment): the card becomes visible as the animation starts, and once it has
 * slid in, the powered-by logo is brought up to date, as the path without animation does.
 */
public final class LensCardAnimatorListener extends AnimatorListenerAdapter {
    public final int kind;
    public final Object payload;

    public LensCardAnimatorListener(Object payload, int kind) {
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (this.kind == 5) {
            LensCardFragment fragment = (LensCardFragment) this.payload;
            if (fragment.mainLayout != null) {
                fragment.mainLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (this.kind == 5) {
            ((LensCardFragment) this.payload).updatePoweredByLogo();
        }
    }
}
