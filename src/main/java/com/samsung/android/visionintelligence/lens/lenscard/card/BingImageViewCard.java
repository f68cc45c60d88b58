/*
 * Shows similar-image results as a horizontal list under a title with an arrow. initViews builds
 * the list and its adapter and makes the arrow the click target for getClickObserver. setModeData
 * hands the whole bound result object to the adapter and refreshes it, logging how many similar
 * images it holds. A configuration change re-reads colors and foregrounds and rebinds the items.
 */
package com.samsung.android.visionintelligence.lens.lenscard.card;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.mode.BaseMode;


import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.data.cp.bing.BingInfo;
import com.samsung.android.visionintelligence.lens.data.cp.bing.BingModeData;
import com.samsung.android.visionintelligence.lens.lenscard.LensCardViewUtils;
import com.samsung.android.visionintelligence.util.ScreenUiUtils;

public class BingImageViewCard extends BaseViewCard {
    public TextView title;
    public ImageView moreDetailIcon;
    public Context context;

    public BingCardAdapter adapter;

    public BingImageViewCard(Context context) {
        super(context);
        initViews(context);
    }

    public BingImageViewCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public BingImageViewCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public BingImageViewCard(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initViews(context);
    }

    public final void initViews(Context context) {
        this.context = context;
        View view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.lenscard_discover_bing_image, this, false);
        addView(view);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerview_similar_image);
        adapter = new BingCardAdapter(4);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        title = findViewById(R.id.title);
        // The layout's title text serves as its spoken description and fills %s in the arrow's
        // description, so the title must be read before the arrow text is built.
        title.setContentDescription(title.getText());

        moreDetailIcon = findViewById(R.id.image_more_detail);
        moreDetailIcon.setContentDescription(getContext().getString(R.string.more_detail).replace("%s",title.getContentDescription()));

        if(ScreenUiUtils.isRightToLeftLocale()) {
            // Flipped for right-to-left locales so the arrow points along the reading direction.
            moreDetailIcon.setRotation((moreDetailIcon.getRotation() + 180));
        }

        // Must run before any getClickObserver call, which wires only the view registered here.
        setClickView(moreDetailIcon);
        LensCardViewUtils.setupAccessibility(title);
        LensCardViewUtils.setupAccessibility(moreDetailIcon);
    }


    @Override
    public void cardViewConfigurationChanged(Configuration newConfig) {
        title.setTextColor(context.getColor(R.color.simpleview_bing_item_title));
        moreDetailIcon.setImageTintList(context.getColorStateList(R.color.lens_card_arrow_icon_color));
        LensCardViewUtils.applySelectableBackground(getContext(), title);
        LensCardViewUtils.applySelectableBackground(getContext(), moreDetailIcon);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void fullViewLogging() {
        com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLogWithSpecificScreenId("310", "3328");
    }

    @Override
    public void setModeData(BaseMode mode) {
        // Stored first, as in the GIF card, so the base class holds the data even when it is not a
        // BingModeData.
        setData(mode);
        moreDetailIcon.setImageTintList(context.getColorStateList(R.color.lens_card_arrow_icon_color));
        title.setTextColor(context.getColor(R.color.simpleview_bing_item_title));
        LensCardViewUtils.applySelectableBackground(getContext(), moreDetailIcon);
        LensCardViewUtils.applySelectableBackground(getContext(), title);

        // A mode that is not BingModeData leaves info null, and that null is then given to the
        // adapter, replacing any earlier result.
        BingInfo info = null;
        if (mode instanceof BingModeData) {
            info = (BingInfo) mode.getData();
        }

        // The adapter receives the whole BingInfo object rather than a list of items.
        adapter.mBingResultList = info;
        // Logs one of three cases: no info, info without a similar-image list, or that list's
        // size.
        Log.d("l", "update item: " + (info == null ? "bingInfo null"
                : info.getSimilarImages() == null ? "bingInfo.getSimilarImages null"
                : (Object) info.getSimilarImages().size()));
        // Refreshes every row, including when info is null.
        adapter.notifyDataSetChanged();
    }
}
