/*
 * Read-only accessors for a skin care result: title, brand, category, description, and thumbnail
 * and page links.
 */
package com.samsung.android.visionintelligence.provider.visionCommon.interfaces;

public interface ISkinCareItemInterface extends IVisionItemInterface{

    String getProductTitle();

    String getBrandName();

    String getThumbnailUrl();

    String getPageUrl();

    String getCategory();

    String getProductDescription();
}
