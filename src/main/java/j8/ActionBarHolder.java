package j8;

import com.samsung.android.visionintelligence.lens.ui.viActionBar;

/**
 * Holds one viActionBar reference, fixed at construction.
 */
public final class ActionBarHolder {
    public final viActionBar bar;

    public ActionBarHolder(viActionBar viActionBar) {
        this.bar = viActionBar;
    }
}
