// Stand-in for the vision SDK's camera source configuration: preview size, fps, facing, orientation and
// surface of the camera a camera session opens; parcelled after the SbvSourceConfig header.
package com.samsung.android.sdk.bixbyvision.vision.config;

import android.os.Parcel;
import android.view.Surface;

public class SbvCameraConfig extends SbvSourceConfig {
    public static final Creator<SbvCameraConfig> CREATOR = new Creator<SbvCameraConfig>() {
        @Override
        public SbvCameraConfig createFromParcel(Parcel parcel) {
            return new SbvCameraConfig(parcel);
        }

        @Override
        public SbvCameraConfig[] newArray(int size) {
            return new SbvCameraConfig[size];
        }
    };

    protected int mPreviewWidth = 1440;
    protected int mPreviewHeight = 1080;
    protected int mFps = 30;
    protected int mCameraFacing;
    protected int mCameraId;
    protected String mFlashMode = "off";
    protected int mDeviceOrientation;
    protected int mScreenOrientation;
    protected int mSensorOrientation;
    protected int mZoomLevel = 1;
    protected int mInputFrameFormat = 17; // ImageFormat.NV21
    protected boolean mNativeRenderPreview;
    protected boolean mDummySurfaceWARNeeded;
    protected boolean mEnableMakupRenderer;
    protected Surface mPreviewSurface;

    public SbvCameraConfig() {
        mSourceType = SOURCE_TYPE_CAMERA;
    }

    public SbvCameraConfig(Parcel parcel) {
        super(parcel);
        mPreviewWidth = parcel.readInt();
        mPreviewHeight = parcel.readInt();
        mFps = parcel.readInt();
        mCameraFacing = parcel.readInt();
        mCameraId = parcel.readInt();
        mFlashMode = parcel.readString();
        mDeviceOrientation = parcel.readInt();
        mScreenOrientation = parcel.readInt();
        mSensorOrientation = parcel.readInt();
        mZoomLevel = parcel.readInt();
        mInputFrameFormat = parcel.readInt();
        mNativeRenderPreview = parcel.readByte() == 1;
        mDummySurfaceWARNeeded = parcel.readByte() == 1;
        mEnableMakupRenderer = parcel.readByte() == 1;
        mPreviewSurface = parcel.readParcelable(Surface.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(mPreviewWidth);
        dest.writeInt(mPreviewHeight);
        dest.writeInt(mFps);
        dest.writeInt(mCameraFacing);
        dest.writeInt(mCameraId);
        dest.writeString(mFlashMode);
        dest.writeInt(mDeviceOrientation);
        dest.writeInt(mScreenOrientation);
        dest.writeInt(mSensorOrientation);
        dest.writeInt(mZoomLevel);
        dest.writeInt(mInputFrameFormat);
        dest.writeByte((byte) (mNativeRenderPreview ? 1 : 0));
        dest.writeByte((byte) (mDummySurfaceWARNeeded ? 1 : 0));
        dest.writeByte((byte) (mEnableMakupRenderer ? 1 : 0));
        dest.writeParcelable(mPreviewSurface, flags);
    }

    public int getPreviewWidth() {
        return mPreviewWidth;
    }

    public void setPreviewWidth(int previewWidth) {
        mPreviewWidth = previewWidth;
    }

    public int getPreviewHeight() {
        return mPreviewHeight;
    }

    public void setPreviewHeight(int previewHeight) {
        mPreviewHeight = previewHeight;
    }

    public int getFps() {
        return mFps;
    }

    public void setFps(int fps) {
        mFps = fps;
    }

    public int getCameraFacing() {
        return mCameraFacing;
    }

    public void setCameraFacing(int cameraFacing) {
        mCameraFacing = cameraFacing;
    }

    public int getCameraId() {
        return mCameraId;
    }

    public String getFlashMode() {
        return mFlashMode;
    }

    public int getDeviceOrientation() {
        return mDeviceOrientation;
    }

    public void setDeviceOrientation(int deviceOrientation) {
        mDeviceOrientation = deviceOrientation;
    }

    public void setScreenOrientation(int screenOrientation) {
        mScreenOrientation = screenOrientation;
    }

    public void setSensorOrientation(int sensorOrientation) {
        mSensorOrientation = sensorOrientation;
    }

    public int getZoomLevel() {
        return mZoomLevel;
    }

    public void setZoomLevel(int zoomLevel) {
        mZoomLevel = zoomLevel;
    }

    public int getInputFrameFormat() {
        return mInputFrameFormat;
    }

    public boolean getRenderPreview() {
        return mNativeRenderPreview;
    }

    public boolean getDummySurfaceWAREnabled() {
        return mDummySurfaceWARNeeded;
    }

    public Surface getPreviewSurface() {
        return mPreviewSurface;
    }

    public void setPreviewSurface(Surface previewSurface) {
        mPreviewSurface = previewSurface;
    }

    @Override
    public String toString() {
        return super.toString() + " preview: " + mPreviewWidth + "x" + mPreviewHeight + "@" + mFps
                + " facing: " + mCameraFacing + " orientation: " + mDeviceOrientation;
    }
}
