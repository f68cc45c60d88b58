/*
 * Carries one product entry of six strings (name, location, price, image, URL, id) and lets it
 * travel through a Parcel. A Parcel has no field names, so writeToParcel and the Parcel
 * constructor must handle the fields in the same order. CREATOR is what the platform uses to
 * rebuild an instance.
 */
package com.samsung.android.visionintelligence.lens.data.modedata.shopping;

import android.os.Parcel;
import android.os.Parcelable;

public class JDData implements Parcelable {

    /**
     * Declared with the raw Creator type. createFromParcel delegates to the Parcel constructor,
     * and newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<JDData>() {

        public JDData createFromParcel(Parcel in) {

            return new JDData(in);
        }

        public JDData[] newArray(int size) {

            return new JDData[size];
        }

    };
    private String mProductName = null;

    private String mLocation = null;

    private String mPrice = null;
    private String mImage = null;
    private String mURL = null;
    private String mId = null;

    public JDData() {

    }

    /**
     * Reads in the order writeToParcel writes: product name, location, price, image, URL, id.
     * Adding a field means adding it in both places at the same position.
     */
    public JDData(Parcel in) {

        mProductName = in.readString();
        mLocation = in.readString();
        mPrice = in.readString();
        mImage = in.readString();
        mURL = in.readString();
        mId = in.readString();
    }

    @Override
    public int describeContents() {

        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    public String getId() {
        return mId;
    }

    public String getImage() {

        return mImage;
    }

    public String getLocation() {

        return mLocation;
    }

    public String getPrice() {

        return mPrice;
    }

    public String getProductName() {

        return mProductName;
    }

    public String getURL() {

        return mURL;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public void setImage(String image) {

        mImage = image;

    }

    public void setLocation(String location) {

        mLocation = location;

    }

    public void setPrice(String price) {

        mPrice = price;

    }

    public void setProductName(String productName) {

        mProductName = productName;
    }

    public void setURL(String URL) {

        mURL = URL;

    }

    /**
     * The write order here must match the read order in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flag) {

        dest.writeString(mProductName);
        dest.writeString(mLocation);
        dest.writeString(mPrice);
        dest.writeString(mImage);
        dest.writeString(mURL);
        dest.writeString(mId);
    }

}
