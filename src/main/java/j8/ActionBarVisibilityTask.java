/*
 * Shows or hides groups of an action bar's views, or restyles all its buttons, depending on mode;
 * visible carries the requested state. Modes 0 to 3 set View.VISIBLE or View.GONE on four groups:
 * the navigate-up button, the more layout with the setting button, the gallery layout with its
 * button, and the save image with custom buttons. Any other mode uses visible to choose between
 * filled, tinted icons and stroke icons with no tint.
 */
package j8;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.ui.viActionBar;

public final class ActionBarVisibilityTask implements Runnable {
    public final int mode;
    public final viActionBar bar;
    /**
     * For modes 0 to 3, true means show and false means hide; in the styling mode it selects the
     * icon set.
     */
    public final boolean visible;

    public ActionBarVisibilityTask(viActionBar viActionBar, boolean visible, int mode) {
        this.mode = mode;
        this.bar = viActionBar;
        this.visible = visible;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        if (mode == 0) {
            if (this.bar.navigateUpButton != null) {
                // Without a navigate-up listener the button is hidden even when visible is true,
                // so this method never shows it without a listener.
                if (this.bar.navigateUpListener == null) {
                    Log.d("viActionBar", "actionBarNavigateUpListener is null.");
                    this.bar.navigateUpButton.setVisibility(View.GONE);
                    return;
                }
                viActionBar actionBar = this.bar;
                if (this.visible) {
                    actionBar.navigateUpButton.setVisibility(View.VISIBLE);
                    return;
                }
                actionBar.navigateUpButton.setVisibility(View.GONE);
            }
        } else if (mode == 1) {
            // The more layout is looked up under the root view on each run, so rootView must
            // already be set. A missing layout is skipped, while the setting button is still
            // handled.
            RelativeLayout moreLayout = (RelativeLayout) this.bar.rootView.findViewById(R.id.layout_more);
            if (moreLayout != null) {
                if (this.visible) {
                    moreLayout.setVisibility(View.VISIBLE);
                } else {
                    // The layout and the button are toggled independently, each with its own null
                    // check.
                    moreLayout.setVisibility(View.GONE);
                }
            }
            if (this.bar.settingButton != null) {
                if (this.visible) {
                    this.bar.settingButton.setVisibility(View.VISIBLE);
                } else {
                    this.bar.settingButton.setVisibility(View.GONE);
                }
            }
        } else if (mode == 2) {
            // Follows the same pattern as mode 1, for the gallery layout and its button.
            RelativeLayout galleryLayout = (RelativeLayout) this.bar.rootView.findViewById(R.id.layout_gallery);
            if (galleryLayout != null) {
                if (this.visible) {
                    galleryLayout.setVisibility(View.VISIBLE);
                } else {
                    galleryLayout.setVisibility(View.GONE);
                }
            }
            if (this.bar.galleryButton != null) {
                if (this.visible) {
                    this.bar.galleryButton.setVisibility(View.VISIBLE);
                } else {
                    this.bar.galleryButton.setVisibility(View.GONE);
                }
            }
        } else if (mode == 3) {
            viActionBar actionBar = this.bar;
            if (this.visible) {
                // Each button is shown only if it has a drawable, so a button cleared by the reset
                // task stays hidden. Its start margin is added only together with it.
                if (actionBar.saveImageButton != null && actionBar.saveImageButton.getDrawable() != null) {
                    viActionBar.setLayoutStartMargin(actionBar.saveImageLayout, true);
                    actionBar.saveImageButton.setVisibility(View.VISIBLE);
                }
                if (actionBar.customButton != null && actionBar.customButton.getDrawable() != null) {
                    viActionBar.setLayoutStartMargin(actionBar.customLayout, true);
                    actionBar.customButton.setVisibility(View.VISIBLE);
                }
            } else {
                // Hiding removes both start margins first, whether or not the buttons exist.
                viActionBar.setLayoutStartMargin(actionBar.saveImageLayout, false);
                viActionBar.setLayoutStartMargin(actionBar.customLayout, false);
                if (actionBar.saveImageButton != null) {
                    actionBar.saveImageButton.setVisibility(View.GONE);
                }
                if (actionBar.customButton != null) {
                    actionBar.customButton.setVisibility(View.GONE);
                }
            }
        } else {
            viActionBar actionBar = this.bar;
            // The title appearance is applied in both states. This branch expects all five buttons
            // and the title view to exist.
            actionBar.titleView.setTextAppearance(R.style.actionbar_title_sesl4);
            if (this.visible) {
                actionBar.navigateUpButton.setImageResource(R.drawable.ic_tw_ic_ab_back_mtrl);
                actionBar.settingButton.setImageResource(R.drawable.ic_tw_ic_ab_more_mtrl);
                actionBar.galleryButton.setImageResource(R.drawable.ic_gallery_without_stroke_ic);
                // The save image and custom buttons only get tinted here; their images are not
                // replaced.
                actionBar.saveImageButton.setImageTintList(actionBar.getResources().getColorStateList(R.color.button_light_text_color_selector, null));
                actionBar.customButton.setImageTintList(actionBar.getResources().getColorStateList(R.color.button_light_text_color_selector, null));
                // The navigate-up and setting buttons get their own colour selectors, while the
                // gallery button uses a plain colour list.
                actionBar.navigateUpButton.setImageTintList(actionBar.getResources().getColorStateList(R.color.actionbar_back_button_color, null));
                actionBar.settingButton.setImageTintList(actionBar.getResources().getColorStateList(R.color.actionbar_more_option_button_color, null));
                actionBar.galleryButton.setImageTintList(actionBar.getResources().getColorStateList(R.color.buttonLightTextColor, null));
                // Masking uiMode keeps only the night bits for the check below.
                int nightMode = actionBar.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                // The test is equivalent to nightMode != UI_MODE_NIGHT_YES, so an undefined night
                // mode also gets the light backgrounds; only explicit night mode reaches the dark
                // ones.
                if (nightMode == Configuration.UI_MODE_NIGHT_NO || nightMode != Configuration.UI_MODE_NIGHT_YES) {
                    actionBar.saveImageButton.setBackgroundResource(R.drawable.recoil_drawable_action_bar_button_light);
                    actionBar.customButton.setBackgroundResource(R.drawable.recoil_drawable_action_bar_button_light);
                    actionBar.navigateUpButton.setBackgroundResource(R.drawable.recoil_drawable_action_bar_button_light);
                    actionBar.settingButton.setBackgroundResource(R.drawable.recoil_drawable_action_bar_button_light);
                    actionBar.galleryButton.setBackgroundResource(R.drawable.recoil_drawable_action_bar_button_light);
                    return;
                }
                actionBar.saveImageButton.setBackgroundResource(R.drawable.recoil_drawable_action_bar_button_dark);
                actionBar.customButton.setBackgroundResource(R.drawable.recoil_drawable_action_bar_button_dark);
                actionBar.navigateUpButton.setBackgroundResource(R.drawable.recoil_drawable_action_bar_button_dark);
                actionBar.settingButton.setBackgroundResource(R.drawable.recoil_drawable_action_bar_button_dark);
                actionBar.galleryButton.setBackgroundResource(R.drawable.recoil_drawable_action_bar_button_dark);
                return;
            }
            // When visible is false, stroke icons replace the filled ones, all tints are cleared,
            // and the backgrounds are dark whatever the night mode.
            actionBar.navigateUpButton.setImageResource(R.drawable.ic_tw_ic_ab_back_stroke);
            actionBar.settingButton.setImageResource(R.drawable.ic_tw_ic_ab_more_stroke);
            actionBar.galleryButton.setImageResource(R.drawable.ic_gallery_ic);
            actionBar.saveImageButton.setImageTintList((ColorStateList) null);
            actionBar.customButton.setImageTintList((ColorStateList) null);
            actionBar.navigateUpButton.setImageTintList((ColorStateList) null);
            actionBar.settingButton.setImageTintList((ColorStateList) null);
            actionBar.galleryButton.setImageTintList((ColorStateList) null);
            actionBar.saveImageButton.setBackgroundResource(R.drawable.recoil_drawable_action_bar_button_dark);
            actionBar.customButton.setBackgroundResource(R.drawable.recoil_drawable_action_bar_button_dark);
            actionBar.navigateUpButton.setBackgroundResource(R.drawable.recoil_drawable_action_bar_button_dark);
            actionBar.settingButton.setBackgroundResource(R.drawable.recoil_drawable_action_bar_button_dark);
            actionBar.galleryButton.setBackgroundResource(R.drawable.recoil_drawable_action_bar_button_dark);
        }
    }
}
