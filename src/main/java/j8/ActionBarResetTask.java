package j8;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import com.samsung.android.visionintelligence.lens.ui.viActionBar;

/**
 * Clears action bar state: mode 0 resets the save and custom buttons, mode 1 the title, and any
 * other mode the root top margin.
 */
public final class ActionBarResetTask implements Runnable {
    public final int mode;
    public final viActionBar bar;

    public ActionBarResetTask(viActionBar viActionBar, int mode) {
        this.mode = mode;
        this.bar = viActionBar;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // The drawable is cleared as well as hidden because ActionBarVisibilityTask mode 3
                // reshows a button only when its drawable is non-null, so a reset button stays
                // hidden there.
                if (((viActionBar) this.bar).customButton != null) {
                    ((viActionBar) this.bar).customButton.setOnClickListener((View.OnClickListener) null);
                    ((viActionBar) this.bar).customButton.setTag((Object) null);
                    ((viActionBar) this.bar).customButton.setImageDrawable((Drawable) null);
                    ((viActionBar) this.bar).customButton.setContentDescription((CharSequence) null);
                    ((viActionBar) this.bar).customButton.setTooltipText((CharSequence) null);
                    ((viActionBar) this.bar).customButton.setVisibility(8);
                }
                if (((viActionBar) this.bar).saveImageButton != null) {
                    ((viActionBar) this.bar).saveImageButton.setOnClickListener((View.OnClickListener) null);
                    ((viActionBar) this.bar).saveImageButton.setTag((Object) null);
                    ((viActionBar) this.bar).saveImageButton.setImageDrawable((Drawable) null);
                    ((viActionBar) this.bar).saveImageButton.setContentDescription((CharSequence) null);
                    ((viActionBar) this.bar).saveImageButton.setTooltipText((CharSequence) null);
                    ((viActionBar) this.bar).saveImageButton.setVisibility(8);
                }
                // Both margins are reset even when either button is null.
                viActionBar.setLayoutStartMargin(((viActionBar) this.bar).saveImageLayout, false);
                viActionBar.setLayoutStartMargin(((viActionBar) this.bar).customLayout, false);
                return;
            case 1:
                if (((viActionBar) this.bar).titleView != null) {
                    ((viActionBar) this.bar).titleView.setText((CharSequence) null);
                    ((viActionBar) this.bar).titleView.setContentDescription("");
                    return;
                }
                return;
            default:
                if (((viActionBar) this.bar).rootView != null) {
                    // rootView must sit in a FrameLayout, or this cast throws ClassCastException.
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ((viActionBar) this.bar).rootView.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.topMargin = 0;
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
