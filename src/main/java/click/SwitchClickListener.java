package click;

import android.view.View;

import com.samsung.android.visionintelligence.main.setting.view.SettingsDiscoverSubActivity;

/**
 * A click anywhere on the Discover screen's switch bar (kind 13) flips its switch.
 */
public final class SwitchClickListener implements View.OnClickListener {
    public final SettingsDiscoverSubActivity activity;
    public final int kind;

    public SwitchClickListener(SettingsDiscoverSubActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (activity.switchBar != null) {
            activity.switchBar.setChecked(!activity.switchBar.isChecked());
        }
    }
}
