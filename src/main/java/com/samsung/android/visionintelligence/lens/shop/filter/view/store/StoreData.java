/*
 * Holds store names in insertion order. A position is a list index, so remove shifts later names
 * down by one, and a position out of range throws.
 */
package com.samsung.android.visionintelligence.lens.shop.filter.view.store;

import java.util.ArrayList;

public class StoreData {
    private ArrayList<String> stores;

    public StoreData() {
        stores = new ArrayList<>();
    }

    public void add(String store) {
        stores.add(store);
    }

    public void remove(int position) {
        stores.remove(position);
    }

    public String getStore(int position) {
        return stores.get(position);
    }

    public int getSize() {
        return stores.size();
    }


}
