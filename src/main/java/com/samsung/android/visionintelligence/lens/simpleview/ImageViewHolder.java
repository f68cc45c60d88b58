/*
 * Holds a data-binding row for one image item. bind pushes the item view model into the binding
 * and applies it immediately.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.databinding.SimplePageItemImageBinding;
import com.samsung.android.visionintelligence.lens.image.common.viewmodel.ImageItemViewModel;

public class ImageViewHolder extends RecyclerView.ViewHolder {

    public SimplePageItemImageBinding binding;

    public ImageViewHolder(SimplePageItemImageBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bind(ImageItemViewModel item) {
        // 4 is the generated data binding variable id for the item model
        binding.setVariable(4, item);
        // Running the bindings now, rather than on the next frame, keeps a recycled row from
        // briefly showing its previous item.
        binding.executePendingBindings();
    }

}
