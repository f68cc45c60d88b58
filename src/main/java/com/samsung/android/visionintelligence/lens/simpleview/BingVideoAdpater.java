/*
 * Backs the short video list, which shows at most MAX_ITEM rows. updateItem copies new VideoModel
 * results into the adapter's own list and rebinds every row. Each VideoItemHolder shows the title,
 * the thumbnail and an optional duration, and on tap logs an SAUtil event and opens the video's
 * content URL.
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

public class BingVideoAdpater extends RecyclerView.Adapter<BingVideoAdpater.VideoItemHolder> {
    private static final String TAG = BingVideoAdpater.class.getSimpleName();

    /**
     * Upper bound on the rows shown. Extra models stay in the list but are never bound.
     */
    private final int MAX_ITEM = 15;
    private List<VideoModel> videoModelList;

    public BingVideoAdpater() {
        videoModelList = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        // Caps the count at MAX_ITEM. For example, 8 models give 8 rows and 20 give 15, so
        // positions 15 to 19 are never requested in onBindViewHolder.
        return videoModelList.size() <= MAX_ITEM ? videoModelList.size() : MAX_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull VideoItemHolder holder, final int position) {
        holder.bind(videoModelList.get(position));
    }

    @NonNull
    @Override
    public VideoItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bing_video_item, parent, false);

        return new VideoItemHolder(view);
    }

    public void updateItem(List<VideoModel> videoModels) {
        // The size is logged first, so a null argument throws before the list is touched.
        Log.d(TAG, "update item: " + videoModels.size());
        // Clear followed by addAll replaces the old results and keeps the adapter's own list
        // instead of holding the caller's list.
        videoModelList.clear();
        videoModelList.addAll(videoModels);
        notifyDataSetChanged();
    }

    protected static class VideoItemHolder extends RecyclerView.ViewHolder {
        private final String TAG = VideoItemHolder.class.getSimpleName();

        private ImageView imageView;
        private TextView textView;
        private TextView textViewDuration;
        private RequestOptions options;

        public VideoItemHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.bing_video_image);
            textView = view.findViewById(R.id.bing_video_title);
            textViewDuration = view.findViewById(R.id.bing_video_duration);
            options = new RequestOptions();
            options.placeholder(R.drawable.new_similar_image_placeholder);
            // Built once per holder, with a placeholder while loading and center cropping, and
            // reused by every bind of that holder.
            options.centerCrop();
        }

        public void bind(VideoModel videoModel) {
            textView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.bing_video_title_text_color));
            textView.setText(videoModel.getName());
            imageView.setBackgroundResource(R.drawable.round_corner_view_outline_rectangle);
            // Clipping uses the outline of the rounded background set on the line above.
            imageView.setClipToOutline(true);

            // Glide cancels any earlier request on this view, so a recycled row does not keep an
            // old thumbnail.
            Glide.with(itemView.getContext())
                    .load(videoModel.getThumbnailUrl())
                    .apply(options)
                    .into(imageView);

            // Replaced on every bind so that a recycled row opens the URL of the video it
            // currently shows.
            itemView.setOnClickListener(view -> {
                SAUtil.sendSAEventLogWithSpecificScreenId("335", "3326");
                ContextUtil.goToWeb(view.getContext(), videoModel.getContentUrl());
            });

            String duration = videoModel.getTrimmedDuration();
            // Both branches set the visibility because holders are recycled. An empty duration
            // hides the label with GONE so it takes no space. getTrimmedDuration must not return
            // null.
            if (!duration.isEmpty()) {
                textViewDuration.setText(duration);
                textViewDuration.setVisibility(View.VISIBLE);
            } else {
                textViewDuration.setVisibility(View.GONE);
            }
        }
    }
}
