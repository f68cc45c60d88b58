package app.ui.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.main.gl.ViGLSurfaceView;

/**
 * Binding of layout activity_image (the image screen). It binds no expressions, only views: the
 * indexes in sViewsWithIds are the slots DataBinderMapperImpl reads; the root is slot 0.
 */
public class ActivityImageBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.image_layout, 1);
        sViewsWithIds.put(R.id.image_root_fragment_layout, 2);
        sViewsWithIds.put(R.id.gl_view, 3);
        sViewsWithIds.put(R.id.background_layout, 4);
        sViewsWithIds.put(R.id.bottom_dim_view, 5);
        sViewsWithIds.put(R.id.bottom_dim_layout, 6);
        sViewsWithIds.put(R.id.card_container, 7);
        sViewsWithIds.put(R.id.lens_layout, 8);
    }

    public long mDirtyFlags = -1L;
    /** Spacer under the bottom dim, shown while a navigation bar is. */
    public final View bottomDimLayout;
    /** Filled by UiHelper.applyBackground (dim, white, none). */
    public final FrameLayout backgroundLayout;
    /** Strip behind the bottom of the card, coloured as the card is shown or hidden. */
    public final FrameLayout cardContainer;
    /** Holds the picture and the reselect layout. */
    public final FrameLayout imageLayout;
    /** Action bar, mode selector and gallery button. */
    public final RelativeLayout lensLayout;
    public final ViGLSurfaceView glView;
    public final FrameLayout imageRootFragmentLayout;
    public final View bottomDimView;
    public final RelativeLayout rootLayout;

    public ActivityImageBinding(View root, View bottomDimLayout, FrameLayout backgroundLayout, FrameLayout cardContainer,
            FrameLayout imageLayout, RelativeLayout lensLayout, ViGLSurfaceView glView, FrameLayout imageRootFragmentLayout,
            View bottomDimView, RelativeLayout rootLayout) {
        super(null, root, 0);
        this.bottomDimLayout = bottomDimLayout;
        this.backgroundLayout = backgroundLayout;
        this.cardContainer = cardContainer;
        this.imageLayout = imageLayout;
        this.lensLayout = lensLayout;
        this.glView = glView;
        this.imageRootFragmentLayout = imageRootFragmentLayout;
        this.bottomDimView = bottomDimView;
        this.rootLayout = rootLayout;
    }

    /** Inflates activity_image and binds its views by id. */
    public static ActivityImageBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_image, null, false);
        ActivityImageBinding binding = new ActivityImageBinding(root, root.findViewById(R.id.bottom_dim_layout),
                root.findViewById(R.id.background_layout), root.findViewById(R.id.card_container),
                root.findViewById(R.id.image_layout), root.findViewById(R.id.lens_layout), root.findViewById(R.id.gl_view),
                root.findViewById(R.id.image_root_fragment_layout), root.findViewById(R.id.bottom_dim_view), (RelativeLayout) root);
        binding.invalidateAll();
        return binding;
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
