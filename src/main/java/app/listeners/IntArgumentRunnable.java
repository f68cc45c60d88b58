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


/**
 * argument is the int passed to the target, such as an adapter position, an orientation or a view
 * index.
 */
public final class IntArgumentRunnable implements Runnable {
    public final int argument;
    public final int caseId;
    public final Object target;

    /**
     * Argument comes first and caseId second, unlike the other listeners in this package.
     */
    public IntArgumentRunnable(int argument, int caseId, Object object) {
        this.caseId = caseId;
        this.target = object;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i10 = this.argument;
        Object obj = this.target;
        switch (this.caseId) {
            case 0:
                SettingsActivity.SettingsFragment settingsFragment = (SettingsActivity.SettingsFragment) obj;
                String str = settingsFragment.highlightKey;
                // With no pending search key there is nothing to highlight.
                if (str == null) {
                    Log.e("SettingsActivity", "Skip ripple effect because mSettingSearchPrefKey is null");
                    return;
                }
                if (settingsFragment.findPreference(str) != null) {
                    RecyclerView recyclerView = settingsFragment.getListView();
                    if (recyclerView == null) {
                        return;
                    }
                    RecyclerView.ViewHolder findViewHolderForAdapterPosition = recyclerView.findViewHolderForAdapterPosition(i10);
                    // When the holder is not yet bound, the key is kept, so a later run can still
                    // highlight it.
                    if (findViewHolderForAdapterPosition == null) {
                        Log.w("SettingsActivity", "viewHolder is null");
                        return;
                    }
                    View view = findViewHolderForAdapterPosition.itemView;
                    if (view.getBackground() != null) {
                        // Centres the ripple, for example at (540, 100) on a 1080×200 row.
                        view.getBackground().setHotspot(view.getWidth() / 2, view.getHeight() / 2);
                    }
                    view.setPressed(true);
                    // The row looks pressed for 4900 ms. After that, ViewActionRunnable id 0
                    // clears the pressed state.
                    view.postDelayed(new ViewActionRunnable(0, view), 4900L);
                    // Cleared only after a successful highlight, so each search result is
                    // highlighted once.
                    settingsFragment.highlightKey = null;
                    return;
                }
                return;
            case 1:
                ((LiveTransLangSelectView) obj).onSTRFinishToast(i10);
                return;
            case 2:
                BasicViewPagerAppBarView.selectIndicatorPosition((BasicViewPagerAppBarView) obj, i10);
                return;
            case 3:
                // Material 1.2.1 has no side sheet: the bottom sheet settles to the state instead.
                BottomSheetBehavior sideSheetBehavior = (BottomSheetBehavior) obj;
                sideSheetBehavior.setState(i10);
                return;
            case 4:
                ((viImageActivity) obj).showSimpleViewFragment(i10);
                return;
            case 5:
                ((viActionBar) obj).applyOrientationLayout(i10);
                return;
            default:
                ((androidx.core.content.res.ResourcesCompat.FontCallback) obj).onFontRetrievalFailed(i10);
                return;
        }
    }
}
