/*
 * Read-only accessors for a makeup product result: name, brand name and int brand id, company,
 * links, category, and a path for an externally captured image.
 */
package com.samsung.android.visionintelligence.provider.visionCommon.interfaces;

public interface IMakeupItemInterface extends IVisionItemInterface {

    String getProductName();

    String getProductBrandName();

    int getProductBrandId();

    String getCompanyName();

    String getTumbnailUrl();

    String getPageUrl();

    String getCategory();

    String getExternalCapturedImagePath();


}
