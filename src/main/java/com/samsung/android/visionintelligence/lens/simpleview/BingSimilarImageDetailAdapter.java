/*
 * Backs a one-column list of similar-image results. updateItems copies a new result list into the
 * adapter and rebinds every row, and onCreateViewHolder inflates one row per holder. Each holder's
 * bind fills the title, loads the thumbnail through Glide and sets a tap that logs an SAUtil event
 * and opens the result's host URL.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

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
import com.samsung.android.visionintelligence.lens.data.cp.bing.SimilarResult;
import com.samsung.android.visionintelligence.util.logging.SAUtil;

import java.util.ArrayList;
import java.util.List;

public class BingSimilarImageDetailAdapter extends RecyclerView.Adapter<BingSimilarImageDetailAdapter.SimilarImageItemHolder> {
    /**
     * The adapter owns this list. It starts empty, so getItemCount is 0 until the first
     * updateItems call, and it is never reassigned, only cleared and refilled.
     */
    private List<SimilarResult> similarResultList = new ArrayList<>();

    @Override
    public int getItemCount() {
        return similarResultList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SimilarImageItemHolder holder, final int position) {
        holder.bind(similarResultList.get(position));
    }

    @NonNull
    @Override
    public SimilarImageItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bing_similar_image_details_item, parent, false);

        return new SimilarImageItemHolder(view);
    }

    /**
     * Clearing before adding makes the new results replace the old ones instead of appending to
     * them. A null argument makes addAll throw. notifyDataSetChanged rebinds every visible row
     * because no per-item difference is computed.
     */
    public void updateItems(List<SimilarResult> similarResultS) {
        similarResultList.clear();
        similarResultList.addAll(similarResultS);
        notifyDataSetChanged();
    }

    public static class SimilarImageItemHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView textView;
        /**
         * Built once per holder, with a placeholder shown while loading and center cropping, then
         * reused for every bind of that holder.
         */
        private RequestOptions options;

        public SimilarImageItemHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.bing_similar_image_details_image);
            textView = view.findViewById(R.id.bing_similar_image_details_title);
            options = new RequestOptions();
            options.placeholder(R.drawable.new_similar_image_placeholder);
            options.centerCrop();
        }

        public void bind(SimilarResult similarResult) {
            textView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.bing_item_title_text_color));
            textView.setText(similarResult.getName());
            imageView.setBackgroundResource(R.drawable.round_corner_view_outline_rectangle);
            // Clipping to the outline uses the rounded background set on the line above, so the
            // thumbnail takes its rounded shape.
            imageView.setClipToOutline(true);

            // Glide cancels any earlier request on this view, so a recycled holder does not keep
            // showing a previous row's image once it is rebound.
            Glide.with(itemView.getContext())
                    .load(similarResult.getThumbnailUrl())
                    .apply(options)
                    .into(imageView);

            // The listener is replaced on every bind and captures this row's result, so a recycled
            // view opens the URL of the item it currently shows.
            itemView.setOnClickListener(view -> {
                SAUtil.sendSAEventLogWithSpecificScreenId("338", "3321");
                ContextUtil.goToWeb(view.getContext(), similarResult.getHostUrl());
            });

        }
    }
}
