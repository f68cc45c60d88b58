/*
 * Holds one wine result as twelve String fields, with plain getters and setters, and implements
 * Serializable. parseBaiDuWineData fills seven of them (url, imgUrl, name, winery, grape, region,
 * classifyByColor); year, type, recipe_pair, wine_desc and sugar stay null unless a caller sets
 * them.
 */
package com.samsung.android.sdk.bixbyvision.bst.lib.image;

import java.io.Serializable;

public class BstWineItem implements Serializable {

    private String classifyByColor;
    private String grape;
    private String imgUrl;
    private String name;
    /**
     * These snake-case fields are reached through camel-case accessors such as getRecipePair and
     * getWineDesc.
     */
    private String recipe_pair;
    private String region;
    private String sugar;
    private String type;
    private String url;
    private String wine_desc;
    private String winery;
    private String year;

    public String getClassifyByColor() {
        return classifyByColor;
    }

    public String getGrape() {
        return grape;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getName() {
        return name;
    }

    public String getRecipePair() {
        return recipe_pair;
    }

    public String getRegion() {
        return region;
    }

    public String getSugar() {
        return sugar;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getWineDesc() {
        return wine_desc;
    }

    public String getWinery() {
        return winery;
    }

    public String getYear() {
        return year;
    }

    public void setClassifyByColor(String classifyByColor) {
        this.classifyByColor = classifyByColor;
    }

    public void setGrape(String grape) {
        this.grape = grape;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRecipePair(String recipe_pair) {
        this.recipe_pair = recipe_pair;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSugar(String sugar) {
        this.sugar = sugar;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWineDesc(String wine_desc) {
        this.wine_desc = wine_desc;
    }

    public void setWinery(String winery) {
        this.winery = winery;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * Lists all twelve fields with each value in single quotes; a null field prints as the text
     * null, so the output cannot tell null from the string "null".
     */
    @Override
    public String toString() {
        return "BstWineItem{"
                + "url='"
                + url
                + '\''
                + ", imgUrl='"
                + imgUrl
                + '\''
                + ", name='"
                + name
                + '\''
                + ", winery='"
                + winery
                + '\''
                + ", grape='"
                + grape
                + '\''
                + ", region='"
                + region
                + '\''
                + ", classifyByColor='"
                + classifyByColor
                + '\''
                + ", year='"
                + year
                + '\''
                + ", type='"
                + type
                + '\''
                + ", recipe_pair='"
                + recipe_pair
                + '\''
                + ", wine_desc='"
                + wine_desc
                + '\''
                + ", sugar='"
                + sugar
                + '\''
                + '}';
    }
}
