package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.lens.results.ImageViewModelBase;
import app.lens.results.ItemCollection;

/**
 * Holds the views of a lens card page (lenscard_discover_pinterest), fixed at construction, and
 * the three variables its bindings read on each bind: the item, the keyword list and the image
 * view model.
 */
public abstract class LenscardItemBindingBase extends ViewDataBinding {
    public com.google.android.material.datepicker.BaikeEntryState mItemData;
    public ItemCollection mViewModel;
    public ImageViewModelBase mImageViewModel;
    public final TextView mTitleView;
    public final RelativeLayout mContainerLayout;
    public final Button mActionButton;
    public final ImageView mThumbnailImage;
    public final TextView mDescriptionView;
    public final RelativeLayout mKeywordFrame;
    public final HorizontalScrollView mKeywordScrollView;
    public final RecyclerView mRecyclerView;
    public final LinearLayout mResultLayout;
    public final RelativeLayout mCardLayout;

    public LenscardItemBindingBase(View root, TextView titleView, RelativeLayout containerLayout, Button actionButton,
            ImageView thumbnailImage, TextView descriptionView, RelativeLayout keywordFrame,
            HorizontalScrollView keywordScrollView, RecyclerView recyclerView, LinearLayout resultLayout,
            RelativeLayout cardLayout) {
        // Local fields 0-8: the titles list, the image state and busy flag, and six item fields.
        super(null, root, 9);
        mTitleView = titleView;
        mContainerLayout = containerLayout;
        mActionButton = actionButton;
        mThumbnailImage = thumbnailImage;
        mDescriptionView = descriptionView;
        mKeywordFrame = keywordFrame;
        mKeywordScrollView = keywordScrollView;
        mRecyclerView = recyclerView;
        mResultLayout = resultLayout;
        mCardLayout = cardLayout;
    }
}
