/*
 * Carries the input for one mode request: a query id, regions of interest, text inputs, a cropping
 * rectangle, a file reference, a bitmap or Image, and camera arrays for AR input. The default
 * constructor gives each request a fresh random query id and marks the original size as unknown
 * (-1). A request crosses a Parcel only through writeToParcel and the Parcel constructor, which
 * must read the same fields in the same order. Fields outside that pair come back at their
 * defaults. clone copies every field shallowly except the ROI list, and setApiVersion pushes its
 * version into each ROI already held.
 */
package com.samsung.android.sdk.bixbyvision.vision;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.Image;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.samsung.android.sdk.bixbyvision.vision.data.SbvRoiInfo;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Class to pass on the input for the user requested mode during session.
 *
 *  @hide
 */
@SuppressWarnings("unused")
public class SbvModuleRequest implements Parcelable, Cloneable {
    /**
     * @hide
     */
    public static final int INPUT_TYPE_ROI = 1;
    /**
     * @hide
     */
    private static final int INPUT_TYPE_BARCODE = 2;
    /**
     * @hide
     */
    private static final int INPUT_TYPE_TAG = 3;
    /**
     * @hide
     */
    private static final int INPUT_TYPE_LAT_LONG = 4;
    /**
     * @hide
     */
    public static final int INPUT_TYPE_BOOKMARK = 9;
    /**
     * @hide
     */
    public static final int INPUT_TYPE_FRAME = 10;

    /**
     * @hide
     */
    public static final int INPUT_TYPE_ARCORE = 20;
    private static final String TAG = "SbvModuleRequest";

    private long mTimeStamp;
    private long mStartTime;

    /**
     * Set once by the default constructor and restored from a Parcel; clone copies the same
     * String, so a cloned request answers to the same query id as its source.
     */
    private String mQueryId;

    /**
     * The only list rebuilt by clone, and the only field whose elements setApiVersion also
     * updates.
     */
    private ArrayList<SbvRoiInfo> mRoiImages;
    private String mBarCode;
    private String mBarCodeType;
    private String mTag;
    private String mBookmark;
    private Rect mCroppingInfo;
    private int mResultSize;

    private Uri mFileUri;
    /**
     * -1 means the original size is unknown; both constructors set it, and since neither dimension
     * is parcelled, a request rebuilt from a Parcel always reports -1 until the setters run.
     */
    protected int mImageWidthActual;
    protected int mImageHeightActual;

    /**
     * Not parcelled, unlike mFileUri, so only the URI survives a trip through a Parcel.
     */
    private String mFilePath;

    private int mApiVersion;

    private int mType;

    /**
     * Parcelled last; mImage, mExifRotation, mNotified and mBitmapFormat below it are not written,
     * so they reset to null, 0 or false on the receiving side.
     */
    private Bitmap mRawBitmap;
    private SbvBlobInfo mBlobInfo;
    private Image mImage;
    private int mExifRotation;
    private boolean mNotified;
    private int mBitmapFormat;

    /**
     * None of these arrays is parcelled; the setters store the caller's array itself, so later
     * changes to that array show through the getters and through any clone.
     */
    private float[] mIntrinsicParams;
    private float[] mProjectionMatrix;
    private float[] mViewMatrix;
    private float[] mCameraPose;
    private float[] mPointCloud;

    /**
     * Both methods delegate to the Parcel constructor or a plain array, so all decoding rules live
     * in that constructor.
     */
    public static final Parcelable.Creator<SbvModuleRequest> CREATOR =
            new Parcelable.Creator<SbvModuleRequest>() {
                         @Override
                         public SbvModuleRequest createFromParcel(Parcel source) {
                             return new SbvModuleRequest(source);
                         }

                         @Override
                         public SbvModuleRequest[] newArray(int size) {
                             return new SbvModuleRequest[size];
                         }
                     };

    /**
     * Default Constructor
     */
    public SbvModuleRequest() {
        // A random UUID string, so two requests built this way get distinct ids without any shared
        // counter.
        mQueryId = UUID.randomUUID().toString();
        mImageWidthActual = -1;
        mImageHeightActual = -1;
    }

    /**
     * Constructor for parcel
     */
    public SbvModuleRequest(Parcel in) {
        // Reads must follow writeToParcel exactly: two ints, the ROI list, five strings, an int,
        // two parcelables, two longs, then two more parcelables; adding a write without the
        // matching read here shifts every later value.
        mApiVersion = in.readInt();
        mType = in.readInt();
        // A null list written by writeList reads back as null rather than empty, so callers must
        // still check getRoiImages for null.
        mRoiImages = in.readArrayList(SbvRoiInfo.class.getClassLoader());
        mBarCode = in.readString();
        mBarCodeType = in.readString();
        mQueryId = in.readString();
        mTag = in.readString();
        mBookmark = in.readString();
        mResultSize = in.readInt();
        mCroppingInfo = in.readParcelable(Rect.class.getClassLoader());
        mFileUri = in.readParcelable(Uri.class.getClassLoader());
        mTimeStamp = in.readLong();
        mStartTime = in.readLong();
        mBlobInfo = in.readParcelable(SbvBlobInfo.class.getClassLoader());
        mRawBitmap = in.readParcelable(Bitmap.class.getClassLoader());
        // The dimensions are absent from the Parcel, so they are reset to the unknown marker
        // rather than left at 0.
        mImageWidthActual = -1;
        mImageHeightActual = -1;
    }

