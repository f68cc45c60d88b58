/*
 * Holds one wine lookup result and maps it to a ContentValues row: identity, name, rating, type,
 * region, winery, food pairings, grapes, links, ranks, price, three per-year rating summaries, a
 * local thumbnail and capture path, and a favorite flag. Callers build it through one of two long
 * positional constructors, may change fields through setters, then call getContentValues, which
 * writes every field under a fixed column key, mostly with a wine_ prefix. The captured_image_path
 * and is_favorite keys match those written by Text, so rows from these categories share those
 * column names. No field is validated or derived; values pass through as given.
 */
package com.samsung.android.visionintelligence.provider.visionCommon.category;

import android.content.ContentValues;
import android.content.Context;

public class Wine implements CategoryInfo {
    /**
     * A double, so getContentValues stores it as a Double under wine_averating_count even though
     * the other count fields are Strings.
     */
    private double wineAveratingCount;
    private String vintageId;
    private String wineName;
    /**
     * wineRating is a double written as a Double, while the per-year averages wineRatingAvr1 to
     * wineRatingAvr3 are Strings written as text.
     */
    private double wineRating;
    private String wineType;
    private String wineThumbImageUrl;
    private String wimeDesc;
    private String wineRegionName;
    private String wineRegionCountry;
    /**
     * wineFoodPairingArray and wineGrapeArray hold lists already flattened into one String; this
     * class neither splits nor checks them.
     */
    private String wineFoodPairingArray;
    private String wineWinery;
    private String wineGrapeArray;
    private String wineLandingUrl;
    private String wineYear;
    /**
     * The fields numbered First/Sec/Thr and 1/2/3 form three parallel slots, each a year with its
     * rating average and rating count; slot n is written under wine_year_n, wine_rating_avr_n and
     * wine_rating_count_n.
     */
    private String wineYearFirst;
    private String wineRatingAvr1;
    private String wineRatingCount1;
    private String wineYearSec;
    private String wineRatingAvr2;
    private String wineRatingCount2;
    private String wineYearThr;
    private String wineRatingAvr3;
    private String wineRatingCount3;
    private String wineWineryRegion;
    /**
     * An int written as an Integer, while wineryRank is a String written as text.
     */
    private int wineWorldRank;
    private String wineThumbnailPath;
    private String wineryRank;
    private String winePrice;
    /**
     * Set only by the thirty-argument constructor or the setter; the twenty-nine-argument
     * constructor leaves it null, and getContentValues then writes a null value under
     * captured_image_path.
     */
    private String capturedImagePath;
    private int isFavorite;

    /**
     * Positional constructor of 29 arguments: wineThumbImageUrl comes before wimeDesc, the three
     * year slots follow wineWorldRank, and it ends with wineThumbnailPath, isFavorite, wineryRank,
     * winePrice. The assignments run in a different order from the parameters, which is harmless
     * because each one is independent.
     */
    public Wine(double wineAveratingCount, String vintageId, String wineName,
                double wineRating, String wineType, String wineThumbImageUrl,
                String wimeDesc, String wineRegionName, String wineRegionCountry,
                String wineFoodPairingArray, String wineWinery, String wineGrapeArray,
                String wineLandingUrl, String wineYear, String wineWineryRegion, int wineWorldRank,
                String wineYearFirst, String wineRatingAvr1, String wineRatingCount1,
                String wineYearSec, String wineRatingAvr2, String wineRatingCount2,
                String wineYearThr, String wineRatingAvr3, String wineRatingCount3,
                String wineThumbnailPath, int isFavorite, String wineryRank, String winePrice) {
        this.wineAveratingCount = wineAveratingCount;
        this.vintageId = vintageId;
        this.wineName = wineName;
        this.wineRating = wineRating;
        this.wineType = wineType;
        this.wineRegionName = wineRegionName;
        this.wineRegionCountry = wineRegionCountry;
        this.wineThumbImageUrl = wineThumbImageUrl;
        this.wimeDesc = wimeDesc;
        this.wineLandingUrl = wineLandingUrl;
        this.wineYear = wineYear;
        this.wineWineryRegion = wineWineryRegion;
        this.wineFoodPairingArray = wineFoodPairingArray;
        this.wineWinery = wineWinery;
        this.wineGrapeArray = wineGrapeArray;
        this.wineWorldRank = wineWorldRank;
        this.wineThumbnailPath = wineThumbnailPath;
        this.wineryRank = wineryRank;
        this.winePrice = winePrice;
        this.isFavorite = isFavorite;
        this.wineYearSec = wineYearSec;
        this.wineRatingAvr2 = wineRatingAvr2;
        this.wineRatingCount2 = wineRatingCount2 ;
        this.wineYearThr = wineYearThr;
        this.wineRatingAvr3 = wineRatingAvr3;
        this.wineRatingCount3 = wineRatingCount3;
        this.wineYearFirst = wineYearFirst;
        this.wineRatingAvr1 = wineRatingAvr1;
        this.wineRatingCount1 = wineRatingCount1;
    }

