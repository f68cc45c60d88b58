/*
 * Carries one shopping product result as strings for name, links, prices, shop and keywords, plus
 * counters and a rank kept for display. Setters fill it field by field, and setDiscountPrice must
 * come after setPrice because it turns both prices into whole numbers and derives discountRate
 * from them. The object moves between components as a Parcelable whose write order mirrors the
 * Parcel constructor, and getKeywordList splits the keyword string into numbered tokens.
 */
package com.samsung.android.visionintelligence.lens.data.modedata.shopping;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.samsung.android.visionintelligence.lens.shop.ShoppingKeywordUtil;

import java.util.ArrayList;

public class Korea11stData implements Parcelable {
    private static final String TAG = Korea11stData.class.getSimpleName();
    private String name = null;
    private String link = null;
    private String category = null;
    private String brand = null;
    private String price = null;
    private String discountPrice = null;
    private String shippingInfo = null;
    /**
     * Defaults to 1; setDiscountPrice sets it to 0 when the discount string equals the price
     * string.
     */
    private int quantity = 1;
    private String discountRate = null;
    private String maker = null;
    private String shopName = null;
    private String detailLink = null;
    private String keywords = null;
    private String thumbnailUrl = null;
    /**
     * Has no setter; only the Parcel and copy constructors change it from -1.
     */
    private int position = -1;
    private int count = 0;
    private Boolean selected = false;
    private int rank;
    private int viewCount = 0;
    private int clickCount = 0;

    public Korea11stData() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a change to one side must be
     * made to the other, or later fields are read from the wrong slots.
     */
    public Korea11stData(Parcel in) {
        name = in.readString();
        link = in.readString();
        category = in.readString();
        brand = in.readString();
        price = in.readString();
        discountPrice = in.readString();
        shippingInfo = in.readString();
        quantity = in.readInt();
        discountRate = in.readString();
        maker = in.readString();
        shopName = in.readString();
        keywords = in.readString();
        position = in.readInt();
        count = in.readInt();
    }

    /**
     * A null source leaves every default. Copies the product fields, including detailLink and
     * thumbnailUrl, but leaves selected, rank, viewCount and clickCount at their defaults.
     */
    public Korea11stData(Korea11stData cp) {
        if (cp == null) {
            return;
        }

        this.name = cp.getName();
        this.link = cp.getLink();
        this.category = cp.getCategory();
        this.brand = cp.getBrand();
        this.price = cp.getPrice();
        this.discountPrice = cp.getDiscountPrice();
        this.shippingInfo = cp.getShippingInfo();
        this.quantity = cp.getQuantity();
        this.discountRate = cp.getDiscountRate();
        this.maker = cp.getMaker();
        this.shopName = cp.getShopName();
        this.detailLink = cp.getDetailLink();
        this.thumbnailUrl = cp.getThumbnailUrl();
        this.keywords = cp.getKeywords();
        this.position = cp.getPosition();
        this.count = cp.getCount();
    }

