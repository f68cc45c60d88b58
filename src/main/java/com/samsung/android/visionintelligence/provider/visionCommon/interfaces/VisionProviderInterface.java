/*
 * Defines one content-provider authority, the table and view names under it, a content URI for
 * each name, and four query-related string keys. Each URI constant is AUTHORITY_URI with one name
 * appended as a path segment, so a name and its URI change together. All members are interface
 * constants, implicitly public static final, and are initialised in declaration order when the
 * interface is first used. For that reason the base URI must stay declared above every URI built
 * from it.
 */
package com.samsung.android.visionintelligence.provider.visionCommon.interfaces;

import android.net.Uri;

/**
 * Declares no methods, so implementing or importing this interface only brings these constants
 * into scope.
 */
public interface VisionProviderInterface {
    /**
     * AUTHORITY_URI puts the content scheme in front of this string, so every URI below shares it
     * as its host part, and changing it moves all of them at once.
     */
    String AUTHORITY = "com.samsung.android.visionintelligence.provider.visionprovider";

    String SHOPPING_TABLE_NAME = "shopping";
    String PLACE_TABLE_NAME = "place";
    String WINE_TABLE_NAME = "wine";
    String BOOK_TABLE_NAME = "book";
    String TEXT_TABLE_NAME = "text";
    String QR_BARCODE_TABLE_NAME = "qr_barcode";
    String PINTEREST_TABLE_NAME = "pinterest";
    String TRANSLATION_TABLE_NAME = "translation";

    /**
     * History and category tables are not tied to one mode, but their URIs are built the same way
     * as the per-mode ones.
     */
    String HISTORY_TABLE_NAME = "history";
    String CATEGORY_TABLE_NAME = "category";

    /**
     * View names are the matching table name plus "_view". Each URI is built from the string
     * value, not the constant name, so renaming a constant leaves its URI path unchanged.
     */
    String SHOPPING_VIEW_NAME = "shopping_view";
    String PLACE_VIEW_NAME = "place_view";
    String WINE_VIEW_NAME = "wine_view";
    String BOOK_VIEW_NAME = "book_view";
    String TEXT_VIEW_NAME = "text_view";
    String QR_BARCODE_VIEW_NAME = "qr_barcode_view";
    String PINTEREST_VIEW_NAME = "pinterest_view";
    String TRANSLATION_VIEW_NAME = "translation_view";

    String MAKEUP_TABLE_NAME = "makeup";
    String FOOD_TABLE_NAME = "food";
    String SKINCARE_TABLE_NAME = "skincare";

    String MAKEUP_VIEW_NAME = "makeup_view";
    String FOOD_VIEW_NAME = "food_view";
    String SKINCARE_VIEW_NAME = "skincare_view";

    /**
     * History views follow the pattern "<mode>_history_view". The URIs for the translation,
     * makeup, food and skincare history views carry TABLE in their constant names but are built
     * from these view names.
     */
    String SHOPPING_HISTORY_VIEW_NAME = "shopping_history_view";
    String PLACE_HISTORY_VIEW_NAME = "place_history_view";
    String WINE_HISTORY_VIEW_NAME = "wine_history_view";
    String BOOK_HISTORY_VIEW_NAME = "book_history_view";
    String TEXT_HISTORY_VIEW_NAME = "text_history_view";
    String QR_BARCODE_HISTORY_VIEW_NAME = "qr_barcode_history_view";
    String PINTEREST_HISTORY_VIEW_NAME = "pinterest_history_view";
    String TRANSLATION_HISTORY_VIEW_NAME = "translation_history_view";

    String MAKEUP_HISTORY_VIEW_NAME = "makeup_history_view";
    String FOOD_HISTORY_VIEW_NAME = "food_history_view";
    String SKINCARE_HISTORY_VIEW_NAME = "skincare_history_view";

