package com.samsung.android.visionintelligence.provider.visionCommon.interfaces;

import android.content.Context;
import android.database.Cursor;

/**
 * Types shared by the vision provider and its readers: the kinds of results, how an item was
 * reached, sort orders, the time and day a result belongs to, shopping keywords and categories.
 * The int values are what the provider stores.
 */
public final class VisionServiceInterface {
    private VisionServiceInterface() {
    }

    public enum CategoryType {
        SHOPPING(1), PLACE(2), WINE(3), BOOK(4), MAKEUP(11), SKINCARE(13), SHOWROOM(36), FITTING(37), EVENT(39);

        private final int value;

        CategoryType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** How the user met an item: it was among the results, or the user picked it. */
    public enum ItemSelectionType {
        SEARCH_RESULT(0), SELECTED(1);

        private final int value;

        ItemSelectionType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ShoppingCategoryType {
        ITEM_CATEGORY(0), SESSION_CATEGORY(1);

        private final int value;

        ShoppingCategoryType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum SortingOrderType {
        ASC, DESC
    }

    public enum DataReadWrapperColumnType {
        COLUMN_PRODUCT_NAME, COLUMN_PRODUCT_PRICE
    }

    public enum TimeContext {
        MORNING(0), AFTERNOON(1), EVENING(2);

        private final int value;

        TimeContext(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum DayContext {
        WEEKDAY(0), WEEKEND(1);

        private final int value;

        DayContext(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum LocationContext {
        HOME(0), WORK(1), OTHER(2);

        private final int value;

        LocationContext(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * The content providers whose results the provider keeps, with the asset files (under
     * stopwords/) that list the category and brand words to ignore in their results.
     */
    public enum CP {
        NO_CP("category_stopwords.txt", "brand_stopwords.txt"),
        SPAY("spay_category_stopwords.txt", "spay_brand_stopwords.txt");

        private final String categoryFileName;
        private final String brandFileName;

        CP(String categoryFileName, String brandFileName) {
            this.categoryFileName = categoryFileName;
            this.brandFileName = brandFileName;
        }

        public String getCategoryFileName() {
            return categoryFileName;
        }

        public String getBrandFileName() {
            return brandFileName;
        }
    }

    public enum KeywordType {
        CATEGORY_NAME, BRAND_PREFERENCE, BRAND_FREQUENT, SESSION_CATEGORY
    }

    public enum SearchTypes {
        WILDCARD, CATEGORY_NAME, BRAND_NAME
    }

    public static class Keyword {
        private String text;
        private final KeywordType type;

        public Keyword(String text, KeywordType type) {
            this.text = text;
            this.type = type;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public KeywordType getType() {
            return type;
        }
    }

    /** One level of a product's category path: its name and its depth from the root (0). */
    public static class ShoppingCategoryInfo {
        public String categoryName;
        public int categoryDepth;

        public ShoppingCategoryInfo(String categoryName, int categoryDepth) {
            this.categoryName = categoryName;
            this.categoryDepth = categoryDepth;
        }
    }

    /**
     * The id of the stored shopping category with this name and depth under parentId (-1 for a
     * root), or -1 when there is none yet.
     */
    public static int getShoppingCategoryInfoId(Context context, String categoryName, int depth, int parentId) {
        if (context == null || categoryName == null) {
            return -1;
        }
        String selection = "category_name = ? AND category_depth = ? AND category_parent_id = ?";
        String[] args = {categoryName, String.valueOf(depth), String.valueOf(parentId)};
        try (Cursor cursor = context.getContentResolver().query(VisionProviderInterface.SHOPPING_CATEGORY_INFO_TABLE_URI,
                new String[]{"_id"}, selection, args, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        }
        return -1;
    }
}
