package com.samsung.android.visionintelligence.lens.shop;

import com.samsung.android.visionintelligence.lens.data.modedata.shopping.Korea11stData;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders products by name in the device language's alphabetical order (ASC) or the reverse
 * (DESC). Products without a name come last either way.
 */
public class ProductNameComparator implements Comparator<Korea11stData> {
    private final ShoppingFilterUtil.SortingOrderType orderBy;
    private final Collator collator = Collator.getInstance();

    public ProductNameComparator(ShoppingFilterUtil.SortingOrderType orderBy) {
        this.orderBy = orderBy;
    }

    @Override
    public int compare(Korea11stData a, Korea11stData b) {
        String nameA = a.getName();
        String nameB = b.getName();
        if (nameA == null || nameB == null) {
            return nameA == null ? (nameB == null ? 0 : 1) : -1;
        }
        int result = collator.compare(nameA, nameB);
        return orderBy == ShoppingFilterUtil.SortingOrderType.DESC ? -result : result;
    }
}
