/*
 * RxJava Action that runs a deferred UI step on a fragment chosen by kind. Kind 0 moves focus to
 * the object text of an ObjectIdentifierImageFragment; any other kind refreshes whichever play or
 * pause button a TextReaderImageFragment is showing.
 */
package textreader;

import android.view.View;

import androidx.fragment.app.Fragment;

import io.reactivex.functions.Action;

public final class FragmentRunnable implements Action {
    public final int kind;
    public final Fragment target;

    public FragmentRunnable(Fragment fragment, int kind) {
        this.kind = kind;
        this.target = fragment;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ObjectIdentifierImageFragment.focusObjectText((ObjectIdentifierImageFragment) this.target);
                return;
            default:
                // target must be of the class that matches the kind, or the cast throws
                // ClassCastException. When neither button is visible, nothing is refreshed.
                TextReaderImageFragment textReaderImageFragment = (TextReaderImageFragment) this.target;
                View view = textReaderImageFragment.mPlayButton;
                if (view == null || view.getVisibility() != View.VISIBLE) {
                    View view2 = textReaderImageFragment.mPauseButton;
                    if (view2 != null && view2.getVisibility() == View.VISIBLE) {
                        textReaderImageFragment.updatePauseButton();
                        return;
                    }
                    return;
                }
                textReaderImageFragment.updatePlayButton();
                return;
        }
    }
}
