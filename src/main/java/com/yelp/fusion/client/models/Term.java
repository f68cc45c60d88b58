/*
 * A serializable Jackson bean holding one autocomplete search term's text, filled through its
 * no-arg constructor and setter.
 */
package com.yelp.fusion.client.models;

import com.fasterxml.jackson.annotation.JsonGetter;

import java.io.Serializable;

/**
 * A search term suggested by autocomplete.
 */
public class Term implements Serializable {
    String text;

    public Term() { }
    @JsonGetter("text")
    public String getText() {
        return text; }

    public void setText(String value) {
        this.text = value; }
}
