/*
 * Feeds the GIF thumbnail strip inside BingGIFRecylcerViewHolder, showing at most 15 entries from
 * a local list of GIFModel. updateItem replaces that list wholesale. Each bind starts a Glide GIF
 * load into the row's ImageView. A failed load calls back through the AdapterAction reference to
 * removeItem, which drops the entry from the shared view model and from the local list. Tapping a
 * row logs an event through SAUtil and passes the item's web search URL to ContextUtil.goToWeb.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import com.samsung.android.visionintelligence.R;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.samsung.android.visionintelligence.lens.data.cp.bing.GIFModel;
import com.samsung.android.visionintelligence.lens.image.bing.BingSimpleViewViewModel;
import com.samsung.android.visionintelligence.util.logging.SAUtil;

import java.util.ArrayList;
import java.util.List;

public class BingGIFAdapter extends RecyclerView.Adapter<BingGIFAdapter.GIFItemHolder> {
    private static final String TAG = BingGIFAdapter.class.getSimpleName();
    private BingSimpleViewViewModel viewModel;
    /**
     * Only the row count is capped; the list itself may hold more entries. For example, 20 entries
     * show 15 rows, and 9 entries show 9 rows.
     */
    private final int MAX_ITEM = 15;
    /**
     * This is the adapter's own list. updateItem refills it and removeItem shrinks it, so its
     * indexes are the adapter positions.
     */
    private List<GIFModel> gifModelList = new ArrayList<>();

    public BingGIFAdapter(BingSimpleViewViewModel bingSimpleViewViewModel) {
        viewModel = bingSimpleViewViewModel;
    }

    @Override
    public int getItemCount() {
        if (gifModelList.size() > MAX_ITEM) {
            return MAX_ITEM;
        } else {
            return gifModelList.size();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull GIFItemHolder holder, int position) {
        // this::removeItem serves as the AdapterAction. The failure handler in bind asks the
        // holder for its live position instead of this one. notifyItemRemoved shifts later rows
        // without rebinding them, so a position captured here can be stale.
        holder.bind(gifModelList.get(position), this::removeItem, position);
    }

    @NonNull
    @Override
    public GIFItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bing_gif_item, parent, false);
        return new GIFItemHolder(itemView);
    }

    /**
     * The same index goes to the view model's removeGIFItem and to the local list. The int
     * parameter selects List.remove(int index), not remove(Object). An index outside the local
     * list throws IndexOutOfBoundsException.
     */
    public void removeItem(int position) {
        viewModel.removeGIFItem(position);
        gifModelList.remove(position);
        // The notification comes after the list has shrunk, so RecyclerView reads the new count
        // when it animates the removal.
        notifyItemRemoved(position);
    }

    /* package */ static class GIFItemHolder extends RecyclerView.ViewHolder {
        /**
         * Holder-level log tag, separate from the adapter's TAG.
         */
        private final String TAG = GIFItemHolder.class.getSimpleName();
        private ImageView imageView;
        /**
         * The options are built once per holder and reused on every bind. They show a placeholder
         * while loading and center-crop the result.
         */
        private RequestOptions options;

        GIFItemHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.icon_image);
            options = new RequestOptions();
            options.placeholder(R.drawable.rps_grid_image_load_stub_new);
            options.centerCrop();
        }

        public void bind(GIFModel gifModel, AdapterAction adapterAction, int position) {
            Log.d(TAG, "bind: " + gifModel.getContentUrl());
            // The background drawable supplies the outline, and setClipToOutline trims the image
            // to it.
            imageView.setBackgroundResource(R.drawable.image_layout_radius);
            imageView.setClipToOutline(true);

            // asGif makes Glide decode the result as a GifDrawable, which is what the listener's
            // type parameter expects.
            Glide.with(itemView.getContext()).asGif().listener(new RequestListener<GifDrawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                    Log.d(TAG, "load failed : " + target.toString());
                    // A GIF that fails to load is dropped from the strip. This uses the holder's
                    // current adapter position at the time of the failure.
                    int currentPosition = getAdapterPosition();
                    if (currentPosition != RecyclerView.NO_POSITION) {
                        adapterAction.remove(currentPosition);
                    }
                    // Returning false lets Glide go on and update the target itself after the row
                    // has been removed.
                    return false;
                }

                @Override
                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).load(gifModel.getContentUrl()).apply(options).into(imageView);

            // The listener is set again on every bind, so it captures the GIFModel currently shown
            // by this recycled holder.
            itemView.setOnClickListener(v -> {
                SAUtil.sendSAEventLogWithSpecificScreenId("335", "3324");
                ContextUtil.goToWeb(v.getContext(), gifModel.getWebSearchUrl());
            });

        }
    }

    public void updateItem(List<GIFModel> items) {
        // items must be non-null, because its size is read before anything else.
        Log.d(TAG, "update item: " + items.size());
        gifModelList.clear();
        // The elements are copied into the adapter's own list, so later changes to the caller's
        // list do not reach the adapter.
        gifModelList.addAll(items);
        notifyDataSetChanged();
    }

}
