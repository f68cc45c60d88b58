/*
 * Reads typed values from the application's manifest meta-data bundle. The bundle is fetched from
 * the package manager again on every call, always through the application context, and
 * NameNotFoundException propagates to the caller.
 */
package com.samsung.android.visionintelligence.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class MetaDataUtil {
    public static String readString(@NonNull Context context, @NonNull String key)
            throws PackageManager.NameNotFoundException {
        return readMetaDataBundle(context.getApplicationContext()).getString(key);
    }

    /**
     * Fetches the bundle once and maps the keys in order, so the list has one entry per key. Keys
     * that are absent or not stored as strings give null.
     */
    public static List<String> readString(@NonNull Context context, @NonNull String... keys)
            throws PackageManager.NameNotFoundException {
        Bundle metaDataBundle = readMetaDataBundle(context.getApplicationContext());
        return Arrays.stream(keys).map(metaDataBundle::getString).collect(Collectors.toList());
    }

    public static int readInt(@NonNull Context context, @NonNull String key)
            throws PackageManager.NameNotFoundException {
        // Bundle.getInt returns 0 for a missing key or a value of another type, and readFloat's
        // getFloat likewise returns 0.0.
        return readMetaDataBundle(context.getApplicationContext()).getInt(key);
    }

    public static float readFloat(@NonNull Context context, @NonNull String key)
            throws PackageManager.NameNotFoundException {
        return readMetaDataBundle(context.getApplicationContext()).getFloat(key);
    }

    private static Bundle readMetaDataBundle(@NonNull Context context)
            throws PackageManager.NameNotFoundException {
        // GET_META_DATA is requested so that the returned ApplicationInfo has its metaData bundle
        // filled in.
        return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                PackageManager.GET_META_DATA).metaData;
    }
}