    /** The product's picture; not kept in the parcel. */
    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getLink() {
        return this.link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * These text getters return their plain fields unchanged, giving display code a second set of
     * names.
     */
    public String getLinkText() {
        return getLink();
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPosition() {
        return this.position;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getShippingInfo() {
        return this.shippingInfo;
    }

    public void setShippingInfo(String shippingInfo) {
        this.shippingInfo = shippingInfo;
    }

    public String getShippingInfoText() {
        return getShippingInfo();
    }

    public int getQuantity() {
        return this.quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * Three cases: if the value equals the current price string, the discount is dropped and
     * quantity becomes 0; with no price yet, the string is stored as given; otherwise both prices
     * become whole numbers and the rate is computed.
     */
    public void setDiscountPrice(String discountPrice) {
        // The comparison is on raw strings, so "10000" and "10000.0" count as different and take
        // the computing path.
        if (getPrice() != null && getPrice().equals(discountPrice)) {
            setQuantity(0);
        } else if (discountPrice != null) {
            this.discountPrice = discountPrice;
            if (this.price != null) {
                int price = 0;
                int discount = 0;

                // Integer parsing is tried first, and decimal text falls back to Float with
                // truncation, so "9990.5" becomes 9990; text that is neither throws
                // NumberFormatException out of this method after discountPrice has already been
                // stored.
                try {
                    price = Integer.parseInt(this.price);
                } catch (NumberFormatException e) {
                    price = (int) Float.parseFloat(this.price);
                }

                this.price = String.valueOf(price);

                try {
                    discount = Integer.parseInt(this.discountPrice);
                } catch (NumberFormatException e) {
                    discount = (int) Float.parseFloat(this.discountPrice);
                }
                this.discountPrice = String.valueOf(discount);

                String rate = "0";
                if (price > 0) {
                    // Gives the percent of the price still paid, in int arithmetic: price 10000
                    // and discount 7500 give 75, so the rate is 100 - 75 = 25. The product
                    // discount * 100 wraps for discounts above Integer.MAX_VALUE / 100.
                    int result = (discount * 100) / price;
                    // A zero result, as with discount 0 or under 1% of the price, keeps the
                    // earlier discountRate while the normalised prices stay written.
                    if (result <= 0) {
                        return;
                    }
                    int tmp = 100 - result;
                    // A discount at or above the price gives 100 or more and also returns without
                    // touching discountRate.
                    if (tmp <= 0) {
                        return;
                    }
                    rate = String.valueOf(tmp);
                }
                // Reached with "0" when the price is 0 or negative.
                this.discountRate = rate;
            }
        }
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getClickCount() {
        return clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public String getShopDisplayName() {
        return getShopName();
    }

    public int getRank() {
        return this.rank;
    }

    /**
     * Stores into rank despite the parameter name; position is untouched.
     */
    public void setRank(int position) {
        this.rank = position;
    }

    public String getDetailUrl() {
        return getDetailLink();
    }

    public void setDetailLink(String url) {
        this.detailLink = url;
    }

    public String getMakerName() {
        return getMaker();
    }

    public String getKeywordsText() {
        return getKeywords();
    }

    public String getDetailLink() {
        return this.detailLink;
    }

    public String getKeywords() {
        return this.keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getShopName() {
        return this.shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getMaker() {
        return this.maker;
    }

    public void setMaker(String maker) {
        this.maker = maker;
    }

    public String getDiscountRate() {
        return this.discountRate;
    }

    public String getDiscountPrice() {
        return this.discountPrice;
    }

    public String getBrand() {
        return this.brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getPrice() {
        return this.price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCategory() {
        return this.category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSource() {
        return "SPAY";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The fields written here are all that a parceled copy keeps, and their order must match the
     * Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name);
        parcel.writeString(link);
        parcel.writeString(category);
        parcel.writeString(brand);
        parcel.writeString(price);
        parcel.writeString(discountPrice);
        parcel.writeString(shippingInfo);
        parcel.writeInt(quantity);
        parcel.writeString(discountRate);
        parcel.writeString(maker);
        parcel.writeString(shopName);
        parcel.writeString(keywords);
        parcel.writeInt(position);
        parcel.writeInt(count);
    }

    /**
     * Splits keywords on ">>" and numbers the pieces from 1, so "bag>>leather" gives ("bag",1) and
     * ("leather",2); String.split drops trailing empty pieces, and null keywords give an empty
     * list, never null.
     */
    @NonNull
    public ArrayList<ShoppingKeywordUtil.IndexedToken> getKeywordList() {
        ArrayList<ShoppingKeywordUtil.IndexedToken> rst = new ArrayList<>();
        if (keywords != null) {
            String[] strs = keywords.split(">>");
            for (int i = 0; i < strs.length; i++) {
                ShoppingKeywordUtil.IndexedToken t = new ShoppingKeywordUtil.IndexedToken(strs[i], i + 1);
                rst.add(t);
            }
        }
        return rst;
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<Korea11stData>() {
        @Override
        public Korea11stData createFromParcel(Parcel parcel) {
            return new Korea11stData(parcel);
        }

        @Override
        public Korea11stData[] newArray(int size) {
            return new Korea11stData[size];
        }
    };
}
