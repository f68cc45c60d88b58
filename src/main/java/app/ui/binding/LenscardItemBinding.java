/*
 * Abstract data-binding base for a lens card item: the constructor hands the root view to
 * ViewDataBinding and keeps five child views in final fields, which subclasses such as
 * ThumbnailItemBinding fill from mItem during executeBindings.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.lens.results.LensCardItem;

public abstract class LenscardItemBinding extends ViewDataBinding {
    public static final int NONE;
    public LensCardItem mItem;
    public final TextView mTitleView;
    public final RelativeLayout mContainerLayout;
    public final LinearLayout mActionButton;
    public final ImageView mThumbnailImage;
    public final TextView mDescriptionView;

    static {
        NONE = 0;
    }

    public LenscardItemBinding(View view, TextView textView, RelativeLayout relativeLayout, LinearLayout linearLayout, ImageView imageView, TextView textView2) {
        // Reserves one observable slot, matching the single registration id 0 that
        // ThumbnailItemBinding uses.
        super(null, view, 1);

        mTitleView = textView;
        mContainerLayout = relativeLayout;
        mActionButton = linearLayout;
        mThumbnailImage = imageView;
        mDescriptionView = textView2;
    }

}
