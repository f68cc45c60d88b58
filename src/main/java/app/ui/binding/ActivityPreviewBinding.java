package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.samsung.android.visionintelligence.R;

/**
 * Binding of layout activity_preview (the camera screen). It binds no expressions, only views: the
 * indexes in sViewsWithIds are the slots DataBinderMapperImpl reads; the root is slot 0.
 */
public class ActivityPreviewBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.gl_surface_view, 1);
        sViewsWithIds.put(R.id.preview_layout, 2);
        sViewsWithIds.put(R.id.ui_layout, 3);
        sViewsWithIds.put(R.id.arviewlayout_fragment, 4);
        sViewsWithIds.put(R.id.frame_controller, 5);
        sViewsWithIds.put(R.id.mode_selector_view, 6);
    }

    public long mDirtyFlags = -1L;
    /** The mode selector at the bottom of the controls. */
    public final View modeSelectorView;
    /** Holds the mode's AR fragment. */
    public final FrameLayout arviewlayoutFragment;
    /** Live translation text over the preview. */
    public final View glSurfaceView;
    /** The region of interest. */
    public final View frameController;
    /** Holds the camera preview fragment. */
    public final FrameLayout previewLayout;
    public final FrameLayout rootLayout;
    /** Action bar, guide, gallery button and mode selector. */
    public final RelativeLayout uiLayout;

    public ActivityPreviewBinding(View root, View modeSelectorView, FrameLayout arviewlayoutFragment, View glSurfaceView,
            View frameController, FrameLayout previewLayout, FrameLayout rootLayout, RelativeLayout uiLayout) {
        super(null, root, 0);
        this.modeSelectorView = modeSelectorView;
        this.arviewlayoutFragment = arviewlayoutFragment;
        this.glSurfaceView = glSurfaceView;
        this.frameController = frameController;
        this.previewLayout = previewLayout;
        this.rootLayout = rootLayout;
        this.uiLayout = uiLayout;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
