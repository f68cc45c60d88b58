/*
 * Read-only accessors for a place result, adding coordinates and distance as doubles and the
 * venue's name, chain, phone, address, category and rating. Venue, category and logo icons each
 * come as a URL prefix, a suffix and a full URL, and VisionIntelligenceHelper writes the chain and
 * logo values onto VisionPlaceItem instances from venue JSON.
 */
package com.samsung.android.visionintelligence.provider.visionCommon.interfaces;

public interface IPlaceItemInterface extends IVisionItemInterface {

    double getLatitude();

    double getLongitude();

    String getVenueIconUrlPrefix();

    String getVenueIconUrlSuffix();

    String getVenueIconFullUrl();

    String getVenueChainName();

    String getVenueChainId();

    String getVenueName();

    String getVenueWebURL();

    String getVenueCallNumber();

    String getVenueAddress();

    double getVenueDistance();

    String getVenueCategoryId();

    String getVenueCategoryName();

    String getCategoryIconUrlPrefix();

    String getCategoryIconUrlSuffix();

    String getCategoryIconFullUrl();

    double getVenueRating();

    String getCanonicalUrl();

    String getLogoIconUrlPrefix();

    String getLogoIconUrlSuffix();

    String getLogoIconFullUrl();
}
