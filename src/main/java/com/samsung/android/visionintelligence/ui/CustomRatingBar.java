/*
 * A reusable five-star rating view that inflates its own star layout and shows whole, half and
 * empty stars. Every constructor runs init, which fills mStars from the inflated layout and then
 * applies optional size and spacing from XML attributes. So setRating, setSize and setSpacing
 * depend on init having run first. setRating swaps the star images for a float rating. setSize and
 * setSpacing rewrite each star's layout params so the row can be resized after creation.
 */
package com.samsung.android.visionintelligence.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.imageactivity.StyleAttrIds;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.util.ScreenUiUtils;

public class CustomRatingBar extends LinearLayout {
    /**
     * Holds exactly five stars in visual order, index 0 first. It is filled by init and read by
     * every setter.
     */
    ImageView[] mStars;

    public CustomRatingBar(Context context) {
        super(context);
        init(null);
    }

    public CustomRatingBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CustomRatingBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public CustomRatingBar(Context context, AttributeSet attrs,
            int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    /**
     * Runs on every construction path. With null attrs, only the layout and the star array are set
     * up.
     */
    public void init(AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this view with true makes the stars children of this LinearLayout, so
        // findViewById below can find them.
        inflater.inflate(R.layout.custom_rating_bar, this, true);
        mStars = new ImageView[5];
        mStars[0] = (ImageView)findViewById(R.id.custom_rating_star_1);
        mStars[1] = (ImageView)findViewById(R.id.custom_rating_star_2);
        mStars[2] = (ImageView)findViewById(R.id.custom_rating_star_3);
        mStars[3] = (ImageView)findViewById(R.id.custom_rating_star_4);
        mStars[4] = (ImageView)findViewById(R.id.custom_rating_star_5);
        if (attrs != null) {
            TypedArray ta = null;
            try {
                // Index 0 of the returned attributes is read as the star size and index 1 as the
                // spacing. A missing value reads as 0 and is then ignored, so the layout's own
                // sizes stay in force.
                ta = getContext().obtainStyledAttributes(attrs, StyleAttrIds.pairAttrs);
                int size = (int)ta.getDimension(0,0);
                if (size > 0) setSize(size);
                int spacing = (int)ta.getDimension(1,0);
                if (spacing > 0) setSpacing(spacing);
            }catch(Exception e) {
                Log.e("CustomRatingBar", "Failed to parse styled attributes", e);
            }finally {
                if (ta != null) {
                    ta.recycle();
                }
            }
        }

    }

    /**
     * The whole part of the rating gives the count of full stars, and any fraction adds one half
     * star. For example, 3.5 gives stars 0 to 2 full, star 3 half and star 4 empty. A rating of
     * 3.0 gives no half star, and any rating of 5 or more fills every star.
     */
    public void setRating(float rating) {
        int lastFullStar = (int)rating;
        for(int i = 0; i<mStars.length;i++) {
            if (i<lastFullStar) {
                mStars[i].setImageResource(R.drawable.ic_star_full_ic);
            } else if (i == lastFullStar && rating%1 != 0f) {
                mStars[i].setImageResource(R.drawable.ic_star_half_ic);
                // Only the half star is mirrored, so in right-to-left locales its filled half
                // faces the reading direction.
                mStars[i].setScaleX(ScreenUiUtils.isRightToLeftLocale() ? -1f : 1f);
            } else {
                mStars[i].setImageResource(R.drawable.ic_star_nop_ic);
            }
        }
    }

    /**
     * Sets width and height to the same pixel value, so every star stays square.
     */
    public void setSize(int size) {
        for(ImageView i: mStars) {
            LayoutParams params = (LayoutParams) i.getLayoutParams();
            params.width = size;
            params.height = size;
            i.setLayoutParams(params);
        }
    }

    public void setSpacing(int spacing) {
        // Stops before the last star, so the spacing falls only between stars and adds no trailing
        // gap.
        for(int i =0; i<mStars.length-1;i++) {
            // LinearLayout's LayoutParams is a MarginLayoutParams, so the end margin can be set
            // directly; it also follows layout direction.
            MarginLayoutParams params = (LayoutParams) mStars[i].getLayoutParams();
            params.setMarginEnd(spacing);
            mStars[i].setLayoutParams(params);
        }
    }
}
