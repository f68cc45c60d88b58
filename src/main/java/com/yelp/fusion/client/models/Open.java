/*
 * Bean for one opening period, holding a day number, start and end strings and an overnight flag.
 * Getters annotated with JsonGetter expose these values and plain setters assign them.
 */
package com.yelp.fusion.client.models;

import com.fasterxml.jackson.annotation.JsonGetter;

import java.io.Serializable;

public class Open implements Serializable {
    /**
     * An int, so it reads 0 until set.
     */
    int day;
    /**
     * End and start are kept as raw strings, and no parsing or checking happens here.
     */
    String end;
    boolean isOvernight;
    String start;

    public Open() { }
    @JsonGetter("day") 
    public int getDay() {
        return day; }
    

    @JsonGetter("end") 
    public String getEnd() {
        return end; }
    

    @JsonGetter("is_overnight") 
    public boolean getIsOvernight() {
        return isOvernight; }
    

    @JsonGetter("start") 
    public String getStart() {
        return start; }
    

    public void setDay(int value) {
        this.day = value; }
    

    public void setEnd(String value) {
        this.end = value; }
    

    public void setIsOvernight(boolean value) {
        this.isOvernight = value; }
    

    public void setStart(String value) {
        this.start = value; }
    
}
