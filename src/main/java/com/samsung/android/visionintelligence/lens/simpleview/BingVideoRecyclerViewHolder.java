/*
 * Binds a card with a title, a details affordance and a horizontally scrolling strip of videos.
 * The constructor looks up the views, attaches a nested adapter with a horizontal
 * LinearLayoutManager and builds the title's content description. onBindView(List) restyles the
 * card on every bind. Once the list is non-empty, it hides the progress layout and enables the
 * details click. It then hands the list to the nested adapter. The BingInfo overload does nothing.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import com.samsung.android.visionintelligence.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.lens.data.cp.bing.BingInfo;
import com.samsung.android.visionintelligence.lens.data.cp.bing.VideoModel;
import com.samsung.android.visionintelligence.lens.image.bing.BingDetailUserActionsListener;
import com.samsung.android.visionintelligence.util.logging.SAUtil;

import java.util.List;

public class BingVideoRecyclerViewHolder extends BingBaseViewHolder {
    private BingVideoAdpater adapter;
    private TextView titleTextView;
    private ImageView moreDetailImageView;
    private RelativeLayout detailClickLayout;
    private RelativeLayout progressLayout;

    private BingDetailUserActionsListener detailUserActionsListener;

    public BingVideoRecyclerViewHolder(@NonNull View itemView,
                                       BingDetailUserActionsListener cb) {
        super(itemView);
        detailUserActionsListener = cb;
        detailClickLayout = (RelativeLayout) itemView.findViewById(R.id.nearby_videos_click_layout);
        progressLayout = (RelativeLayout) itemView.findViewById(R.id.progress_layout);

        RecyclerView recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerview);
        adapter = new BingVideoAdpater();

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(),
                LinearLayoutManager.HORIZONTAL, false));

        moreDetailImageView = (ImageView) itemView.findViewById(R.id.detail_image);
        titleTextView = (TextView) itemView.findViewById(R.id.nearby_videos_title);

        // Uses the title text from the inflated layout at construction time, so later changes to
        // the text do not update this description.
        titleTextView.setContentDescription(titleTextView.getText() + ", "
            + itemView.getContext().getString(R.string.Simpleview_DetailsButtonDescription));
    }

    /**
     * Does nothing, because this card's data arrives through the List overload.
     */
    @Override
    public void onBindView(BingInfo bingInfo, int position) {
        //not used here
    }

    public void onBindView(List<VideoModel> videoModelList) {

        // Colours, background and tint are set again on each bind, so a rebound card picks up the
        // current resources.
        titleTextView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.card_title));
        itemView.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.recyclerview_entity_card_background));
        moreDetailImageView.setImageTintList(ContextCompat.getColorStateList(itemView.getContext(),R.color.ic_subtitle_color));

        // While the list is empty, the progress layout stays as it is and no click listener is
        // set. Once set, the listener and the hidden progress are not undone by a later empty
        // list.
        if (!videoModelList.isEmpty()) {
            progressLayout.setVisibility(View.GONE);

            detailClickLayout.setOnClickListener(v -> {
                // Logs a usage event with fixed screen and event ids, then asks the listener for
                // target fragment 1.
                SAUtil.sendSAEventLogWithSpecificScreenId("335", "3327");
                detailUserActionsListener.onRequstTargetFragment(1);
            });
        }

        // The nested adapter gets the list even when it is empty.
        adapter.updateItem(videoModelList);
    }
}
