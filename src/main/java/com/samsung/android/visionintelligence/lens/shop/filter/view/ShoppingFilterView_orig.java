/*
 * Shows the shopping filter as an AlertDialog in a framework android.app.DialogFragment, with
 * sections for view type, price order and a store list, at a fixed height of 500dp.
 * setShoppingDatas must be called before the dialog is created, because it builds the
 * ShoppingFilterManager that fills the store adapter and supplies the preselected types. The
 * positive button makes the manager read back the types and the store ticks through this fragment,
 * save them, and deliver the result to the target fragment through sendTargetFragment. The
 * negative button only closes the dialog.
 */
package com.samsung.android.visionintelligence.lens.shop.filter.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.shop.filter.presentation.FilterPresenter;
import com.samsung.android.visionintelligence.lens.shop.filter.presentation.ShoppingFilterManager;
import com.samsung.android.visionintelligence.lens.shop.filter.view.ordertype.OrderType;
import com.samsung.android.visionintelligence.lens.shop.filter.view.store.Store;
import com.samsung.android.visionintelligence.lens.shop.filter.view.viewtype.ViewType;

public class ShoppingFilterView_orig<T> extends DialogFragment implements FilterPresenter.View {
    /**
     * The tag is taken from ShoppingFilterView, so log lines from both classes appear under the
     * same tag.
     */
    private static final String TAG = ShoppingFilterView.class.getName();

    private ShoppingFilterManager shoppingFilterManager;

    private View parentView;

    private Store storeView;
    private ViewType viewTypeView;
    private OrderType viewOrderView;

    private TextView TvTitleView;
    private TextView TvTitleOrder;
    private TextView TvTitleRetailer;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Log.d(TAG, "onCreateDialog");
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        parentView = inflater.inflate(2131492922, null);

        // The store adapter acts as both the list model and the list view: the manager fills it
        // first and then refreshes it.
        storeView = new Store(getContext(), parentView);
        shoppingFilterManager.setAdapterModel(storeView.getAdapter());
        shoppingFilterManager.setAdapterView(storeView.getAdapter());

        TvTitleView = parentView.findViewById(R.id.tv_view_text);
        String viewTitle = getContext().getString(2131821221);
        TvTitleView.setText(viewTitle);
        // Screen readers hear the title text, a comma, and one shared suffix string; the other two
        // titles follow the same pattern.
        TvTitleView.setContentDescription(viewTitle + ", " + getContext().getString(2131822482));

        TvTitleOrder = parentView.findViewById(R.id.tv_price_text);
        String orderTitle = getContext().getString(2131821218);
        TvTitleOrder.setText(orderTitle);
        TvTitleOrder.setContentDescription(orderTitle + ", " + getContext().getString(2131822482));

        TvTitleRetailer = parentView.findViewById(R.id.tv_retailer_text);
        String retailerTitle = getContext().getString(2131821219);
        TvTitleRetailer.setText(retailerTitle);
        TvTitleRetailer.setContentDescription(retailerTitle + ", " + getContext().getString(2131822482));

        viewTypeView = new ViewType(parentView);
        // The view and order selections start from the values the manager holds.
        viewTypeView.setCheck(shoppingFilterManager.getViewType());

        viewOrderView = new OrderType(parentView);
        viewOrderView.setCheck(shoppingFilterManager.getOrderType());

        return new AlertDialog.Builder(getActivity())
                .setView(parentView)
                .setPositiveButton(2131821212, (DialogInterface dialog, int which) -> shoppingFilterManager.onApplyItem())
                .setNegativeButton(2131821211, null)
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (!isAdded() || dialog == null) {
            return;
        }
        // The height is 500dp whatever the orientation, converted with the screen density and
        // truncated to whole pixels; the width wraps its content.
        dialog.getWindow().setLayout(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 500, getActivity().getResources().getDisplayMetrics()));
        // The buttons can be fetched only after super.onStart() has shown the dialog. Both buttons
        // take the same colour resource.
        AlertDialog alertDialog = (AlertDialog) dialog;
        Button positiveButton = alertDialog.getButton(Dialog.BUTTON_POSITIVE);
        positiveButton.setTextColor(getContext().getColor(2131099689));
        Button nagetiveButton = alertDialog.getButton(Dialog.BUTTON_NEGATIVE);
        nagetiveButton.setTextColor(getContext().getColor(2131099689));
    }

    @Override
    public Object getViewTypeState() {
        return viewTypeView.getType();
    }

    @Override
    public Object getOrderTypeState() {
        return viewOrderView.getType();
    }

    @Override
    public void sendTargetFragment(Object model) {
        // Sends the result only when a target fragment is set; the model must be Parcelable to go
        // into the "filter_data" extra.
        if (getTargetFragment() == null)
            return;
        Log.d(TAG, "sendTargetToFragment");
        Intent intent = new Intent();
        intent.putExtra("filter_data", (Parcelable) model);
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
    }

    /**
     * Creates the manager on the first call and passes it the data; the view and order types stay
     * as the model holds them.
     */
    public void setShoppingDatas(T data) {
        if (shoppingFilterManager == null) {
            shoppingFilterManager = new ShoppingFilterManager(getContext(), this);
        }
        shoppingFilterManager.setData(data);
    }
}
