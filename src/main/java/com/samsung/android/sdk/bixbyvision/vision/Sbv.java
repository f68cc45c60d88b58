package com.samsung.android.sdk.bixbyvision.vision;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;

import com.samsung.android.sdk.bixbyvision.exception.SbvDeviceNotSupportedException;
import com.samsung.android.sdk.bixbyvision.exception.SbvServiceCompatibilityException;
import com.samsung.android.sdk.bixbyvision.exception.SbvServiceNotAvailableException;
import com.samsung.android.sdk.bixbyvision.vision.utils.SbvLog;


/**
 * The {@code Sbv} class is the main entry point for enabling Welnetix Vision SDK in the Application.
 */
public class Sbv {
  private static final String TAG = Sbv.class.getSimpleName();
  private static final String WELNETIX_VISION_SERVICE_UPDATE_IS_RECOMMENDED = "Welnetix Vision Service update is recommended";
  private static final String WELNETIX_VISION_SERVICE_UPDATE_IS_REQUIRED = "Welnetix Vision Service update is Required";

  private static Sbv sInstance;

  /**
   * Set only by checkCompatibilityInternal and cleared only by resetCompatibilityCheck.
   */
  private boolean mIsCompatibilityCheckDone = false;

  private Sbv() {
    // Sets the shared log tag for all SbvLog output, so it takes effect on the first getInstance
    // call.
    SbvLog.LOG_TAG = "BV_SDK ";
  }

  /**
   * Returns the Sbv instance.
   *
   * @return Sbv instance.
   */
  public static synchronized Sbv getInstance() {
    if (sInstance == null) {
      sInstance = new Sbv();
    }
    return sInstance;
  }

  /**
   * Returns the Welnetix Vision SDK Version Code.
   *
   * @return The SDK version code.
   */
  private int getSdkApiVersionCode() {
    // The service's api_version_code is compared with this. Any lower service value makes an
    // update required.
    return 104;
  }

  /**
   * Returns the Welnetix Vision SDK Version Name.
   *
   * @return The SDK version name.
   */
  private String getSdkVersionName() {
    // The recommendation check compares this part by part with the service version name. Both need
    // the same number of dot-separated parts, four here.
    return "3.8.73.1";
  }

  /**
   * Returns the Welnetix Vision Service Version Code.
   *
   * @param context The Android {@link android.content.Context} of Client APK.
   * @return The Service API version code.
   */
  private int getServiceApiVersionCode(Context context) {
    // Stays -1 when the package is missing, PackageManager is null or the resource is absent. -1
    // is below 104, so an update then counts as required.
    int ret = -1;
    try {
      if (context.getPackageManager() != null) {
        Resources res = context.getPackageManager()
                .getResourcesForApplication("com.samsung.android.bixbyvision.framework");
        int id = res.getIdentifier("api_version_code", "integer", "com.samsung.android.bixbyvision.framework");
        // getIdentifier returns 0 when no such resource exists.
        if (id != 0) {
          ret = res.getInteger(id);
        }
      }
    } catch (PackageManager.NameNotFoundException e) {
      SbvLog.e(TAG, "Welnetix Vision Service is not available !!!");
    }
    return ret;
  }

  /**
   * Returns the Welnetix Vision Service Version Name.
   *
   * @param context The Android {@link android.content.Context} of Client APK.
   * @return The service version name.
   */
  private String getServiceVersionName(Context context) {
    // Stays null when the package is missing. getVersionInfo then prints "null".
    String version = null;
    try {
      PackageManager pm = context.getPackageManager();
      if (pm != null) {
        version = pm.getPackageInfo("com.samsung.android.bixbyvision.framework", PackageManager.GET_META_DATA).versionName;
      }
    } catch (PackageManager.NameNotFoundException e) {
      SbvLog.e(TAG, "Welnetix Vision Service is not available !!!");
    }
    return version;
  }

  /**
   * Returns the Version Names and Version Codes of Client APK and Welnetix Vision SDK.
   *
   * @param context The Android {@link android.content.Context} of Client APK.
   * @return The Version Names and Version Codes of Client APK and Welnetix Vision SDK.
   */
  private String getVersionInfo(Context context) {
    StringBuilder sb = new StringBuilder();
    sb.append("ClientInfo: ").append(context.getPackageName());
    sb.append("\nVersionName: ").append(getSdkVersionName());
    sb.append("\nVersionCode: ").append(getSdkApiVersionCode());
    sb.append("\nServiceApkVersionName: ").append(getServiceVersionName(context));
    sb.append("\nServiceApiVersionCode: ").append(getServiceApiVersionCode(context)).append(" ");
    return sb.toString();
  }

  /**
   * Checks whether device is a Samsung Device
   *
   * @return {@code true} If it is a Samsung Device, {@code false} otherwise.
   */
  private boolean isSamsungDevice() {
    boolean isSamsungDevice = false;

    String deviceBrand;
    String deviceManufacturer;

    deviceBrand = Build.BRAND;
    deviceManufacturer = Build.MANUFACTURER;
    // A case-insensitive match on either brand or manufacturer is enough, but both must be
    // non-null.
    if (deviceBrand != null && deviceManufacturer != null) {
      if (deviceBrand.compareToIgnoreCase("Samsung") == 0 ||
              deviceManufacturer.compareToIgnoreCase("Samsung") == 0) {
        isSamsungDevice = true;
      }
    }

    return isSamsungDevice;
  }

