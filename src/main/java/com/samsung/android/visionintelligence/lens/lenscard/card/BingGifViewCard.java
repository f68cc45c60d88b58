/*
 * Shows GIF results as a horizontal list under a title, with a progress view until items arrive.
 * initViews builds the list adapter and makes the arrow the click target used by getClickObserver.
 * setModeData copies the GIF list from the bound data into the adapter and refreshes it. A
 * configuration change re-reads colors and foregrounds and rebinds the items.
 */
package com.samsung.android.visionintelligence.lens.lenscard.card;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.mode.BaseMode;


import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.data.cp.bing.BingGifModeData;
import com.samsung.android.visionintelligence.lens.data.cp.bing.BingInfo;
import com.samsung.android.visionintelligence.lens.lenscard.LensCardViewUtils;
import com.samsung.android.visionintelligence.util.ScreenUiUtils;

import java.util.ArrayList;
import java.util.List;

public class BingGifViewCard extends BaseViewCard {

    public TextView title;
    public ImageView moreDetailIcon;

    public Context context;



    public LensCardAdapter adapter;
    /**
     * Stays visible until a bind delivers a non-empty list; nothing in this card shows it again
     * afterwards.
     */
    public RelativeLayout progressLayout;

    public BingGifViewCard(Context context) {
        super(context);
        initViews(context);
    }


    public BingGifViewCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public BingGifViewCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public BingGifViewCard(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initViews(context);
    }

    public final void initViews(Context context) {
        this.context = context;
        View view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.lenscard_discover_bing_gif, this, false);
        addView(view);

        progressLayout = view.findViewById(R.id.progress_layout);

        RecyclerView gifRecyclerView = view.findViewById(R.id.recyclerview_gif);
        adapter = new LensCardAdapter();
        // Created here because setModeData clears and refills this same list rather than replacing
        // it.
        adapter.mBingResultList = new ArrayList<>();
        gifRecyclerView.setAdapter(adapter);
        gifRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        this.moreDetailIcon = findViewById(R.id.gif_more_detail);
        if(ScreenUiUtils.isRightToLeftLocale()) {
            moreDetailIcon.setRotation((moreDetailIcon.getRotation() + 180));
        }

        title = findViewById(R.id.title);
        // The title text from the layout doubles as its spoken description and is then substituted
        // for %s in the arrow's description, so this must run first.
        title.setContentDescription(title.getText());

        moreDetailIcon.setContentDescription(getContext().getString(R.string.more_detail).replace("%s",title.getContentDescription()));
        // The arrow, not the whole card, is the view that getClickObserver attaches its listener
        // to.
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
        // Rebinds every item so the rows are drawn again after the configuration change.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void fullViewLogging() {
        // Sends one logging event with a fixed pair of ids.
        com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLogWithSpecificScreenId("310", "3325");
    }

    @Override
    public void setModeData(BaseMode mode) {
        // The data is stored first, so the base class holds it even when the GIF list turns out to
        // be missing.
        setData(mode);
        title.setTextColor(context.getColor(R.color.simpleview_bing_item_title));
        moreDetailIcon.setImageTintList(context.getColorStateList(R.color.lens_card_arrow_icon_color));
        LensCardViewUtils.applySelectableBackground(getContext(), moreDetailIcon);
        LensCardViewUtils.applySelectableBackground(getContext(), title);

        List gifList = null;
        if (mode instanceof BingGifModeData) {
            gifList = ((BingInfo) mode.getData()).getGifResultList();
        }

        // A mode that is not BingGifModeData, or data without a GIF list, leaves the adapter's
        // earlier items and the progress view as they were.
        if (gifList == null) {
            return;
        }
        // An empty list still replaces the items below but leaves the progress view showing.
        if (gifList.isEmpty() == false) {
            progressLayout.setVisibility(GONE);
        }

        Log.d("i", "update item: " + gifList.size());
        // mFloatingScrollAdapter holds the data's own list, while mBingResultList receives a copy
        // of its elements, so later changes to the data's list reach only the first.
        adapter.mFloatingScrollAdapter = gifList;
        ArrayList items = adapter.mBingResultList;
        items.clear();
        items.addAll(gifList);
        adapter.notifyDataSetChanged();
    }
}
