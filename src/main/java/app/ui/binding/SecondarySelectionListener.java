/*
 * Mirrors PrimarySelectionListener for five other DetailBinding text views: on a binding change it
 * reads the chosen view's selected state and stores it as a Boolean in viewModel.selections.
 * Between the two listeners, each slot from 0 through 9 is written by exactly one view. A null
 * viewModel makes every case return without writing.
 */
package app.ui.binding;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;

import app.lens.results.ItemCollection;

import com.fasterxml.jackson.annotation.AppHelpers;

public final class SecondarySelectionListener implements androidx.databinding.InverseBindingListener {
    /**
     * Values 0 to 3 choose linkText, subtitleText, ratingText or dateText; any other value selects
     * authorText.
     */
    public final int mIndex;
    public final DetailBinding mBinding;

    public SecondarySelectionListener(DetailBinding binding, int index) {
        this.mIndex = index;
        this.mBinding = binding;
    }

    @Override
    public final void onChange() {
        DetailBinding binding = this.mBinding;
        switch (this.mIndex) {
            case 0: {
                // Example: index 0 reads linkText and writes slot 8, index 2 reads ratingText and
                // writes slot 2, and the default reads authorText and writes slot 6.
                boolean selected = binding.linkText.isSelected();

                ItemCollection model = binding.viewModel;
                if (model != null) {
                    Boolean value = AppHelpers.box(selected);
                    // The slot number is fixed per case, so reordering cases or views changes
                    // which selections entry each view controls.
                    ViewDataBinding.setTo((ObservableArrayList) model.selections, 8, value);
                }
                return;
            }
            case 1: {
                boolean selected2 = binding.subtitleText.isSelected();

                ItemCollection model2 = binding.viewModel;
                if (model2 != null) {
                    Boolean value = AppHelpers.box(selected2);
                    ViewDataBinding.setTo((ObservableArrayList) model2.selections, 9, value);
                }
                return;
            }
            case 2: {
                boolean selected3 = binding.ratingText.isSelected();

                ItemCollection model3 = binding.viewModel;
                if (model3 != null) {
                    Boolean value = AppHelpers.box(selected3);
                    ViewDataBinding.setTo((ObservableArrayList) model3.selections, 2, value);
                }
                return;
            }
            case 3: {
                boolean selected4 = binding.dateText.isSelected();

                ItemCollection model4 = binding.viewModel;
                if (model4 != null) {
                    Boolean value = AppHelpers.box(selected4);
                    ViewDataBinding.setTo((ObservableArrayList) model4.selections, 4, value);
                }
                return;
            }
            default: {
                boolean selected5 = binding.authorText.isSelected();

                ItemCollection model5 = binding.viewModel;
                if (model5 != null) {
                    Boolean value = AppHelpers.box(selected5);
                    ViewDataBinding.setTo((ObservableArrayList) model5.selections, 6, value);
                }
                return;
            }
        }
    }
}
