/*
 * Click listener for a CameraSwitchPreference. Case 0 saves the switch's current checked state as
 * it is. Any other id toggles the switch, saves the new state, and announces the result for
 * accessibility.
 */
package app.listeners;

import android.content.Context;
import android.view.View;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.main.setting.view.CameraSwitchPreference;

public final class PreferenceClickListener implements View.OnClickListener {
    public final int caseId;
    public final CameraSwitchPreference preference;

    public PreferenceClickListener(CameraSwitchPreference cameraSwitchPreference, int caseId) {
        this.caseId = caseId;
        this.preference = cameraSwitchPreference;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0:
                CameraSwitchPreference cameraSwitchPreference = this.preference;
                cameraSwitchPreference.setCheckedAndSave(cameraSwitchPreference.mSwitch.isChecked());
                return;
            default:
                CameraSwitchPreference cameraSwitchPreference2 = this.preference;
                // Toggling first means the flipped state is saved; for example, a switch that was
                // off is saved as true.
                cameraSwitchPreference2.mSwitch.toggle();
                cameraSwitchPreference2.setCheckedAndSave(cameraSwitchPreference2.mSwitch.isChecked());
                Context context = cameraSwitchPreference2.getContext();
                String string = context.getString(R.string.comma);
                StringBuilder sb2 = new StringBuilder();
                // The spoken text reads mChecked rather than the switch. It is built as on or off,
                // the comma string, the switch label, and a trailing comma string.
                sb2.append(context.getString(cameraSwitchPreference2.mChecked ? R.string.setting_master_on : R.string.setting_master_off));
                sb2.append(string);
                sb2.append(context.getString(R.string.setting_switch));
                sb2.append(string);
                view.announceForAccessibility(sb2.toString());
                return;
        }
    }
}
