/*
 * Shows the shopping filter as an AlertDialog inside an androidx DialogFragment, with sections for
 * view type, price order and a checkable store list. setShoppingDatas must run before the dialog
 * is created, because it builds the ShoppingFilterManager that onCreateDialog uses to fill the
 * store adapter and preselect the types. Pressing the positive button makes the manager read back
 * this fragment's type getters and the store ticks, save them, and return the result through
 * sendTargetFragment to the target fragment. Dialog height follows the orientation value in both
 * onStart and onConfigurationChanged.
 */
package com.samsung.android.visionintelligence.lens.shop.filter.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.display.DisplayInfo;
import com.samsung.android.visionintelligence.lens.shop.filter.presentation.FilterPresenter;
import com.samsung.android.visionintelligence.lens.shop.filter.presentation.ShoppingFilterManager;
import com.samsung.android.visionintelligence.lens.shop.filter.view.ordertype.OrderType;
import com.samsung.android.visionintelligence.lens.shop.filter.view.store.Store;
import com.samsung.android.visionintelligence.lens.shop.filter.view.viewtype.ViewType;
import com.samsung.android.visionintelligence.util.logging.SAUtil;

public class ShoppingFilterView<T> extends DialogFragment implements FilterPresenter.View {
    private static final String TAG = ShoppingFilterView.class.getName();

    private ShoppingFilterManager shoppingFilterManager;

    private View parentView;

    private Store storeView;
    private ViewType viewTypeView;
    private OrderType viewOrderType;

    /**
     * Item count of the store adapter right after the manager filled it; it is only logged.
     */
    private int storeCount = 0;

    private TextView TvTitleView;
    private TextView TvTitleRetailer;
    private TextView TvTitlePrice;

