package com.samsung.android.visionintelligence.lens.shop.filter.presentation;

/**
 * Declares no members; it only names the adapter contract.
 */
public interface AdapterContract {

    /** The store list's data: the stores offered and which of them are ticked. */
    interface Model {
        void add(Object storeName);

        void remove(int position);

        Object getItem(int position);

        int getSize();

        void initState(boolean[] states);
    }

    /** The store list on screen. */
    interface View {
        void notifyDataChanged();

        Object getState();
    }
}
