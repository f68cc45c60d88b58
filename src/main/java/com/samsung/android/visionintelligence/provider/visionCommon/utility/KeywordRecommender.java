/*
 * Turns a list of results into keywords: each item gives its brand and the last level of its
 * category, byFrequency ranks those values, and recommend emits preferred brands, then frequent
 * brands, then category names. StopWordUtil must load the stop-word lists before recommend checks
 * them, so each entry point loads them first. Preferred brands come from the provider's product
 * table through selectedBrands.
 */
package com.samsung.android.visionintelligence.provider.visionCommon.utility;

import android.content.Context;
import android.database.Cursor;

import com.samsung.android.visionintelligence.provider.visionCommon.common.Log;
import com.samsung.android.visionintelligence.provider.visionCommon.interfaces.IReaderInterface;
import com.samsung.android.visionintelligence.provider.visionCommon.interfaces.IShoppingItemInterface;
import com.samsung.android.visionintelligence.provider.visionCommon.interfaces.IVisionItemInterface;
import com.samsung.android.visionintelligence.provider.visionCommon.interfaces.VisionProviderInterface;
import com.samsung.android.visionintelligence.provider.visionCommon.interfaces.VisionServiceInterface;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Suggests shopping keywords for a result list: the brands the user picked before (brand
 * preference), the brands that come up most often (brand frequent) and the most common categories
 * (category name). Brands and categories on the provider's stop-word lists are left out.
 */
public final class KeywordRecommender {
    private static final String TAG = "KeywordRecommender";
    /**
     * Caps the frequent-brand group and the category group separately; preferred brands are not
     * capped, so a list may hold more than ten keywords.
     */
    private static final int MAX_PER_TYPE = 5;

    private KeywordRecommender() {
    }

    public static ArrayList<VisionServiceInterface.Keyword> getRequiredKeywords(Context context, VisionServiceInterface.CP cp,
                                                                               List<IReaderInterface> list) {
        // Null input gives null, not an empty list. Null brands or categories are still collected
        // here, and byFrequency drops them.
        if (context == null || list == null) {
            return null;
        }
        StopWordUtil.loadData(context, cp);
        List<String> brands = new ArrayList<>();
        List<String> categories = new ArrayList<>();
        for (IReaderInterface item : list) {
            brands.add(item.getProductBrand());
            categories.add(lastCategory(item.getFullCategory()));
        }
        return recommend(context, brands, categories);
    }

    public static ArrayList<VisionServiceInterface.Keyword> getRequiredKeywords(Context context, VisionServiceInterface.CategoryType type,
                                                                               String cpName, List<IVisionItemInterface> items) {
        // Only shopping results yield keywords; other types give null. Items that are not shopping
        // items are skipped, so a list with none of them gives an empty list rather than null.
        if (context == null || items == null || type != VisionServiceInterface.CategoryType.SHOPPING) {
            return null;
        }
        StopWordUtil.loadData(context, VisionServiceInterface.CP.NO_CP);
        List<String> brands = new ArrayList<>();
        List<String> categories = new ArrayList<>();
        for (IVisionItemInterface item : items) {
            if (item instanceof IShoppingItemInterface) {
                brands.add(((IShoppingItemInterface) item).getProductBrand());
                categories.add(lastCategory(((IShoppingItemInterface) item).getFullCategory()));
            }
        }
        return recommend(context, brands, categories);
    }

    /** The category that most of the results share, or null when there is none. */
    public static String getSessionCategory(Context context, VisionServiceInterface.CategoryType type, String cpName,
                                            List<IVisionItemInterface> items) {
        ArrayList<VisionServiceInterface.Keyword> keywords = getRequiredKeywords(context, type, cpName, items);
        if (keywords == null) {
            return null;
        }
        // recommend emits categories in falling frequency, so the first CATEGORY_NAME keyword is
        // the most frequent valid category.
        for (VisionServiceInterface.Keyword keyword : keywords) {
            if (keyword.getType() == VisionServiceInterface.KeywordType.CATEGORY_NAME) {
                return keyword.getText();
            }
        }
        return null;
    }

