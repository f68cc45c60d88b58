/*
 * Bean for an autocomplete result holding lists of businesses, categories and terms. Jackson
 * JsonGetter annotations give each getter its JSON property name, and plain setters fill the
 * fields.
 */
package com.yelp.fusion.client.models;

import com.fasterxml.jackson.annotation.JsonGetter;

import java.io.Serializable;
import java.util.ArrayList;

public class AutoComplete implements Serializable {
    ArrayList<Business> businesses;
    /**
     * Typed loosely as Object, so the elements of this list carry no fixed type.
     */
    ArrayList<Object> categories;
    ArrayList<Term> terms;

    /**
     * Leaves all three lists null until their setters are called.
     */
    public AutoComplete() { }
    @JsonGetter("businesses") 
    public ArrayList<Business> getBusinesses() {
        return businesses; }
    

    @JsonGetter("categories") 
    public ArrayList<Object> getCategories() {
        return categories; }
    

    @JsonGetter("terms") 
    public ArrayList<Term> getTerms() {
        return terms; }
    

    public void setBusinesses(ArrayList<Business> value) {
        this.businesses = value; }
    

    public void setCategories(ArrayList<Object> value) {
        this.categories = value; }
    

    public void setTerms(ArrayList<Term> value) {
        this.terms = value; }
    
}
