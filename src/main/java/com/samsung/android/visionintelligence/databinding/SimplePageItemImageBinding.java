/*
 * Binds one image list item's four views to an optional item view model and keeps the root's
 * activated state in step with that model's nightMode. mDirtyFlags holds bit 2 for a new view
 * model and bit 1 for a change of the observed nightMode. Setters and field changes set these
 * bits, and executeBindings takes and clears them under the lock. A new view model refreshes the
 * texts, the picture, its content description and the click listener; the activated state is
 * recomputed on either bit. Clicks reach the current model's onSelect with the clicked view.
 */
package com.samsung.android.visionintelligence.databinding;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.samsung.android.visionintelligence.lens.image.common.databinding.ModelBindings;
import com.samsung.android.visionintelligence.lens.image.common.viewmodel.ImageItemViewModel;

/**
 * Binding of layout simple_page_item_image (one picture of an image result list): the picture,
 * its description and attribution, and a click that selects the item. Variable: viewModel (id 4);
 * the item's nightMode is observed.
 */
public class SimplePageItemImageBinding extends ViewDataBinding implements View.OnClickListener {
    @NonNull
    public final View itemRoot;
    @NonNull
    public final ImageView itemImage;
    @NonNull
    public final TextView itemDescription;
    @NonNull
    public final TextView itemAttribution;
    @Nullable
    private ImageItemViewModel<?> mViewModel;
    /**
     * All bits start set. invalidateAll in the constructor narrows this to 3, so the first bind
     * fills every view and reads nightMode.
     */
    private long mDirtyFlags = -1L;

    public SimplePageItemImageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable slot, slot 0, which executeBindings fills with the view
        // model's nightMode.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 4, null, null);
        this.itemRoot = (View) bindings[0];
        this.itemImage = (ImageView) bindings[1];
        this.itemDescription = (TextView) bindings[2];
        this.itemAttribution = (TextView) bindings[3];
        this.itemRoot.setTag(null);
        this.itemImage.setTag(null);
        this.itemDescription.setTag(null);
        this.itemAttribution.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static SimplePageItemImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, 2131493094, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public void setViewModel(@Nullable ImageItemViewModel<?> viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // The bit is set under the lock so it is not lost while executeBindings reads and
            // clears the flags.
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(4);
        requestRebind();
    }

    @Nullable
    public ImageItemViewModel<?> getViewModel() {
        return mViewModel;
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
            setViewModel((ImageItemViewModel<?>) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a change from slot 0, the nightMode, with field id 0 marks bit 1. Returning true
        // asks for a rebind, and false ignores the change.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ImageItemViewModel<?> viewModel = mViewModel;
        ObservableBoolean nightMode = viewModel != null ? viewModel.nightMode : null;
        // Slot 0 is re-registered on every bind, so a new view model moves the observation to its
        // own nightMode. A null model drops the old registration, so the previous model's changes
        // no longer mark this binding dirty.
        updateRegistration(0, nightMode);
        if ((dirtyFlags & 2L) != 0) {
            // The description is read once and used both as the visible text and as the picture's
            // content description.
            String description = viewModel != null ? viewModel.getDescription() : null;
            TextViewBindingAdapter.setText(itemDescription, description);
            TextViewBindingAdapter.setText(itemAttribution, viewModel != null ? viewModel.getAttribution() : null);
            itemImage.setContentDescription(description);
            // Without a view model the URL passed is null; a light gray ColorDrawable goes along
            // with the URL on every call.
            ModelBindings.loadImage(itemImage, viewModel != null ? viewModel.getThumbnailURL() : null,
                    new ColorDrawable(Color.LTGRAY));
            // Without a view model the click listener is removed, so onSelect never runs on a null
            // model.
            itemRoot.setOnClickListener(viewModel != null ? this : null);
        }
        // Mask 3 matches either bit. For example, flags 1 after a nightMode change or 2 after
        // setViewModel both recompute activated, and a missing model or nightMode gives false.
        if ((dirtyFlags & 3L) != 0) {
            itemRoot.setActivated(nightMode != null && nightMode.get());
        }
    }

    @Override
    public void onClick(View view) {
        ImageItemViewModel<?> viewModel = mViewModel;
        // The model is read once into a local, so setViewModel(null) cannot clear it between the
        // check and the call.
        if (viewModel != null) {
            viewModel.onSelect(view);
        }
    }
}
