/*
 * Carries one event or deal result, including its ids, title and description, venue name, phone,
 * coordinates and address, rating and buy counts, links, prices and expiry, and turns it into a
 * ContentValues map. It has a single constructor that sets all twenty-three fields at once. There
 * is no image-path field of the kind the other category classes carry. getContentValues reads the
 * current field values on each call, so a setter used after construction changes what is stored.
 * Only the coordinates and the count are numeric. Everything else, including prices, percentages
 * and the expiry date, is kept as a string.
 */
package com.samsung.android.visionintelligence.provider.visionCommon.category;

import android.content.ContentValues;
import android.content.Context;

public class Event implements CategoryInfo{
    /**
     * Exported under the unprefixed key "thumbnail_path", the same key Fitting uses, rather than
     * under an "event_" name.
     */
    private String thumbnailPath;
    private String eventId;
    private String eventVenueId;
    private String eventTitle;
    private String eventDescription;
    private String cpName;

    private String eventLocationName;
    private String eventLocationPhoneNumber;
    /**
     * The latitude and longitude are the only double fields. They are stored as Double values
     * under "event_location_lat" and "event_location_long".
     */
    private double eventLocationLat;
    private double eventLocationLon;
    private String eventLocationAddress;

    /**
     * The only int field. It is boxed to Integer under "event_count" and is separate from the
     * rating count and buy count, which are strings.
     */
    private int eventCount;
    private String eventImageURL;
    private String eventRating;
    private String eventRatingCount;
    private String eventBuyCount;

    private String eventMerchantURL;
    private String eventDealURL;

    /**
     * The prices and the discount percent are strings, so formatting such as currency symbols is
     * kept as given, and nothing here computes one price from another.
     */
    private String eventOriginalPrice;
    private String eventDiscountedPrice;
    private String eventProductOriginalPrice;
    private String eventDiscountPercent;
    /**
     * Kept as an unparsed string and copied as-is to "event_expired_date".
     */
    private String eventExpiredDate;

    /**
     * Takes all twenty-three fields in declaration order. Long runs of String parameters, and the
     * latitude followed by the longitude as two doubles, mean that swapped arguments still compile
     * and end up under the wrong keys.
     */
    public Event(String thumbnailPath, String eventId, String eventVenueId, String eventTitle, String eventDescription, String cpName, String eventLocationName, String eventLocationPhoneNumber, double eventLocationLat, double eventLocationLon, String eventLocationAddress,int eventCount, String eventImageURL,
                 String eventRating, String eventRatingCount, String eventBuyCount,
                 String eventMerchantURL, String eventDealURL,
                 String eventOriginalPrice, String eventDiscountedPrice,
                 String eventProductOriginalPrice, String eventDiscountPercent,
                 String eventExpiredDate) {
        super();
        this.thumbnailPath = thumbnailPath;
        this.eventId = eventId;
        this.eventVenueId = eventVenueId;
        this.eventTitle = eventTitle;
        this.eventDescription = eventDescription;
        this.cpName = cpName;

        this.eventLocationName = eventLocationName;
        this.eventLocationPhoneNumber = eventLocationPhoneNumber;
        // Latitude is set before longitude, and callers must pass them in that order. For example,
        // (37.5, 127.0) stores lat 37.5 and lon 127.0.
        this.eventLocationLat = eventLocationLat;
        this.eventLocationLon = eventLocationLon;
        this.eventLocationAddress = eventLocationAddress;

        this.eventCount = eventCount;
        this.eventImageURL = eventImageURL;
        this.eventRating = eventRating;
        this.eventRatingCount = eventRatingCount;
        this.eventBuyCount = eventBuyCount;

        this.eventMerchantURL = eventMerchantURL;
        this.eventDealURL = eventDealURL;

        this.eventOriginalPrice = eventOriginalPrice;
        this.eventDiscountedPrice = eventDiscountedPrice;
        this.eventProductOriginalPrice = eventProductOriginalPrice;
        this.eventDiscountPercent = eventDiscountPercent;

        this.eventExpiredDate = eventExpiredDate;
    }

