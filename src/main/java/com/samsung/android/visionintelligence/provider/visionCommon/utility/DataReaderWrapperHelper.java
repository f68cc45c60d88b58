/*
 * Builds sort comparators for reader items by product name or price, in either direction, and
 * fetches shopping keywords for a CP and an item list. getShoppingKeywords checks its inputs, then
 * calls the private getMLPShoppingPreference, which asks KeywordRecommender.getRequiredKeywords
 * and logs the count. It then logs each keyword's text and type. Nothing is kept between calls.
 */
package com.samsung.android.visionintelligence.provider.visionCommon.utility;

import android.content.Context;

import com.samsung.android.visionintelligence.provider.visionCommon.common.Log;
import com.samsung.android.visionintelligence.provider.visionCommon.interfaces.IReaderInterface;
import com.samsung.android.visionintelligence.provider.visionCommon.interfaces.VisionServiceInterface;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class DataReaderWrapperHelper {
    private static final String TAG = DataReaderWrapperHelper.class.getSimpleName();

    /**
     * Returns a comparator for the chosen column and order. The order is read inside each compare
     * call, not when the comparator is built. Any column value other than the two handled yields
     * null.
     */
    public static Comparator<IReaderInterface> getComparator(final VisionServiceInterface.DataReadWrapperColumnType orderBy, final VisionServiceInterface.SortingOrderType sortingOrder) {
        Comparator<IReaderInterface> comparator = null;

        switch (orderBy) {
            case COLUMN_PRODUCT_NAME:
                comparator = new Comparator<IReaderInterface>() {
                    @Override
                    public int compare(IReaderInterface lhs, IReaderInterface rhs) {
                        int result = 0;

                        String lhsName = lhs.getProductName();
                        String rhsName = rhs.getProductName();

                        // If either name is null, compare returns 0 and the pair is treated as
                        // equal.
                        if (lhsName != null && rhsName != null) {
                            switch (sortingOrder) {
                                case ASC:
                                    // String.compareTo is case-sensitive and compares UTF-16
                                    // units, so in ASC 'Zeta' sorts before 'apple'.
                                    result = lhsName.compareTo(rhsName);
                                    break;
                                case DESC:
                                    // DESC swaps the operands rather than negating the result.
                                    result = rhsName.compareTo(lhsName);
                                    break;
                            }

                        }

                        return result;
                    }
                };

                break;
            case COLUMN_PRODUCT_PRICE:
                comparator = new Comparator<IReaderInterface>() {
                    @Override
                    public int compare(IReaderInterface lhs, IReaderInterface rhs) {
                        int result = 0;

                        Double price1 = lhs.getProductPrice();
                        Double price2 = rhs.getProductPrice();

                        // The boxed prices go through Double.compareTo. For example, 9.99 against
                        // 12.5 gives a negative result in ASC, so the cheaper item comes first.
                        switch (sortingOrder) {
                            case ASC:
                                result = price1.compareTo(price2);
                                break;
                            case DESC:
                                result = price2.compareTo(price1);
                                break;
                        }
                        return result;
                    }
                };

                break;
        }

        return comparator;
    }

    private static ArrayList<VisionServiceInterface.Keyword> getMLPShoppingPreference(Context context, VisionServiceInterface.CP cp,  List<IReaderInterface> list) {
        ArrayList<VisionServiceInterface.Keyword> keywords = KeywordRecommender.getRequiredKeywords(context, cp, list);

        // -1 marks a null keyword list in the log, so it shows apart from an empty list, which
        // logs 0.
        int size = -1;

        if (keywords != null) {
            size = keywords.size();
        }

        Log.d(TAG, "Number of keywords supported ", size);

        return keywords;
    }

    public static ArrayList<VisionServiceInterface.Keyword> getShoppingKeywords(final Context context, final VisionServiceInterface.CP cp, final List<IReaderInterface> list) {
        ArrayList<VisionServiceInterface.Keyword> keywords = null;

        // A null context or list returns null at once, before any lookup. cp is not checked here.
        if (context == null || list == null) {
            Log.e(TAG, "Context/readerinterface is null");
            return null;
        }

        Log.d(TAG, "getShoppingKeywords called");

        // Any exception from the lookup or the logging loop is logged and swallowed. keywords then
        // holds whatever was assigned before the throw, which is null if the lookup itself failed.
        try {
            // Retrieve those shopping keywords from MLP.
            keywords = DataReaderWrapperHelper.getMLPShoppingPreference(context, cp, list);

            if (keywords != null) {
                Log.d(TAG, "Preference Received from MLP");

                for (VisionServiceInterface.Keyword key: keywords) {
                    Log.d(TAG, "Keyword value ", key.getText(), " type ", key.getType());
                }
            }
        } catch (Exception ex) {
            Log.throwable(TAG, "Exception in getKeywords", ex);
        }

        return keywords;
    }
}