    /**
     * Same parameters as the 29-argument form with capturedImagePath inserted between wineryRank
     * and winePrice, giving 30. Since wineryRank, capturedImagePath and winePrice are all Strings,
     * the compiler cannot catch them being passed in the wrong order; for example, swapping the
     * last two stores the price as the image path.
     */
    public Wine(double wineAveratingCount, String vintageId, String wineName,
            double wineRating, String wineType, String wineThumbImageUrl,
            String wimeDesc, String wineRegionName, String wineRegionCountry,
            String wineFoodPairingArray, String wineWinery, String wineGrapeArray,
            String wineLandingUrl, String wineYear, String wineWineryRegion,
            int wineWorldRank, String wineYearFirst, String wineRatingAvr1,
            String wineRatingCount1, String wineYearSec, String wineRatingAvr2,
            String wineRatingCount2, String wineYearThr, String wineRatingAvr3,
            String wineRatingCount3, String wineThumbnailPath, int isFavorite,
            String wineryRank, String capturedImagePath, String winePrice) {
        this.wineAveratingCount = wineAveratingCount;
        this.vintageId = vintageId;
        this.wineName = wineName;
        this.wineRating = wineRating;
        this.wineType = wineType;
        this.wineThumbImageUrl = wineThumbImageUrl;
        this.wimeDesc = wimeDesc;
        this.wineRegionName = wineRegionName;
        this.wineRegionCountry = wineRegionCountry;
        this.wineFoodPairingArray = wineFoodPairingArray;
        this.wineWinery = wineWinery;
        this.wineGrapeArray = wineGrapeArray;
        this.wineLandingUrl = wineLandingUrl;
        this.wineYear = wineYear;
        this.wineWineryRegion = wineWineryRegion;
        this.wineWorldRank = wineWorldRank;
        this.wineYearFirst = wineYearFirst;
        this.wineRatingAvr1 = wineRatingAvr1;
        this.wineRatingCount1 = wineRatingCount1;
        this.wineYearSec = wineYearSec;
        this.wineRatingAvr2 = wineRatingAvr2;
        this.wineRatingCount2 = wineRatingCount2;
        this.wineYearThr = wineYearThr;
        this.wineRatingAvr3 = wineRatingAvr3;
        this.wineRatingCount3 = wineRatingCount3;
        this.wineThumbnailPath = wineThumbnailPath;
        this.isFavorite = isFavorite;
        this.wineryRank = wineryRank;
        this.capturedImagePath = capturedImagePath;
        this.winePrice = winePrice;
    }

    /**
     * Returns null when the object came from the 29-argument constructor and setCapturedImagePath
     * was never called.
     */
    public String getCapturedImagePath() {
        return capturedImagePath;
    }

