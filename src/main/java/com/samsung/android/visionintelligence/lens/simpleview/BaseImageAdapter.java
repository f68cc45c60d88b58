/*
 * RecyclerView adapter that shows image item view models, inflating one data-binding row layout
 * per item and passing each holder its item through bind. updateItems replaces the whole item set
 * and redraws every row.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.databinding.SimplePageItemImageBinding;
import com.samsung.android.visionintelligence.lens.image.common.viewmodel.ImageItemViewModel;

import java.util.ArrayList;
import java.util.List;

public class BaseImageAdapter extends RecyclerView.Adapter<ImageViewHolder> {
    private final ArrayList<ImageItemViewModel> dataList = new ArrayList<>();

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        holder.bind(dataList.get(position));
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SimplePageItemImageBinding binding = SimplePageItemImageBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new ImageViewHolder(binding);
    }

    public void updateItems(List<ImageItemViewModel> dataList) {
        // The items are copied into the adapter's own list, so later changes to the caller's list
        // are not seen until the next updateItems call.
        this.dataList.clear();
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }
}
