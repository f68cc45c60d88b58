package animation;

import android.view.animation.PathInterpolator;

/** The common "ease" curve: a gentle start, a quick middle and a long soft finish. */
public class EaseInterpolator extends PathInterpolator {
    public EaseInterpolator() {
        super(0.25f, 0.1f, 0.25f, 1f);
    }
}
