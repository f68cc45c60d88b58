/*
 * Read-only accessors for a fitting product result: name, brand as text and as an int id, colour,
 * category, description, page and thumbnail links, and sale and original prices as strings.
 */
package com.samsung.android.visionintelligence.provider.visionCommon.interfaces;

public interface IFittingItemInterface extends IVisionItemInterface {

    String getProductName();

    int getProductBrandId();

    String getProductBrand();

    String getProductColor();

    String getPageUrl();

    String getCompanyName();

    String getTumbnailUrl();

    String getProductDescription();

    public String getProductCategory();

    String getSalesPrice();

    String getOriginalPrice();
}
