/*
 * Binds one LensCardItem to a thumbnail card: executeBindings reads the item's title, subtitle,
 * footer, thumbnail URL and visibilities, loads the image, and routes container clicks to a shared
 * listener whose payload is the current item. A change of the item's busy flag arrives through
 * onFieldChange as bit 0x1 and refreshes only the marquee. Text, image and the click listener are
 * rebound only when bit 0x2 or 0x4 is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.lens.results.LensCardItem;
import app.precondition.VisionUtils;

import com.samsung.android.visionintelligence.R;

/**
 * Bits: 0x1 for mItem.selected, 0x2 grouped with mItem, and 0x4 for a full rebind set by invalidateAll(). The
 * flags start at 0, so nothing binds until invalidateAll() or a change marks a bit.
 */
public final class ThumbnailItemBinding extends LenscardItemBinding {
    /**
     * Only thumbImageLayout is located by id, and it takes binding slot 4.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Null until the first bind with a non-null item, then kept across binds.
     */
    public androidx.appcompat.app.AppClickListener mClickListener;
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.thumbImageLayout, 4);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        LensCardItem lensCardItem = mItem;
        // Any of the three bits enters the block, but item values are read only under bits 0x2 or
        // 0x4 (mask 6).
        long selectedDirty = 7L & dirtyFlags;
        int thumbNailMetadataVisibility = 0;
        String thumbnailMetadata = null;
        androidx.appcompat.app.AppClickListener delegate;
        String containerDescription;
        String imageUrl;
        int visibility;
        String imageDescription;
        values: {
            if (selectedDirty != 0L) {
                ObservableBoolean selected;
                if (lensCardItem != null) {
                    selected = lensCardItem.busy;
                } else {
                    selected = null;
                }
                updateRegistration(0, selected);
                // Registering slot 0 on the item's busy flag is what lets onFieldChange report
                // changes to it.
                if (selected != null) {
                    selected.get();
                }
                // Example: invalidateAll() sets 0x4, so 7&4 and 6&4 are both non-zero and every
                // value is read. A busy change sets only 0x1, so 6&1 is 0 and the defaults below
                // apply, but the views are not updated with them.
                if ((dirtyFlags & 6L) != 0L && lensCardItem != null) {
                    thumbNailMetadataVisibility = lensCardItem.getTitleVisibility();
                    imageDescription = lensCardItem.getSubtitle();

                    // One listener instance is created lazily and kept. Each bind only retargets
                    // its payload field to the current item.
                    delegate = mClickListener;
                    if (delegate == null) {
                        delegate = new androidx.appcompat.app.AppClickListener();
                        mClickListener = delegate;
                    }
                    delegate.payload = lensCardItem;

                    containerDescription = lensCardItem.getFooter();
                    imageUrl = lensCardItem.getThumbnailUrl();
                    visibility = lensCardItem.getSubtitleVisibility();
                    thumbnailMetadata = lensCardItem.getTitle();
                    break values;
                }
            }
            // The defaults are used when the item is null or only the busy bit is set; a
            // visibility of 0 equals View.VISIBLE.
            visibility = 0;
            imageDescription = null;
            delegate = null;
            containerDescription = null;
            imageUrl = null;
        }

        if (selectedDirty != 0L) {
            com.fasterxml.jackson.annotation.AppHelpers.enableMarquee(mTitleView);
            com.fasterxml.jackson.annotation.AppHelpers.enableMarquee(mDescriptionView);
        }

        if ((dirtyFlags & 6L) != 0L) {
            TextViewBindingAdapter.setText(mTitleView, thumbnailMetadata);
            mTitleView.setVisibility(thumbNailMetadataVisibility);
            // With a null item the listener set here is null, which removes any earlier click
            // handler.
            mContainerLayout.setOnClickListener(delegate);
            ImageView thumbnailImage = this.mThumbnailImage;
            // A null URL still goes to loadImage, together with the default rectangle drawable.
            com.bumptech.glide.UsageLogHelpers.loadImage(thumbnailImage, imageUrl,
                    VisionUtils.getDrawable(thumbnailImage.getContext(), R.drawable.default_image_rect));
            TextViewBindingAdapter.setText(mDescriptionView, imageDescription);
            mDescriptionView.setVisibility(visibility);

            // Content descriptions are set only when getBuildSdkInt() is at least 4; the container
            // gets the footer and the image gets the subtitle.
            if (getBuildSdkInt() >= 4) {
                mContainerLayout.setContentDescription(containerDescription);
                mThumbnailImage.setContentDescription(imageDescription);
            }
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        // Assigning 4 instead of OR-ing drops any pending busy bit, which 0x4 already covers
        // because it falls inside mask 7.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;

        // Only slot 0 with fieldId 0 marks bit 0x1; any other slot or field id returns false, so
        // no rebind is requested.
        if (localFieldId != 0) {
            return false;
        }

        ObservableBoolean selected = (ObservableBoolean) object;
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
    }

    public ThumbnailItemBinding(
            View view,
            TextView textView,
            RelativeLayout relativeLayout,
            LinearLayout linearLayout,
            ImageView imageView,
            TextView textView2) {
        // The views are passed straight to the base, and this constructor adds no setup of its
        // own.
        super(view, textView, relativeLayout, linearLayout, imageView, textView2);
    }
}
