/*
 * Bean pairing a list of reviews with an int total, exposed under the JSON names reviews and
 * total.
 */
package com.yelp.fusion.client.models;

import com.fasterxml.jackson.annotation.JsonGetter;

import java.io.Serializable;
import java.util.ArrayList;

public class Reviews implements Serializable {
    ArrayList<Review> reviews;
    /**
     * Set separately from the list, so it need not equal the list's size.
     */
    int total;

    public Reviews() { }

    @JsonGetter("reviews")
    public ArrayList<Review> getReviews() {
        return reviews; }

    @JsonGetter("total")
    public int getTotal() {
        return total; }

    public void setReviews(ArrayList<Review> value) {
        this.reviews = value; }

    public void setTotal(int value) {
        this.total = value; }
}
