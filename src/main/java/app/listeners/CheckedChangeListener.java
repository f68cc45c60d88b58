/*
 * Routes a CompoundButton's checked-state change to one of two owners chosen by caseId. Case 0
 * saves the new state through a CameraSwitchPreference. Any other id treats owner as a Chip: it
 * first notifies the object reached through chip.q, then forwards the event unchanged to chip.p.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.google.android.material.internal.d0_2;
import com.samsung.android.visionintelligence.main.setting.view.CameraSwitchPreference;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int caseId;
    public final Object owner;

    public CheckedChangeListener(Object object, int caseId) {
        this.caseId = caseId;
        this.owner = object;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // caseId is fixed at construction and decides how owner is cast, so a mismatched owner
        // type fails with ClassCastException on the first change.
        switch (this.caseId) {
            case 0:
                ((CameraSwitchPreference) this.owner).setCheckedAndSave(isChecked);
                return;
            default:
                Chip chip = (Chip) this.owner;
                com.google.android.material.internal.j_2 j_2Var = chip.q;
                if (j_2Var != null) {
                    com.google.android.material.internal.a_2 a_2Var = (com.google.android.material.internal.a_2) ((d0_2) j_2Var).c;
                    // When checked, a(chip) is called; when unchecked, f(chip, e) is called with
                    // the field e. e() runs only if that call returned true.
                    if (isChecked ? a_2Var.a(chip) : a_2Var.f(chip, a_2Var.e)) {
                        a_2Var.e();
                    }
                }
                // The forward to chip.p happens even when chip.q is null, and it receives the same
                // button and state.
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = chip.p;
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(compoundButton, isChecked);
                    return;
                }
                return;
        }
    }
}
