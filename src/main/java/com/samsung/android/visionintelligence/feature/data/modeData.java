package com.samsung.android.visionintelligence.feature.data;

/**
 * One country entry of the CSC feature file: for each mode the code of its content provider (three letters, then
 * for some modes the server country), plus the file's version and date. Also used to hold the JSON key names.
 */
public class modeData {
    public String VERSION;
    public String DATE;
    public String SALES_CODE;
    public String COUNTRY_ISO;
    public String BING_SEARCH;
    public String FITTING;
    public String FOOD;
    public String FOOD_RECIPE;
    public String FOOD_VIDEO;
    public String IMAGE_SEARCH;
    public String MAKEUP;
    public String MEDIA;
    public String PLACE;
    public String PLACE_EVENT;
    public String SCENE_DESCRIBER;
    public String SHOPPING;
    public String SHOWROOM;
    public String SKINCARE;
    public String TEXT;
    public String TEXT_EXCHANGE_RATE;
    public String TEXT_LIVE_TRANSLATION;
    public String TEXT_READER;
    public String WINE;
}
