/*
 * Accessibility delegate that refreshes a CameraSwitchPreference's content description from its
 * view holder when an event of type 32768 is populated, then runs the default population.
 */
package app.listeners;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.preference.PreferenceViewHolder;

import com.samsung.android.visionintelligence.main.setting.view.CameraSwitchPreference;

public final class PreferenceAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final CameraSwitchPreference preference;
    public final PreferenceViewHolder preferenceInfo;

    public PreferenceAccessibilityDelegate(CameraSwitchPreference cameraSwitchPreference, PreferenceViewHolder e0_2Var) {
        super();
        this.preference = cameraSwitchPreference;
        this.preferenceInfo = e0_2Var;
    }

    @Override // androidx.core.view.AccessibilityDelegateCompat
    public final void onPopulateAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        // The refresh runs before the super call. Events of any other type go straight to the
        // default population.
        if (accessibilityEvent.getEventType() == 32768) {
            this.preference.updateContentDescription(this.preferenceInfo);
        }
        super.onPopulateAccessibilityEvent(view, accessibilityEvent);
    }
}
