/*
 * Defines the integer codes that the provider's URI matcher assigns to each path, so the provider
 * and the database layer can name a table or view by number. It extends VisionProviderInterface,
 * so anything implementing it gets that interface's members too.
 */
package com.samsung.android.visionintelligence.provider.visionprovider.interfaces;

import com.samsung.android.visionintelligence.provider.visionCommon.interfaces.VisionProviderInterface;

public interface VisionInterface extends VisionProviderInterface {

    /**
     * The codes are not listed in numeric order: history is 9 though it comes first. Each of 1
     * through 48 is used exactly once, and the provider registers a path for every one of them.
     */
    int HISTORY_TABLE_ID = 9;
    int SHOPPING_TABLE_ID = 1;
    int PLACE_TABLE_ID = 2;
    int WINE_TABLE_ID = 3;
    int BOOK_TABLE_ID = 4;
    int PINTEREST_TABLE_ID = 5;
    int TEXT_TABLE_ID = 6;
    int QR_BARCODE_TABLE_ID = 7;
    int TRANSLATION_TABLE_ID = 8;
    int CATEGORY_TABLE_ID = 10;
    int MAKEUP_TABLE_ID = 11;
    int FOOD_TABLE_ID = 12;
    int SKINCARE_TABLE_ID = 13;
    int SHOPPING_SELECTED_KEYWORD_TABLE_ID = 14;
    int SHOPPING_PREFERENCE_ID = 15;
    int SHOPPING_CATEGORY_INFO_ID = 16;
    int SHOPPING_CATEGORY_MAP_ID = 17;
    int SHOPPING_PRODUCT_INFO_ID = 18;
    int SHOPPING_SEARCH_RESULTS_ID = 19;
    int HOMEWORK_TABLE_ID = 20;
    int MODE_USAGE_TABLE_ID = 21;
    int PLACE_VENUE_INFO_TABLE_ID = 22;
    int PLACE_PREFERENCE_TABLE_ID = 23;
    int MAKEUP_PREFERENCE_TABLE_ID = 24;
    int BOOK_PREFERENCE_TABLE_ID = 25;
    int WINE_PREFERENCE_TABLE_ID = 26;
    int MAKEUP_PRODUCT_INFO_TABLE_ID = 27;
    int BOOK_PRODUCT_INFO_TABLE_ID = 28;
    int WINE_PRODUCT_INFO_TABLE_ID = 29;
    int WINE_GRAPES_INFO_TABLE_ID = 30;
    int WINE_GRAPES_PRODUCT_INFO_VIEW_ID = 31;
    int SHOWROOM_PRODUCT_INFO_TABLE_ID = 32;
    int SHOWROOM_PREFERENCE_TABLE_ID = 33;
    int FITTING_PRODUCT_INFO_TABLE_ID = 34;
    int PLACE_USER_CONTENT_VIEW_TABLE_ID = 35;
    int SHOWROOM_TABLE_ID = 36;
    int FITTING_TABLE_ID = 37;
    int MEDIA_TABLE_ID = 38;
    int EVENT_TABLE_ID = 39;
    int LENS_TABLE_ID = 40;
    int LENS_MAP_TABLE_ID = 41;
    int LENS_VIEW_ID = 42;
    int EVENT_PRODUCT_INFO_TABLE_ID = 43;
    int SKINCARE_PREFERENCE_TABLE_ID = 44;
    int SKINCARE_PRODUCT_INFO_TABLE_ID = 45;
    int MEASURE_TABLE_ID = 46;
    int MOVIE_TABLE_ID = 47;
    int BING_SEARCH_TABLE_ID = 48;

    /**
     * This code sits well above the table codes, so it cannot collide with them. The provider
     * treats it as a request to run an SQL string carried in the URI, not to read one table.
     */
    int RAWQUERY_TABLE_ID = 2000;
    /**
     * Equal to UriMatcher.NO_MATCH, which the provider's matcher returns for any path it does not
     * know.
     */
    int INVALID_TABLE_ID = -1;
}
