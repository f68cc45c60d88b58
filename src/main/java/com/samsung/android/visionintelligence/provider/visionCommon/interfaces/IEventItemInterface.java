/*
 * Item contract for events, exposing title, category, prices, description, links and a call
 * number, all returned as strings.
 */
package com.samsung.android.visionintelligence.provider.visionCommon.interfaces;

public interface IEventItemInterface extends IVisionItemInterface {

    String getCategory();

    String getEventTitle();

    String getWebAddress();

    String getOriginalPrice();

    String getSalePrice();

    String getProductDescription();

    String getThumbnailUrl();

    String getPageUrl();

    String getCallNumber();
}
