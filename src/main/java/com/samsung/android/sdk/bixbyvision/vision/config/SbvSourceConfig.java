package com.samsung.android.sdk.bixbyvision.vision.config;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.samsung.android.sdk.bixbyvision.vision.utils.SbvLog;
import com.samsung.android.sdk.ocr.service.DebugLogger;

/**
 * Base configuration of a vision input source.
 * Camera and image configurations extend this class.
 */
public class SbvSourceConfig implements Parcelable {
    private static final String TAG = SbvSourceConfig.class.getSimpleName();

    /**
     * Object is not initialised.
     */
    public static final int SOURCE_TYPE_INVALID   = 0;
    /**
     * Camera image type.
     */
    public static final int SOURCE_TYPE_CAMERA    = 1;
    /**
     * Static image type.
     */
    public static final int SOURCE_TYPE_IMAGE     = 2;
    /**
     * Both static image and camera frame.
     */
    public static final int SOURCE_TYPE_BOTH      = 3;
    /**
     * Invalid input availability type.
     */
    public static final int INPUT_AVAILABILITY_TYPE_INVALID = 0;
    /**
     * Input is available only once.
     */
    public static final int INPUT_AVAILABILITY_TYPE_STATIC  = 1;
    /**
     * Input can be available at any point in future.
     */
    public static final int INPUT_AVAILABILITY_TYPE_DYNAMIC = 2;

    /**
     * Unmarshalling through this CREATOR picks the subclass creator from the source type. Types
     * other than camera and image give null.
     */
    public static final Creator<SbvSourceConfig> CREATOR = new Creator<SbvSourceConfig>() {
        @Override
        public SbvSourceConfig createFromParcel(Parcel parcel) {
            return createFromParcelInternal(parcel);
        }

        @Override
        public SbvSourceConfig[] newArray(int size) {
            return new SbvSourceConfig[size];
        }
    };

    protected int mApiVersion;
    protected int mSourceType;
    protected boolean mUseNativeEngine;
    protected int mInputAvailabilityType;
    /**
     * Exif rotation and cropping info are not part of the parcel written below, so they come back
     * unset after a parcel round trip.
     */
    protected int mExifRotation;
    protected Rect mCroppingInfo;

    /**
     * Default source constructor
     */
    public SbvSourceConfig() {
        // Only availability (STATIC) and the native engine flag (true) get defaults. API version
        // and source type stay 0, which is SOURCE_TYPE_INVALID.
        mInputAvailabilityType = INPUT_AVAILABILITY_TYPE_STATIC;
        mUseNativeEngine = true;
    }

    /**
     * Source configuration constructor using Parcel
     *
     * @param parcel parcel information of SbvSourceConfig
     */
    public SbvSourceConfig(Parcel parcel) {
        // The read order must match writeToParcel: API version int, source type int, native engine
        // byte, availability int. Subclass constructors read their own data after these four
        // values.
        mApiVersion = parcel.readInt();
        mSourceType = parcel.readInt();
        mUseNativeEngine = parcel.readByte() == 1;
        mInputAvailabilityType = parcel.readInt();
        // SOURCE_TYPE_BOTH and SOURCE_TYPE_INVALID only produce a warning here, and the object is
        // still built.
        switch (mSourceType) {
            case SOURCE_TYPE_CAMERA:
            case SOURCE_TYPE_IMAGE:
                break;

            default:
                Log.w(TAG, "BV_SDK " + "SbvSourceConfig(Parcel) : " + "unknown type<" + mSourceType + "> received! " + this);
                break;
        }
    }

