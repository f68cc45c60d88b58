/*
 * Read-only accessors for a shopping product as read back: price as text and as a double,
 * discount, merchant and merchant id, rating, categories, vendor id and a wishlist flag. It does
 * not extend IVisionItemInterface, so it declares its own product id and date.
 */
package com.samsung.android.visionintelligence.provider.visionCommon.interfaces;

import java.util.ArrayList;

public interface IReaderInterface {

    String getProductName();

    String getPrice();

    String getMerchant();

    String getDiscountPrice();

    String getPageUrl();

    String getFullCategory();

    double getProductPrice();

    double getProductRating();

    String getProductBrand();

    String getTumbnailUrl();

    String getProductColor();

    String getProductId();

    long getDate();

    int getVendorId();

    boolean isWishlisted();

    ArrayList<VisionServiceInterface.ShoppingCategoryInfo> getCategoryInfoList();

    String getMerchantId();
}
