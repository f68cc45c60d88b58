/*
 * Binds the error view's root and retry button to a visible flag and an optional view model. Each
 * setter records its variable as a bit in mDirtyFlags (1 for the view model, 2 for visible) and
 * asks for a rebind. executeBindings later takes and clears those bits under the lock and updates
 * only the views whose bits were set. The retry button's listener is this binding itself, whose
 * onClick forwards to the current view model's onAppStart.
 */
package com.samsung.android.visionintelligence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.visionintelligence.lens.image.common.viewmodel.ImageSimpleViewModel;

/**
 * Binding of layout image_error_view (the error state of the image simple views): the root is
 * shown while visible is true, and its retry button starts the view model's loading again.
 * Variables: visible (id 2), viewModel (id 4).
 */
public class ImageErrorViewBinding extends ViewDataBinding implements View.OnClickListener {
    @NonNull
    public final View errorRoot;
    @NonNull
    public final Button retryButton;
    @Nullable
    private ImageSimpleViewModel mViewModel;
    private boolean mVisible;
    /**
     * All bits start set. The constructor's invalidateAll then narrows this to 3, both variables
     * dirty, so the first bind sets every view.
     */
    private long mDirtyFlags = -1L;

    public ImageErrorViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two views are mapped from the root: index 0 is the error root and index 1 the retry
        // button.
        Object[] bindings = mapBindings(bindingComponent, root, 2, null, null);
        this.errorRoot = (View) bindings[0];
        this.retryButton = (Button) bindings[1];
        this.errorRoot.setTag(null);
        this.retryButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ImageErrorViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, 2131492936, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public void setViewModel(@Nullable ImageSimpleViewModel viewModel) {
        this.mViewModel = viewModel;
        // The bit is set under the lock because executeBindings reads and clears mDirtyFlags in
        // one locked step, so a change made meanwhile is kept for the next bind.
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(4);
        requestRebind();
    }

    @Nullable
    public ImageSimpleViewModel getViewModel() {
        return mViewModel;
    }

    public void setVisible(boolean visible) {
        this.mVisible = visible;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    public boolean getVisible() {
        return mVisible;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 3L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == 4) {
            setViewModel((ImageSimpleViewModel) variable);
        } else if (variableId == 2) {
            // A null Boolean unboxes to false, so passing null hides the error root.
            setVisible(ViewDataBinding.safeUnbox((Boolean) variable));
        } else {
            // Any other id is not a variable of this layout and is refused with false.
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered here, so no field change ever needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Visibility changes only when bit 2 was set. For example, setVisible(true) leaves flags 2
        // and shows the root, while false gives GONE, which also removes it from layout.
        if ((dirtyFlags & 2L) != 0) {
            errorRoot.setVisibility(mVisible ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 1L) != 0) {
            // Without a view model the listener is removed, so a click cannot reach a null model.
            retryButton.setOnClickListener(mViewModel != null ? this : null);
        }
    }

    @Override
    public void onClick(View view) {
        ImageSimpleViewModel viewModel = mViewModel;
        // The model is read once into a local, so it cannot turn null between the check and the
        // call.
        if (viewModel != null) {
            viewModel.onAppStart();
        }
    }
}
