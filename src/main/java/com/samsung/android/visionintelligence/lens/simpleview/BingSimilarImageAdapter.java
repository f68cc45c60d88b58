/*
 * Shows up to 15 similar-image thumbnails read directly from the stored BingInfo's similar result
 * list. updateItem stores the BingInfo and rebinds. Each bind loads the entry's thumbnail URL with
 * Glide and makes a tap log an event and pass the entry's host URL to ContextUtil.goToWeb. It
 * reuses the bing_gif_item layout and its icon_image view.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import com.samsung.android.visionintelligence.R;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.samsung.android.visionintelligence.lens.data.cp.bing.BingInfo;
import com.samsung.android.visionintelligence.lens.data.cp.bing.SimilarResult;
import com.samsung.android.visionintelligence.util.logging.SAUtil;

public class BingSimilarImageAdapter extends RecyclerView.Adapter<BingSimilarImageAdapter.SimilarImageItemHolder> {
    private static final String TAG = BingSimilarImageAdapter.class.getSimpleName();
    private final int MAX_ITEM = 15;
    private BingInfo bingInfo;

    @Override
    public int getItemCount() {
        // A null BingInfo or a null result list gives zero rows. Otherwise the count is capped;
        // for example, 40 results give 15 rows and 6 give 6.
        if (bingInfo != null && bingInfo.getSimilarResultList() != null) {
            if (bingInfo.getSimilarResultList().size() > MAX_ITEM) {
                return MAX_ITEM;
            } else {
                return bingInfo.getSimilarResultList().size();
            }
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull SimilarImageItemHolder holder, int position) {
        // The holder reads straight from the stored BingInfo. Since the count never exceeds the
        // list size, every bound position is a valid index.
        holder.bind(bingInfo, position);
    }

    @NonNull
    @Override
    public SimilarImageItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bing_gif_item, parent, false);
        return new SimilarImageItemHolder(itemView);
    }

    protected static class SimilarImageItemHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private RequestOptions options;

        SimilarImageItemHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.icon_image);

            options = new RequestOptions();
            options.placeholder(R.drawable.rps_grid_image_load_stub_new);
            options.centerCrop();
        }

        public void bind(BingInfo bingInfo, int position) {
            // Both URLs are read at bind time from the entry at this position.
            String imageUrl = bingInfo.getSimilarResultList().get(position).getThumbnailUrl();
            String hostUrl = bingInfo.getSimilarResultList().get(position).getHostUrl();

            imageView.setBackgroundResource(R.drawable.image_layout_radius);
            imageView.setClipToOutline(true);

            // A plain Glide load with no listener is used here, so a failed thumbnail is not
            // removed, unlike in the GIF adapters.
            Glide.with(itemView.getContext()).load(imageUrl).apply(options).into(imageView);

            // hostUrl is captured as a local, so the tap uses the URL from this bind even if the
            // BingInfo is replaced later.
            itemView.setOnClickListener(v -> {
                SAUtil.sendSAEventLogWithSpecificScreenId("335", "3321");
                ContextUtil.goToWeb(v.getContext(), hostUrl);
            });
        }

    }

    /**
     * Keeps the reference, not a copy. bingInfo or its result list may be null, in which case a
     * size of zero is logged before the rebind.
     */
    public void updateItem(BingInfo bingInfo) {
        this.bingInfo = bingInfo;
        Log.d(TAG, "update item: " + (bingInfo != null && bingInfo.getSimilarResultList() != null
                ? bingInfo.getSimilarResultList().size() : 0));
        notifyDataSetChanged();
    }
}
