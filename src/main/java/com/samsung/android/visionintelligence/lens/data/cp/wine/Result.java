/*
 * Plain data holder for one wine lookup result, with public mutable fields and no behaviour.
 * Ratings, counts and prices mix numeric and string fields, and the nested arrays and objects
 * reuse types declared in WineSearch.
 */
package com.samsung.android.visionintelligence.lens.data.cp.wine;

public class Result {
    public String NAME;
    public double ALCOHOL;
    public double AVGRATING;
    public double AVGRATING_COUNT;
    public String WINE_NAME;
    public String WINE_MAKER;
    public String REGION_NAME;
    public String REGION_IMAGE;
    public String REGION_COUNTRY;
    public String DESCRIPTION;
    public long PRICE;
    public String CURRENCY;
    public String WINERY_RATING;
    public String WINERY_RATING_COUNT;
    public String WINERY_NAME;
    public String WINE_TYPE;
    public String YEAR;
    public String VINTAGE_ID;
    public String THUMBNAIL_URL;
    public String PAGE_URL;
    public int STYLE_ACIDITY;
    public int STYLE_BODY;
    public String[] GRAPES;
    public String[] FOODS;
    /**
     * Both types are nested in WineSearch; these fields stay null unless a caller fills them.
     */
    public WineSearch.Vintage[] VINTAGES;
    public WineSearch.WineRank WINERANKS;
}