    @Override
    public ContentValues getContentValues(Context context) {
        // A new map is built on each call, so a returned ContentValues does not follow later
        // setter changes.
        ContentValues contentValues = new ContentValues();

        contentValues.put("vintage_id", vintageId);
        contentValues.put("wine_name", wineName);
        // Stored through the double overload as a Double, so the column gets a numeric value
        // rather than text.
        contentValues.put("wine_rating", wineRating);
        contentValues.put("wine_type", wineType);
        // The field wineThumbImageUrl is written under wine_image_url, and wimeDesc on the next
        // line under wine_desc; key and field names do not match one to one, so search by key when
        // tracing a column.
        contentValues.put("wine_image_url", wineThumbImageUrl);
        contentValues.put("wine_desc", wimeDesc);
        contentValues.put("wine_region_name", wineRegionName);
        contentValues.put("wine_region_country", wineRegionCountry);
        contentValues.put("wine_food_pairing_array", wineFoodPairingArray);
        contentValues.put("wine_winery", wineWinery);
        contentValues.put("wine_grape_array", wineGrapeArray);
        contentValues.put("wine_landing_url", wineLandingUrl);
        contentValues.put("wine_year", wineYear);
        contentValues.put("wine_winery_region", wineWineryRegion);
        // wineWorldRank goes in as an Integer through the int overload.
        contentValues.put("wine_world_rank", wineWorldRank);

        // Written apart from the other scalars; as a double it lands as a Double, so a count of
        // 1500 is stored as 1500.0.
        contentValues.put("wine_averating_count", wineAveratingCount);

        // Each slot is written as three String values even when a count or average looks numeric,
        // so the column receives exactly the text it was given, such as "120" for a count.
        contentValues.put("wine_year_1", wineYearFirst);
        contentValues.put("wine_rating_avr_1", wineRatingAvr1);
        contentValues.put("wine_rating_count_1", wineRatingCount1);

        contentValues.put("wine_year_2", wineYearSec);
        contentValues.put("wine_rating_avr_2", wineRatingAvr2);
        contentValues.put("wine_rating_count_2", wineRatingCount2);

        contentValues.put("wine_year_3", wineYearThr);
        contentValues.put("wine_rating_avr_3", wineRatingAvr3);
        contentValues.put("wine_rating_count_3", wineRatingCount3);

        contentValues.put("wine_thumbnail_path", wineThumbnailPath);
        // Written under is_favorite, the same key Text uses for its favorite flag.
        contentValues.put("is_favorite", isFavorite);
        contentValues.put("winery_rank", wineryRank);
        // Written even when null, so a row built from the 29-argument constructor carries an
        // explicit null here rather than omitting the column.
        contentValues.put("captured_image_path", capturedImagePath);
        // Unlike the other keys this one is camelCase, exactly winePrice, so a column lookup must
        // use that spelling.
        contentValues.put("winePrice", winePrice);

        return contentValues;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public String getVintageId() {
        return vintageId;
    }

    public String getWimeDesc() {
        return wimeDesc;
    }

    public double getWineAveratingCount() {
        return wineAveratingCount;
    }

    public String getWineFoodPairingArray() {
        return wineFoodPairingArray;
    }

    public String getWineGrapeArray() {
        return wineGrapeArray;
    }

    public String getWineLandingUrl() {
        return wineLandingUrl;
    }

    public String getWineName() {
        return wineName;
    }

    public String getWinePrice() {
        return winePrice;
    }

    public double getWineRating() {
        return wineRating;
    }

    public String getWineRatingAvr1() {
        return wineRatingAvr1;
    }

    public String getWineRatingAvr2() {
        return wineRatingAvr2;
    }

    public String getWineRatingAvr3() {
        return wineRatingAvr3;
    }

    public String getWineRatingCount1() {
        return wineRatingCount1;
    }

    public String getWineRatingCount2() {
        return wineRatingCount2;
    }

    public String getWineRatingCount3() {
        return wineRatingCount3;
    }

    public String getWineRegionCountry() {
        return wineRegionCountry;
    }

    public String getWineRegionName() {
        return wineRegionName;
    }

    public String getWineThumbImageUrl() {
        return wineThumbImageUrl;
    }

    public String getWineThumbnailPath() {
        return wineThumbnailPath;
    }

    public String getWineType() {
        return wineType;
    }

    public String getWineWinery() {
        return wineWinery;
    }

    public String getWineWineryRegion() {
        return wineWineryRegion;
    }

    public int getWineWorldRank() {
        return wineWorldRank;
    }

    public String getWineYear() {
        return wineYear;
    }

    /**
     * getWineYear1/2/3 return the First/Sec/Thr year fields; the accessor suffix, not the field
     * name, matches the column key suffix.
     */
    public String getWineYear1() {
        return wineYearFirst;
    }

    public String getWineYear2() {
        return wineYearSec;
    }

    public String getWineYear3() {
        return wineYearThr;
    }

    /**
     * Returns the String winery rank, which is separate from the int world rank returned by
     * getWineWorldRank.
     */
    public String getWineryRank() {
        return wineryRank;
    }

    public void setCapturedImagePath(String capturedImagePath) {
        this.capturedImagePath = capturedImagePath;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setVintageId(String vintageId) {
        this.vintageId = vintageId;
    }

    public void setWimeDesc(String wimeDesc) {
        this.wimeDesc = wimeDesc;
    }

    /**
     * Takes a double to match the field; a caller with an integer count can pass it directly
     * because Java widens int to double.
     */
    public void setWineAveratingCount(double wineAveratingCount) {
        this.wineAveratingCount = wineAveratingCount;
    }

    public void setWineFoodPairingArray(String wineFoodPairingArray) {
        this.wineFoodPairingArray = wineFoodPairingArray;
    }

    public void setWineGrapeArray(String wineGrapeArray) {
        this.wineGrapeArray = wineGrapeArray;
    }

    public void setWineLandingUrl(String wineLandingUrl) {
        this.wineLandingUrl = wineLandingUrl;
    }

    public void setWineName(String wineName) {
        this.wineName = wineName;
    }

    public void setWinePrice(String winePrice) {
        this.winePrice = winePrice;
    }

    public void setWineRating(double wineRating) {
        this.wineRating = wineRating;
    }

    public void setWineRatingAvr1(String wineRatingAvr1) {
        this.wineRatingAvr1 = wineRatingAvr1;
    }

    public void setWineRatingAvr2(String wineRatingAvr2) {
        this.wineRatingAvr2 = wineRatingAvr2;
    }

    public void setWineRatingAvr3(String wineRatingAvr3) {
        this.wineRatingAvr3 = wineRatingAvr3;
    }

    public void setWineRatingCount1(String wineRatingCount1) {
        this.wineRatingCount1 = wineRatingCount1;
    }

    public void setWineRatingCount2(String wineRatingCount2) {
        this.wineRatingCount2 = wineRatingCount2;
    }

    public void setWineRatingCount3(String wineRatingCount3) {
        this.wineRatingCount3 = wineRatingCount3;
    }

    public void setWineRegionCountry(String wineRegionCountry) {
        this.wineRegionCountry = wineRegionCountry;
    }

    public void setWineRegionName(String wineRegionName) {
        this.wineRegionName = wineRegionName;
    }

    public void setWineThumbImageUrl(String wineThumbImageUrl) {
        this.wineThumbImageUrl = wineThumbImageUrl;
    }

    public void setWineThumbnailPath(String wineThumbnailPath) {
        this.wineThumbnailPath = wineThumbnailPath;
    }

    public void setWineType(String wineType) {
        this.wineType = wineType;
    }

    public void setWineWinery(String wineWinery) {
        this.wineWinery = wineWinery;
    }

    public void setWineWineryRegion(String wineWineryRegion) {
        this.wineWineryRegion = wineWineryRegion;
    }

    public void setWineWorldRank(int wineWorldRank) {
        this.wineWorldRank = wineWorldRank;
    }

    public void setWineYear(String wineYear) {
        this.wineYear = wineYear;
    }

    /**
     * setWineYear1/2/3 write the First/Sec/Thr year fields, mirroring getWineYear1/2/3.
     */
    public void setWineYear1(String wineYearFirst) {
        this.wineYearFirst = wineYearFirst;
    }

    public void setWineYear2(String wineYearSec) {
        this.wineYearSec = wineYearSec;
    }

    public void setWineYear3(String wineYearThr) {
        this.wineYearThr = wineYearThr;
    }

    public void setWineryRank(String wineryRank) {
        this.wineryRank = wineryRank;
    }

    @Override
    public String toString() {
        // vintageId, wineWorldRank and wineAveratingCount print without quotes and the other
        // fields in single quotes. capturedImagePath, isFavorite and wineryRank are not included,
        // and the year slots print as wineYear1/2/3 rather than under their field names.
        return "Wine{" +
                "vintageId=" + vintageId +
                ", wineName='" + wineName + "'" +
                ", wineRating='" + wineRating + "'" +
                ", wineType='" + wineType + "'" +
                ", wineThumbImageUrl='" + wineThumbImageUrl + "'" +
                ", wimeDesc='" + wimeDesc + "'" +
                ", wineRegionName='" + wineRegionName + "'" +
                ", wineRegionCountry='" + wineRegionCountry + "'" +
                ", wineFoodPairingArray='" + wineFoodPairingArray + "'" +
                ", wineWinery='" + wineWinery + "'" +
                ", wineGrapeArray='" + wineGrapeArray + "'" +
                ", wineLandingUrl='" + wineLandingUrl + "'" +
                ", wineYear='" + wineYear + "'" +
                ", wineWineryRegion='" + wineWineryRegion + "'" +
                ", wineWorldRank=" + wineWorldRank +
                ", wineAveratingCount=" + wineAveratingCount +
                ", wineYear1='" + wineYearFirst + "'" +
                ", wineRatingAvr1='" + wineRatingAvr1 + "'" +
                ", wineRatingCount1='" + wineRatingCount1 + "'" +
                ", wineYear2='" + wineYearSec + "'" +
                ", wineRatingAvr2='" + wineRatingAvr2 + "'" +
                ", wineRatingCount2='" + wineRatingCount2 + "'" +
                ", wineYear3='" + wineYearThr + "'" +
                ", wineRatingAvr3='" + wineRatingAvr3 + "'" +
                ", wineRatingCount3='" + wineRatingCount3 + "'" +
                ", wineThumbnailPath='" + wineThumbnailPath + "'" +
                ", winePrice='" + winePrice + "'" +
                '}';
    }
}
