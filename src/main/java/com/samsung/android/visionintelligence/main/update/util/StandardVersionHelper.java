/*
 * Parses and compares versions in a scheme where the integer versionCode packs every field: code =
 * major·10^8 + minor·10^7 + patch·10^5 + branch·1000 + flavor. The get* methods undo this packing
 * with division and modulo, and their AppVersion overloads first check that the code is in the
 * standard range. Version names are checked with a regex and sorted into types by the width of
 * their optional fourth field, which decides how getRevision reads the tail. isUpdateAvailable
 * compares raw codes, while isUpdateRequired compares standard codes field by field, ignoring the
 * tail and the last digit of patch.
 */
package com.samsung.android.visionintelligence.main.update.util;

import android.util.Log;

import androidx.annotation.NonNull;

import com.samsung.android.visionintelligence.main.update.data.AppVersion;

public class StandardVersionHelper {
    private static final String TAG = StandardVersionHelper.class.getSimpleName();
    public static final int VERSION_TYPE_0 = 0; // e.g. "3.4.21" (no fourth field)
    public static final int VERSION_TYPE_2 = 2; // e.g. "3.2.6.11" (two-digit fourth field)
    public static final int VERSION_TYPE_3 = 3; // e.g. "3.0.11.103" (three-digit fourth field)
    public static final int VERSION_TYPE_5 = 5; // e.g. "3.2.50.00001" (five-digit fourth field)
    /**
     * These are the weights of each field in the packed code. Minor is a single digit and patch is
     * at most 99, so each field stays under the weight of the field above it.
     */
    public static final int VERSION_CODE_MAJOR_MULTIPLIER = 100000000;
    public static final int VERSION_CODE_MINOR_MULTIPLIER = 10000000;
    public static final int VERSION_CODE_PATCH_MULTIPLIER = 100000;
    public static final int VERSION_CODE_BRANCH_MULTIPLIER = 1000;

    /**
     * Example: "3.4.21" gives 3·100000000 + 4·10000000 + 21·100000 = 342100000. Any fourth field
     * is dropped, so branch and flavor come out zero.
     */
    public static int convertToPseudoVersionCode(String versionName) {
        if(!isStandardVersionName(versionName)) {
            throw new IllegalArgumentException(versionName + " is not a standard version name");
        }
        String[] elements = versionName.split("\\.");
        int major = Integer.parseInt(elements[0]);
        int minor = Integer.parseInt(elements[1]);
        int patch = Integer.parseInt(elements[2]);
        return major * VERSION_CODE_MAJOR_MULTIPLIER + minor * VERSION_CODE_MINOR_MULTIPLIER + patch * VERSION_CODE_PATCH_MULTIPLIER;
    }

    /**
     * A null version is treated as type 0 with a warning rather than throwing.
     */
    public static int detectVersionType(AppVersion appVersion) {
        if(appVersion == null) {
            Log.w(TAG, "appVersion is unknown");
            return VERSION_TYPE_0;
        } else {
            return detectVersionType(appVersion.getVersionName());
        }
    }

    public static int detectVersionType(String versionName) {
        if(!isStandardVersionName(versionName)) {
            throw new IllegalArgumentException(versionName + " is not a standard version name");
        }
        String[] split1 = versionName.split("\\.");
        // Three fields mean type 0; with four, the digit count of the last field picks the type. A
        // fourth field of 1 or 4 digits passes isStandardVersionName but leaves the inner switch
        // and reaches the throw below.
        switch(split1.length) {
            case 3: return VERSION_TYPE_0;
            case 4: {
                switch(split1[3].length()) {
                    case 2: return VERSION_TYPE_2;
                    case 3: return VERSION_TYPE_3;
                    case 5: return VERSION_TYPE_5;
                }
            }
        }
        throw new IllegalArgumentException("Unexpected version name format: " + versionName);
    }

