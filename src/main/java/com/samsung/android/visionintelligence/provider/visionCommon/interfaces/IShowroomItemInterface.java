/*
 * Read-only accessors for a showroom product result: name, brand, category, description, links, an
 * experience country, and price and rating as doubles.
 */
package com.samsung.android.visionintelligence.provider.visionCommon.interfaces;

public interface IShowroomItemInterface extends IVisionItemInterface {

    String getProductName();

    String getProductBrand();

    String getExperienceCountry();

    double getProductPrice();

    String getProductCategory();

    String getPageUrl();

    String getTumbnailUrl();

    double getProductRating();

    String getProductDescription();
}
