package com.samsung.android.sdk.bixbyvision.vision;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import com.samsung.android.sdk.bixbyvision.vision.utils.SbvLog;

/**
 * This class contains the greeting information of a vendor, resolved from the resources of the vendor package.
 */
public final class SbvGreetingInfo implements Parcelable {
    /**
     * The text keys and their resolved values are kept side by side. fetchValues fills each value
     * from its key, and only the resolved values cross a Parcel.
     */
    private static final String TAG = "SbvGreetingInfo";

    private int mApiVersion;

    private long mVendorId;

    private String mCategoryKey;

    private String mCategory;

    private String mDescriptionHeaderKey;

    private String mDescriptionHeader;

    private String mDescriptionContentKey;

    private String mDescriptionContent;

    private String mGreetingImageKey;

    private Drawable mGreetingImage;


    /**
     * Rebuilds instances through the Parcel constructor, which reads fields in the same order
     * writeToParcel writes them.
     */
    public static final Parcelable.Creator<SbvGreetingInfo> CREATOR = new Parcelable.Creator<SbvGreetingInfo>() {
        public SbvGreetingInfo createFromParcel(Parcel in) {
            return new SbvGreetingInfo(in);
        }

        public SbvGreetingInfo[] newArray(int size) {
            return new SbvGreetingInfo[size];
        }
    };

    /**
     * Public Constructor for constructing greetings info
     */
    public SbvGreetingInfo(long vendorId, String categoryKey, String descHeaderKey, String descContentKey,
                           String imageKey) {
        mVendorId = vendorId;
        mCategoryKey = categoryKey;
        mDescriptionHeaderKey = descHeaderKey;
        mDescriptionContentKey = descContentKey;
        mGreetingImageKey = imageKey;
    }

    /**
     * Constructor for parcel
     */
    public SbvGreetingInfo(Parcel in) {
        // The read order must match writeToParcel exactly. The three text keys and the Drawable
        // are not parcelled, so after unparcelling they stay null and only the resolved strings
        // and the image key remain.
        mApiVersion = in.readInt();
        mVendorId = in.readLong();
        mCategory = in.readString();
        mDescriptionHeader = in.readString();
        mDescriptionContent = in.readString();
        mGreetingImageKey = in.readString();
    }

