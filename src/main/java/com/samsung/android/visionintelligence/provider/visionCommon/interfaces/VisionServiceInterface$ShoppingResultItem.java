/*
 * Holds one shopping search result as mutable strings plus a wishlist flag, and exposes it through
 * IReaderInterface getters. An object starts empty or from the six-argument constructor and is
 * then filled in by setters. Discount price, merchant and category fields are set only through
 * setters. Color, rating, date, vendor and category-list getters return fixed null or zero values.
 */
package com.samsung.android.visionintelligence.provider.visionCommon.interfaces;

import java.util.ArrayList;

public class VisionServiceInterface$ShoppingResultItem implements IReaderInterface {
    private String pid;
    private String price;
    private String discountPrice;
    private String brand;
    private String name;
    private String thumbnailUrl;
    private String pageUrl;
    private String marchantID;
    private String marchantName;
    private String fullCategory;
    private boolean mWishlisted;

    /**
     * Leaves every string null and the wishlist flag false until setters run, so getProductPrice
     * throws on an object built this way.
     */
    public VisionServiceInterface$ShoppingResultItem() {
    }

    /**
     * Sets six fields and clears the wishlist flag. The discount price, merchant ID, merchant name
     * and full category stay null.
     */
    public VisionServiceInterface$ShoppingResultItem(String pid, String price, String brand, String name,
                              String thumbnailUrl, String pageUrl) {
        this.pid = pid;
        this.price = price;
        this.brand = brand;
        this.name = name;
        this.thumbnailUrl = thumbnailUrl;
        this.pageUrl = pageUrl;
        this.mWishlisted = false;
    }

    @Override
    public String getMerchantId() {
        return marchantID;
    }

    @Override
    public String getMerchant() {
        return marchantName;
    }

    @Override
    public String getFullCategory() {
        return fullCategory;
    }

    @Override
    public String getTumbnailUrl() {
        return thumbnailUrl;
    }

    @Override
    public String getPrice() {
        return price;
    }

    @Override
    public String getDiscountPrice() {
        return discountPrice;
    }

    @Override
    public String getProductId() {
        return pid;
    }

    @Override
    public String getPageUrl() {
        return pageUrl;
    }

    @Override
    public String getProductBrand() {
        return brand;
    }

    @Override
    public String getProductName() {
        return name;
    }

    /**
     * Returns a fixed value whatever the object's state, and no setter changes it.
     */
    @Override
    public String getProductColor() {
        return null;
    }

    /**
     * Parses the stored string on every call. For example, "12.50" gives 12.5, a null price throws
     * NullPointerException, and "$12" throws NumberFormatException.
     */
    @Override
    public double getProductPrice() {
        return Double.parseDouble(price);
    }

    @Override
    public double getProductRating() {
        return 0;
    }

    @Override
    public long getDate() {
        return 0;
    }

    @Override
    public int getVendorId() {
        return 0;
    }

    @Override
    public ArrayList<VisionServiceInterface.ShoppingCategoryInfo> getCategoryInfoList() {
        return null;
    }

    @Override
    public boolean isWishlisted() {
        return mWishlisted;
    }

    /**
     * The only way to change the flag after construction.
     */
    public void setWishlisted(boolean isWishlisted) {
        mWishlisted = isWishlisted;
    }

    public void setFullCategory(String fullCategory) {
        this.fullCategory = fullCategory;
    }

    /**
     * Stores into marchantID, which getMerchantId returns.
     */
    public void setMerchantId(String marchantID) {
        this.marchantID = marchantID;
    }

    public void setMerchantName(String marchantName) {
        this.marchantName = marchantName;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void setProductid(String productId) {
        this.pid = productId;
    }

    public void setProductBrand(String productBrand) {
        this.brand = productBrand;
    }

    public void setProductName(String productName) {
        this.name = productName;
    }
}
