/*
 * Lists the two packages that the update code tracks, and builds an unmodifiable map from package
 * name to an AppVersion for the framework package. Each map entry takes a version name and derives
 * the version code from it with StandardVersionHelper.convertToPseudoVersionCode, so the entry's
 * code and name stay in step.
 */
package com.samsung.android.visionintelligence.main.update;

import com.samsung.android.visionintelligence.main.update.data.AppVersion;
import com.samsung.android.visionintelligence.main.update.util.StandardVersionHelper;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Configuration.
 */
public class Config {
    public static final String WELNETIX_VISION_PACKAGE_NAME = "com.samsung.android.visionintelligence";
    public static final String WELNETIX_VISION_FRAMEWORK_PACKAGE_NAME = "com.samsung.android.bixbyvision.framework";

    public static final List<String> PACKAGE_LIST = Arrays.asList(WELNETIX_VISION_PACKAGE_NAME, WELNETIX_VISION_FRAMEWORK_PACKAGE_NAME);
    /**
     * Collectors.toMap throws IllegalStateException on a duplicate key, so each package may appear
     * only once in this stream.
     */
    public static Map<String, AppVersion> DEPENDENT_VERSION_MAP = Collections.unmodifiableMap(Stream.of(
            createAppVersionEntry("com.samsung.android.bixbyvision.framework", "3.7.50.0"))
            .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue)));


    private static AppVersion createAppVersion(String packageName, int versionCode, String versionName) {
        return new AppVersion(packageName, versionCode, versionName);
    }

    private static Map.Entry<String, AppVersion> createAppVersionEntry(String packageName, int versionCode, String versionName) {
        return new AbstractMap.SimpleEntry<>(packageName, createAppVersion(packageName, versionCode, versionName));
    }

    private static Map.Entry<String, AppVersion> createAppVersionEntry(String packageName, String versionName) {
        return createAppVersionEntry(packageName, StandardVersionHelper.convertToPseudoVersionCode(versionName), versionName);
    }

}
