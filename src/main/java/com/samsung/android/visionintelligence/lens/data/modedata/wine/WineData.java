/*
 * Holds one wine result in pairs of twin fields: one side is filled through setters, the other by
 * writing the public fields directly. Several setters write both twins (setProductName also sets
 * name, setFoodParings sets foods and foodPairings). Getters over a pair return the first field
 * that is non-null, non-zero or not -1, so a reader gets a value however the object was filled.
 * Ranks pass through topPercent and are stored as percentages, with -1 for none. Vintages are kept
 * as three fixed slots of text.
 */
package com.samsung.android.visionintelligence.lens.data.modedata.wine;

/**
 * One wine found for a picture. The requesters fill it either through the setters (Jkc and the
 * simple view) or through the public fields (Vivino); the getters read whichever of the two was
 * filled. Ranks are kept as "top N percent" values, -1 when the provider gave none.
 */
public class WineData {
    public String name;
    public String productName;
    public String wineName;
    public String wineType;
    public String winery;
    public String wineryName;
    public String wineMaker;
    public String wineryRegion;
    public String regionName;
    public String regionCountry;
    public String country;
    public String regionImage;
    public String regionImageUrl;
    public String year;
    public String vintageId;
    public String thumbnailUrl;
    public String pageUrl;
    public String description;
    public String winemakersNote;
    public String price;
    public String priceText;
    public double rating;
    public double avgRating;
    public double ratingCount;
    public double avgRatingCount;
    public double alcohol;
    public String[] foods;
    public String[] foodPairings;
    public String[] grapes;
    /**
     * -1 means no rank; getWineWorldRank and getWineryRankInt treat -1 as unset and fall back to
     * the twin field.
     */
    public int rankingWorldwide = -1;
    public int globalRankPercent = -1;
    public int rankingInWinery = -1;
    public int wineryRankPercent = -1;
    public String wineryRankPercentText;
    public int acidity;
    public int body;
    public int styleAcidity;
    public int styleBody;
    public String firstVintageYear;
    public String firstVintageRating;
    public String firstVintageRatingCount;
    public String secondVintageYear;
    public String secondVintageRating;
    public String secondVintageRatingCount;
    public String thirdVintageYear;
    public String thirdVintageRating;
    public String thirdVintageRatingCount;

    public WineData() {
    }

    /**
     * A length of -1 marks an array the provider did not send; positive lengths make room for
     * that many food pairings and grapes.
     */
    public WineData(int foodsLength, int grapesLength) {
        // A zero or -1 length leaves the array null, so it reads as missing rather than empty.
        if (foodsLength > 0) {
            foods = new String[foodsLength];
        }
        if (grapesLength > 0) {
            grapes = new String[grapesLength];
        }
    }

    /** Rank 3 of 500 gives 1 (below 1% rounds up), rank 50 of 200 gives 25; no rank gives -1. */
    private static int topPercent(int rank, int total) {
        if (rank <= 0 || total <= 0) {
            return -1;
        }
        // Float division keeps the fraction: 3 of 500 is 0.6, which becomes 1, and 7 of 200 is
        // 3.5, which the cast truncates to 3.
        float percent = (rank * 100.0f) / total;
        return percent < 1.0f ? 1 : (int) percent;
    }

    /**
     * Returns a unless it is null; used to prefer one twin field over the other.
     */
    private static String first(String a, String b) {
        return a != null ? a : b;
    }

    public void setProductName(String productName) {
        this.productName = productName;
        // name is written too, so readers of the public field see the same product name.
        this.name = productName;
    }

    public String getProductName() {
        // Falls back to wineName, which only a direct field write fills.
        return first(productName, wineName);
    }

    public void setWineType(String wineType) {
        this.wineType = wineType;
    }

