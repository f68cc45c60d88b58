/*
 * Drives the main Bing results list as a sequence of up to four cards whose order is kept in
 * viewTypeOrder. Nothing shows until updateEntityAndSimilarImages supplies a BingInfo. Video and
 * GIF lists arrive separately, and each update rebinds every card. When video or GIF results are
 * unavailable, that view type is removed from the order, so its card disappears and later cards
 * move up. onBindViewHolder routes by holder class: video and GIF holders get their lists, and
 * other holders get bingInfo and the position.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import com.samsung.android.visionintelligence.R;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.lens.data.cp.bing.BingInfo;
import com.samsung.android.visionintelligence.lens.data.cp.bing.GIFModel;
import com.samsung.android.visionintelligence.lens.data.cp.bing.VideoModel;
import com.samsung.android.visionintelligence.lens.image.bing.BingDetailUserActionsListener;
import com.samsung.android.visionintelligence.lens.image.bing.BingSimpleViewViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;

public class BingRecylcerAdapter extends RecyclerView.Adapter<BingBaseViewHolder> {
    private static final String TAG = BingRecylcerAdapter.class.getSimpleName();
    public static final int SIMILAR_IMAGE_START_OFFSET = 2;
    private BingInfo bingInfo;
    private BingDetailUserActionsListener detailUserActionsListener;
    /**
     * The adapter keeps its own copies of the video and GIF lists; they are refilled by
     * updateVideoItem and updateGIFItem.
     */
    private List<VideoModel> videoModelList = new ArrayList<>();
    private List<GIFModel> gifModelList = new ArrayList<>();
    // view types: 0 entity, 1 video, 2 GIF, 3 similar images
    private List<Integer> viewTypeOrder = new ArrayList<>(Arrays.asList(0, 1, 2, 3));
    private BingSimpleViewViewModel viewModel;

    public BingRecylcerAdapter(BingDetailUserActionsListener bingDetailUserActionsListener, BingSimpleViewViewModel bingSimpleViewViewModel) {
        this.detailUserActionsListener = bingDetailUserActionsListener;
        viewModel = bingSimpleViewViewModel;
    }

    @Override
    public int getItemCount() {
        // The count stays zero until bingInfo is set, even if the video or GIF lists are already
        // filled. After that it equals the remaining view types, at most four, because entries are
        // only ever removed.
        return bingInfo != null ? viewTypeOrder.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions map through the order list. After the GIF card is removed the order is [0, 1,
        // 3], so position 2 yields type 3, the similar-image card.
        return viewTypeOrder.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull BingBaseViewHolder holder, int position) {
        // The two list-based holders are checked first. Every other holder falls through to the
        // BingInfo binding.
        if (holder instanceof BingVideoRecyclerViewHolder) {
            ((BingVideoRecyclerViewHolder) holder).onBindView(videoModelList);
        } else if (holder instanceof BingGIFRecylcerViewHolder) {
            ((BingGIFRecylcerViewHolder) holder).onBindView(gifModelList);
        } else {
            // Entity and similar-image holders receive the adapter position, which shifts when an
            // earlier card is removed.
            holder.onBindView(bingInfo, position);
        }
    }

    @NonNull
    @Override
    public BingBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.d(TAG, "onCreateViewHolder");
        // Each known type inflates its own card layout. Any other type value throws.
        if (viewType == 0) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bing_entity_card_layout, parent, false);
            return new EntityViewHolder(itemView);
        }
        if (viewType == 1) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bing_simple_view_video_card, parent, false);
            return new BingVideoRecyclerViewHolder(itemView, detailUserActionsListener);
        }
        if (viewType == 2) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bing_simple_view_gif_card, parent, false);
            return new BingGIFRecylcerViewHolder(itemView, detailUserActionsListener, viewModel);
        }
        if (viewType == 3) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bing_simple_view_similar_image_card, parent, false);
            return new BingSimilarImageRecyclerViewHolder(itemView, detailUserActionsListener);
        }
        throw new IllegalArgumentException("onCreateViewHolder: " + viewType);
    }

    public void onGIFNotAvailable() {
        Log.d(TAG, "onGIFNotAvailable");
        removeItemView(2);
    }

    public void onVideoNotAvailable() {
        Log.d(TAG, "onVideoNotAvailable");
        removeItemView(1);
    }

    /**
     * Only the first index holding viewType is removed. If the type is already gone, the Optional
     * is empty, the map step never runs and nothing changes. For example, removing 1 from [0, 1,
     * 2, 3] removes index 1, leaving [0, 2, 3].
     */
    public void removeItemView(int viewType) {
        IntStream.range(0, viewTypeOrder.size())
                .filter(i -> viewTypeOrder.get(i) == viewType)
                .boxed()
                .findFirst()
                .map(position -> {
                    Log.d(TAG, "remove index: " + String.valueOf(position));
                    // intValue makes this List.remove(int index). Passing the Integer would call
                    // remove(Object) and delete by value.
                    viewTypeOrder.remove(position.intValue());
                    notifyItemRemoved(position);
                    // Cards after the removed one are rebound, so holders that use the position
                    // see their new index.
                    notifyItemRangeChanged(position, viewTypeOrder.size());
                    return position;
                });
    }

    public void updateEntityAndSimilarImages(BingInfo bingInfo) {
        Log.d(TAG, "updateEntityAndSimilarImages");
        this.bingInfo = bingInfo;
        // A null bingInfo here makes getItemCount return zero on the rebind.
        notifyDataSetChanged();
    }

    public void updateGIFItem(List<GIFModel> gifModelList) {
        Log.d(TAG, "updateGIFItem");
        // The given list is copied into the adapter's own list; a null argument throws.
        this.gifModelList.clear();
        this.gifModelList.addAll(gifModelList);
        notifyDataSetChanged();
    }

    public void updateVideoItem(List<VideoModel> videoModelList) {
        Log.d(TAG, "updateVideoItem");
        this.videoModelList.clear();
        // Like updateGIFItem, this rebinds every card, not only the video card.
        this.videoModelList.addAll(videoModelList);
        notifyDataSetChanged();
    }
}
