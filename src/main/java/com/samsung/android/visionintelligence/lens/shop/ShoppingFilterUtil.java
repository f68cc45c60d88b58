/*
 * Narrows a list of shopping items by store and then sorts it, as directed by a list of
 * ShoppingFilter objects. getFilterList reads every filter first. It merges all STORES filters
 * into one lowercase set and keeps the column and order from the last SORTING filter. It then
 * passes the items to filterByStores and that result to sortByColumn. Store filtering works on a
 * new ArrayList copy, so the caller's list is never reordered, and when sorting cannot run the
 * store-filtered list is returned as is.
 */
package com.samsung.android.visionintelligence.lens.shop;

import android.util.Log;

import androidx.annotation.Nullable;

import filter.ShoppingFilter;

import com.samsung.android.visionintelligence.lens.data.modedata.shopping.Korea11stData;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class ShoppingFilterUtil {
    private static final String TAG = "ShoppingFilterUtil";

    public enum SortingOrderType
    {
        ASC,
        DESC
    }

    public enum DataReadWrapperColumnType {
        COLUMN_PRODUCT_NAME,
        COLUMN_PRODUCT_PRICE,
    }

    public enum FilterType
    {
        SORTING,
        STORES
    }

    /**
     * Maps a column to its comparator; any column without a case gives null, which sortByColumn
     * treats as leaving the list unsorted.
     */
    private static Comparator<Korea11stData> createComparator(DataReadWrapperColumnType column, SortingOrderType orderBy){
        switch(column){
            case COLUMN_PRODUCT_NAME:
                return new ProductNameComparator(orderBy);
            case COLUMN_PRODUCT_PRICE:
                return new PriceComparator(orderBy);
            default:
                return null;
        }
    }

    /**
     * Returns null if either argument is null, and also when dataList is empty, because
     * filterByStores returns null for an empty copy.
     */
    public static List<Korea11stData> getFilterList(List<Korea11stData> dataList, List<ShoppingFilter> filters) {

        if((dataList == null) || (filters ==null)){
            Log.i(TAG, " Null parameters in getFilterList ");
            return null;
        }

        // Store names from every STORES filter go into one lowercased set, so two STORES filters
        // give the union of their stores, not the intersection.
        Set<String> filterStoresSet = new HashSet<>();

        DataReadWrapperColumnType filterSortColumn = null;
        SortingOrderType filterSortOrderBy = null;
        // A later SORTING filter overwrites the column and order of an earlier one, so only the
        // last one applies.
        for (ShoppingFilter filter : filters) {
            FilterType filterType = filter.getFilterType();

            if(FilterType.SORTING == filterType){
                Log.d(TAG, "getFilterList Sorting filter Present");
                filterSortColumn = filter.getColumnType();
                filterSortOrderBy = filter.getOrder();
            }
            else if(FilterType.STORES == filterType){
                Log.d(TAG, "getFilterList Stores filter Present");
                if(null != filter.getStores() && filter.getStores().size() > 0){
                    filter.getStores().stream().forEach(storeName -> addStoreKey(filterStoresSet, storeName));
                }
            }
        }
        // An empty store set means no store restriction, and the full copy passes through.
        List<Korea11stData> shoppingStoreFilterList = filterByStores(dataList, filterStoresSet);
        List<Korea11stData> shoppingSortingFilterList = sortByColumn (filterSortColumn, filterSortOrderBy, shoppingStoreFilterList);
        // sortByColumn returns null when no sorting filter was given or either of its values was
        // null; the store-filtered list is then returned in its original order.
        return (null != shoppingSortingFilterList) ? shoppingSortingFilterList : shoppingStoreFilterList;
    }

    @Nullable
    private static List<Korea11stData> sortByColumn(DataReadWrapperColumnType filterSortColumn, SortingOrderType filterSortOrderBy, List<Korea11stData> shoppingStoreFilterList) {
        // A null column, order or list gives null rather than the unsorted list, which is how
        // getFilterList detects that there was nothing to sort.
        if((filterSortColumn == null) || (filterSortOrderBy==null) || (shoppingStoreFilterList == null))
            return null;

        Log.i(TAG, "Column: "+filterSortColumn+" / orderBy"+filterSortOrderBy);
        Comparator<Korea11stData> comp = createComparator(filterSortColumn, filterSortOrderBy);
        if(null != comp){
            // Sorts in place, but only the copy made by filterByStores, not the caller's list.
            shoppingStoreFilterList.sort(comp);
        }
        return shoppingStoreFilterList;
    }

    private static void addStoreKey(Set<String> filterStoresSet, String storeName){
        // Stores are lowercased here and item categories are lowercased in matchesStore, so
        // matching ignores case; for example "ABC" and "abc" are the same key.
        filterStoresSet.add(storeName.toLowerCase());
    }

    private static boolean matchesStore(Set<String> filterStoresSet, Korea11stData data) {

        // Keeps an item only if its lowercased category is one of the selected stores.
        if(!filterStoresSet.contains(data.getCategory().toLowerCase()))
            return false;

        return true;
    }

    private static List<Korea11stData> filterByStores(List<Korea11stData> shoppingData, Set<String> filterStoresSet) {
        // The copy lets the later sort run without touching the input list.
        List<Korea11stData> filterDataList = new ArrayList<>(shoppingData);
        // An empty input gives null rather than an empty list.
        if(filterDataList.size() == 0)
            return null;

        // With no stores selected, every item is kept.
        if(filterStoresSet.size() > 0)
            filterDataList = filterDataList.stream()
                    .filter(data -> matchesStore(filterStoresSet, data))
                    .collect(Collectors.toList());

        return filterDataList;
    }
}
