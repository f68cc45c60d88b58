/*
 * Read-only accessors for a wine result: name, type, year, winery and region details, a double
 * rating and count, an int world rank, a description and links, and food pairings and grapes as
 * string arrays. The suffixes 1 to 3 recur on the year, rating-average and rating-count getters,
 * and all of those return strings.
 */
package com.samsung.android.visionintelligence.provider.visionCommon.interfaces;

public interface IWineItemInterface extends IVisionItemInterface{

    String getWineName();

    String getWineType();

    String getWineYear();

    String getWineWinery();

    String getWineWineryRegion();

    String getWineRegionName();

    String getWineRegionCountry();

    String getWineryRank();

    double getWineRating();

    double getWineAveratingCount();

    String getWineYear1();

    String getWineYear2();

    String getWineYear3();

    int getWineWorldRank();

    String getWineRatingAvr1();

    String getWineRatingAvr2();

    String getWineRatingAvr3();

    String getWineRatingCount1();

    String getWineRatingCount2();

    String getWineRatingCount3();

    String getWineDesc();

    String getThumbnailUrl();

    String getPageUrl();

    String[] getFoodPairingArray();

    String[] getWineGrapeArray();
}
