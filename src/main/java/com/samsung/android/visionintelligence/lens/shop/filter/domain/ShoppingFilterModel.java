package com.samsung.android.visionintelligence.lens.shop.filter.domain;

import android.content.Context;
import android.util.Log;

import com.samsung.android.visionintelligence.lens.data.modedata.shopping.SPayData;
import com.samsung.android.visionintelligence.provider.visionCommon.cpdatawrapper.Filter;
import com.samsung.android.visionintelligence.provider.visionCommon.cpdatawrapper.Filter.FilterType;
import com.samsung.android.visionintelligence.provider.visionCommon.interfaces.IShoppingItemInterface;
import com.samsung.android.visionintelligence.provider.visionCommon.interfaces.IVisionItemInterface;
import com.samsung.android.visionintelligence.provider.visionCommon.interfaces.VisionIntelligenceInterface;
import com.samsung.android.visionintelligence.provider.visionCommon.interfaces.VisionServiceInterface.CategoryType;
import com.samsung.android.visionintelligence.provider.visionCommon.interfaces.VisionServiceInterface.DataReadWrapperColumnType;
import com.samsung.android.visionintelligence.provider.visionCommon.interfaces.VisionServiceInterface.SortingOrderType;
import com.samsung.android.visionintelligence.util.logging.SAUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * T must be an ArrayList of IVisionItemInterface; setDataFromTarget casts to it without a check.
 * Index i of storeList always matches index i of storeCheckboxMap.
 */
public class ShoppingFilterModel<T> {
    private final String TAG = ShoppingFilterModel.class.getSimpleName();
    public Context context;
    private ArrayList<String> storeList;
    private boolean[] storeCheckboxMap;
    private int viewType;
    private int orderType;
    private ArrayList<IVisionItemInterface> readerInterfaceListForCP;
    private ShoppingFilterData shoppingFilterData;

    public ShoppingFilterModel(Context context) {
        this.context = context;
        shoppingFilterData = new ShoppingFilterData();
    }

    /**
     * add data from Visionservice
     *
     * @return sPayDdata
     */

    private ArrayList<IVisionItemInterface> addShoppingDatas(List<IVisionItemInterface> matchedItems) {
        ArrayList<IVisionItemInterface> shoppingDatas = new ArrayList<>();

        // matchedItems must not be empty. When the first item is not SPayData, the result is
        // empty. Otherwise every item is cast to IShoppingItemInterface.
        if (matchedItems.get(0) instanceof SPayData) {
            for (IVisionItemInterface item : matchedItems) {
                SPayData data = new SPayData();
                IShoppingItemInterface shoppingData = (IShoppingItemInterface) item;

                data.setCategory(shoppingData.getFullCategory());
                data.setImage(shoppingData.getTumbnailUrl());
                data.setProductName(shoppingData.getProductName());
                data.setPrice(shoppingData.getPrice());
                data.setCompany(shoppingData.getProductBrand());
                data.setDiscountPrice(shoppingData.getDiscountPrice());

                // These price checks run in order and later ones override earlier ones. Example:
                // price "" and discount "1,000" gives price "1,000". If both are null, the last
                // check sets price back to null.
                if (shoppingData.getPrice() == null || shoppingData.getPrice().length() < 1) {
                    data.setDiscountFlag(0);
                    data.setPrice(shoppingData.getDiscountPrice());
                }

                if (shoppingData.getPrice() != null
                        && (shoppingData.getPrice().contains("true") || shoppingData.getPrice().contains("false"))) {
                    data.setDiscountFlag(0);
                    data.setPrice(shoppingData.getDiscountPrice());
                }

                if (shoppingData.getDiscountPrice() == null) {
                    data.setDiscountFlag(0);
                    data.setPrice(shoppingData.getPrice());
                }

                data.setLandingUrl(shoppingData.getPageUrl());
                data.setPID(shoppingData.getId());
                data.setDPID(shoppingData.getDPId());
                data.setMerchant(shoppingData.getMerchant());
                data.setMerchantId(shoppingData.getMerchantId());
                shoppingDatas.add(data);
            }
            return shoppingDatas;
        } else {
            return shoppingDatas;
        }
    }

    /**
     * check store list from vision service
     *
     * @param matchedItems , list of matched items.
     */
    private void checkSelectedStore(ArrayList<IVisionItemInterface> matchedItems) {
        // The selected index is read only from the first item and must be less than the list size.
        // A negative index leaves the checkbox map unchanged.
        int selectedProduct = -1;
        if (matchedItems.get(0) instanceof SPayData) {
            selectedProduct = ((SPayData) matchedItems.get(0)).getSelectedIndex();
        }
        if (selectedProduct >= 0) {
            String storeName = ((IShoppingItemInterface) matchedItems.get(selectedProduct)).getMerchant();
            setCheckboxMapFromSelectedStore(storeName);
        }
    }