    /**
     * Shopping support tables for keywords, preferences, search results, product and category
     * data, dumps and feedback. Each one has its own URI further down.
     */
    String SHOPPING_SELECTED_KEYWORD_TABLE_NAME = "shopping_selected_keyword";
    String SHOPPING_PREFERENCE_TABLE_NAME = "shopping_preference";
    String SHOPPING_SEARCH_RESULTS_TABLE_NAME = "shopping_search_results";
    String SHOPPING_PRODUCT_INFO_TABLE_NAME = "shopping_product_info";
    String SHOPPING_CATEGORY_INFO_TABLE_NAME = "shopping_category_info";
    String SHOPPING_CATEGORY_MAP_TABLE_NAME = "shopping_category_map";
    String SHOPPING_PRODUCT_INFO_DUMP_TABLE_NAME = "shopping_product_info_dump";
    String CLASSIFIER_RESULT_DUMP_TABLE_NAME = "classifier_result_dump";
    /**
     * The constant name ends in VIEW_NAME, but the value has no "_view" suffix.
     * SHOPPING_SEARCH_RESULTS_DUMP_TABLE_URI is built from this value.
     */
    String SHOPPING_SEARCH_RESULTS_DUMP_VIEW_NAME = "shopping_search_results_dump";
    String SHOPPING_SUGGESTED_KEYWORD_DUMP_TABLE_NAME = "shopping_suggested_keyword_dump";
    String SHOPPING_SELECTED_KEYWORD_DUMP_TABLE_NAME = "shopping_selected_keyword_dump";
    String SHOPPING_FEEDBACK_TABLE_NAME = "shopping_feedback";
    /**
     * Homework follows the same table, view and history-view pattern as the modes above.
     */
    String HOMEWORK_TABLE_NAME = "homework";
    String HOMEWORK_VIEW_NAME = "homework_view";
    String HOMEWORK_HISTORY_VIEW_NAME = "homework_history_view";
    String MODE_USAGE_TABLE_NAME = "mode_usage";
    String PLACE_VENUE_INFO_TABLE_NAME = "place_venue_info";
    String PLACE_PREFERENCE_TABLE_NAME = "place_preference";

    /**
     * Product-info and preference tables for the makeup mode. Each is addressed through its own
     * URI below.
     */
    String MAKEUP_PRODUCT_INFO_TABLE_NAME = "makeup_product_info";
    String MAKEUP_PREFERENCE_TABLE_NAME = "makeup_preference";

    String BOOK_PRODUCT_INFO_TABLE_NAME = "book_product_info";
    String BOOK_PREFERENCE_TABLE_NAME = "book_preference";
    String WINE_PRODUCT_INFO_TABLE_NAME = "wine_product_info";
    String WINE_PREFERENCE_TABLE_NAME = "wine_preference";

    String SHOWROOM_PRODUCT_INFO_TABLE_NAME = "showroom_product_info";
    String SHOWROOM_PREFERENCE_TABLE_NAME = "showroom_preference";
    String FITTING_PRODUCT_INFO_TABLE_NAME = "fitting_product_info";
    String EVENT_PRODUCT_INFO_TABLE_NAME = "event_product_info";
    String SKINCARE_PRODUCT_INFO_TABLE_NAME = "skincare_product_info";
    String SKINCARE_PREFERENCE_TABLE_NAME = "skincare_preference";

    /**
     * Grape data and a product-info view that share the wine prefix. Both get URIs below.
     */
    String WINE_GRAPES_INFO_TABLE_NAME = "wine_grapes_info";
    String WINE_GRAPES_PRODUCT_INFO_VIEW_NAME = "wine_grapes_product_info_view";
    /**
     * The value is "place_user_content_view", and PLACE_USER_CONTENT_VIEW_TABLE_URI is built from
     * it.
     */
    String PLACE_USER_CONTENT_VIEW_TABLE_NAME = "place_user_content_view";

