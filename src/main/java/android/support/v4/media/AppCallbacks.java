package android.support.v4.media;

import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;
import com.samsung.android.visionintelligence.lens.simpleview.BaseSimpleViewFragment;
import com.samsung.android.visionintelligence.lens.simpleview.SimpleViewFragmentPagerAdapter;
import com.samsung.android.visionintelligence.lens.simpleview.VisionModePagerAdapter;

/**
 * The app's callbacks under one name, told apart by kind. Kind 23 is the
 * simple view pager's page callback (payload: the VisionModePagerAdapter): a page asks to be rebuilt,
 * optionally with new data. Other holders only keep a payload (a shape recorder, a media
 * browser service).
 */
public final class AppCallbacks implements SimpleViewFragmentPagerAdapter.FragmentCallback {
    public final int kind;
    public final Object payload;

    public AppCallbacks(Object payload, int kind) {
        this.payload = payload;
        this.kind = kind;
    }

    /**
     * The page's position is recorded as the one to rebuild, its data is replaced when new data is
     * given, and the adapter is told, so the pager recreates that page. A page the adapter does not
     * hold throws.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onRequestTargetFragment(BaseSimpleViewFragment fragment, BaseModeData updateData) {
        VisionModePagerAdapter adapter = (VisionModePagerAdapter) this.payload;
        adapter.targetIndex = adapter.pageItems.indexOf(fragment);
        androidx.activity.StringLogHelpers.appendAndLogDebug(new StringBuilder("onRequestTargetFragment: "), adapter.targetIndex, "l");
        if (adapter.targetIndex < 0) {
            throw new IllegalStateException("updated index is under 0");
        }
        if (updateData != null) {
            adapter.items.set(adapter.targetIndex, updateData);
        }
        adapter.notifyDataSetChanged();
    }
}
