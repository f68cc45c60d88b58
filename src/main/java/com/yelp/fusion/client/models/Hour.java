/*
 * Bean for one set of opening hours: a hours type label, an open-now flag and a list of Open
 * periods, exposed under snake-case JSON names.
 */
package com.yelp.fusion.client.models;

import com.fasterxml.jackson.annotation.JsonGetter;

import java.io.Serializable;
import java.util.ArrayList;

public class Hour implements Serializable {
    String hoursType;
    /**
     * Defaults to false when never set.
     */
    boolean isOpenNow;
    ArrayList<Open> open;

    public Hour() { }
    @JsonGetter("hours_type") 
    public String getHoursType() {
        return hoursType; }
    

    /**
     * The getter's name is getIsOpenNow, so its JSON key comes from the annotation, is_open_now.
     */
    @JsonGetter("is_open_now") 
    public boolean getIsOpenNow() {
        return isOpenNow; }
    

    @JsonGetter("open") 
    public ArrayList<Open> getOpen() {
        return open; }
    

    public void setHoursType(String value) {
        this.hoursType = value; }
    

    public void setIsOpenNow(boolean value) {
        this.isOpenNow = value; }
    

    public void setOpen(ArrayList<Open> value) {
        this.open = value; }
    
}