    /**
     * Refreshes the store list, then recolours the section titles with one fixed colour resource.
     */
    public void changeColor() {
        Log.d(TAG, "changeColor");
        storeView.notifyChanged();

        // The store refresh runs even when the fragment has no context; only the recolouring needs
        // one.
        if (getContext() == null) {
            return;
        }
        // The titles stay null until onCreateDialog has run, so changeColor may be called earlier
        // without failing.
        if (TvTitleView != null) {
            TvTitleView.setTextColor(getContext().getColor(2131099689));
        }

        if (TvTitleRetailer != null) {
            TvTitleRetailer.setTextColor(getContext().getColor(2131099689));
        }

        if (TvTitlePrice != null) {
            TvTitlePrice.setTextColor(getContext().getColor(2131099689));
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Log.d(TAG, "onCreateDialog");
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        parentView = inflater.inflate(2131492922, null);

        // The store adapter serves as both the list model and the list view, so the manager first
        // fills it and then tells it to refresh.
        storeView = new Store(getContext(), parentView);
        shoppingFilterManager.setAdapterModel(storeView.getAdapter());
        shoppingFilterManager.setAdapterView(storeView.getAdapter());

        storeCount = storeView.getAdapter().getItemCount();
        Log.d(TAG, "onCreateDialog: storeCount: " + storeCount);

        TvTitleView = parentView.findViewById(R.id.tv_view_text);
        // Each title's content description is its text, a comma, and one shared suffix string, so
        // screen readers announce both.
        String viewTitle = getContext().getString(2131821221);
        TvTitleView.setText(viewTitle);
        TvTitleView.setContentDescription(viewTitle + ", " + getContext().getString(2131822482));

        TvTitleRetailer = parentView.findViewById(R.id.tv_retailer_text);
        String retailerTitle = getContext().getString(2131821219);
        TvTitleRetailer.setText(retailerTitle);
        TvTitleRetailer.setContentDescription(retailerTitle + ", " + getContext().getString(2131822482));

        TvTitlePrice = parentView.findViewById(R.id.tv_price_text);
        String priceTitle = getContext().getString(2131821218);
        TvTitlePrice.setText(priceTitle);
        TvTitlePrice.setContentDescription(priceTitle + ", " + getContext().getString(2131822482));

        viewTypeView = new ViewType(parentView);
        // The radio groups start from the types the manager holds, which setShoppingDatas
        // supplied.
        viewTypeView.setCheck(shoppingFilterManager.getViewType());

        viewOrderType = new OrderType(parentView);
        viewOrderType.setCheck(shoppingFilterManager.getOrderType());
        Log.d(TAG, "OrderType: " + String.valueOf(shoppingFilterManager.getOrderType()));

        return new AlertDialog.Builder(getActivity())
                .setView(parentView)
                .setPositiveButton(2131821212, (DialogInterface dialog, int which) -> {
                    Log.v(TAG, "DONE clicked");
                    shoppingFilterManager.onApplyItem();
                    SAUtil.sendSAEventLog("2405");
                })
                .setNegativeButton(2131821211, (DialogInterface dialog, int which) -> {
                    Log.v(TAG, "Cancel clicked");
                    SAUtil.sendSAEventLog("2404");
                })
                .create();
    }

    /**
     * Resizes an open dialog on a configuration change. Orientation value 1 gives a height of
     * 350dp, 0 or 2 gives 500dp, and any other value leaves the size unchanged; the width always
     * wraps its content.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Dialog dialog = getDialog();
        if (!isAdded() || dialog == null) {
            return;
        }
        // applyDimension multiplies dp by the screen density and the cast truncates: 500dp at
        // density 2.625 is 1312.5, so the height is 1312 px.
        if (DisplayInfo.getDeviceOrientation(getContext()) != 0
                && DisplayInfo.getDeviceOrientation(getContext()) != 2) {
            if (DisplayInfo.getDeviceOrientation(getContext()) == 1) {
                dialog.getWindow().setLayout(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 350, getActivity().getResources().getDisplayMetrics()));
            }
        } else {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 500, getActivity().getResources().getDisplayMetrics()));
        }
    }

    /**
     * Applies the same orientation rule as onConfigurationChanged, but 0 or 2 gives 360dp here. A
     * first show and a later configuration change can therefore size the same orientation
     * differently.
     */
    @Override
    public void onStart() {
        Log.d(TAG, "onStart");
        super.onStart();
        Dialog dialog = getDialog();
        if (!isAdded() || dialog == null) {
            return;
        }
        if (DisplayInfo.getDeviceOrientation(getContext()) != 0
                && DisplayInfo.getDeviceOrientation(getContext()) != 2) {
            if (DisplayInfo.getDeviceOrientation(getContext()) == 1) {
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 350, getActivity().getResources().getDisplayMetrics()));
            }
        } else {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 360, getActivity().getResources().getDisplayMetrics()));
        }
        // The buttons exist once super.onStart() has shown the dialog. The positive and negative
        // buttons get two different colour resources.
        AlertDialog alertDialog = (AlertDialog) dialog;
        Button positiveButton = alertDialog.getButton(Dialog.BUTTON_POSITIVE);
        positiveButton.setTextColor(getContext().getColor(2131099690));
        Button nagetiveButton = alertDialog.getButton(Dialog.BUTTON_NEGATIVE);
        nagetiveButton.setTextColor(getContext().getColor(2131099689));
    }

    @Override
    public Object getViewTypeState() {
        return viewTypeView.getType();
    }

    @Override
    public Object getOrderTypeState() {
        return viewOrderType.getType();
    }

    /**
     * Hands the applied filter to the target fragment's onActivityResult, using its target request
     * code and RESULT_OK. Without a target fragment, nothing is delivered.
     */
    @Override
    public void sendTargetFragment(Object model) {
        if (getTargetFragment() == null)
            return;
        Log.d(TAG, "getTargetFragment(): " +  getTargetFragment());
        Intent intent = new Intent();
        // The model must be Parcelable, or this cast throws.
        intent.putExtra("filter_data", (Parcelable) model);
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
    }

    /**
     * Creates the manager on the first call and reuses it afterwards, then stores the data and
     * view type; the order type stays as the model holds it.
     */
    public void setShoppingDatas(T data, int viewType) {
        Log.d(TAG,"setShoppingDatas: : ");
        if (shoppingFilterManager == null) {
            shoppingFilterManager = new ShoppingFilterManager(getContext(), this);
        }
        shoppingFilterManager.setData(data);
        shoppingFilterManager.saveViewType(viewType);
    }

    /**
     * Same as the two-argument form, but also saves the order type before the view type.
     */
    public void setShoppingDatas(T data, int viewType, int orderType) {
        Log.d(TAG,"setShoppingDatas: order: " + String.valueOf(orderType));
        if (shoppingFilterManager == null) {
            shoppingFilterManager = new ShoppingFilterManager(getContext(), this);
        }
        shoppingFilterManager.setData(data);
        shoppingFilterManager.saveOrderType(orderType);
        shoppingFilterManager.saveViewType(viewType);
    }
}