    /**
     * Constructor for copy
     */
    public SbvGreetingInfo(SbvGreetingInfo greetingInfo) {
        // Only the resolved strings, the image key, the API version and the vendor id are copied.
        // The three text keys stay null, and the Drawable is the same instance as in the source,
        // not a copy.
        mApiVersion = greetingInfo.mApiVersion;
        mVendorId = greetingInfo.getVendorId();
        mCategory = greetingInfo.getCategory();
        mDescriptionHeader = greetingInfo.getDescriptionHeader();
        mDescriptionContent = greetingInfo.getDescriptionContent();
        mGreetingImageKey = greetingInfo.getGreetingImageKey();
        mGreetingImage = greetingInfo.getGreetingImage();
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fill the values which are static according to resource key
     *
     * @param appContext AppContext of the client
     * @param packageName Name of the vendor package
     * @return true if success otherwise false.
     */
    public boolean fetchValues(Context appContext, String packageName) {
        Resources resources;
        int resourceIdentifier;
        try {

            // An unknown package ends the lookup with false, and no field is touched.
            resources = appContext.getPackageManager().getResourcesForApplication(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            SbvLog.e(TAG, "Could not find package: " + e);
            return false;
        }
        // getIdentifier returns 0 when no string of that name exists in the package. The lookups
        // run in order (category, then header, then content) and stop at the first miss. A later
        // miss therefore leaves the earlier values already set, so a false result can come with
        // partially filled fields.
        if ((resourceIdentifier = resources.getIdentifier(mCategoryKey, "string", packageName)) == 0) {
            SbvLog.e(TAG, "resource not found for package : " + packageName + " and resKey: " + mCategoryKey);
            return false;
        }
        mCategory = resources.getString(resourceIdentifier);
        if ((resourceIdentifier = resources.getIdentifier(mDescriptionHeaderKey, "string", packageName)) == 0) {
            SbvLog.e(TAG, "resource not found for package : " + packageName + " and resKey: " + mDescriptionHeaderKey);
            return false;
        }
        mDescriptionHeader = resources.getString(resourceIdentifier);
        if ((resourceIdentifier = resources.getIdentifier(mDescriptionContentKey, "string", packageName)) == 0) {
            SbvLog.e(TAG, "resource not found for package : " + packageName + " and resKey: " +
                    mDescriptionContentKey);
            return false;
        }
        mDescriptionContent = resources.getString(resourceIdentifier);
        // The greeting image is not resolved here. mGreetingImage only changes through
        // setGreetingImage or the copy constructor.
        return true;
    }

    /**
     * Fetch category related information from client.
     *
     * @return category information which is mapped to greeting key
     * @hide
     */
    public String getCategory() {
        return mCategory;
    }

    /**
     * Fetch the key for information related to category
     *
     * @return key against which greetings can be filled
     * @hide
     */
    public String getCategoryKey() {
        return mCategoryKey;
    }

    /**
     * Fetch the description content related information from client.
     *
     * @return description content information which is mapped to greeting key
     * @hide
     */
    public String getDescriptionContent() {
        return mDescriptionContent;
    }

    /**
     * Fetch the key for information related to description content
     *
     * @return key against which greetings can be filled
     * @hide
     */
    public String getDescriptionContentKey() {
        return mDescriptionContentKey;
    }

    /**
     * Fetch the description header related information from client.
     *
     * @return description header information which is mapped to greeting key
     * @hide
     */
    public String getDescriptionHeader() {
        return mDescriptionHeader;
    }

    /**
     * Fetch the key for information related to description header
     *
     * @return key against which greetings can be filled
     * @hide
     */
    public String getDescriptionHeaderKey() {
        return mDescriptionHeaderKey;
    }

    /**
     * Fetch the image watermark provided by client.
     *
     * @return drawable drawable.
     * {@link SbvGreetingInfo#getGreetingImageKey()}
     */
    public Drawable getGreetingImage() {
        return mGreetingImage;
    }

    /**
     * Fetch the key for image watermark provided by client.
     *
     * @return key against which images can be loaded.
     * {@link SbvGreetingInfo#getGreetingImage()}
     * @hide
     */
    public String getGreetingImageKey() {
        return mGreetingImageKey;
    }

    /**
     * Returns the vendor id mapped to the vendor package.
     *
     * @return vendor id
     * @hide
     */
    public long getVendorId() {
        return mVendorId;
    }

    /**
     * @hide
     */
    public void setApiVersion(int version) {
        mApiVersion = version;
    }

    /**
     * @hide
     */
    public void setCategory(String category) {
        mCategory = category;
    }

    /**
     * @hide
     */
    public void setCategoryKey(String categoryKey) {
        mCategoryKey = categoryKey;
    }

    /**
     * @hide
     */
    public void setDescriptionContent(String descriptionContent) {
        mDescriptionContent = descriptionContent;
    }

    /**
     * @hide
     */
    public void setDescriptionContentKey(String descriptionContentKey) {
        mDescriptionContentKey = descriptionContentKey;
    }

    /**
     * @hide
     */
    public void setDescriptionHeader(String descriptionHeader) {
        mDescriptionHeader = descriptionHeader;
    }

    /**
     * @hide
     */
    public void setDescriptionHeaderKey(String descriptionHeaderKey) {
        mDescriptionHeaderKey = descriptionHeaderKey;
    }

    /**
     * @hide
     */
    public void setGreetingImage(Drawable image) {
        mGreetingImage = image;
    }

    /**
     * @hide
     */
    public void setGreetingImageKey(String greetingImageKey) {
        mGreetingImageKey = greetingImageKey;
    }

    /**
     * @hide
     */
    public void setVendorId(long vendorId) {
        mVendorId = vendorId;
    }

    /**
     * @hide
     */
    @Override
    public String toString() {
        // The API version and the Drawable are left out of this text.
        return "SbvGreetingInfo{" +
                "mVendorId=" + mVendorId +
                ", mCategoryKey='" + mCategoryKey + '\'' +
                ", mCategory='" + mCategory + '\'' +
                ", mDescriptionHeaderKey='" + mDescriptionHeaderKey + '\'' +
                ", mDescriptionHeader='" + mDescriptionHeader + '\'' +
                ", mDescriptionContentKey='" + mDescriptionContentKey + '\'' +
                ", mDescriptionContent='" + mDescriptionContent + '\'' +
                ", mGreetingImageKey='" + mGreetingImageKey + '\'' +
                '}';
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order must stay in step with SbvGreetingInfo(Parcel). Adding, removing or
        // reordering a field on one side only shifts every later read.
        out.writeInt(mApiVersion);
        out.writeLong(mVendorId);
        out.writeString(mCategory);
        out.writeString(mDescriptionHeader);
        out.writeString(mDescriptionContent);
        out.writeString(mGreetingImageKey);
    }
}
