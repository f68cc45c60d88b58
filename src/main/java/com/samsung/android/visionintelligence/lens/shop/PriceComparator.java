package com.samsung.android.visionintelligence.lens.shop;

import com.samsung.android.visionintelligence.lens.data.modedata.shopping.Korea11stData;

import java.util.Comparator;

/**
 * Orders products by price, lowest first (ASC) or highest first (DESC). The price text is read
 * as its digits ("12,900" is 12900); products without a readable price come last either way.
 */
public class PriceComparator implements Comparator<Korea11stData> {
    private final ShoppingFilterUtil.SortingOrderType orderBy;

    public PriceComparator(ShoppingFilterUtil.SortingOrderType orderBy) {
        this.orderBy = orderBy;
    }

    @Override
    public int compare(Korea11stData a, Korea11stData b) {
        Long priceA = parsePrice(a.getPrice());
        Long priceB = parsePrice(b.getPrice());
        if (priceA == null || priceB == null) {
            return priceA == null ? (priceB == null ? 0 : 1) : -1;
        }
        int result = Long.compare(priceA, priceB);
        return orderBy == ShoppingFilterUtil.SortingOrderType.DESC ? -result : result;
    }

    private static Long parsePrice(String price) {
        if (price == null) {
            return null;
        }
        String digits = price.replaceAll("[^0-9]", "");
        if (digits.isEmpty() || digits.length() > 18) {
            return null;
        }
        return Long.parseLong(digits);
    }
}
