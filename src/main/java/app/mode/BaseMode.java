/*
 * Abstract base for lens modes that holds a mode name, a vision mode code, a launch mode and a
 * load status. Subclasses supply a placeholder bitmap and their own data. getTitle returns the
 * mode name.
 */
package app.mode;

import android.graphics.Bitmap;

import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;

public abstract class BaseMode extends BaseModeData {

    private String mModeName;
    private int mVisionMode;
    private BaseModeData.Status mStatus;
    private int mLaunchMode;

    /**
     * A new mode ends in STATUS_LOADING with the given name and vision mode. Launch mode stays -1
     * until setLaunchMode is called.
     */
    public BaseMode(String modeName, int visionMode) {
        mModeName = null;
        mStatus = BaseModeData.Status.STATUS_NONE;
        mLaunchMode = -1;
        mModeName = modeName;
        mVisionMode = visionMode;
        mStatus = BaseModeData.Status.STATUS_LOADING;
    }

    public abstract Bitmap getDummyBitmap();

    @Override
    public String getTitle() {
        return getModeName();
    }

    public abstract Object getData();

    /**
     * Resets only the status. The name, vision mode and launch mode keep their values.
     */
    public void clearData() {
        mStatus = BaseModeData.Status.STATUS_NONE;
    }

    public int getLaunchMode() {
        return mLaunchMode;
    }

    public void setLaunchMode(int mode) {
        mLaunchMode = mode;
    }

    public String getModeName() {
        return mModeName;
    }

    public void setModeName(String name) {
        mModeName = name;
    }

    public BaseModeData.Status getStatus() {
        return mStatus;
    }

    public void setStatus(BaseModeData.Status status) {
        mStatus = status;
    }

    public int getVisionMode() {
        return mVisionMode;
    }

    public void setVisionMode(int mode) {
        mVisionMode = mode;
    }
}
