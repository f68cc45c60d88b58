/*
 * Connects the filter dialog to ShoppingFilterModel. The dialog passes in its data and its chosen
 * view and order types. setAdapterModel fills the store adapter from the model's store list and
 * tick states. onApplyItem reads the dialog's types and the adapter's ticks, saves them to the
 * model, and passes the model's applyItem result back through the view. setAdapterView must run
 * before onApplyItem, since that is the only place storeAdapterView is set.
 */
package com.samsung.android.visionintelligence.lens.shop.filter.presentation;

import android.content.Context;
import android.util.Log;

import com.samsung.android.visionintelligence.lens.shop.filter.domain.ShoppingFilterModel;

import java.util.ArrayList;

public class ShoppingFilterManager implements FilterPresenter {
    private static final String TAG = ShoppingFilterManager.class.getSimpleName();

    private ShoppingFilterModel shoppingFilterModel;
    private AdapterContract.Model storeAdapterModel;

    private FilterPresenter.View mainView;
    private AdapterContract.View storeAdapterView;

    /**
     * mainView later supplies the chosen types and receives the applied result; the model is built
     * from the given context.
     */
    public ShoppingFilterManager(Context context, FilterPresenter.View mainView) {
        this.mainView = mainView;
        if (shoppingFilterModel == null) {
            shoppingFilterModel = new ShoppingFilterModel(context);
        }
    }

    @Override
    public void onApplyItem() {
        // The casts expect the store view to return a boolean[] of ticks and the dialog to return
        // Integer types; any other type throws ClassCastException.
        boolean[] checkState = (boolean[]) storeAdapterView.getState();
        int viewState = (int) mainView.getViewTypeState();
        Log.d(TAG, "ViewType: " + String.valueOf(viewState));
        int orderState = (int) mainView.getOrderTypeState();
        Log.d(TAG, "OrderType: " + String.valueOf(orderState));

        // All three selections reach the model before applyItem is called, and its return value is
        // handed to the dialog unchanged.
        shoppingFilterModel.saveViewType(viewState);
        shoppingFilterModel.saveOrderType(orderState);
        shoppingFilterModel.saveCheckBoxStateOfStores(checkState);

        mainView.sendTargetFragment(shoppingFilterModel.applyItem());
    }

    @Override
    public void setData(Object data) {
        shoppingFilterModel.setDataFromTarget(data);
    }

    /**
     * Adds each store name in list order, then the model's tick states. If the list is null, the
     * adapter is kept but gets neither names nor states.
     */
    public void setAdapterModel(AdapterContract.Model adapterModel) {
        storeAdapterModel = adapterModel;
        ArrayList<String> storeList = shoppingFilterModel.getStoreList();
        if (storeList == null) {
            return;
        }

        for (String storeName : storeList) {
            storeAdapterModel.add(storeName);
        }
        storeAdapterModel.initState(shoppingFilterModel.getStoreCheckBoxState());
    }

    /**
     * Call this after setAdapterModel, so the refresh shows the stores just added.
     */
    public void setAdapterView(AdapterContract.View adapterView) {
        storeAdapterView = adapterView;
        storeAdapterView.notifyDataChanged();
    }

    public void saveViewType(int type) {
        shoppingFilterModel.saveViewType(type);
    }

    public void saveOrderType(int type) {
        shoppingFilterModel.saveOrderType(type);
    }

    public int getViewType() {
        return shoppingFilterModel.getViewType();
    }

    public int getOrderType() {
        return shoppingFilterModel.getOrderType();
    }
}
