/*
 * Holds one landmark record as a mutable bean: a caller creates it with the no-argument
 * constructor, fills each field through its setter and appends photo URLs one at a time, then
 * reads them back through the getters. The class is Serializable, so all fields, including the
 * photo list, travel with it, and toString renders every field for logging.
 */
package com.samsung.android.sdk.bixbyvision.bst.lib.place;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BstLandmarkItem implements Serializable {
  private static final String TAG = BstLandmarkItem.class.getSimpleName();

  /**
   * Created once in the constructor and never reassigned, so it is never null; it keeps insertion
   * order and accepts duplicates and nulls, because addPhotoUrl appends without any check.
   */
  private final List<String> photos;

  private String address;

  private String canonicalUrl;
  private String category;
  /**
   * Stays 0 until setCode is called, as do lat, lng, rating and ratingSignals, so an unset
   * coordinate reads as 0.0 rather than as missing.
   */
  private int code;
  private String id;
  private double lat;
  private double lng;
  private String name;
  private String phone;
  private double rating;
  private int ratingSignals;
  private String url;

  public BstLandmarkItem() {
    photos = new ArrayList<>();
  }

  public void addPhotoUrl(String photoUrl) {
    photos.add(photoUrl);
  }

  public String getAddress() {
    return address;
  }

  public String getCanonicalUrl() {
    return canonicalUrl;
  }

  public String getCategory() {
    return category;
  }

  public int getCode() {
    return code;
  }

  public String getId() {
    return id;
  }

  public double getLat() {
    return lat;
  }

  public double getLng() {
    return lng;
  }

  public String getName() {
    return name;
  }

  public String getPhone() {
    return phone;
  }

  /**
   * Returns the backing list itself, so a caller who adds to or clears it changes this item's
   * photos.
   */
  public List<String> getPhotos() {
    return photos;
  }

  public double getRating() {
    return rating;
  }

  public int getRatingSignals() {
    return ratingSignals;
  }

  public String getUrl() {
    return url;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public void setCanonicalUrl(String canonicalUrl) {
    this.canonicalUrl = canonicalUrl;
  }

  public void setCategory(String category) {
    this.category = category;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setLat(double lat) {
    this.lat = lat;
  }

  public void setLng(double lng) {
    this.lng = lng;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public void setRating(double rating) {
    this.rating = rating;
  }

  public void setRatingSignals(int ratingSignals) {
    this.ratingSignals = ratingSignals;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  @Override
  public String toString() {
    // Fields appear in a fixed order that differs from their declaration order; string fields are
    // wrapped in single quotes, so a null one prints as 'null' inside them.
    return "BstLandmarkItem{" + "photos=" + photos +
            ", code=" + code +
            ", address='" + address + '\'' +
            ", lng=" + lng +
            ", lat=" + lat +
            ", ratingSignals=" + ratingSignals +
            ", phone='" + phone + '\'' +
            ", name='" + name + '\'' +
            ", rating=" + rating +
            ", category='" + category + '\'' +
            ", url='" + url + '\'' +
            ", canonicalUrl='" + canonicalUrl + '\'' +
            ", id='" + id + '\'' +
            '}';
  }
}