    public String getWineType() {
        return wineType;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public double getWineRating() {
        // Zero counts as unset, so a rating of 0.0 falls through to avgRating.
        return rating != 0 ? rating : avgRating;
    }

    public void setAveratingCount(double count) {
        this.ratingCount = count;
    }

    public double getWineAveratingCount() {
        // As with the rating, a count of 0 falls through to avgRatingCount.
        return ratingCount != 0 ? ratingCount : avgRatingCount;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setVintageID(String vintageId) {
        this.vintageId = vintageId;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setWinery(String winery) {
        this.winery = winery;
    }

    public String getWineWinery() {
        return first(winery, wineryName);
    }

    public void setREGION_NAME(String regionName) {
        this.regionName = regionName;
    }

    public void setREGION_COUNTRY(String regionCountry) {
        this.regionCountry = regionCountry;
        // country mirrors regionCountry, so both sets of fields carry it.
        this.country = regionCountry;
    }

    public void setWineryRegion(String wineryRegion) {
        this.wineryRegion = wineryRegion;
    }

    public String getWineWineryRegion() {
        return wineryRegion;
    }

    public void setFoodParings(String[] foods) {
        this.foods = foods;
        // Both twins point at the same array, so changing an element through one shows in the
        // other.
        this.foodPairings = foods;
    }

    public String[] getFoodParings() {
        // This getter prefers foodPairings, the reverse of the setter's order; the result only
        // differs when the fields were written directly.
        return first(foodPairings, foods);
    }

    private static String[] first(String[] a, String[] b) {
        return a != null ? a : b;
    }

    public void setGrapes(String[] grapes) {
        this.grapes = grapes;
    }

    public String[] getGrapes() {
        return grapes;
    }

    public void setDesc(String description) {
        this.description = description;
        // winemakersNote mirrors the description; getWineDesc reads only description.
        this.winemakersNote = description;
    }

    public String getWineDesc() {
        return description;
    }

    public String getWinePrice() {
        // price wins over priceText; neither has a setter, so both come from direct field writes.
        return first(price, priceText);
    }

    public void setWorldRank(int rank, int total) {
        rankingWorldwide = topPercent(rank, total);
        // Both twins get the same value, including -1 for no rank.
        globalRankPercent = rankingWorldwide;
    }

    public int getWineWorldRank() {
        // globalRankPercent is returned only while rankingWorldwide is -1, for example after a
        // direct write to globalRankPercent alone.
        return rankingWorldwide != -1 ? rankingWorldwide : globalRankPercent;
    }

    public void setWineryRank(int rank, int total) {
        rankingInWinery = topPercent(rank, total);
        wineryRankPercent = rankingInWinery;
    }

    /** Same as setWineryRank, and keeps the percentage as text too. */
    public void setWineryRankString(int rank, int total) {
        setWineryRank(rank, total);
        // When there is no rank, this stores the text "-1".
        wineryRankPercentText = Integer.toString(wineryRankPercent);
    }

    public void setRank(int rank, int total) {
        // Stores into the winery rank, exactly as setWineryRank does.
        setWineryRank(rank, total);
    }

    public int getWineryRankInt() {
        return rankingInWinery != -1 ? rankingInWinery : wineryRankPercent;
    }

    /**
     * Arguments come in rating, count, year order, while the getters read each field on its own.
     */
    public void setVintage1(String rating, String count, String year) {
        firstVintageRating = rating;
        firstVintageRatingCount = count;
        firstVintageYear = year;
    }

    public void setVintage2(String rating, String count, String year) {
        secondVintageRating = rating;
        secondVintageRatingCount = count;
        secondVintageYear = year;
    }

    public void setVintage3(String rating, String count, String year) {
        thirdVintageRating = rating;
        thirdVintageRatingCount = count;
        thirdVintageYear = year;
    }

    /**
     * Each vintage getter returns null until the matching setVintage call or a direct field write.
     */
    public String getWineYear1() {
        return firstVintageYear;
    }

    public String getWineYear2() {
        return secondVintageYear;
    }

    public String getWineYear3() {
        return thirdVintageYear;
    }

    public String getWineRatingAvr1() {
        return firstVintageRating;
    }

    public String getWineRatingAvr2() {
        return secondVintageRating;
    }

    public String getWineRatingAvr3() {
        return thirdVintageRating;
    }

    public String getWineRatingCount1() {
        return firstVintageRatingCount;
    }

    public String getWineRatingCount2() {
        return secondVintageRatingCount;
    }

    public String getWineRatingCount3() {
        return thirdVintageRatingCount;
    }
}
