/*
 * Overlay layout holding one clickable icon that marks a reselect point. The icon is created in
 * code at a fixed square size and starts hidden. It can be moved so that its center sits on given
 * coordinates, and callers attach its click listener and toggle its visibility.
 */
package com.samsung.android.visionintelligence.ui.window;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.samsung.android.visionintelligence.R;

public class ReselectPointLayout extends RelativeLayout {
    private ImageView reselectPointImageView;

    public ReselectPointLayout(Context context) {
        super(context);
        Init(context);
    }

    public ReselectPointLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Init(context);
    }

    public ReselectPointLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Init(context);
    }

    private void Init(Context context) {
        reselectPointImageView = new ImageView(context);
        reselectPointImageView.setImageResource(R.drawable.vu_ic_crop_shopping_reselect);
        reselectPointImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        int size = getResources().getDimensionPixelSize(R.dimen.vu_shopping_crop_tab_size);
        RelativeLayout.LayoutParams imageViewLayoutParams =
                new RelativeLayout.LayoutParams(size, size);
        imageViewLayoutParams.topMargin = 0;
        imageViewLayoutParams.leftMargin = 0;
        // The top and left margins alone place the icon; both start at 0 and are rewritten by
        // setReselectPointPosition.
        addView(reselectPointImageView, imageViewLayoutParams);
        // Hidden with GONE, so the icon takes no layout space until it is shown.
        setReselectPointVisible(false);
    }

    public boolean isReselectPointVisible() {
        return reselectPointImageView.getVisibility() == View.VISIBLE;
    }

    public void setOnClickReselectPointListener(View.OnClickListener listener) {
        reselectPointImageView.setOnClickListener(listener);
    }

    /**
     * Centers the icon on (x, y) in this layout's coordinates by subtracting half the icon's width
     * and height from the margins. With a 48 px icon, x = 100 gives leftMargin 76; with an odd 45
     * px size, 22.5 rounds to 23. Points near the left or top edge give negative margins.
     */
    public void setReselectPointPosition(int x, int y) {
        RelativeLayout.LayoutParams imageViewLayoutParams =
                (RelativeLayout.LayoutParams) reselectPointImageView.getLayoutParams();
        imageViewLayoutParams.leftMargin =
                x - Math.round((imageViewLayoutParams.width) / 2f);
        imageViewLayoutParams.topMargin =
                y - Math.round((imageViewLayoutParams.height) / 2f);
        reselectPointImageView.setLayoutParams(imageViewLayoutParams);
    }

    public void setReselectPointVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        reselectPointImageView.setVisibility(visibility);
    }
}