    String SHOWROOM_TABLE_NAME = "showroom";
    String FITTING_TABLE_NAME = "fitting";
    String MEDIA_TABLE_NAME = "media";
    String EVENT_TABLE_NAME = "event";
    String LENS_TABLE_NAME = "lens";
    String LENS_VIEW_NAME = "lens_view";
    /**
     * No URI constant in this interface is built from this name.
     */
    String LENS_MAP_TABLE_NAME = "lens_map";
    String MEASURE_TABLE_NAME = "measure";
    String MOVIE_TABLE_NAME = "movie";
    String BING_SEARCH_TABLE_NAME = "bing_search";

    Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);
    /**
     * Uri.withAppendedPath treats the name as already-encoded path text, so names must stay
     * URI-safe. Every name here uses only lowercase letters and underscores, so each one becomes a
     * single plain segment.
     */
    Uri SHOPPING_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, SHOPPING_TABLE_NAME);
    Uri PLACE_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, PLACE_TABLE_NAME);
    Uri WINE_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, WINE_TABLE_NAME);
    Uri BOOK_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, BOOK_TABLE_NAME);
    Uri PINTEREST_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, PINTEREST_TABLE_NAME);
    Uri TEXT_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, TEXT_TABLE_NAME);
    Uri QRBARCODE_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, QR_BARCODE_TABLE_NAME);
    Uri TRANSLATION_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, TRANSLATION_TABLE_NAME);

    /**
     * URIs for the shared history and category tables.
     */
    Uri HISTORY_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, HISTORY_TABLE_NAME);
    Uri CATEGORY_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, CATEGORY_TABLE_NAME);

    /**
     * View URIs for the modes whose views are declared here. The translation view URI is declared
     * separately below.
     */
    Uri SHOPPING_VIEW_URI = Uri.withAppendedPath(AUTHORITY_URI, SHOPPING_VIEW_NAME);
    Uri PLACE_VIEW_URI = Uri.withAppendedPath(AUTHORITY_URI, PLACE_VIEW_NAME);
    Uri WINE_VIEW_URI = Uri.withAppendedPath(AUTHORITY_URI, WINE_VIEW_NAME);
    Uri BOOK_VIEW_URI = Uri.withAppendedPath(AUTHORITY_URI, BOOK_VIEW_NAME);
    Uri TEXT_VIEW_URI = Uri.withAppendedPath(AUTHORITY_URI, TEXT_VIEW_NAME);
    Uri QR_BARCODE_VIEW_URI = Uri.withAppendedPath(AUTHORITY_URI, QR_BARCODE_VIEW_NAME);
    Uri PINTEREST_VIEW_URI = Uri.withAppendedPath(AUTHORITY_URI, PINTEREST_VIEW_NAME);

    /**
     * URIs for the history views of the first seven modes.
     */
    Uri SHOPPING_HISTORY_VIEW_URI = Uri.withAppendedPath(AUTHORITY_URI, SHOPPING_HISTORY_VIEW_NAME);
    Uri PLACE_HISTORY_VIEW_URI = Uri.withAppendedPath(AUTHORITY_URI, PLACE_HISTORY_VIEW_NAME);
    Uri WINE_HISTORY_VIEW_URI = Uri.withAppendedPath(AUTHORITY_URI, WINE_HISTORY_VIEW_NAME);
    Uri BOOK_HISTORY_VIEW_URI = Uri.withAppendedPath(AUTHORITY_URI, BOOK_HISTORY_VIEW_NAME);
    Uri TEXT_HISTORY_VIEW_URI = Uri.withAppendedPath(AUTHORITY_URI, TEXT_HISTORY_VIEW_NAME);
    Uri QR_BARCODE_HISTORY_VIEW_URI = Uri.withAppendedPath(AUTHORITY_URI, QR_BARCODE_HISTORY_VIEW_NAME);
    Uri PINTEREST_HISTORY_VIEW_URI = Uri.withAppendedPath(AUTHORITY_URI, PINTEREST_HISTORY_VIEW_NAME);

    /**
     * Declared apart from the other view URIs. Only its position after AUTHORITY_URI matters to
     * initialisation.
     */
    Uri TRANSLATION_VIEW_URI = Uri.withAppendedPath(AUTHORITY_URI, TRANSLATION_VIEW_NAME);
    /**
     * Named TABLE_URI, but built from TRANSLATION_HISTORY_VIEW_NAME. The makeup, food and skincare
     * history URIs below follow the same pattern.
     */
    Uri TRANSLATION_HISTORY_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, TRANSLATION_HISTORY_VIEW_NAME);
    Uri MAKEUP_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, MAKEUP_TABLE_NAME);
    Uri FOOD_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, FOOD_TABLE_NAME);
    Uri SKINCARE_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, SKINCARE_TABLE_NAME);
    Uri MAKEUP_VIEW_URI = Uri.withAppendedPath(AUTHORITY_URI, MAKEUP_VIEW_NAME);
    Uri FOOD_VIEW_URI = Uri.withAppendedPath(AUTHORITY_URI, FOOD_VIEW_NAME);
    Uri SKINCARE_VIEW_URI = Uri.withAppendedPath(AUTHORITY_URI, SKINCARE_VIEW_NAME);
    Uri MAKEUP_HISTORY_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, MAKEUP_HISTORY_VIEW_NAME);
    Uri FOOD_HISTORY_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, FOOD_HISTORY_VIEW_NAME);
    Uri SKINCARE_HISTORY_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, SKINCARE_HISTORY_VIEW_NAME);
    /**
     * URIs for the shopping support tables, each built from the matching name constant above.
     */
    Uri SHOPPING_SELECTED_KEYWORD_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, SHOPPING_SELECTED_KEYWORD_TABLE_NAME);
    Uri SHOPPING_PREFERENCE_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, SHOPPING_PREFERENCE_TABLE_NAME);
    Uri SHOPPING_SEARCH_RESULTS_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, SHOPPING_SEARCH_RESULTS_TABLE_NAME);
    Uri SHOPPING_PRODUCT_INFO_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, SHOPPING_PRODUCT_INFO_TABLE_NAME);
    Uri SHOPPING_CATEGORY_INFO_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, SHOPPING_CATEGORY_INFO_TABLE_NAME);
    Uri SHOPPING_CATEGORY_MAP_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, SHOPPING_CATEGORY_MAP_TABLE_NAME);
    Uri SHOPPING_PRODUCT_INFO_DUMP_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, SHOPPING_PRODUCT_INFO_DUMP_TABLE_NAME);
    Uri CLASSIFIER_RESULT_DUMP_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, CLASSIFIER_RESULT_DUMP_TABLE_NAME);
    /**
     * Named DUMP_TABLE_URI and built from SHOPPING_SEARCH_RESULTS_DUMP_VIEW_NAME, whose value is
     * "shopping_search_results_dump".
     */
    Uri SHOPPING_SEARCH_RESULTS_DUMP_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, SHOPPING_SEARCH_RESULTS_DUMP_VIEW_NAME);
    Uri SHOPPING_SUGGESTED_KEYWORD_DUMP_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, SHOPPING_SUGGESTED_KEYWORD_DUMP_TABLE_NAME);
    Uri SHOPPING_SELECTED_KEYWORD_DUMP_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, SHOPPING_SELECTED_KEYWORD_DUMP_TABLE_NAME);
    Uri SHOPPING_FEEDBACK_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, SHOPPING_FEEDBACK_TABLE_NAME);
    Uri HOMEWORK_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, HOMEWORK_TABLE_NAME);
    Uri HOMEWORK_VIEW_URI = Uri.withAppendedPath(AUTHORITY_URI, HOMEWORK_VIEW_NAME);
    Uri HOMEWORK_HISTORY_VIEW_URI = Uri.withAppendedPath(AUTHORITY_URI, HOMEWORK_HISTORY_VIEW_NAME);
    /**
     * URIs for the mode-usage, place and per-product support tables, each appended directly to the
     * root URI.
     */
    Uri MODE_USAGE_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, MODE_USAGE_TABLE_NAME);
    Uri PLACE_VENUE_INFO_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, PLACE_VENUE_INFO_TABLE_NAME);
    Uri PLACE_PREFERENCE_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, PLACE_PREFERENCE_TABLE_NAME);
    Uri MAKEUP_PRODUCT_INFO_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, MAKEUP_PRODUCT_INFO_TABLE_NAME);
    Uri MAKEUP_PREFERENCE_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, MAKEUP_PREFERENCE_TABLE_NAME);
    Uri BOOK_PRODUCT_INFO_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, BOOK_PRODUCT_INFO_TABLE_NAME);
    Uri BOOK_PREFERENCE_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, BOOK_PREFERENCE_TABLE_NAME);
    Uri WINE_PRODUCT_INFO_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, WINE_PRODUCT_INFO_TABLE_NAME);
    Uri WINE_PREFERENCE_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, WINE_PREFERENCE_TABLE_NAME);

    /**
     * The grape-info table and the grape product-info view each get their own URI under the same
     * root.
     */
    Uri WINE_GRAPES_INFO_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, WINE_GRAPES_INFO_TABLE_NAME);
    Uri WINE_GRAPES_PRODUCT_INFO_VIEW_URI = Uri.withAppendedPath(AUTHORITY_URI, WINE_GRAPES_PRODUCT_INFO_VIEW_NAME);
    Uri SHOWROOM_PRODUCT_INFO_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, SHOWROOM_PRODUCT_INFO_TABLE_NAME);
    Uri SHOWROOM_PREFERENCE_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, SHOWROOM_PREFERENCE_TABLE_NAME);
    Uri FITTING_PRODUCT_INFO_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, FITTING_PRODUCT_INFO_TABLE_NAME);
    Uri EVENT_PRODUCT_INFO_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, EVENT_PRODUCT_INFO_TABLE_NAME);
    Uri SKINCARE_PRODUCT_INFO_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, SKINCARE_PRODUCT_INFO_TABLE_NAME);
    Uri SKINCARE_PREFERENCE_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, SKINCARE_PREFERENCE_TABLE_NAME);

    /**
     * Built from a name whose value ends in "_view".
     */
    Uri PLACE_USER_CONTENT_VIEW_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, PLACE_USER_CONTENT_VIEW_TABLE_NAME);

    /**
     * URIs for the remaining single tables and the lens view. All of them are one path segment
     * under the root, like every other URI here.
     */
    Uri SHOWROOM_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, SHOWROOM_TABLE_NAME);
    Uri FITTING_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, FITTING_TABLE_NAME);
    Uri MEDIA_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, MEDIA_TABLE_NAME);
    Uri EVENT_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, EVENT_TABLE_NAME);
    Uri LENS_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, LENS_TABLE_NAME);
    Uri LENS_VIEW_URI = Uri.withAppendedPath(AUTHORITY_URI, LENS_VIEW_NAME);
    Uri MEASURE_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, MEASURE_TABLE_NAME);
    Uri MOVIE_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, MOVIE_TABLE_NAME);
    Uri BING_SEARCH_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, BING_SEARCH_TABLE_NAME);
    
    /**
     * These four keys are not appended to AUTHORITY_URI and name no table or view. This interface
     * does not define what they mean.
     */
    String HAVING = "having";
    String GROUP_BY = "groupBy";
    String LIMIT = "limit";
    String RAWQUERY = "rawquery";
}
