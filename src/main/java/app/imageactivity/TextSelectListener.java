/*
 * Handles the text-selection screen's toolbar. Navigating up calls
 * TextSelectActivity.callSuperOnBackPressed. Menu state changes open settings for the activity's
 * selected mode, show the how-to-use guide, or open contact us.
 */
package app.imageactivity;

import j8.MenuSelectListener;
import j8.StateListener;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.TextSelectActivity;
import com.samsung.android.visionintelligence.lens.ui.viActionBar;
import com.samsung.android.visionintelligence.main.helpguide.howtouse.view.HowToUseDialog;

public final class TextSelectListener implements MenuSelectListener, StateListener {
    public final TextSelectActivity activity;

    public TextSelectListener(TextSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNavigateUp() {
        TextSelectActivity.callSuperOnBackPressed(this.activity);
    }

    @Override
    public void onStateChanged(int state) {
        TextSelectActivity act = this.activity;
        // The state value is a menu item id; any id other than these three is ignored.
        switch (state) {
            case R.id.viimage_menu_settings:
                viActionBar.startSettingActivity(act, act.selectedMode);
                break;
            case R.id.viimage_menu_tips:
                // A new dialog is created each time and added under the fragment tag HelpGuide.
                new HowToUseDialog().show(act.getSupportFragmentManager(), "HelpGuide");
                break;
            case R.id.viimage_menu_contactus:
                viActionBar.startContactUsActivity(act);
                break;
        }
    }
}
