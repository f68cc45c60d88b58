/*
 * Backs the full video detail list, which has no item cap. updateItems replaces the adapter's own
 * list and rebinds every row. Each VideoItemHolder fills the title, publisher, thumbnail and an
 * optional duration, and on tap logs an SAUtil event with fixed ids and opens the content URL.
 * Compared with BingVideoAdpater, rows use a detail layout, add a publisher line and log different
 * ids.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.data.cp.bing.VideoModel;
import com.samsung.android.visionintelligence.util.logging.SAUtil;

import java.util.ArrayList;
import java.util.List;

public class BingVideoDetailAdapter extends RecyclerView.Adapter<BingVideoDetailAdapter.VideoItemHolder> {
    private static final String TAG = BingVideoDetailAdapter.class.getSimpleName();

    /**
     * The adapter owns this list. It starts empty and is only cleared and refilled by updateItems.
     */
    private List<VideoModel> videoModelList = new ArrayList<>();

    @Override
    public int getItemCount() {
        // Every model becomes a row; there is no cap like MAX_ITEM in BingVideoAdpater.
        return videoModelList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VideoItemHolder holder, final int position) {
        holder.bind(videoModelList.get(position));
    }

    @NonNull
    @Override
    public VideoItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bing_video_details_item, parent, false);

        return new VideoItemHolder(view);
    }

    public void updateItems(List<VideoModel> videoModels) {
        // videoModels must be non-null, because its size is read for the log before the list
        // changes.
        Log.d(TAG, "update item: " + videoModels.size());
        // Clearing first makes each update replace the previous results instead of appending to
        // them.
        videoModelList.clear();
        videoModelList.addAll(videoModels);
        // A full rebind, since no per-item difference is computed.
        notifyDataSetChanged();
    }

    public static class VideoItemHolder extends RecyclerView.ViewHolder {
        private ImageView imageViewThumbnail;
        private TextView textViewTitle;
        private TextView textViewDuration;
        private TextView textViewPublisher;
        /**
         * Built once per holder in the constructor, with a placeholder and center cropping, then
         * reused by every bind.
         */
        private RequestOptions options;

        public VideoItemHolder(View view) {
            super(view);
            imageViewThumbnail = view.findViewById(R.id.bing_video_details_image);
            textViewTitle = view.findViewById(R.id.bing_video_details_title);
            textViewDuration = view.findViewById(R.id.bing_video_details_duration);
            textViewPublisher = view.findViewById(R.id.bing_video_details_publisher);
            options = new RequestOptions();
            options.placeholder(R.drawable.new_similar_image_placeholder);
            options.centerCrop();
        }

        public void bind(VideoModel videoModel) {
            textViewTitle.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.bing_video_title_text_color));
            // Both text colours are read from resources on each bind, so a rebind after a
            // configuration change applies the new values.
            textViewPublisher.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.bing_video_publisher_text_color));
            textViewTitle.setText(videoModel.getName());
            imageViewThumbnail.setBackgroundResource(R.drawable.round_corner_view_outline_rectangle);
            // Clipping uses the outline of the rounded background set on the line above.
            imageViewThumbnail.setClipToOutline(true);
            textViewPublisher.setText(videoModel.getPublisher());
            // Glide cancels any earlier request on this view, so a recycled row does not keep a
            // previous thumbnail.
            Glide.with(itemView.getContext())
                    .load(videoModel.getThumbnailUrl())
                    .apply(options)
                    .into(imageViewThumbnail);

            // The listener is replaced on every bind and captures this row's model, so a recycled
            // view opens its current video.
            itemView.setOnClickListener(view -> {
                SAUtil.sendSAEventLogWithSpecificScreenId("336", "3326");
                ContextUtil.goToWeb(view.getContext(), videoModel.getContentUrl());
            });

            String duration = videoModel.getTrimmedDuration();
            // Both branches set the visibility because holders are recycled. An empty duration
            // hides the label with GONE. getTrimmedDuration must not return null.
            if (!duration.isEmpty()) {
                textViewDuration.setText(duration);
                textViewDuration.setVisibility(View.VISIBLE);
            } else {
                textViewDuration.setVisibility(View.GONE);
            }
        }
    }
}
