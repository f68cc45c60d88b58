/*
 * Holds the description of a vendor entry, such as package, deep link, host app version range and
 * target session, and carries it across Android processes as a Parcelable. Values are filled in
 * through setters, written by writeToParcel and rebuilt by the Parcel constructor, which reads the
 * fields back in the same order, so the two must stay in step. isMatching uses the stored target
 * client code to decide whether the entry applies to a camera or an image session.
 */
package com.samsung.android.sdk.bixbyvision.vision;

import android.os.Parcel;
import android.os.Parcelable;

public class SbvStubVendor implements Parcelable {

    /**
     * Target session codes; BOTH (3) matches either session in isMatching and is also the fallback
     * in setTargetClient.
     */
    public static final int TARGET_SESSION_CAMERA = 1;
    public static final int TARGET_SESSION_IMAGE = 2;
    public static final int TARGET_SESSION_BOTH = 3;
    /**
     * Names accepted by setTargetClient, compared ignoring case.
     */
    private static final String TARGET_SESSION_CAMERA_NAME = "CAMERA";
    private static final String TARGET_SESSION_IMAGE_NAME = "IMAGE";

    /**
     * Lets Android rebuild instances from a Parcel; newArray only allocates, leaving every slot
     * null.
     */
    public static final Creator<SbvStubVendor> CREATOR = new Creator<SbvStubVendor>() {
        @Override
        public SbvStubVendor createFromParcel(Parcel in) {
            return new SbvStubVendor(in);
        }

        @Override
        public SbvStubVendor[] newArray(int size) {
            return new SbvStubVendor[size];
        }
    };

    private int mApiVersion;
    private String mVersion;
    private int mBindingType;
    private String mImage;
    private String mDeeplink;
    private String mPackageName;
    private String mExpiration;
    private String mName;
    /**
     * Parcelled as a single byte, 1 for true and 0 for false.
     */
    private boolean mIsRegistered;
    private String mVolume;
    private String mProvider;
    /**
     * Holds one of the TARGET_SESSION codes once set through setTargetClient; a fresh instance
     * holds 0, which is none of the three codes.
     */
    private int mTargetClient;
    private String mDeviceCategory;
    private String mMinAppVersion;
    private String mMaxAppVersion;

    public SbvStubVendor() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering, adding or dropping
     * a field in one method but not the other shifts every later read. The boolean comes back true
     * only for the byte 1.
     */
    public SbvStubVendor(Parcel in) {
        mApiVersion = in.readInt();
        mVersion = in.readString();
        mBindingType = in.readInt();
        mImage = in.readString();
        mDeeplink = in.readString();
        mPackageName = in.readString();
        mExpiration = in.readString();
        mName = in.readString();
        mIsRegistered = in.readByte() == 0x01;
        mVolume = in.readString();
        mProvider = in.readString();
        mTargetClient = in.readInt();
        mDeviceCategory = in.readString();
        mMinAppVersion = in.readString();
        mMaxAppVersion = in.readString();
    }

    /**
     * Only ints, strings and a byte are written, with no file descriptors, so 0 is returned.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getBindingType() {
        return mBindingType;
    }

    public String getDeeplink() {
        return mDeeplink;
    }

    public String getDeviceCategory() {
        return mDeviceCategory;
    }

    public String getExpiration() {
        return mExpiration;
    }

    public String getImage() {
        return mImage;
    }

    public String getMaxVersionOfHostAppSupported() {
        return mMaxAppVersion;
    }

    public String getMinVersionOfHostAppSupported() {
        return mMinAppVersion;
    }

    public String getName() {
        return mName;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getProvider() {
        return mProvider;
    }

    public int getTargetClient() {
        return mTargetClient;
    }

    public String getVersion() {
        return mVersion;
    }

    public String getVolume() {
        return mVolume;
    }

    /**
     * True when the stored code equals the requested one or is BOTH. Example: stored 3 matches
     * requests for 1 and 2; stored 1 matches only 1.
     */
    public boolean isMatching(int targetClient) {
        return (mTargetClient == targetClient || mTargetClient == TARGET_SESSION_BOTH);
    }

    public boolean isRegistered() {
        return mIsRegistered;
    }

    public void setApiVersion(int apiVersion) {
        mApiVersion = apiVersion;
    }

    public void setBindingType(int bindingType) {
        mBindingType = bindingType;
    }

    public void setDeeplink(String deeplink) {
        mDeeplink = deeplink;
    }

    public void setDeviceCategory(String deviceCategory) {
        mDeviceCategory = deviceCategory;
    }

    public void setExpiration(String expiration) {
        mExpiration = expiration;
    }

    public void setImage(String image) {
        mImage = image;
    }

    public void setIsRegistered(boolean isRegistered) {
        mIsRegistered = isRegistered;
    }

    public void setMaxVerOfHostAppSupported(String maxVer) {
        mMaxAppVersion = maxVer;
    }

    public void setMinVerOfHostAppSupported(String minVer) {
        mMinAppVersion = minVer;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }

    public void setProvider(String provider) {
        mProvider = provider;
    }

    /**
     * Maps a name to a code: "camera" in any case gives 1, "image" in any case gives 2, and
     * anything else, including null, gives 3.
     */
    public void setTargetClient(String targetClient) {
        if (TARGET_SESSION_CAMERA_NAME.equalsIgnoreCase(targetClient)) {
            mTargetClient = TARGET_SESSION_CAMERA;
        } else if (TARGET_SESSION_IMAGE_NAME.equalsIgnoreCase(targetClient)) {
            mTargetClient = TARGET_SESSION_IMAGE;
        } else {
            mTargetClient = TARGET_SESSION_BOTH;
        }
    }

    public void setVersion(String version) {
        mVersion = version;
    }

    public void setVolume(String volume) {
        mVolume = volume;
    }

    @Override
    public String toString() {
        // The image is shown as its length rather than its content, or as null when unset, keeping
        // the log line short.
        return "SbvStubVendor{" +
            "mBindingType=" + mBindingType +
            ", mDeeplink='" + mDeeplink + '\'' +
            ", mPackageName='" + mPackageName + '\'' +
            ", mVersion='" + mVersion + '\'' +
            ", mExpiration='" + mExpiration + '\'' +
            ", mName='" + mName + '\'' +
            ", mIsRegistered=" + mIsRegistered +
            ", mImage='" + (mImage != null ? mImage.length() : mImage) + '\'' +
            ", mVolume=" + mVolume +
            ", mProvider='" + mProvider + '\'' +
            ", mTargetClient='" + mTargetClient + '\'' +
            ", mDeviceCategory=" + mDeviceCategory +
            ", mMinAppVersion='" + mMinAppVersion + '\'' +
            ", mMaxAppVersion='" + mMaxAppVersion + '\'' +
            '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here defines the parcel layout that the Parcel constructor reads back.
        dest.writeInt(mApiVersion);
        dest.writeString(mVersion);
        dest.writeInt(mBindingType);
        dest.writeString(mImage);
        dest.writeString(mDeeplink);
        dest.writeString(mPackageName);
        dest.writeString(mExpiration);
        dest.writeString(mName);
        dest.writeByte((byte) (mIsRegistered ? 0x01 : 0x00));
        dest.writeString(mVolume);
        dest.writeString(mProvider);
        dest.writeInt(mTargetClient);
        dest.writeString(mDeviceCategory);
        dest.writeString(mMinAppVersion);
        dest.writeString(mMaxAppVersion);
    }
}
