/*
 * Binds the GIF card in the main Bing list: a title, a detail icon, a progress layout and a
 * horizontal strip of thumbnails driven by its own BingGIFAdapter. The constructor wires the inner
 * RecyclerView once per holder. onBindView(List) reapplies the card colors. When the list is
 * non-empty it also hides the progress layout and enables the detail tap. In every case it then
 * gives the list to the inner adapter. The BingInfo overload does nothing; BingRecylcerAdapter
 * calls the list overload for this holder.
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
import com.samsung.android.visionintelligence.lens.data.cp.bing.GIFModel;
import com.samsung.android.visionintelligence.lens.image.bing.BingDetailUserActionsListener;
import com.samsung.android.visionintelligence.lens.image.bing.BingSimpleViewViewModel;
import com.samsung.android.visionintelligence.util.logging.SAUtil;

import java.util.List;

public class BingGIFRecylcerViewHolder extends BingBaseViewHolder {
    private BingDetailUserActionsListener detailUserActionsListener;
    private RelativeLayout progressLayout;
    private RelativeLayout detailClickLayout;
    private BingGIFAdapter adapter;
    private ImageView moreDetailImageView;
    private TextView titleTextView;

    public BingGIFRecylcerViewHolder(@NonNull View itemView, BingDetailUserActionsListener bingDetailUserActionsListener, BingSimpleViewViewModel viewModel) {
        super(itemView);
        detailUserActionsListener = bingDetailUserActionsListener;
        detailClickLayout = itemView.findViewById(R.id.gif_detail_click_layout);
        progressLayout = itemView.findViewById(R.id.progress_layout);
        RecyclerView recyclerView = itemView.findViewById(R.id.gif_recycler_view);
        // Each card gets its own inner adapter, sharing the view model so that failed GIF loads
        // are removed there too.
        adapter = new BingGIFAdapter(viewModel);
        recyclerView.setAdapter(adapter);
        // The horizontal LinearLayoutManager turns the inner list into a side-scrolling strip.
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));

        moreDetailImageView = itemView.findViewById(R.id.gif_detail_icon);
        titleTextView = itemView.findViewById(R.id.gif_card_title);
        // The description is built once from the title text present at inflation, plus the
        // tap-to-hear string.
        titleTextView.setContentDescription(titleTextView.getText() + ", " + itemView.getContext().getString(R.string.tap_to_hear));
    }

    @Override
    public void onBindView(BingInfo model, int position) {
    }

    public void onBindView(List<GIFModel> gifModelList) {
        titleTextView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.bing_simple_view_title_color));
        itemView.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.bing_simple_view_card_background));
        moreDetailImageView.setImageTintList(ContextCompat.getColorStateList(itemView.getContext(), R.color.bing_simple_view_detail_icon_color));

        // On an empty list the progress layout keeps its current visibility and no detail click is
        // attached. Once attached, the click listener stays for later binds.
        if (!gifModelList.isEmpty()) {
            progressLayout.setVisibility(View.GONE);
            detailClickLayout.setOnClickListener(l -> {
                SAUtil.sendSAEventLogWithSpecificScreenId("335", "3325");
                detailUserActionsListener.onRequstTargetFragment(2);
            });
        }
        // This runs for empty lists too, so the inner strip is cleared when no GIFs are given.
        adapter.updateItem(gifModelList);
    }
}
