/*
 * Carries one product entry of nine strings through a Parcel, so writeToParcel and the Parcel
 * constructor must list the fields in the same order. Six of the fields have getters and setters.
 * The rating count, total number and total URL are set only by the Parcel constructor and written
 * back unchanged, so they survive a round trip but stay null after the no-argument constructor.
 */
package com.samsung.android.visionintelligence.lens.data.modedata.shopping;

import android.os.Parcel;
import android.os.Parcelable;

public class VisenzeData implements Parcelable {
    /**
     * Rebuilds instances through the Parcel constructor; newArray returns an array of nulls of the
     * given size.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<VisenzeData>() {

        public VisenzeData createFromParcel(Parcel in) {

            return new VisenzeData(in);
        }

        public VisenzeData[] newArray(int size) {

            return new VisenzeData[size];
        }

    };
    private String mProductName = null;

    private String mCompany = null;

    private String mPrice = null;
    private String mRating = null;
    private String mImage = null;
    private String mRatingCount = null;
    private String mURL = null;
    private String mTotalNumber = null;
    private String mTotalURL = null;

    public VisenzeData() {

    }

    /**
     * The order is product name, company, price, rating, image, rating count, URL, total number,
     * total URL. A new field must go in at the same position here and in writeToParcel.
     */
    public VisenzeData(Parcel in) {

        mProductName = in.readString();
        mCompany = in.readString();
        mPrice = in.readString();
        mRating = in.readString();
        mImage = in.readString();
        mRatingCount = in.readString();
        mURL = in.readString();
        mTotalNumber = in.readString();
        mTotalURL = in.readString();
    }

    @Override
    public int describeContents() {

        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    public String getCompany() {

        return mCompany;
    }

    public String getImage() {

        return mImage;
    }

    public String getPrice() {

        return mPrice;
    }

    public String getProductName() {

        return mProductName;
    }

    public String getRating() {

        return mRating;
    }

    public String getURL() {

        return mURL;
    }

    public void setCompany(String company) {

        mCompany = company;

    }

    public void setImage(String image) {

        mImage = image;

    }

    public void setPrice(String price) {

        mPrice = price;

    }

    public void setProductName(String productName) {

        mProductName = productName;
    }

    public void setRating(String rating) {

        mRating = rating;
    }

    public void setURL(String URL) {

        mURL = URL;

    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {

        dest.writeString(mProductName);
        dest.writeString(mCompany);
        dest.writeString(mPrice);
        dest.writeString(mRating);
        dest.writeString(mImage);
        dest.writeString(mRatingCount);
        dest.writeString(mURL);
        dest.writeString(mTotalNumber);
        dest.writeString(mTotalURL);
    }

}