    /**
     * Worked on 321012345: branch = 12345 / 1000 = 12, flavor = 345, major = 3, minor = 21012345 /
     * 10^7 = 2, patch = 1012345 / 10^5 = 10.
     */
    public static int getBranch(int versionCode) {
        return (versionCode % VERSION_CODE_PATCH_MULTIPLIER) / VERSION_CODE_BRANCH_MULTIPLIER;
    }

    /**
     * The AppVersion overloads reject codes outside isStandardVersionCode before unpacking; the
     * int overloads do no check.
     */
    public static int getBranch(@NonNull AppVersion appVersion) {
        int versionCode = appVersion.getVersionCode();
        if(!isStandardVersionCode(versionCode)) {
            throw new IllegalArgumentException(versionCode + " is not a standard version code");
        }
        return getBranch(versionCode);
    }

    public static int getFlavor(int versionCode) {
        return versionCode % VERSION_CODE_BRANCH_MULTIPLIER;
    }

    public static int getFlavor(@NonNull AppVersion appVersion) {
        int versionCode = appVersion.getVersionCode();
        if(!isStandardVersionCode(versionCode)) {
            throw new IllegalArgumentException(versionCode + " is not a standard version code");
        }
        return getFlavor(versionCode);
    }

    public static int getMajor(int versionCode) {
        return versionCode / VERSION_CODE_MAJOR_MULTIPLIER;
    }

    public static int getMajor(@NonNull AppVersion appVersion) {
        int versionCode = appVersion.getVersionCode();
        if(!isStandardVersionCode(versionCode)) {
            throw new IllegalArgumentException(versionCode + " is not a standard version code");
        }
        return getMajor(versionCode);
    }

    public static int getMinor(int versionCode) {
        return (versionCode % VERSION_CODE_MAJOR_MULTIPLIER) / VERSION_CODE_MINOR_MULTIPLIER;
    }

    public static int getMinor(@NonNull AppVersion appVersion) {
        int versionCode = appVersion.getVersionCode();
        if(!isStandardVersionCode(versionCode)) {
            throw new IllegalArgumentException(versionCode + " is not a standard version code");
        }
        return getMinor(versionCode);
    }

    public static int getPatch(int versionCode) {
        return (versionCode % VERSION_CODE_MINOR_MULTIPLIER) / VERSION_CODE_PATCH_MULTIPLIER;
    }

    public static int getPatch(@NonNull AppVersion appVersion) {
        int versionCode = appVersion.getVersionCode();
        if(!isStandardVersionCode(versionCode)) {
            throw new IllegalArgumentException(versionCode + " is not a standard version code");
        }
        return getPatch(versionCode);
    }

    /**
     * Where the revision sits depends on the name's fourth-field width: in branch for two digits,
     * in flavor for three, and across both for five (code % 100000, e.g. 12345 for 321012345).
     * Type 0 has no revision and throws.
     */
    public static int getRevision(int versionCode, int versionType) {
        switch(versionType) {
            case VERSION_TYPE_0: throw new IllegalArgumentException("There's no revision field in version type 0");
            case VERSION_TYPE_2: return getBranch(versionCode);
            case VERSION_TYPE_3: return getFlavor(versionCode);
            case VERSION_TYPE_5: return  versionCode % VERSION_CODE_PATCH_MULTIPLIER;
        }
        throw new IllegalArgumentException("Unexpected version type: " + versionType);
    }

    public static int getRevision(@NonNull AppVersion appVersion) {
        int versionCode = appVersion.getVersionCode();
        if(!isStandardVersionCode(versionCode)) {
            throw new IllegalArgumentException(versionCode + " is not a standard version code");
        }
        // The type comes from the version name, so the name must be standard as well as the code;
        // a non-standard or null name throws inside detectVersionType.
        return getRevision(versionCode, StandardVersionHelper.detectVersionType(appVersion));
    }

