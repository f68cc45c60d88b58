package androidx.core.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.samsung.android.visionintelligence.lens.lenscard.LensCardFragment;

/**
 * The app's animator listeners under one shrunk name. Kind 5 is the lens card's show animation
 * (e: the LensCardFragment): the card becomes visible as the animation starts, and once it has
 * slid in, the powered-by logo is brought up to date, as the path without animation does.
 */
public final class w_2 extends AnimatorListenerAdapter {
    public final int d;
    public final Object e;

    public w_2(Object payload, int kind) {
        this.e = payload;
        this.d = kind;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (this.d == 5) {
            LensCardFragment fragment = (LensCardFragment) this.e;
            if (fragment.mainLayout != null) {
                fragment.mainLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (this.d == 5) {
            ((LensCardFragment) this.e).updatePoweredByLogo();
        }
    }
}
