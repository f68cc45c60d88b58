/*
 * A serializable bean for one autocomplete business, read and written by Jackson through its
 * getters and setters.
 */
package com.yelp.fusion.client.models;

import com.fasterxml.jackson.annotation.JsonGetter;

import java.io.Serializable;

/**
 * A business suggested by autocomplete: its id and name.
 */
public class Business implements Serializable {
    String id;
    String name;

    /**
     * Jackson builds an empty instance here, then fills it by setter.
     */
    public Business() { }
    @JsonGetter("id")
    public String getId() {
        return id; }

    @JsonGetter("name")
    public String getName() {
        return name; }

    public void setId(String value) {
        this.id = value; }

    public void setName(String value) {
        this.name = value; }
}
