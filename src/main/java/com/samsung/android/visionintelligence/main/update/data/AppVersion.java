/*
 * An immutable value naming one build of a package, with value equality and hashing over its three
 * fields and a round trip through a JSON string, so a version can be saved as text and read back
 * into an equal object.
 */
package com.samsung.android.visionintelligence.main.update.data;

import com.google.gson.Gson;

import java.util.Objects;

/**
 * Version of one package (code and name); two versions are equal when all three fields are. Stored
 * as Gson JSON.
 */
public class AppVersion {
    private final String packageName;
    private final int versionCode;
    private final String versionName;

    public AppVersion(String packageName, int versionCode, String versionName) {
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.versionName = versionName;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    /**
     * Gson fills the final fields by reflection without running the constructor, so a field absent
     * from the JSON keeps its default: 0 for versionCode and null for either name.
     */
    public static AppVersion fromJson(String jsonInString) {
        return new Gson().fromJson(jsonInString, AppVersion.class);
    }

    public String toJson() {
        return new Gson().toJson(this, AppVersion.class);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing classes instead of using instanceof means a subclass instance never equals a
        // plain AppVersion, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AppVersion that = (AppVersion) o;
        // Objects.equals lets either name be null; two null names count as equal.
        return versionCode == that.versionCode
                && Objects.equals(packageName, that.packageName)
                && Objects.equals(versionName, that.versionName);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal versions land in the same
        // HashMap or HashSet bucket.
        return Objects.hash(packageName, versionCode, versionName);
    }

    @Override
    public String toString() {
        // For example "com.example 1.2.0(120)"; a null name prints as "null".
        return packageName + " " + versionName + "(" + versionCode + ")";
    }
}
