package filter;

import com.samsung.android.visionintelligence.lens.shop.ShoppingFilterUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One filter the shopping filter dialog applies to a product list: either a sort (by a column, in
 * an order) or a choice of stores to keep.
 */
public class ShoppingFilter {
    private final ShoppingFilterUtil.FilterType filterType;
    private final ShoppingFilterUtil.DataReadWrapperColumnType columnType;
    private final ShoppingFilterUtil.SortingOrderType order;
    private final List<String> stores;

    /** A sort by the column, in the order. */
    public ShoppingFilter(ShoppingFilterUtil.DataReadWrapperColumnType columnType, ShoppingFilterUtil.SortingOrderType order) {
        this.filterType = ShoppingFilterUtil.FilterType.SORTING;
        this.columnType = columnType;
        this.order = order;
        this.stores = null;
    }

    /** Keeps the products of these stores. */
    public ShoppingFilter(List<String> stores) {
        this.filterType = ShoppingFilterUtil.FilterType.STORES;
        this.columnType = null;
        this.order = null;
        this.stores = stores != null ? new ArrayList<>(stores) : null;
    }

    public ShoppingFilterUtil.FilterType getFilterType() {
        return filterType;
    }

    public ShoppingFilterUtil.DataReadWrapperColumnType getColumnType() {
        return columnType;
    }

    public ShoppingFilterUtil.SortingOrderType getOrder() {
        return order;
    }

    public List<String> getStores() {
        return stores;
    }
}
