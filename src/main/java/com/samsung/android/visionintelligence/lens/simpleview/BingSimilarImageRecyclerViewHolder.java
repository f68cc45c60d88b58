/*
 * Binds the similar-images card of the result list. The constructor looks up the views once and
 * builds a nested horizontal RecyclerView with its own BingSimilarImageAdapter. onBindView
 * restyles the card, passes the BingInfo to that adapter, and makes the header open the detail
 * view through the user-actions listener.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.data.cp.bing.BingInfo;
import com.samsung.android.visionintelligence.lens.image.bing.BingDetailUserActionsListener;
import com.samsung.android.visionintelligence.util.logging.SAUtil;

public class BingSimilarImageRecyclerViewHolder extends BingBaseViewHolder {
    private BingSimilarImageAdapter adapter;
    private TextView titleTextView;
    private ImageView moreDetailImageView;
    private RelativeLayout mDetailClickLayout;
    private BingDetailUserActionsListener mDetailUserActionsListener;

    public BingSimilarImageRecyclerViewHolder(@NonNull View itemView, BingDetailUserActionsListener detailUserActionsListener) {
        super(itemView);
        mDetailUserActionsListener = detailUserActionsListener;
        mDetailClickLayout = itemView.findViewById(R.id.bing_similar_images_header);
        RecyclerView recyclerView = itemView.findViewById(R.id.similar_images_recyclerView);
        adapter = new BingSimilarImageAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
        moreDetailImageView = itemView.findViewById(R.id.similar_image_detail);
        titleTextView = itemView.findViewById(R.id.similar_images_title);
        // This reads the title text as inflated when the holder is built. Later changes to the
        // title are not reflected in this description.
        titleTextView.setContentDescription(titleTextView.getText() + ", " + itemView.getContext().getString(R.string.see_details_talkback));
    }

    @Override
    public void onBindView(BingInfo similarImageItems, int maxDisplayCount) {
        // Colours, drawables and tints are read from resources again on each bind, so a rebind
        // after a configuration change picks up the new values.
        titleTextView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.bing_similar_image_item_title_text_color));
        itemView.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.bing_card_background_drawable));
        moreDetailImageView.setImageTintList(ContextCompat.getColorStateList(itemView.getContext(), R.color.bing_single_entity_detail_imageview_tint));
        // The header tap is wired only when data is present. It logs an SAUtil event with fixed
        // ids and asks the listener for request view type 3. In BingSimpleViewFragment that
        // listener stores the type in the mode data and calls the fragment callback.
        if (similarImageItems != null) {
            mDetailClickLayout.setOnClickListener(view -> {
                SAUtil.sendSAEventLogWithSpecificScreenId("335", "3328");
                mDetailUserActionsListener.onRequstTargetFragment(3);
            });
        }
        // This is called even when similarImageItems is null.
        adapter.updateItem(similarImageItems);
    }
}
