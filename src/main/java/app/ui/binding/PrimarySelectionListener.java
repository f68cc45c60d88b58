/*
 * Writes a view's selected state back into the view model when data binding reports a change on
 * one of five DetailBinding text views. The index given at construction picks both the view and
 * the fixed slot of viewModel.selections that receives the Boolean, and SecondarySelectionListener
 * writes the other five slots. While viewModel is null, each case returns without writing.
 */
package app.ui.binding;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;

import app.lens.results.ItemCollection;

import com.fasterxml.jackson.annotation.AppHelpers;

public final class PrimarySelectionListener implements androidx.databinding.InverseBindingListener {
    /**
     * Values 0 to 3 choose titleText, priceText, countText or sizeText; any other value falls to
     * tagText.
     */
    public final int mIndex;
    public final DetailBinding mBinding;

    public PrimarySelectionListener(DetailBinding binding, int index) {
        this.mIndex = index;
        this.mBinding = binding;
    }

    @Override
    public final void onChange() {
        DetailBinding binding = this.mBinding;
        switch (this.mIndex) {
            case 0: {
                // Indexes 0 and 1 write slots 0 and 1, but the later cases skip slots: index 2
                // writes slot 3, index 3 writes slot 5 and the default writes slot 7.
                boolean selected = binding.titleText.isSelected();

                ItemCollection model = binding.viewModel;
                if (model != null) {
                    Boolean value = AppHelpers.box(selected);
                    // setTo leaves the list unchanged when the slot lies outside it, so a
                    // selections list with fewer than 8 entries drops the higher writes.
                    ViewDataBinding.setTo((ObservableArrayList) model.selections, 0, value);
                }
                return;
            }
            case 1: {
                boolean selected2 = binding.priceText.isSelected();

                ItemCollection model2 = binding.viewModel;
                if (model2 != null) {
                    Boolean value = AppHelpers.box(selected2);
                    ViewDataBinding.setTo((ObservableArrayList) model2.selections, 1, value);
                }
                return;
            }
            case 2: {
                boolean selected3 = binding.countText.isSelected();

                ItemCollection model3 = binding.viewModel;
                if (model3 != null) {
                    Boolean value = AppHelpers.box(selected3);
                    ViewDataBinding.setTo((ObservableArrayList) model3.selections, 3, value);
                }
                return;
            }
            case 3: {
                boolean selected4 = binding.sizeText.isSelected();

                ItemCollection model4 = binding.viewModel;
                if (model4 != null) {
                    Boolean value = AppHelpers.box(selected4);
                    ViewDataBinding.setTo((ObservableArrayList) model4.selections, 5, value);
                }
                return;
            }
            default: {
                boolean selected5 = binding.tagText.isSelected();

                ItemCollection model5 = binding.viewModel;
                if (model5 != null) {
                    Boolean value = AppHelpers.box(selected5);
                    ViewDataBinding.setTo((ObservableArrayList) model5.selections, 7, value);
                }
                return;
            }
        }
    }
}
