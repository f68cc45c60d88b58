/*
 * Returns parts of an action bar to an empty state, chosen by mode. Mode 0 resets the save image
 * and custom buttons, mode 1 the title, and other modes the root view's top margin. Buttons,
 * title, root view and its layout params are each null-checked, so missing ones are skipped.
 */
package j8;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import com.samsung.android.visionintelligence.lens.ui.viActionBar;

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
                if (this.bar.customButton != null) {
                    this.bar.customButton.setOnClickListener((View.OnClickListener) null);
                    this.bar.customButton.setTag((Object) null);
                    // Clearing the drawable matters because the visibility task's show mode
                    // reveals these buttons only when they have a drawable, so a reset button
                    // stays hidden.
                    this.bar.customButton.setImageDrawable((Drawable) null);
                    this.bar.customButton.setContentDescription((CharSequence) null);
                    this.bar.customButton.setTooltipText((CharSequence) null);
                    this.bar.customButton.setVisibility(View.GONE);
                }
                if (this.bar.saveImageButton != null) {
                    this.bar.saveImageButton.setOnClickListener((View.OnClickListener) null);
                    this.bar.saveImageButton.setTag((Object) null);
                    this.bar.saveImageButton.setImageDrawable((Drawable) null);
                    this.bar.saveImageButton.setContentDescription((CharSequence) null);
                    this.bar.saveImageButton.setTooltipText((CharSequence) null);
                    this.bar.saveImageButton.setVisibility(View.GONE);
                }
                // Start margins are removed after hiding, matching the hide branch of the
                // visibility task.
                viActionBar.setLayoutStartMargin(this.bar.saveImageLayout, false);
                viActionBar.setLayoutStartMargin(this.bar.customLayout, false);
                return;
            case 1:
                if (this.bar.titleView != null) {
                    this.bar.titleView.setText((CharSequence) null);
                    this.bar.titleView.setContentDescription("");
                    return;
                }
                return;
            default:
                if (this.bar.rootView != null) {
                    // The cast assumes the root view's layout params are FrameLayout params; any
                    // other kind throws ClassCastException.
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.bar.rootView.getLayoutParams();
                    if (layoutParams != null) {
                        // Only the margin field is changed; no layout request is made here.
                        layoutParams.topMargin = 0;
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