    /**
     * Accepts codes from 100000000 (major 1) to 2099999999, i.e. majors 1 to 20.
     */
    public static boolean isStandardVersionCode(int versionCode) {
        return VERSION_CODE_MAJOR_MULTIPLIER <= versionCode && versionCode <= 2099999999;
    }

    public static boolean isStandardVersionName(String versionName) {
        // Major has one or two digits, minor exactly one, patch one or two, and the optional
        // fourth field one to five digits; null fails.
        return versionName != null && versionName.matches("[0-9]{1,2}\\.[0-9]\\.[0-9]{1,2}(\\.[0-9]{1,5})?");
    }

    /** Checks whether the first version is older than the second version */
    public static boolean isUpdateAvailable(AppVersion currentAppVersion, AppVersion latestAppVersion) {
        // Unknown versions count as no update; otherwise any larger latest code counts, even one
        // larger only in branch or flavor.
        if(currentAppVersion == null || latestAppVersion == null) {
            Log.w(TAG, "Current Version and Latest Version are unknown");
            return false;
        }

        return currentAppVersion.getVersionCode() < latestAppVersion.getVersionCode();
    }

    /** Checks whether the first version doesn't satisfy the minimum requirement of the second version */
    public static boolean isUpdateRequired(AppVersion currentAppVersion, AppVersion minimumAppVersion) {
        if(currentAppVersion == null || minimumAppVersion == null) {
            Log.w(TAG, "Current Version and Latest Version are unknown");
            return false;
        }
        // If either code is outside the standard range its fields can't be unpacked, so plain code
        // order decides.
        if(!isStandardVersionCode(currentAppVersion.getVersionCode()) || !isStandardVersionCode(minimumAppVersion.getVersionCode())) {
            return currentAppVersion.getVersionCode() < minimumAppVersion.getVersionCode();
        }

        // First, compare versionCode
        if (currentAppVersion.getVersionCode() > minimumAppVersion.getVersionCode()) {
            Log.w(TAG, "Current Version > Latest Version. current=" + currentAppVersion + ", latest=" + minimumAppVersion);
            return false;
        } else if (currentAppVersion.getVersionCode() == minimumAppVersion.getVersionCode()) {
            Log.d(TAG, "Current Version == Latest Version: up-to-date. current=" + currentAppVersion + ", latest=" + minimumAppVersion);
            return false;
        }

        // Major version update check
        int currentMajor = getMajor(currentAppVersion);
        int latestMajor = getMajor(minimumAppVersion);
        if(currentMajor < latestMajor) {
            Log.d(TAG, "Current Major Version < Latest Major Version: Major version update required. "
                    + "current=" + currentAppVersion
                    + ", latest=" + minimumAppVersion
            );
            return true;
        } else if (currentMajor > latestMajor) {
            Log.e(TAG, "Current Major Version > Latest Major Version. current=" + currentAppVersion + ", latest=" + minimumAppVersion);
            return false;
        }

        // Minor version update check
        int currentMinor = getMinor(currentAppVersion);
        int latestMinor = getMinor(minimumAppVersion);
        if(currentMinor < latestMinor) {
            Log.d(TAG, "Current Minor Version < Latest Minor Version: Minor version update required. "
                    + "current=" + currentAppVersion
                    + ", latest=" + minimumAppVersion
            );
            return true;
        } else if (currentMinor > latestMinor) {
            Log.e(TAG, "Current Minor Version > Latest Minor Version. current=" + currentAppVersion + ", latest=" + minimumAppVersion);
            return false;
        }

        // Patch version check
        int currentPatch = getPatch(currentAppVersion);
        int latestPatch = getPatch(minimumAppVersion);

        // Patch is compared in tens: 10 vs 15 gives 1 vs 1 and no update is required, while 9 vs
        // 10 gives 0 vs 1 and one is. Differences only in branch or flavor also return false.
        if(currentPatch / 10 < latestPatch / 10) {
            return true;
        }

        return false;
    }
}
