package com.samsung.android.visionintelligence.provider.visionCommon.interfaces;

import java.util.ArrayList;

/**
 * Mostly matches IReaderInterface, but adds getDPId and takes getId, getCpName and getDate from
 * IVisionItemInterface. The price exists both as a double and as a string, so both forms should
 * stay consistent.
 */
public interface IShoppingItemInterface extends IVisionItemInterface {

    /*
    * @return Id of the product assigned by DP.
    * */
    String getDPId();

    /*
    * @return Product Name
    * */
    String getProductName();

    /*
    * @return Product price
    * */
    double getProductPrice();

    /*
    * @return Product price
    * */
    String getPrice();

    /*
    * @return Product rating
    * */
    double getProductRating();

    /*
    * @return Product Brand
    * */
    String getProductBrand();

    /*
    * @return Image Url
    * */
    String getTumbnailUrl();

    /*
    * @return Product Page Url
    * */
    String getPageUrl();

    /*
    * @return Product Color
    * */
    String getProductColor();

    /*
    * @return Merchant Name
    * */
    String getMerchant();

    /*
    * @return Discount Price
    * */
    String getDiscountPrice();

    /*
    * @return Full Category
    * */
    String getFullCategory();

    /*
    * @return Category information
    * */
    ArrayList<VisionServiceInterface.ShoppingCategoryInfo> getCategoryInfoList();

    /*
    * @return Product Vendor Id
    * */
    int getVendorId();

    /*
    * @return Product Merchant Id
    * */
    String getMerchantId();
}
