package com.samsung.android.visionintelligence.lens.data.modedata.shopping;

/**
 * One offer of a Syte visual shopping search: the offer's text is its product name, the merchant
 * is shown as the company, and the offer link is the page opened on a tap.
 */
public class SyteData {
    private String merchant;
    private String imageUrl;
    private String price;
    private String originalPrice;
    private String description;
    private String offer;
    private String discountRatio;

    public void setMerchant(String merchant) {
        this.merchant = merchant;
    }

    public String getCompany() {
        return merchant;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImage() {
        return imageUrl;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getProductName() {
        return description;
    }

    /** The offer's link. */
    public void setOffer(String offer) {
        this.offer = offer;
    }

    public String getUrl() {
        return offer;
    }

    public String getURL() {
        return offer;
    }

    public void setDiscountRatio(String discountRatio) {
        this.discountRatio = discountRatio;
    }

    public String getDisountRate() {
        return discountRatio;
    }
}