    //Create a new module request to be passed to the module with deep copy of Rois.

    /**
     * @hide
     */
    @Override
    public Object clone() {
        try {
            // super.clone is shallow. The Bitmap, Image, Rect, Uri, blob info and float arrays
            // stay shared with the original; only the ROI list is rebuilt. A null mRoiImages
            // stays null in the copy.
            SbvModuleRequest request = (SbvModuleRequest) super.clone();
            if (request.getRoiImages() == null) {
                return request;
            }
            ArrayList<SbvRoiInfo> rois = new ArrayList<>();
            // Each source ROI yields one new SbvRoiInfo, so editing the copied list or its entries
            // leaves the original request's list untouched.
            for (SbvRoiInfo roiInfo : request.getRoiImages()) {
                // Only the region, tag, file path and id are carried into each new ROI; any other
                // state on the source entry starts at the new object's defaults.
                SbvRoiInfo roi = new SbvRoiInfo();
                roi.setRoi(roiInfo.getRoi());
                roi.setTag(roiInfo.getTag());
                roi.setFilePath(roiInfo.getFilePath());
                roi.setId(roiInfo.getId());
                rois.add(roi);
            }
            request.setRoiImages(rois);
            return request;
        } catch (CloneNotSupportedException e) {
            // Unreachable in practice: the class implements Cloneable, so Object.clone does not
            // throw here.
            return null;
        }
    }

    /**
     * @hide
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @hide
     */
    public int getBitmapFormat() {
        return mBitmapFormat;
    }

    /**
     * @hide
     */
    public SbvBlobInfo getBlobInfo() {
        return mBlobInfo;
    }

    /**
     * @hide
     */
    public String getBookmark() {
        return mBookmark;
    }

    /**
     * @hide
     */
    public float[] getCameraPose() {
        return mCameraPose;
    }

    /**
     * @hide
     */
    public Rect getCroppingInfo() {
        return mCroppingInfo;
    }
    /**
     * @return the exifRotation degree
     * @hide
     */
    public int getExifRotation() {
        return mExifRotation;
    }
    /**
     * @hide
     */
    public String getFilePath() {
        return mFilePath;
    }

    /**
     * @hide
     */
    public Uri getFileURI() {
        return mFileUri;
    }

    /**
     * @hide
     */
    public Image getImage() {
        return mImage;
    }

    /**
     * @hide
     */
    public float[] getIntrinsicParams() {
        return mIntrinsicParams;
    }

    /**
     * @hide
     */
    public int getOriginalImageHeight() {
        return mImageHeightActual;
    }

    /**
     * @hide
     */
    public int getOriginalImageWidth() {
        return mImageWidthActual;
    }

    /**
     * @hide
     */
    public float[] getPointCloud() {
        return mPointCloud;
    }

    /**
     * @hide
     */
    public float[] getProjectionMatrix() {
        return mProjectionMatrix;
    }

    /**
     * @hide
     */
    public String getQueryId() {
        return mQueryId;
    }

    /**
     * @hide
     */
    public Bitmap getRawBitmap() {
        return mRawBitmap;
    }

    /**
     * @hide
     */
    public int getResultSize() {
        return mResultSize;
    }

    /**
     * @hide
     */
    public final ArrayList<SbvRoiInfo> getRoiImages() {
        return mRoiImages;
    }

    /**
     * @hide
     */
    public long getStartTime() {
        return mStartTime;
    }

    /**
     * @hide
     */
    public long getTimeStamp() {
        return mTimeStamp;
    }

    /**
     * @hide
     */
    public int getType() {
        return mType;
    }

    /**
     * @hide
     */
    public float[] getViewMatrix() {
        return mViewMatrix;
    }

    /**
     * @hide
     */
    public boolean isNotified() {
        return mNotified;
    }

    /**
     * @hide
     */
    public void setApiVersion(int version) {
        // Only ROIs present now receive the version; a list installed later through setRoiImages
        // keeps whatever versions its entries had, so set the ROIs before calling this.
        mApiVersion = version;

        // A null list is allowed and simply skips the propagation.
        if (mRoiImages != null) {
            for (SbvRoiInfo roiInfo : mRoiImages) {
                    roiInfo.setApiVersion(version);
            }
        }
    }

    /**
     * @hide
     */
    public void setBitmapFormat(int bitmapFormat) {
        mBitmapFormat = bitmapFormat;
    }

    /**
     * @hide
     */
    public void setBlobInfo(SbvBlobInfo blobInfo) {
        mBlobInfo = blobInfo;
    }

    /**
     * @hide
     */
    public void setBookmark(String bookmark) {
        mBookmark = bookmark;
    }