    /**
     * Create SbvSourceConfig object from Parcel.
     * Specific source config parcelable should be created based on input source type
     *
     * @param parcel parcel
     * @return SbvSourceConfig object
     */
    private static SbvSourceConfig createFromParcelInternal(Parcel parcel) {
        // The type is read ahead and the position is then restored. The chosen subclass
        // constructor re-reads the whole header through super(parcel), so the stream stays
        // aligned.
        final int orgDataPos = parcel.dataPosition();

        SbvSourceConfig config;

        // Skip the API version and read the source type
        int sourceType;
        // The API version comes first in the parcel and is discarded here.
        parcel.readInt();
        sourceType = parcel.readInt();

        // Change position to initial place to read all data
        parcel.setDataPosition(orgDataPos);

        switch (sourceType) {
            case SbvSourceConfig.SOURCE_TYPE_CAMERA:
                config = SbvCameraConfig.CREATOR.createFromParcel(parcel);
                break;

            case SbvSourceConfig.SOURCE_TYPE_IMAGE:
                config = SbvImageConfig.CREATOR.createFromParcel(parcel);
                break;

            // SOURCE_TYPE_BOTH also ends up here, so the CREATOR returns null for it.
            default:
                SbvLog.w(TAG, "SbvSourceConfig(Parcel) : " + "unknown type<" + sourceType + "> received!");
                config = null;
                break;
        }
        return config;
    }

    /**
     * Set the source type.
     *
     * @param sourceType Type like bitmap image, captured frame or camera preview frame
     */
    private void setSourceType(int sourceType) {
        // Private, so outside this class the type changes only through the protected field or a
        // parcel.
        mSourceType = sourceType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Get Api version.
     *
     * @return Vision API version.
     */
    public int getApiVersion() {
        return mApiVersion;
    }

    /**
     * Get bounding box of cropped image.
     *
     * @return Bounding box of cropped image.
     */
    public Rect getCroppingInfo() {
        return mCroppingInfo;
    }

    /**
     * Get Exif rotation.
     *
     * @return ExifRotation.
     */
    public int getExifRotation() {
        return mExifRotation;
    }

    /**
     * Get input availability type
     *
     * @return InputAvailabilityType.
     * @see SbvSourceConfig
     */
    public int getInputAvailabilityType() {
        return mInputAvailabilityType;
    }

    /**
     * Get source type.
     *
     * @return Source type.
     */
    public int getSourceType() {
        return mSourceType;
    }

    public void release() {

    }

    /**
     * Set the API version.
     *
     * @param apiVersion VISION API Version
     */
    public void setApiVersion(int apiVersion) {
        mApiVersion = apiVersion;
    }

    /**
     * Set the bounding box of cropped image.
     *
     * @param croppingInfo Bounding box of cropped image.
     */
    public void setCroppingInfo(Rect croppingInfo) {
        mCroppingInfo = croppingInfo;
    }

    /**
     * Set the ExifRotation.
     *
     * @param exifRotation Data associated with image. SOURCE_TYPE_IMAGE .
     */
    public void setExifRotation(int exifRotation) {
        mExifRotation = exifRotation;
    }

    /**
     * Set the Input availability type.
     *
     * @param inputAvailabilityType Input Availability type
     * @see SbvSourceConfig
     */
    public void setInputAvailabilityType(int inputAvailabilityType) {
        mInputAvailabilityType = inputAvailabilityType;
    }

    /**
     * Set the Use Native Engine option.
     *
     * @param useNativeEngine Use Native engine option
     */
    public void setUseNativeEngine(boolean useNativeEngine) {
        mUseNativeEngine = useNativeEngine;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(100);
        sb.append("ApiVersion: ");
        sb.append(mApiVersion);
        sb.append(" SourceType: ");
        sb.append(mSourceType);
        sb.append(" mInputAvailabilityType: ");
        sb.append(mInputAvailabilityType);
        sb.append(" mUseNativeEngine: ");
        sb.append(mUseNativeEngine);
        sb.append(" mExifRotation: ");
        return DebugLogger.appendWithSuffix(sb, mExifRotation, " ");
    }

    public boolean useNativeEngine() {
        return mUseNativeEngine;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mApiVersion);
        dest.writeInt(mSourceType);
        // Stored as one byte. The reader treats only 1 as true.
        dest.writeByte((byte) (mUseNativeEngine ? 1 : 0));
        dest.writeInt(mInputAvailabilityType);
    }
}
