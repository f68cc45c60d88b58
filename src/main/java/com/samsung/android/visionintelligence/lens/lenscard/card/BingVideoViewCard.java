/*
 * Shows video results as a horizontal list, with a title and a more-detail button. The view is
 * built once in initView, which every constructor calls. setModeData later replaces the adapter's
 * rows with the video list from a BingVideoModeData and hides the progress layout once that list
 * has entries. On a configuration change the colors, tint and backgrounds are applied again and
 * every row is redrawn. Both paths read the fields set in initView, so initView must have run
 * first.
 */
package com.samsung.android.visionintelligence.lens.lenscard.card;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.data.cp.bing.BingInfo;
import com.samsung.android.visionintelligence.lens.data.cp.bing.BingVideoModeData;
import com.samsung.android.visionintelligence.lens.lenscard.LensCardViewUtils;
import com.samsung.android.visionintelligence.util.ScreenUiUtils;

import app.mode.BaseMode;

import java.util.ArrayList;
import java.util.List;

public class BingVideoViewCard extends BaseViewCard {
    /**
     * Shown while no results have arrived; setModeData hides it only when it gets a non-empty
     * list.
     */
    public RelativeLayout mProgressLayout;
    public TextView mTitleView;
    public ImageView mMoreDetailButton;
    /**
     * Its mBingResultList is set to an ArrayList in initView; setModeData depends on that list
     * staying an ArrayList.
     */
    public BingCardAdapter mRecyclerAdapter;
    /**
     * Kept so that colors can be read in cardViewConfigurationChanged and setModeData.
     */
    public Context mContext;

    public BingVideoViewCard(Context context) {
        super(context);
        initView(context);

    }

    public BingVideoViewCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BingVideoViewCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public BingVideoViewCard(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initView(context);
    }

    @Override
    public void fullViewLogging() {
        com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLogWithSpecificScreenId("310", "3327");
    }

    public final void initView(Context context) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The layout is inflated with this card as the parent but not attached, then added here;
        // that is why the findViewById calls below can find its children.
        addView(inflater.inflate(R.layout.lenscard_discover_bing_video, this, false));


        mProgressLayout = (RelativeLayout) findViewById(R.id.progress_layout);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview_video);

        mRecyclerAdapter = new BingCardAdapter(0);
        // Must be an ArrayList, because setModeData casts it back to one and fills it in place.
        mRecyclerAdapter.mBingResultList = new ArrayList<>();


        recyclerView.setAdapter(mRecyclerAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        mTitleView = (TextView) findViewById(R.id.title);
        // The description is copied from the title text as it stands at inflate time; later
        // changes to the title text do not update it.
        mTitleView.setContentDescription(mTitleView.getText());
        mMoreDetailButton = findViewById(R.id.video_more_detail);
        // Each "%s" in the more-detail string becomes the title description. For example, with a
        // title description of "Videos" and a string "%s details", the result is "Videos details".
        String moreDetail = getContext().getString(R.string.more_detail).replace("%s", mTitleView.getContentDescription());
        mMoreDetailButton.setContentDescription(moreDetail);

        // In a right-to-left locale the arrow is turned by 180 degrees on top of any rotation it
        // already has, so that it points the other way.
        if (ScreenUiUtils.isRightToLeftLocale()) {
            mMoreDetailButton.setRotation(mMoreDetailButton.getRotation() + 180);
        }

        setClickView(mMoreDetailButton);

        LensCardViewUtils.setupAccessibility(mTitleView);
        LensCardViewUtils.setupAccessibility(mMoreDetailButton);
    }

    @Override
    public void cardViewConfigurationChanged(Configuration configuration) {
        // Colors are read again through mContext so that they match the resources for the new
        // configuration.
        mTitleView.setTextColor(mContext.getColor(R.color.simpleview_bing_item_title));
        mMoreDetailButton.setImageTintList(mContext.getColorStateList(R.color.lens_card_arrow_icon_color));

        LensCardViewUtils.applySelectableBackground(getContext(), mTitleView);
        LensCardViewUtils.applySelectableBackground(getContext(), mMoreDetailButton);

        // Redraw the existing items with the new configuration
        Log.d("l", "refreshItems");
        mRecyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void setModeData(BaseMode data) {
        // The base data is stored before the type check, so it is kept even when the data turns
        // out not to be a BingVideoModeData.
        super.setData(data);

        List viewModel = null;

        mTitleView.setTextColor(mContext.getColor(R.color.simpleview_bing_item_title));
        mMoreDetailButton.setImageTintList(mContext.getColorStateList(R.color.lens_card_arrow_icon_color));

        LensCardViewUtils.applySelectableBackground(getContext(), mMoreDetailButton);
        LensCardViewUtils.applySelectableBackground(getContext(), mTitleView);


        // Only BingVideoModeData supplies a list, and its getData() must be a BingInfo or the cast
        // throws. Any other mode leaves viewModel null, so the card stays as it was.
        if (data instanceof BingVideoModeData) {
            viewModel = ((BingInfo) data.getData()).getVideoResultList();
        }

        if (viewModel == null) {
            return;
        }

        // An empty list keeps the progress layout visible, yet the code below still runs and
        // clears the rows.
        if (!viewModel.isEmpty()) {
            mProgressLayout.setVisibility(GONE);
        }

        // Replace the adapter's items with the new video results
        Log.d("l", "update item: " + viewModel.size());
        // The list is filled in place rather than replaced, so the adapter keeps the same list
        // object.
        ArrayList items = (ArrayList) mRecyclerAdapter.mBingResultList;
        items.clear();
        items.addAll(viewModel);
        mRecyclerAdapter.notifyDataSetChanged();
    }
}
