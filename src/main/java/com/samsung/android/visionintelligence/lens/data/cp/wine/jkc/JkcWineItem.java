/*
 * Plain serializable holder for one wine search result: fourteen String fields, each with a getter
 * and a setter, plus a toString that prints them all. JkcWineFinder gets instances from
 * JkcWineUtil.parseJiuKaChaData and hands them to its listener unchanged.
 */
package com.samsung.android.visionintelligence.lens.data.cp.wine.jkc;

import java.io.Serializable;

/**
 * Every field is a String, so Java serialization needs no extra handling here. Any field that is
 * never set stays null.
 */
public class JkcWineItem implements Serializable {

    private String wineId;

    private String url;

    private String imgUrl;

    private String name;

    private String winery;
    private String grape;

    private String region;

    private String country;

    private String classifyByColor;

    /**
     * Kept as text. Nothing here checks that it is a number or that it falls in any range.
     */
    private String year;

    private String type;

    /**
     * Snake_case fields such as this one are reached through camelCase accessors, here
     * getRecipePair and setRecipePair. wine_desc works the same way through getWineDesc and
     * setWineDesc.
     */
    private String recipe_pair;

    private String wine_desc;

    private String sugar;

    public String getClassifyByColor() {
        return classifyByColor;
    }

    public String getCountry() {
        return country;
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

    public String getWineId() {
        return wineId;
    }

    public String getWinery() {
        return winery;
    }

    public String getYear() {
        return year;
    }

    /**
     * Setters store the value as given, with no trimming, null check or format check.
     */
    public void setClassifyByColor(String classifyByColor) {
        this.classifyByColor = classifyByColor;
    }

    public void setCountry(String country) {
        this.country = country;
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

    public void setWineId(String wineId) {
        this.wineId = wineId;
    }

    public void setWinery(String winery) {
        this.winery = winery;
    }

    public void setYear(String year) {
        this.year = year;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, and unset fields appear as 'null' inside the
        // quotes.
        return "JkcWineItem{" +
                "wineId='" + wineId + '\'' +
                ", url='" + url + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", name='" + name + '\'' +
                ", winery='" + winery + '\'' +
                ", grape='" + grape + '\'' +
                ", region='" + region + '\'' +
                ", country='" + country + '\'' +
                ", classifyByColor='" + classifyByColor + '\'' +
                ", year='" + year + '\'' +
                ", type='" + type + '\'' +
                ", recipe_pair='" + recipe_pair + '\'' +
                ", wine_desc='" + wine_desc + '\'' +
                ", sugar='" + sugar + '\'' +
                '}';
    }
}
