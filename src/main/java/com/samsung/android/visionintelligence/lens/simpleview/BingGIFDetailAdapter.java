/*
 * Shows every GIF result as a row with its name and an animated image, used in a single-column
 * list by BingGIFDetailFragment. updateItems replaces the list. Each bind sets the text, starts a
 * Glide GIF load and sets a tap handler. A failed load removes the row through removeItem, which
 * updates both the shared view model and the local list. Unlike BingGIFAdapter, this adapter has
 * no cap on the number of rows.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import com.samsung.android.visionintelligence.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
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

public class BingGIFDetailAdapter extends RecyclerView.Adapter<BingGIFDetailAdapter.GIFItemHolder> {
    /**
     * The reference is final; only its contents change, through updateItems and removeItem.
     */
    private final List<GIFModel> gifModelList = new ArrayList<>();
    private BingSimpleViewViewModel viewModel;

    public BingGIFDetailAdapter(BingSimpleViewViewModel bingSimpleViewViewModel) {
        viewModel = bingSimpleViewViewModel;
    }

    @Override
    public int getItemCount() {
        // Every entry is shown. With 20 entries there are 20 rows, where BingGIFAdapter would show
        // 15.
        return gifModelList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull GIFItemHolder holder, int position) {
        // The bound position is passed on, but the failure handler uses getAdapterPosition
        // instead, because rows after a removal keep their old bound positions.
        holder.bind(gifModelList.get(position), this::removeItem, position);
    }

    @NonNull
    @Override
    public GIFItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bing_gif_detail_item, parent, false);
        return new GIFItemHolder(itemView);
    }

    /**
     * The view model and the local list get the same index. The view model is updated first, then
     * the list, then RecyclerView is notified. An out-of-range index throws from ArrayList.remove.
     */
    public void removeItem(int position) {
        viewModel.removeGIFItem(position);
        gifModelList.remove(position);
        notifyItemRemoved(position);
    }

    /* package */ static class GIFItemHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView textView;
        /**
         * The options are created once per holder: a placeholder while loading, then a center
         * crop.
         */
        private RequestOptions options;

        GIFItemHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.gif_detail_image_view);
            textView = itemView.findViewById(R.id.gif_detail_text_view);
            options = new RequestOptions();
            options.placeholder(R.drawable.rps_grid_image_load_stub_new);
            options.centerCrop();
        }

        public void bind(GIFModel gifModel, AdapterAction adapterAction, int position) {
            // The color is resolved on every bind. When the fragment's onConfigurationChanged
            // calls notifyDataSetChanged, the rows pick up the color for the new configuration.
            textView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.bing_detail_text_title_color));
            textView.setText(gifModel.getName());
            imageView.setBackgroundResource(R.drawable.image_layout_radius);
            imageView.setClipToOutline(true);

            // asGif decodes into a GifDrawable. Both listener methods return false so Glide still
            // delivers the result or failure to the ImageView target.
            Glide.with(itemView.getContext()).asGif().listener(new RequestListener<GifDrawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                    // A failed load removes the row at this holder's current adapter position.
                    int currentPosition = getAdapterPosition();
                    if (currentPosition != RecyclerView.NO_POSITION) {
                        adapterAction.remove(currentPosition);
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).load(gifModel.getContentUrl()).apply(options).into(imageView);

            // The listener is reassigned on each bind so a recycled holder opens the URL of the
            // item it now shows.
            itemView.setOnClickListener(v -> {
                SAUtil.sendSAEventLogWithSpecificScreenId("337", "3324");
                ContextUtil.goToWeb(v.getContext(), gifModel.getWebSearchUrl());
            });
        }
    }

    public void updateItems(List<GIFModel> items) {
        // Clear and addAll copy the given elements; a null items argument throws here.
        gifModelList.clear();
        gifModelList.addAll(items);
        notifyDataSetChanged();
    }
}
