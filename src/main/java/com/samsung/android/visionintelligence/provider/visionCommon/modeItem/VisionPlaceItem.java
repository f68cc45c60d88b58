/*
 * Holds one place result behind IPlaceItemInterface: its identity, position, contact details,
 * rating and three icons (venue, category and logo). Each icon is kept both as a prefix and suffix
 * pair and as a full URL. Most fields can only be read through the interface getters. Only the
 * chain name and id and the three logo parts have setters here, and those assign the value as
 * given, null included.
 */
package com.samsung.android.visionintelligence.provider.visionCommon.modeItem;

import com.samsung.android.visionintelligence.provider.visionCommon.interfaces.IPlaceItemInterface;


/** A place (venue) result: where it is, how to reach it, and the icons of its category and its chain. */
public class VisionPlaceItem implements IPlaceItemInterface {
    private String id;
    private String cpName;
    private long date;
    /**
     * An unset position reads as 0.0, 0.0, the same as a real point at those coordinates.
     */
    private double latitude;
    private double longitude;
    /**
     * The prefix, the suffix and the full URL are separate fields. Nothing here builds the full
     * URL from the other two, so they can differ.
     */
    private String venueIconUrlPrefix;
    private String venueIconUrlSuffix;
    private String venueIconFullUrl;
    private String venueChainName;
    private String venueChainId;
    private String venueName;
    private String venueWebUrl;
    private String venueCallNumber;
    private String venueAddress;
    /**
     * Defaults to 0.0 when never assigned, which looks the same as a distance of zero.
     */
    private double venueDistance;
    private String venueCategoryId;
    private String venueCategoryName;
    private String categoryIconUrlPrefix;
    private String categoryIconUrlSuffix;
    private String categoryIconFullUrl;
    /**
     * 0.0 when unassigned, so an unrated venue cannot be told apart from a rating of zero.
     */
    private double venueRating;
    private String canonicalUrl;
    private String logoIconUrlPrefix;
    private String logoIconUrlSuffix;
    private String logoIconFullUrl;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getCpName() {
        return cpName;
    }

    @Override
    public long getDate() {
        return date;
    }

    @Override
    public double getLatitude() {
        return latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    @Override
    public String getVenueIconUrlPrefix() {
        return venueIconUrlPrefix;
    }

    @Override
    public String getVenueIconUrlSuffix() {
        return venueIconUrlSuffix;
    }

    @Override
    public String getVenueIconFullUrl() {
        return venueIconFullUrl;
    }

    @Override
    public String getVenueChainName() {
        return venueChainName;
    }

    /**
     * Chain name and chain id are set separately, so one can be set while the other stays null.
     */
    public void setVenueChainName(String venueChainName) {
        this.venueChainName = venueChainName;
    }

    @Override
    public String getVenueChainId() {
        return venueChainId;
    }

    public void setVenueChainId(String venueChainId) {
        this.venueChainId = venueChainId;
    }

    @Override
    public String getVenueName() {
        return venueName;
    }

    /**
     * The interface method spells it "URL" but it returns the venueWebUrl field.
     */
    @Override
    public String getVenueWebURL() {
        return venueWebUrl;
    }

    @Override
    public String getVenueCallNumber() {
        return venueCallNumber;
    }

    @Override
    public String getVenueAddress() {
        return venueAddress;
    }

    @Override
    public double getVenueDistance() {
        return venueDistance;
    }

    @Override
    public String getVenueCategoryId() {
        return venueCategoryId;
    }

    @Override
    public String getVenueCategoryName() {
        return venueCategoryName;
    }

    @Override
    public String getCategoryIconUrlPrefix() {
        return categoryIconUrlPrefix;
    }

    @Override
    public String getCategoryIconUrlSuffix() {
        return categoryIconUrlSuffix;
    }

    @Override
    public String getCategoryIconFullUrl() {
        return categoryIconFullUrl;
    }

    @Override
    public double getVenueRating() {
        return venueRating;
    }

    @Override
    public String getCanonicalUrl() {
        return canonicalUrl;
    }

    @Override
    public String getLogoIconUrlPrefix() {
        return logoIconUrlPrefix;
    }

    /**
     * Changing the prefix leaves logoIconFullUrl untouched, so callers that change one part must
     * also set the full URL if they want the two to match.
     */
    public void setLogoIconUrlPrefix(String logoIconUrlPrefix) {
        this.logoIconUrlPrefix = logoIconUrlPrefix;
    }

    @Override
    public String getLogoIconUrlSuffix() {
        return logoIconUrlSuffix;
    }

    public void setLogoIconUrlSuffix(String logoIconUrlSuffix) {
        this.logoIconUrlSuffix = logoIconUrlSuffix;
    }

    @Override
    public String getLogoIconFullUrl() {
        return logoIconFullUrl;
    }

    /**
     * Stored as given; it is not checked against the prefix and suffix.
     */
    public void setLogoIconFullUrl(String logoIconFullUrl) {
        this.logoIconFullUrl = logoIconFullUrl;
    }
}
