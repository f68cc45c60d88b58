package app.insets;

import android.view.View;
import android.view.WindowInsetsAnimation;

import androidx.core.view.a1_2;
import androidx.core.view.g1_2;
import androidx.core.view.w1_2;

import app.anim.AnimationMath;

import com.samsung.android.smartswitchfileshare.DocumentCreator;

import java.util.List;

public final class ImeAnimationCallback extends a1_2 {

    /**
     * Reused on every call; getLocationOnScreen writes x into index 0 and y into index 1.
     */
    public final int[] screenLocation = new int[2];
    public final View view;
    public int startScreenY;
    public int translationOffset;

    public ImeAnimationCallback(View view) {
        this.view = view;
    }

    @Override
    public final void g(g1_2 animation) {
        // Type mask 8 is the IME insets type
        if ((((WindowInsetsAnimation) animation.a.e).getTypeMask()
                & 8) != 0) {
            // Stored as the starting Y, so i() can measure how far the layout moved the view.
            view.getLocationOnScreen(screenLocation);
            startScreenY = screenLocation[1];
        }
    }

    @Override
    public final w1_2 h(w1_2 insets,
                        List runningAnimations) {
        // Find an IME animation...
        for (g1_2 animation : (List<g1_2>) runningAnimations) {
            if ((((WindowInsetsAnimation) animation.a.e).getTypeMask()
                    & 8) != 0) {
                // Only the first running IME animation found drives the translation, because the
                // loop breaks after it.
                float progress = ((WindowInsetsAnimation) animation.a.e).getInterpolatedFraction();
                float translationY = AnimationMath.lerp(progress, translationOffset, 0);
                view.setTranslationY(translationY);
                break;
            }
        }

        return insets;
    }

    @Override
    public final DocumentCreator i(g1_2 animation,
                                   DocumentCreator bounds) {
        // Offset is old Y minus new Y: started at 1200, now at 900, gives 300. Translating by it
        // puts the view back at its old position.
        if ((((WindowInsetsAnimation) animation.a.e).getTypeMask()
                & 8) != 0) {
            view.getLocationOnScreen(screenLocation);
            int screenY = screenLocation[1];
            translationOffset = startScreenY - screenY;
            view.setTranslationY(translationOffset);
        }

        return bounds;
    }

    @Override
    public final void f(g1_2 animation) {
        // Clears the translation so the view does not stay shifted after the animation ends.
        if ((((WindowInsetsAnimation) animation.a.e).getTypeMask()
                & 8) != 0) {
            // Make sure we reset the view's translation
            view.setTranslationY(0f);
        }
    }
}
