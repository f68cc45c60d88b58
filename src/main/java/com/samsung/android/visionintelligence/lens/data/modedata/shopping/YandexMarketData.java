/*
 * Carries one shopping product result as plain strings for title, brand, price, currency,
 * discount, image, rating, review count and link. Values are stored and returned as given, with no
 * parsing or checks, and a Parcel round trip carries all nine fields.
 */
package com.samsung.android.visionintelligence.lens.data.modedata.shopping;

import android.os.Parcel;
import android.os.Parcelable;

public class YandexMarketData implements Parcelable {
    private String title = null;
    private String brand = null;
    private String price = null;
    private String imageUrl = null;
    private String currency = null;
    private String discount = null;
    private String rating = null;
    private String reviewCount = null;
    private String url = null;

    public YandexMarketData() {
    }

    /**
     * Reads in the order writeToParcel writes, which differs from the field declaration order
     * (currency and discount come before imageUrl); both methods must change together.
     */
    public YandexMarketData(Parcel in) {
        title = in.readString();
        brand = in.readString();
        price = in.readString();
        currency = in.readString();
        discount = in.readString();
        imageUrl = in.readString();
        rating = in.readString();
        reviewCount = in.readString();
        url = in.readString();
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    /**
     * reviewCount has no plain getter; getRatingCount returns it.
     */
    public void setReviewCount(String reviewCount) {
        this.reviewCount = reviewCount;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** The names the shopping cards read, shared with the other shopping results. */
    public String getProductName() {
        return title;
    }

    /**
     * getImage, getCompany, getRatingCount and getURL return imageUrl, brand, reviewCount and url
     * as stored, so null stays null.
     */
    public String getImage() {
        return imageUrl;
    }

    public String getCompany() {
        return brand;
    }

    public String getRatingCount() {
        return reviewCount;
    }

    public String getURL() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the nine fields, each possibly null, in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(title);
        parcel.writeString(brand);
        parcel.writeString(price);
        parcel.writeString(currency);
        parcel.writeString(discount);
        parcel.writeString(imageUrl);
        parcel.writeString(rating);
        parcel.writeString(reviewCount);
        parcel.writeString(url);
    }

    /**
     * Rebuilds items through the Parcel constructor; newArray gives an array of nulls of the
     * requested size.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<YandexMarketData>() {
        @Override
        public YandexMarketData createFromParcel(Parcel parcel) {
            return new YandexMarketData(parcel);
        }

        @Override
        public YandexMarketData[] newArray(int size) {
            return new YandexMarketData[size];
        }
    };
}
