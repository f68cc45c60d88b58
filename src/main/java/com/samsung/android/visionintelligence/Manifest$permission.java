/*
 * Holds permission and authority name strings as public compile-time constants, so other code can
 * refer to each name through a field instead of repeating the literal. The class has no methods
 * and no state beyond these final fields. Because they are constant strings, the compiler copies
 * their values into any class that reads them, so changing one means recompiling those readers
 * too.
 */
package com.samsung.android.visionintelligence;

public final class Manifest$permission {
    public static final String ACCESS_WELNETIX_VISION_SERVICE = "com.samsung.permission.ACCESS_WELNETIX_VISION_SERVICE";
    public static final String BV_SPEN_SERVICE = "com.samsung.permission.BV_SPEN_SERVICE";
    public static final String HRM_EXT = "com.samsung.permission.HRM_EXT";
    public static final String READ = "com.samsung.android.visionintelligence.provider.visionprovider.data.READ";
    public static final String RESPONSE_WELNETIX_VISION_INFO_RUBIN = "com.samsung.android.rubin.profile.permission.RESPONSE_WELNETIX_VISION_INFO_RUBIN";
    public static final String WAKEUP_SHOPPING = "com.samsung.android.spay.permission.WAKEUP_SHOPPING";
    public static final String WRITE = "com.samsung.android.visionintelligence.provider.visionprovider.data.WRITE";
    public static final String ext = "com.samsung.android.visionintelligence.visionsdk.ext";
    public static final String read = "com.samsung.android.visionintelligence.main.setting.provider.BVSettingProvider.data.read";
    public static final String visionsdk = "com.samsung.android.visionintelligence.visionsdk";
}
