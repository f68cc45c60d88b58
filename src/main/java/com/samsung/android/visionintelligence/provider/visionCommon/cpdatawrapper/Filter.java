package com.samsung.android.visionintelligence.provider.visionCommon.cpdatawrapper;

import com.samsung.android.visionintelligence.provider.visionCommon.interfaces.VisionServiceInterface;

import java.util.List;

/**
 * One condition on a list of results: sort by a column in an order, keep one category (the first
 * argument), or keep the named stores (the arguments).
 */
public class Filter {
    public enum FilterType {
        SORTING,
        CATEGORY,
        STORES
    }

    private final FilterType filterType;
    private final VisionServiceInterface.DataReadWrapperColumnType column;
    private final VisionServiceInterface.SortingOrderType orderBy;
    private final List<String> args;

    public Filter(FilterType filterType, VisionServiceInterface.DataReadWrapperColumnType column,
                  VisionServiceInterface.SortingOrderType orderBy, List<String> args) {
        this.filterType = filterType;
        this.column = column;
        this.orderBy = orderBy;
        this.args = args;
    }

    public FilterType getFilterType() {
        return filterType;
    }

    public VisionServiceInterface.DataReadWrapperColumnType getColumn() {
        return column;
    }

    public VisionServiceInterface.SortingOrderType getOrderBy() {
        return orderBy;
    }

    public List<String> getArgs() {
        return args;
    }
}