  /**
   * Checks whether Welnetix Vision Service is available.
   *
   * @param context The Android {@link android.content.Context} of Client APK.
   * @return {@code true} If it is available, {@code false} otherwise.
   */
  private boolean isServiceAvailable(Context context) {
    PackageInfo packageInfoService = null;
    try {
      PackageManager pm = context.getPackageManager();
      if (pm != null) {
        packageInfoService = pm.getPackageInfo("com.samsung.android.bixbyvision.framework", PackageManager.GET_META_DATA);
      }
    } catch (PackageManager.NameNotFoundException e) {
      SbvLog.e(TAG, "Welnetix Vision Service is not available !!!");
    }

    return (packageInfoService != null);
  }

  /**
   * Checks whether Welnetix Vision Service update is recommended or not.
   *
   * @param context The Android {@link android.content.Context} of Client APK.
   * @return {@code true} If update is recommended, {@code false} otherwise.
   */
  private boolean isServiceUpdateRecommended(Context context) {
    String sdkVersionName = getSdkVersionName();
    String[] sdkVersionArray = sdkVersionName.split("\\.");
    String serviceVersionName = getServiceVersionName(context);

    if (serviceVersionName != null) {
      String[] serviceVersionArray = serviceVersionName.split("\\.");
      // A part-count mismatch or more than four parts only logs and returns false. A non-numeric
      // part makes parseInt throw NumberFormatException.
      if (serviceVersionArray.length <= 0 ||
              serviceVersionArray.length > 4 ||
              sdkVersionArray.length != serviceVersionArray.length) {
        if (serviceVersionArray.length <= 0 ||
                serviceVersionArray.length > 4) {
          SbvLog.e(TAG, "isServiceUpdateRecommended: fwVersionName " + serviceVersionName + " is not in correct format");
        } else if (sdkVersionArray.length != serviceVersionArray.length) {
          SbvLog.e(TAG, "isServiceUpdateRecommended: fwVersionName and sdkVersionName are not in correct format");
        }
        return false;
      }
      for (int i = 0; i < serviceVersionArray.length; i++) {
        if (Integer.parseInt(sdkVersionArray[i]) > Integer.parseInt(serviceVersionArray[i])) {
          SbvLog.d(TAG, "isServiceUpdateRecommended: sdkVersionName greater than fwVersionName");
          return true;
        } else if (Integer.parseInt(sdkVersionArray[i]) < Integer.parseInt(serviceVersionArray[i])) {
          SbvLog.d(TAG, "isServiceUpdateRecommended: fwVersionName greater than sdkVersionName");
          return false;
        }
      }
    }
    return false;
  }

  /**
   * Checks whether Welnetix Vision Service update is required or not.
   *
   * @param context The Android {@link android.content.Context} of Client APK.
   * @return {@code true} If update is required, {@code false} otherwise.
   */
  private boolean isServiceUpdateRequired(Context context) {
    int serviceVersionCode = getServiceApiVersionCode(context);
    int sdkApiVersionCode = getSdkApiVersionCode();

    // Service 103 against SDK 104 means an update is required. 104 or higher passes.
    return serviceVersionCode < sdkApiVersionCode;
  }

  /**
   * Checks the compatibility of client and Welnetix Vision Service.
   * <p>This method throws the following exception based on the detected incompatibility between client and SDK
   * {@link SbvDeviceNotSupportedException}
   * {@link SbvServiceNotAvailableException}
   * {@link SbvServiceCompatibilityException}
   *
   * @param context The Android {@link android.content.Context} of Client APK.
   */
  public void checkCompatibility(Context context) throws SbvDeviceNotSupportedException {
    // Checked before logging, because getVersionInfo dereferences the context.
    if (context == null) {
      throw new IllegalArgumentException("context is null");
    }
    String versionInfoString = getVersionInfo(context);
    // Logged before any check, so version info also appears on unsupported devices.
    SbvLog.i(TAG, "*** Version Info *** \n" + versionInfoString);
    if (!isSamsungDevice()) {
      throw new SbvDeviceNotSupportedException();
    } else if (!isServiceAvailable(context)) {
      throw new SbvServiceNotAvailableException();
    } else if (isServiceUpdateRequired(context)) {
      throw new SbvServiceCompatibilityException(WELNETIX_VISION_SERVICE_UPDATE_IS_REQUIRED,
              SbvServiceCompatibilityException.WELNETIX_VISION_SERVICE_UPDATE_IS_REQUIRED);
    } else if (isServiceUpdateRecommended(context)) {
      throw new SbvServiceCompatibilityException(WELNETIX_VISION_SERVICE_UPDATE_IS_RECOMMENDED,
              SbvServiceCompatibilityException.WELNETIX_VISION_SERVICE_UPDATE_IS_RECOMMENDED);
    }
  }

  /**
   * Checks the compatibility of client and Welnetix Vision Service.
   * <p>This method throws the following exception based on the detected incompatibility between client and SDK
   * {@link SbvDeviceNotSupportedException}
   * {@link SbvServiceNotAvailableException}
   *
   * @param context The Android {@link android.content.Context} of Client APK.
   */
  public void checkCompatibilityInternal(Context context) throws SbvDeviceNotSupportedException {
    // After a pass, all checks are skipped until reset, even for a different context.
    if (mIsCompatibilityCheckDone) {
      return;
    }

    try {
      checkCompatibility(context);
    } catch (Exception e) {
      // Only a recommended service update is tolerated; everything else propagates unchanged.
      if (!(e instanceof SbvServiceCompatibilityException)
              || ((SbvServiceCompatibilityException) e).getType()
              == SbvServiceCompatibilityException.WELNETIX_VISION_SERVICE_UPDATE_IS_REQUIRED) {
        throw e;
      }
    }
    // Reached on a full pass or a recommended-only result. Any rethrown exception leaves the flag
    // false, so the next call checks again.
    mIsCompatibilityCheckDone = true;
  }

  /**
   * Forces the next checkCompatibilityInternal call to run every check again.
   */
  public void resetCompatibilityCheck() {
    mIsCompatibilityCheckDone = false;
  }
}
