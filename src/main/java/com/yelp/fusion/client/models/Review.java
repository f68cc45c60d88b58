/*
 * A serializable Jackson bean for one review; each getter names the JSON key it writes, and the
 * setters fill the fields when reading.
 */
package com.yelp.fusion.client.models;

import com.fasterxml.jackson.annotation.JsonGetter;

import java.io.Serializable;

/**
 * One review of a business: its text, rating (1 to 5), when it was written and where to read it.
 */
public class Review implements Serializable {
    String id;
    String text;
    /**
     * A primitive int, so a review with no rating reads as 0 rather than null.
     */
    int rating;
    String timeCreated;
    String url;

    public Review() { }
    @JsonGetter("id")
    public String getId() {
        return id; }

    @JsonGetter("text")
    public String getText() {
        return text; }

    @JsonGetter("rating")
    public int getRating() {
        return rating; }

    /**
     * Names the property time_created in JSON, not the field's camel-case name.
     */
    @JsonGetter("time_created")
    public String getTimeCreated() {
        return timeCreated; }

    @JsonGetter("url")
    public String getUrl() {
        return url; }

    public void setId(String value) {
        this.id = value; }

    public void setText(String value) {
        this.text = value; }

    public void setRating(int value) {
        this.rating = value; }

    public void setTimeCreated(String value) {
        this.timeCreated = value; }

    public void setUrl(String value) {
        this.url = value; }
}
