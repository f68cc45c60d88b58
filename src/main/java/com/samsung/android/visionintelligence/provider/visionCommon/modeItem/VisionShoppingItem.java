/*
 * Holds one shopping result behind IShoppingItemInterface: product identity, names, prices, brand,
 * links, merchant and category path. Setters exist only for the text fields and the ids. The
 * numeric price, rating, colour, content-provider name, date, vendor id and category list have
 * getters here but no setters.
 */
package com.samsung.android.visionintelligence.provider.visionCommon.modeItem;

import com.samsung.android.visionintelligence.provider.visionCommon.interfaces.IShoppingItemInterface;
import com.samsung.android.visionintelligence.provider.visionCommon.interfaces.VisionServiceInterface;

import java.util.ArrayList;


/** A shopping result copied out of a provider's item: the product, its prices and its merchant. */
public class VisionShoppingItem implements IShoppingItemInterface {
    private String productId;
    private String cpName;
    private long date;
    private String dpId;
    private String productName;
    /**
     * The numeric price and the text price are separate fields. setPrice changes only the text, so
     * getProductPrice stays 0.0 unless it is assigned elsewhere.
     */
    private double productPrice;
    private String price;
    private double productRating;
    private String productBrand;
    private String thumbnailUrl;
    private String pageUrl;
    private String productColor;
    private String merchantName;
    private String discountPrice;
    private String fullCategory;
    /**
     * Each entry is one level of the category path with its depth.
     */
    private ArrayList<VisionServiceInterface.ShoppingCategoryInfo> categoryInfoList;
    /**
     * 0 when never assigned.
     */
    private int vendorId;
    private String merchantId;

    /**
     * The interface's id is the product id, so getId returns whatever setProductId last stored.
     */
    @Override
    public String getId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    @Override
    public String getCpName() {
        return cpName;
    }

    @Override
    public long getDate() {
        return date;
    }

    @Override
    public String getDPId() {
        return dpId;
    }

    /**
     * The setter uses the interface's "DP" capitalisation but writes the dpId field.
     */
    public void setDPId(String dpId) {
        this.dpId = dpId;
    }

    @Override
    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    @Override
    public double getProductPrice() {
        return productPrice;
    }

    @Override
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    @Override
    public double getProductRating() {
        return productRating;
    }

    @Override
    public String getProductBrand() {
        return productBrand;
    }

    public void setProductBrand(String productBrand) {
        this.productBrand = productBrand;
    }

    /**
     * The getter name is the interface's spelling; it reads the same field that setThumbnailUrl
     * writes.
     */
    @Override
    public String getTumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    @Override
    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    @Override
    public String getProductColor() {
        return productColor;
    }

    @Override
    public String getMerchant() {
        // Returns the merchant name, not merchantId, which has its own getter.
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    @Override
    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    @Override
    public String getFullCategory() {
        return fullCategory;
    }

    public void setFullCategory(String fullCategory) {
        this.fullCategory = fullCategory;
    }

    @Override
    public ArrayList<VisionServiceInterface.ShoppingCategoryInfo> getCategoryInfoList() {
        // Returns the stored list itself rather than a copy, so a caller that changes it changes
        // this item. It is null when never assigned.
        return categoryInfoList;
    }

    @Override
    public int getVendorId() {
        return vendorId;
    }

    @Override
    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }
}