    /**
     * @hide
     */
    public void setCameraPose(float[] cameraPose) {
        mCameraPose = cameraPose;
    }

    /**
     * @hide
     */
    public void setCroppingInfo(Rect croppingInfo) {
        mCroppingInfo = croppingInfo;
    }

    /**
     * @param mExifRotation the mExifRotation degree.
     * @hide
     */
    public void setExifRotation(int mExifRotation) {
        // The parameter shares the field's name, so the explicit this is what makes the assignment
        // reach the field.
        this.mExifRotation = mExifRotation;
    }
    /**
     * @hide
     */
    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    /**
     * @hide
     */
    public void setFileURI(Uri fileUri) {
        mFileUri = fileUri;
    }

    /**
     * Sets Image
     *  @hide
     */
    public void setImage(Image image) {
        mImage = image;
    }

    /**
     * @hide
     */
    public void setIntrinsicParams(float[] intrinsicParams) {
        mIntrinsicParams = intrinsicParams;
    }

    /**
     * @hide
     */
    public void setNotified(boolean notified) {
        mNotified = notified;
    }

    /**
     * @hide
     */
    public void setOriginalImageHeight(int imageHeightActual) {
        mImageHeightActual = imageHeightActual;
    }

    /**
     * @hide
     */
    public void setOriginalImageWidth(int imageWidthActual) {
        mImageWidthActual = imageWidthActual;
    }

    /**
     * @hide
     */
    public void setPointCloud(float[] pointCloud) {
        mPointCloud = pointCloud;
    }

    /**
     * @hide
     */
    public void setProjectionMatrix(float[] projectionMatrix) {
        mProjectionMatrix = projectionMatrix;
    }

    /**
     * @hide
     */
    public void setRawBitmap(Bitmap rawBitmap) {
        mRawBitmap = rawBitmap;
    }

    /**
     * @hide
     */
    public void setResultSize(int resultSize) {
        mResultSize = resultSize;
    }

    /**
     * @hide
     */
    public final void setRoiImages(ArrayList<SbvRoiInfo> roiImages) {
        // Stores the caller's list itself; clone is the only path shown that builds an independent
        // list.
        mRoiImages = roiImages;
    }

    /**
     * @hide
     */
    public void setStartTime(long startTime) {
        mStartTime = startTime;
    }

    /**
     * @hide
     */
    public void setTimeStamp(long timeStamp) {
        mTimeStamp = timeStamp;
    }

    /**
     * @hide
     */
    public void setType(int type) {
        mType = type;
    }

    /**
     * @hide
     */
    public void setViewMatrix(float[] viewMatrix) {
        mViewMatrix = viewMatrix;
    }

    /**
     * @hide
     */
    @Override
    public String toString() {
        // The URI and file path entries are fixed text rather than field values, and the float
        // arrays are not printed at all.
        return "SbvModuleRequest{" +
                "mType=" + mType +
                ", mRoiImages=" + mRoiImages +
                ", mBarCode='" + mBarCode + '\'' +
                ", mBarCodeType='" + mBarCodeType + '\'' +
                ", mQueryId='" + mQueryId + '\'' +
                ", mTag='" + mTag + '\'' +
                ", mCroppingInfo=" + mCroppingInfo +
                ", mFileUri=mFileUri" +
                ", mFilePath='mFilePath'" +
                ", mRawBitmap=" + mRawBitmap +
                ", mResultSize=" + mResultSize +
                ", mBookmark='" + mBookmark + '\'' +
                ", mApiVersion=" + mApiVersion +
                ", mTimeStamp=" + mTimeStamp +
                ", mStartTime=" + mStartTime +
                ", mImage=" + mImage +
                ", mBlobInfo=" + mBlobInfo +
                ", mNotified=" + mNotified +
                ", mBitmapFormat=" + mBitmapFormat +
                ", mImageWidthActual=" + mImageWidthActual +
                ", mImageHeightActual=" + mImageHeightActual +
                '}';
    }

    /**
     * @hide
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract the Parcel constructor depends on; the flags
        // argument is passed unchanged to each nested parcelable.
        dest.writeInt(mApiVersion);
        dest.writeInt(mType);
        // writeList records a null list distinctly, which is what lets the reading side restore
        // null instead of an empty list.
        dest.writeList(mRoiImages);
        dest.writeString(mBarCode);
        dest.writeString(mBarCodeType);
        dest.writeString(mQueryId);
        dest.writeString(mTag);
        dest.writeString(mBookmark);
        dest.writeInt(mResultSize);
        // Rect, Uri, blob info and bitmap may each be null; writeParcelable handles null, and the
        // matching readParcelable returns null for them.
        dest.writeParcelable(mCroppingInfo, flags);
        dest.writeParcelable(mFileUri, flags);
        dest.writeLong(mTimeStamp);
        dest.writeLong(mStartTime);
        dest.writeParcelable(mBlobInfo, flags);
        dest.writeParcelable(mRawBitmap, flags);
    }
}
