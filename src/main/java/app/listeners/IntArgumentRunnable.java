/*
 * Runnable that carries one int and a target object. On run it dispatches by caseId to one method
 * of the target, casting the target per case and passing the int. Case 0 uses the int as an
 * adapter position to press-highlight a settings list row. Cases 1 to 6 hand the int straight to
 * the callee.
 */
package app.listeners;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.model.view.BasicViewPagerAppBarView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.samsung.android.visionintelligence.lens.text.LiveTransLangSelectView;
import com.samsung.android.visionintelligence.lens.ui.viActionBar;
import com.samsung.android.visionintelligence.main.setting.view.SettingsActivity;
import com.samsung.android.visionintelligence.viImageActivity;


public final class IntArgumentRunnable implements Runnable {
    public final int argument;
    public final int caseId;
    public final Object target;

    /**
     * The parameter order is argument, caseId, target, unlike the other listeners here, which take
     * the object first; callers must pass the int first.
     */
    public IntArgumentRunnable(int argument, int caseId, Object object) {
        this.caseId = caseId;
        this.target = object;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int argument = this.argument;
        Object target = this.target;
        switch (this.caseId) {
            case 0:
                SettingsActivity.SettingsFragment settingsFragment = (SettingsActivity.SettingsFragment) target;
                String highlightKey = settingsFragment.highlightKey;
                // highlightKey acts as a one-shot request: null means there is nothing to
                // highlight, and it is reset to null below once a row has been pressed.
                if (highlightKey == null) {
                    Log.e("SettingsActivity", "Skip ripple effect because mSettingSearchPrefKey is null");
                    return;
                }
                // If the key matches no preference, the method returns without clearing
                // highlightKey, so a later run can still use it.
                if (settingsFragment.findPreference(highlightKey) != null) {
                    RecyclerView recyclerView = settingsFragment.getListView();
                    if (recyclerView == null) {
                        return;
                    }
                    // The view holder is null when the row at that position is not currently laid
                    // out; the run then only logs a warning.
                    RecyclerView.ViewHolder findViewHolderForAdapterPosition = recyclerView.findViewHolderForAdapterPosition(argument);
                    if (findViewHolderForAdapterPosition == null) {
                        Log.w("SettingsActivity", "viewHolder is null");
                        return;
                    }
                    View view = findViewHolderForAdapterPosition.itemView;
                    if (view.getBackground() != null) {
                        // Placing the hotspot at the centre, for example (540, 84) for a 1080 by
                        // 168 row, starts the ripple from the middle of the row.
                        view.getBackground().setHotspot(view.getWidth() / 2, view.getHeight() / 2);
                    }
                    view.setPressed(true);
                    // The row stays pressed for 4900 ms, after which ViewActionRunnable case 0
                    // calls setPressed(false).
                    view.postDelayed(new ViewActionRunnable(0, view), 4900L);
                    settingsFragment.highlightKey = null;
                    return;
                }
                return;
            case 1:
                ((LiveTransLangSelectView) target).onSTRFinishToast(argument);
                return;
            case 2:
                BasicViewPagerAppBarView.selectIndicatorPosition((BasicViewPagerAppBarView) target, argument);
                return;
            case 3:
                // Material 1.2.1 has no side sheet: the bottom sheet settles to the state instead.
                BottomSheetBehavior sideSheetBehavior = (BottomSheetBehavior) target;
                sideSheetBehavior.setState(argument);
                return;
            case 4:
                ((viImageActivity) target).showSimpleViewFragment(argument);
                return;
            case 5:
                ((viActionBar) target).applyOrientationLayout(argument);
                return;
            // Any id other than 0 to 5 reaches this branch and reports the int as the font
            // retrieval failure reason.
            default:
                ((androidx.core.content.res.ResourcesCompat.FontCallback) target).onFontRetrievalFailed(argument);
                return;
        }
    }
}
