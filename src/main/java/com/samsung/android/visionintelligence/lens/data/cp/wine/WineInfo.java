/*
 * Mutable holder for one wine-lookup session: the access token, the latest Result and status,
 * identification strings, and three cached name tables for wine types, grapes and foods. Each
 * table has a next-update timestamp. The needXUpdate checks compare it with a clock captured by
 * setCurrentSystemTime, or with the live clock when nothing was captured. The name setters store a
 * copy and mark the table cached, and the getters hand back copies, so callers cannot alter the
 * stored arrays. Nothing is synchronized.
 */
package com.samsung.android.visionintelligence.lens.data.cp.wine;

import android.os.Build;
import android.util.Log;

import com.samsung.android.sdk.scs.ai.language.service.ServiceUtils;

public class WineInfo {

    private final String TAG = WineInfo.class.getSimpleName();

    private String mToken = null;
    private Result mWineResult;
    /**
     * Set true only by the matching name setter and never cleared here.
     */
    private boolean cachedWintTypeMappingTable = false;
    private boolean cachedGrapeMappingTable = false;
    private boolean cachedFoodMappingTable = false;

    private String[] mWine_Types_Name = null;
    private String[] mGrapes_Name = null;
    private String[] mFoods_Name = null;

    /**
     * With -1 as the start value, every needXUpdate check is true until a next time is set,
     * because -1 is below any real clock reading.
     */
    private long mWineTypeNextTime = -1;
    private long mGrapeNextTime = -1;
    private long mFoodNextTime = -1;

    /**
     * -1 means no time was captured, so the update checks read System.currentTimeMillis instead.
     */
    private long mCurrentSystemTime = -1;

    /**
     * Stays -1 until setWineStatus is called.
     */
    private int mWineStatus = -1;

    private final String mAppPlatform = "Samsung";
    /**
     * Null until setAppPhone copies the device model into it.
     */
    private String mAppPhone = null;
    private String mWelnetixVisionVersion = null;

    public String getAppPhone() {
        String appPhone = mAppPhone;
        ServiceUtils.appendAndLog(new StringBuilder("mAppPhone : "), appPhone, TAG);
        return appPhone;
    }

    public String getAppPlatform() {
        String appPlatform = mAppPlatform;
        Log.d(TAG, "mAppPlatform : " + appPlatform);
        return appPlatform;
    }

    public String getWelnetixVisionVersion() {
        String welnetixVisionVersion = mWelnetixVisionVersion;
        ServiceUtils.appendAndLog(new StringBuilder("mWelnetixVisionVersion : "), welnetixVisionVersion, TAG);
        return welnetixVisionVersion;
    }

    public long getCurrentSystemTime() {
        return mCurrentSystemTime;
    }

    public String[] getFoodName() {
        // setFoodName must have run first, because the array starts null.
        return mFoods_Name.clone();
    }

    public String[] getGrapeName() {
        return mGrapes_Name.clone();
    }

    public boolean getSuccessFoodMappingTable() {
        // A table counts as ready only when its array is present and its cached flag is set.
        if (mFoods_Name != null) {
            return cachedFoodMappingTable;
        }
        return false;
    }

    public boolean getSuccessGrapeMappingTable() {
        if (mGrapes_Name != null) {
            return cachedGrapeMappingTable;
        }
        return false;
    }

    public boolean getSuccessWineTypeMappingTable() {
        if (mWine_Types_Name != null) {
            return cachedWintTypeMappingTable;
        }
        return false;
    }

    public String getToken() {
        return mToken;
    }

    public Result getWineResult() {
        return mWineResult;
    }

    public int getWineStatus() {
        return mWineStatus;
    }

    public String[] getWineTypeName() {
        return mWine_Types_Name.clone();
    }

    public boolean needFoodUpdate() {
        // For example, a next time of 1000 and a captured time of 2000 give true, which means the
        // table is stale.
        if (mCurrentSystemTime != -1) {
            return mFoodNextTime < mCurrentSystemTime;
        } else {
            return mFoodNextTime < System.currentTimeMillis();
        }
    }

    public boolean needGrapeUpdate() {
        if (mCurrentSystemTime != -1) {
            return mGrapeNextTime < mCurrentSystemTime;
        } else {
            return mGrapeNextTime < System.currentTimeMillis();
        }
    }

    public boolean needWineTypeUpdate() {
        if (mCurrentSystemTime != -1) {
            return mWineTypeNextTime < mCurrentSystemTime;
        } else {
            return mWineTypeNextTime < System.currentTimeMillis();
        }
    }

    public void setAppPhone() {
        mAppPhone = Build.MODEL;
    }

    public void setBixbyvisionVersion(String version) {
        mWelnetixVisionVersion = version;
    }

    public void setCurrentSystemTime() {
        mCurrentSystemTime = System.currentTimeMillis();
    }

    public void setFoodName(String[] foodName) {
        // The argument must be non-null; storing a copy keeps later changes to the caller's array
        // out of the cache.
        mFoods_Name = foodName.clone();
        cachedFoodMappingTable = true;
    }

    public void setFoodNextTime(long foodNextTime) {
        mFoodNextTime = foodNextTime;
    }

    public void setGrapeName(String[] grapeName) {
        mGrapes_Name = grapeName.clone();
        cachedGrapeMappingTable = true;
    }

    public void setGrapeNextTime(long GrapeNextTime) {
        mGrapeNextTime = GrapeNextTime;
    }

    public void setToken(String token) {
        mToken = token;
    }

    public void setWineResult(Result wineResult) {
        mWineResult = wineResult;
    }

    public void setWineStatus(int wineStatus) {
        mWineStatus = wineStatus;
    }

    public void setWineTypeName(String[] wineTypeName) {
        mWine_Types_Name = wineTypeName.clone();
        cachedWintTypeMappingTable = true;
    }

    public void setWineTypeNextTime(long wineTypeNextTime) {
        mWineTypeNextTime = wineTypeNextTime;
    }

    /**
     * Logs the captured time next to the three next-update times, for comparison.
     */
    public void showUpdateInformation() {
        Log.d(TAG, "mCurrentSystemTime: " + mCurrentSystemTime);
        Log.d(TAG, "mWineTypeNextTime: " + mWineTypeNextTime);
        Log.d(TAG, "mGrapeNextTime: " + mGrapeNextTime);
        Log.d(TAG, "mFoodNextTime: " + mFoodNextTime);
    }
}