    /**
     * compare each matchingItemInterfaceList and readerInterfaceListForCP to see if it is equal or not
     *
     * @param list1 the first list of IVisionItemInterface to be compared
     * @param list2 the second list of IVisionItemInterface to be compared
     * @return whether two lists are equal or not
     */
    private boolean equals(ArrayList<IVisionItemInterface> list1, ArrayList<IVisionItemInterface> list2) {
        // A null list1 counts as unequal, and list2 must not be null. Items are compared by
        // position, so the same names in a different order are unequal.
        if (list1 == null) {
            return false;
        } else if (list1.size() != list2.size()) {
            return false;
        } else if (list1 == list2) {
            return true;
        } else {
            for (int i = 0; i < list1.size(); i++) {
                // Items are compared by product name; a differing name means the lists are not equal.
                if (!((IShoppingItemInterface) list1.get(i)).getProductName().equals(((IShoppingItemInterface) list2.get(i)).getProductName())) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * add new store into the store list
     *
     * @param matchingItemInterfaceList items whose merchants make up the store list
     */
    private void extractStoreList(ArrayList<IVisionItemInterface> matchingItemInterfaceList) {
        // Rebuilds the list in place and keeps the first-seen order without duplicates. Example:
        // merchants A, B, A give [A, B].
        if (storeList == null) {
            storeList = new ArrayList<>();
        }
        storeList.clear();

        for (IVisionItemInterface matchingItem : matchingItemInterfaceList) {
            String newStore = ((IShoppingItemInterface) matchingItem).getMerchant();
            if (!storeList.contains(newStore)) {
                storeList.add(newStore);
            }
        }
    }

    /**
     * Find checked stores and return the result as a List
     *
     * @return group, List of checked Store.
     */
    private List<String> getCheckedStore() {
        List<String> group = new ArrayList<>();
        // storeCheckboxMap must be at least as long as storeList.
        for (int i = 0; i < storeList.size(); i++) {
            if (storeCheckboxMap[i]) group.add(storeList.get(i));
        }
        return group;
    }

    /**
     * Apply each filter and get filter result
     *
     * @return list of items that have passed all filters
     */
    private List<IVisionItemInterface> getMatchingItems() {
        Filter storeFilter = getStoreFilter(getCheckedStore());
        Filter viewtypeFilter;

        List<Filter> filters = new ArrayList<>();
        filters.add(storeFilter);

        SortingOrderType orderByAsc = SortingOrderType.ASC;
        // orderType 1 adds an ascending price sort and 2 a descending one. 0 or any other value
        // adds no sort, so only the store filter applies. Only 0, 1 and 2 send an event log.
        if (getOrderType() == 1) { // Lowest price first
            orderByAsc = SortingOrderType.ASC;
            SAUtil.sendSAEventLog("2402", "Lowest price first");
            viewtypeFilter = getpriceFilter(DataReadWrapperColumnType.COLUMN_PRODUCT_PRICE, orderByAsc);
            filters.add(viewtypeFilter);
        } else if (getOrderType() == 2) { // Highest price first
            orderByAsc = SortingOrderType.DESC;
            SAUtil.sendSAEventLog("2402", "Highest price first");
            viewtypeFilter = getpriceFilter(DataReadWrapperColumnType.COLUMN_PRODUCT_PRICE, orderByAsc);
            filters.add(viewtypeFilter);
        } else if (getOrderType() == 0) { // Most relevant First
            SAUtil.sendSAEventLog("2402", "Most relevant first");
        }

        // Filters always run on the cached list, not on the latest input.
        List<IVisionItemInterface> matchedItems = VisionIntelligenceInterface.getFilterList(CategoryType.SHOPPING, readerInterfaceListForCP, filters);

        if (matchedItems != null) {
            matchedItems.size();
        }

        return matchedItems;
    }

    /**
     * Make Vision Filter object for store filter
     *
     * @param storeList, List of selected store
     * @return Filter
     */
    private Filter getStoreFilter(List<String> storeList) {
        Filter filter = new Filter(FilterType.STORES, null, null, storeList);
        return filter;
    }

    /**
     * Make Vision Filter object for Sorting (set type = Sorting order)
     *
     * @param dataReadWrapperColumnType VisionServiceInterface.DataReadWrapperColumnType.COLUMN_PRODUCT_PRICE
     * @param showType                  ASC ~ DESC or Vice versa
     * @return Filter
     */
    private Filter getpriceFilter(DataReadWrapperColumnType dataReadWrapperColumnType, SortingOrderType showType) {
        Filter filter = new Filter(FilterType.SORTING, dataReadWrapperColumnType, showType, null);
        return filter;
    }

    /**
     * it returns whether reader interface data is equal with previous data.
     *
     * @param matchingItemInterfaceList, current MatchingItemInterfaceList.
     * @return whether it has equal interface data or not.
     */
    private boolean hasEqualItem(ArrayList<IVisionItemInterface> matchingItemInterfaceList) {
        // readerInterfaceListForCP must already exist. An empty cache always counts as different.
        return !readerInterfaceListForCP.isEmpty() && equals(matchingItemInterfaceList, readerInterfaceListForCP);
    }

    /**
     * initialize data including store list and matching item interface list, by using data from visionservice.
     *
     * @param matchingItemInterfaceList data from VisionService.
     */
    private void initialize(ArrayList<IVisionItemInterface> matchingItemInterfaceList) {
        // The store list must be rebuilt first, because initializeStoreMap sizes the checkbox map
        // from it.
        extractStoreList(matchingItemInterfaceList);
        initializeMatchingItemInterface(matchingItemInterfaceList);
    }

    /**
     * initialize current matching item interface list.
     *
     * @param matchingItemInterfaceList new item that is from VisionService.
     */
    private void initializeMatchingItemInterface(ArrayList<IVisionItemInterface> matchingItemInterfaceList) {
        // On the first call the cache equals the input, so the block below is skipped and the
        // selected-store narrowing is kept.
        if (readerInterfaceListForCP == null) {
            readerInterfaceListForCP = new ArrayList<>();
            readerInterfaceListForCP.addAll(matchingItemInterfaceList);
            initializeStoreMap();
            checkSelectedStore(matchingItemInterfaceList);
        }

        // New product names reset the filter data and recheck every store. Unchanged names keep
        // the user's checkbox state.
        if (!hasEqualItem(matchingItemInterfaceList)) {
            readerInterfaceListForCP.clear();
            readerInterfaceListForCP.addAll(matchingItemInterfaceList);
            Log.d(TAG, "not equal");
            shoppingFilterData.clear();
            initializeStoreMap();
        }
    }

    /**
     * Create and initialize checkbox map. Initialize storeCheckboxMap value
     */
    private void initializeStoreMap() {
        int storeNum = storeList.size();
        // With no stores the previous map is kept, not replaced.
        if (storeNum > 0) {
            storeCheckboxMap = new boolean[storeNum];
            Arrays.fill(storeCheckboxMap, Boolean.TRUE);
        }
    }

    /**
     * extract store name of selected item product and set checkbox checked based on the store name.
     *
     * @param storeName, the store of selected item product at extension.
     */
    private void setCheckboxMapFromSelectedStore(String storeName) {
        // storeName must not be null. If no store matches, every store ends up unchecked.
        for (int i = 0; i < storeList.size(); i++) {
            if (storeName.equals(storeList.get(i))) {
                storeCheckboxMap[i] = true;
            } else {
                storeCheckboxMap[i] = false;
            }
        }
    }

    /**
     * set filtering data to Ui to show up
     *
     * @return filtered shopping data
     */
    public ShoppingFilterData applyItem() {
        // The same ShoppingFilterData instance is returned every time, so earlier holders of it
        // see the refill.
        shoppingFilterData.clear();
        shoppingFilterData.setData(getFilteringData());
        shoppingFilterData.setViewType(getViewType());
        shoppingFilterData.setOrderType(getOrderType());

        return shoppingFilterData;
    }

    /**
     * find list of matching item and returns it
     *
     * @return item list from matching item interface list
     */
    public ArrayList<IVisionItemInterface> getFilteringData() {
        ArrayList<IVisionItemInterface> items = new ArrayList<>();
        // An empty list comes back when there are no stores, no checkbox map, or no filter
        // matches.
        if (storeList == null || storeList.size() <= 0) {
            return items;
        }
        if (storeCheckboxMap == null || storeCheckboxMap.length <= 0) {
            return items;
        }

        List<IVisionItemInterface> matchingItemInterfaceList = getMatchingItems();
        if (matchingItemInterfaceList == null || matchingItemInterfaceList.size() <= 0) {
            return items;
        }

        items = addShoppingDatas(matchingItemInterfaceList);
        return items;
    }

    public int getOrderType() {
        return orderType;
    }

    /**
     * Returns the live array; changes by callers affect filtering.
     */
    public boolean[] getStoreCheckBoxState() {
        return storeCheckboxMap;
    }

    public ArrayList<String> getStoreList() {
        return storeList;
    }

    public int getViewType() {
        return viewType;
    }

    public void saveCheckBoxStateOfStores(boolean[] storeCheckboxMap) {
        // The caller's array is stored as is and should match the length of storeList.
        this.storeCheckboxMap = storeCheckboxMap;
    }

    public void saveOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void saveViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setDataFromTarget(T data) {
        ArrayList<IVisionItemInterface> itemList = (ArrayList<IVisionItemInterface>) data;
        // Null or empty input is ignored, and the previous state is kept.
        if (itemList == null || itemList.size() <= 0) {
            return;
        }
        initialize(itemList);
    }
}
