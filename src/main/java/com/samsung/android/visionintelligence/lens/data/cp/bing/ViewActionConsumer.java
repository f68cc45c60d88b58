package com.samsung.android.visionintelligence.lens.data.cp.bing;

import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.samsung.android.visionintelligence.lens.text.TextLangSelectHelper;

import java.util.function.Consumer;

/**
 * A per-item action chosen by kind:
 * 1 a lens card view is hidden (LensCardFragment.resetCardViews);
 * 2 one item of a lens card update is logged (LensCardEventHandler);
 * 3 after the TTS settings snackbar was built under its own theme, the activity gets its own theme back;
 * 4 a simple-view text page is going away: an open language dialog no longer calls back into it.
 */
public final class ViewActionConsumer implements Consumer<Object> {
    public final int kind;

    public ViewActionConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object item) {
        switch (kind) {
            case 1:
                // A card that was never inflated is null and is skipped.
                if (item != null) {
                    ((View) item).setVisibility(View.GONE);
                }
                return;
            case 2:
                Log.v("j", "item: " + item);
                return;
            case 3: {
                FragmentActivity activity = (FragmentActivity) item;
                try {
                    activity.setTheme(activity.getPackageManager()
                            .getActivityInfo(activity.getComponentName(), 0).getThemeResource());
                } catch (PackageManager.NameNotFoundException e) {
                    Log.w("n", "activity theme not found: " + e.getMessage());
                }
                return;
            }
            default:
                TextLangSelectHelper.changeDialogLangChangedCallback(((FragmentActivity) item).getSupportFragmentManager(), null);
        }
    }
}
