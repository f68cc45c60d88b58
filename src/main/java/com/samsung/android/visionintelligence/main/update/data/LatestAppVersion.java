/*
 * Holds the newest known version of a package, adding product id, product name, content size and
 * the time it was fetched to the base version fields. It round-trips through JSON with Gson, so an
 * instance can be stored as a string and read back.
 */
package com.samsung.android.visionintelligence.main.update.data;

import com.google.gson.Gson;

public class LatestAppVersion extends AppVersion {

    private final String productName;
    private final String productId;
    private final String contentSize;
    private final long fetchedTimestamp;

    public LatestAppVersion(
            String packageName,
            int versionCode,
            String versionName,
            String productId,
            String productName,
            String contentSize,
            long fetchedTimestamp
    ) {
        super(packageName, versionCode, versionName);
        this.productName = productName;
        this.productId = productId;
        this.contentSize = contentSize;
        this.fetchedTimestamp = fetchedTimestamp;
    }

    public String getContentSize() {
        return contentSize;
    }

    public long getFetchedTimestamp() {
        return fetchedTimestamp;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    /**
     * Gson fills the final fields by reflection, so the JSON keys are these Java field names plus
     * those inherited from AppVersion. Renaming a field breaks reading of JSON stored earlier.
     */
    public static LatestAppVersion fromJson(String jsonInString) {
        return new Gson().fromJson(jsonInString, LatestAppVersion.class);
    }

    @Override
    public String toJson() {
        Gson gson = new Gson();
        // Passing the class explicitly serializes this type's fields together with the inherited
        // AppVersion fields.
        return gson.toJson(this, LatestAppVersion.class);
    }
}