    private static ArrayList<VisionServiceInterface.Keyword> recommend(Context context, List<String> brands, List<String> categories) {
        ArrayList<VisionServiceInterface.Keyword> result = new ArrayList<>();
        Set<String> preferred = selectedBrands(context);
        // Shared by both brand loops, so a brand emitted as a preference is not emitted again as a
        // frequent brand; add returns false for a brand already used.
        Set<String> used = new HashSet<>();
        // Example: brands A, B, A, C with B selected before rank as A, B, C; this loop emits B,
        // and the next loop emits A and C.
        for (String brand : byFrequency(brands)) {
            if (preferred.contains(brand) && StopWordUtil.isValidBrand(context, brand) && used.add(brand)) {
                result.add(new VisionServiceInterface.Keyword(brand, VisionServiceInterface.KeywordType.BRAND_PREFERENCE));
            }
        }
        int count = 0;
        for (String brand : byFrequency(brands)) {
            // count only grows when a keyword is added, so invalid or already used brands do not
            // take up one of the five places.
            if (count < MAX_PER_TYPE && StopWordUtil.isValidBrand(context, brand) && used.add(brand)) {
                result.add(new VisionServiceInterface.Keyword(brand, VisionServiceInterface.KeywordType.BRAND_FREQUENT));
                count++;
            }
        }
        count = 0;
        for (String category : byFrequency(categories)) {
            if (count < MAX_PER_TYPE && StopWordUtil.isValidCategory(context, category)) {
                result.add(new VisionServiceInterface.Keyword(category, VisionServiceInterface.KeywordType.CATEGORY_NAME));
                count++;
            }
        }
        Log.d(TAG, "Number of keywords supported ", result.size());
        return result;
    }

    /** Distinct non-empty values, most frequent first; ties keep the order of first appearance. */
    private static List<String> byFrequency(List<String> values) {
        // Values are trimmed before counting, so " A" and "A" count as one value, and null or
        // blank values are skipped.
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (String value : values) {
            if (value != null && !value.trim().isEmpty()) {
                counts.merge(value.trim(), 1, Integer::sum);
            }
        }
        // The LinkedHashMap keeps first-appearance order and sorted is stable on this ordered
        // stream, which is what gives the tie rule.
        return counts.entrySet().stream()
                .sorted((a, b) -> Integer.compare(b.getValue(), a.getValue()))
                .map(Map.Entry::getKey)
                .collect(Collectors.toList());
    }

    /**
     * Keeps the trimmed text after the last '>', '/' or '|', e.g. "Fashion > Shoes / Sneakers"
     * gives "Sneakers"; text without a separator comes back whole, trimmed.
     */
    private static String lastCategory(String fullCategory) {
        if (fullCategory == null) {
            return null;
        }
        String[] parts = fullCategory.split("[>/|]");
        return parts[parts.length - 1].trim();
    }

    /** Brands of products the user picked before, as stored by the provider. */
    private static Set<String> selectedBrands(Context context) {
        Set<String> brands = new HashSet<>();
        try (Cursor cursor = context.getContentResolver().query(VisionProviderInterface.SHOPPING_PRODUCT_INFO_TABLE_URI,
                new String[]{"product_brand"}, "is_selected_item = ?",
                new String[]{String.valueOf(VisionServiceInterface.ItemSelectionType.SELECTED.getValue())}, null)) {
            // A null cursor yields an empty set. recommend later matches these brands by exact
            // string equality with the trimmed, ranked values.
            while (cursor != null && cursor.moveToNext()) {
                if (cursor.getString(0) != null) {
                    brands.add(cursor.getString(0));
                }
            }
        } catch (RuntimeException e) {
            // On a failing query the brands read so far are returned, so recommend goes on with
            // fewer or no preferences.
            Log.throwable(TAG, "selected brands: ", e);
        }
        return brands;
    }
}
