package com.samsung.android.visionintelligence.lens.shop.filter.presentation;

/**
 * Presenter for the filter dialog; T is the type handed to setData.
 */
public interface FilterPresenter<T> {

    /**
     * The dialog's positive button calls this.
     */
    void onApplyItem();

    void setData(T data);

    /**
     * The filter dialog as the presenter sees it: its chosen view type and order, and where the
     * applied filter goes.
     */
    interface View {
        Object getViewTypeState();

        Object getOrderTypeState();

        void sendTargetFragment(Object model);
    }
}
