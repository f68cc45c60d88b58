package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import app.lens.results.ImageViewModelBase;
import app.lens.results.SearchResultsViewModel;

/**
 * Binds image_error_view: the view shows only while isError is set, and its retry button asks the
 * image view model for the results again. Bits: 0x2 isError, 0x4 imageViewModel, 0x8 a full
 * rebind set by invalidateAll().
 */
public final class ImageErrorBinding extends ViewDataBinding {
    public long mDirtyFlags = -1L;
    public ImageViewModelBase imageViewModel;
    public boolean isError;
    public final Button retryButton;

    public ImageErrorBinding(View root) {
        super(null, root, 0);
        Object[] bindings = mapBindings(null, root, 2, null, null);
        ((View) bindings[0]).setTag(null);
        this.retryButton = (Button) bindings[1];
        this.retryButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        if ((dirtyFlags & 0xAL) != 0L) {
            getRoot().setVisibility(isError ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0xCL) != 0L) {
            ImageViewModelBase viewModel = this.imageViewModel;
            // Only a search view model can load its results again; for any other the button does nothing.
            retryButton.setOnClickListener(viewModel instanceof SearchResultsViewModel
                    ? view -> ((SearchResultsViewModel) viewModel).loadMore() : null);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed: both variables are set by the including binding.
        return false;
    }
}