    /**
     * Puts all twenty-three fields in a new map on each call, and does not read the Context. A
     * null String field is still put as a key with a null value.
     */
    @Override
    public ContentValues getContentValues(Context context) {
        ContentValues values = new ContentValues();
        values.put("thumbnail_path",thumbnailPath);
        values.put("event_id", eventId);
        values.put("event_venue_id", eventVenueId);
        values.put("event_title", eventTitle);
        values.put("event_description", eventDescription);
        values.put("cp_name", cpName);

        values.put("event_location_name", eventLocationName);
        // The key is shortened to "event_location_phone" even though the field is named
        // ...PhoneNumber. Readers must use the shorter key.
        values.put("event_location_phone", eventLocationPhoneNumber);
        values.put("event_location_lat", eventLocationLat);
        // The longitude is stored under "event_location_long", not "..._lon", to match the column
        // name.
        values.put("event_location_long", eventLocationLon);
        values.put("event_location_address", eventLocationAddress);

        // eventCount is boxed to an Integer here, while the rating count and buy count below go in
        // as strings.
        values.put("event_count", eventCount);
        values.put("event_image_url", eventImageURL);
        values.put("event_rating", eventRating);
        values.put("event_rating_count", eventRatingCount);
        values.put("event_buy_count", eventBuyCount);

        values.put("event_merchant_url", eventMerchantURL);
        values.put("event_deal_url", eventDealURL);

        values.put("event_original_price", eventOriginalPrice);
        values.put("event_discounted_price", eventDiscountedPrice);
        values.put("event_product_original_price", eventProductOriginalPrice);
        values.put("event_discount_percent", eventDiscountPercent);

        values.put("event_expired_date", eventExpiredDate);

        return values;
    }

    public String getCpName() {
        return cpName;
    }

    public String getEventBuyCount() {
        return eventBuyCount;
    }

    public int getEventCount() {
        return eventCount;
    }

    public String getEventDealURL() {
        return eventDealURL;
    }

    public String getEventDescription() {
        return eventDescription;
    }

    public String getEventDiscountPercent() {
        return eventDiscountPercent;
    }

    public String getEventDiscountedPrice() {
        return eventDiscountedPrice;
    }

    public String getEventExpiredDate() {
        return eventExpiredDate;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventImageURL() {
        return eventImageURL;
    }

    public String getEventLocationAddress() {
        return eventLocationAddress;
    }

    public double getEventLocationLat() {
        return eventLocationLat;
    }

    public double getEventLocationLon() {
        return eventLocationLon;
    }

    public String getEventLocationName() {
        return eventLocationName;
    }

    public String getEventLocationPhoneNumber() {
        return eventLocationPhoneNumber;
    }

    public String getEventMerchantURL() {
        return eventMerchantURL;
    }

    public String getEventOriginalPrice() {
        return eventOriginalPrice;
    }

    public String getEventProductOriginalPrice() {
        return eventProductOriginalPrice;
    }

    public String getEventRating() {
        return eventRating;
    }

    public String getEventRatingCount() {
        return eventRatingCount;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public String getEventVenueId() {
        return eventVenueId;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setCpName(String cpName) {
        this.cpName = cpName;
    }

    public void setEventBuyCount(String eventBuyCount) {
        this.eventBuyCount = eventBuyCount;
    }

    public void setEventCount(int eventCount) {
        this.eventCount = eventCount;
    }

    public void setEventDealURL(String eventDealURL) {
        this.eventDealURL = eventDealURL;
    }

    public void setEventDescription(String eventDescription) {
        this.eventDescription = eventDescription;
    }

    public void setEventDiscountPercent(String eventDiscountPercent) {
        this.eventDiscountPercent = eventDiscountPercent;
    }

    public void setEventDiscountedPrice(String eventDiscountedPrice) {
        this.eventDiscountedPrice = eventDiscountedPrice;
    }

    public void setEventExpiredDate(String eventExpiredDate) {
        this.eventExpiredDate = eventExpiredDate;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventImageURL(String eventImageURL) {
        this.eventImageURL = eventImageURL;
    }

    public void setEventLocationAddress(String eventLocationAddress) {
        this.eventLocationAddress = eventLocationAddress;
    }

    /**
     * Any double is accepted. No latitude range check is applied before the value is exported.
     */
    public void setEventLocationLat(double eventLocationLat) {
        this.eventLocationLat = eventLocationLat;
    }

    public void setEventLocationLon(double eventLocationLon) {
        this.eventLocationLon = eventLocationLon;
    }

    public void setEventLocationName(String eventLocationName) {
        this.eventLocationName = eventLocationName;
    }

    public void setEventLocationPhoneNumber(String eventLocationPhoneNumber) {
        this.eventLocationPhoneNumber = eventLocationPhoneNumber;
    }

    public void setEventMerchantURL(String eventMerchantURL) {
        this.eventMerchantURL = eventMerchantURL;
    }

    public void setEventOriginalPrice(String eventOriginalPrice) {
        this.eventOriginalPrice = eventOriginalPrice;
    }

    public void setEventProductOriginalPrice(String eventProductOriginalPrice) {
        this.eventProductOriginalPrice = eventProductOriginalPrice;
    }

    public void setEventRating(String eventRating) {
        this.eventRating = eventRating;
    }

    public void setEventRatingCount(String eventRatingCount) {
        this.eventRatingCount = eventRatingCount;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public void setEventVenueId(String eventVenueId) {
        this.eventVenueId = eventVenueId;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }
}
