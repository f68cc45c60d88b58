package com.samsung.android.sdk.bixbyvision.vision.config;

import android.os.Parcel;

/**
 * SbvVisionCameraConfig is a camera configuration with preview rendering options.
 */
public class SbvVisionCameraConfig extends SbvCameraConfig {

    /**
     * SbvSourceConfig.CREATOR sends camera-type parcels to SbvCameraConfig.CREATOR rather than to
     * this one. Only a direct use of this CREATOR yields an SbvVisionCameraConfig.
     */
    public static final Creator<SbvVisionCameraConfig> CREATOR = new Creator<SbvVisionCameraConfig>() {
        /**
         * Create SbvVisionCameraConfig from Parcel
         *
         * @param parcel parcel information of SbvVisionCameraConfig
         * @return SbvVisionCameraConfig object
         */
        @Override
        public SbvVisionCameraConfig createFromParcel(Parcel parcel) {
            return new SbvVisionCameraConfig(parcel);
        }

        @Override
        public SbvVisionCameraConfig[] newArray(int size) {
            return new SbvVisionCameraConfig[size];
        }
    };

    /**
     * Default SbvVisionCameraConfig constructor
     */
    public SbvVisionCameraConfig() {
    }

    /**
     * SbvVisionCameraConfig configuration constructor using Parcel
     *
     * @param parcel parcel information of SbvVisionCameraConfig
     */
    public SbvVisionCameraConfig(Parcel parcel) {
        // This class adds no parcel fields of its own, so its layout is exactly the parent's.
        super(parcel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Check whether to render camera.
     *
     * @return true render camera or else false.
     */
    public boolean getNativeRenderPreview() {
        return mNativeRenderPreview;
    }

    /**
     * Set whether the dummy surface workaround is enabled.
     *
     * @param enable enable type.
     */
    public void setDummySurfaceWAREnable(boolean enable) {
        // The field is inherited from SbvCameraConfig. This setter only assigns it.
        mDummySurfaceWARNeeded = enable;
    }

    public void setMakeupRendererEnabled(boolean enableMakupRenderer) {
        mEnableMakupRenderer = enableMakupRenderer;
    }

    /**
     * Set to render camera.
     *
     * @param nativeRenderPreview render camera type.
     */
    public void setNativeRenderPreview(boolean nativeRenderPreview) {
        mNativeRenderPreview = nativeRenderPreview;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Nothing beyond the parent's data is written, which is why the parcel constructor only
        // calls super(parcel). Any new field here needs a matching write and read.
        super.writeToParcel(parcel, flags);
    }
}
