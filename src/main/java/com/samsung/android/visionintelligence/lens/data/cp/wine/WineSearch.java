package com.samsung.android.visionintelligence.lens.data.cp.wine;

/**
 * Parts of a wine search answer that Result refers to: the vintages and the ranks.
 */
public class WineSearch {

    /** One vintage of the wine: its year and its average rating with the rating count. */
    public static class Vintage {
        public String YEAR;
        public String RATING_AVR;
        public String RATING_COUNT;
    }

    /** A place in a ranking: RANK out of TOTAL wines. */
    public static class Rank {
        public int RANK;
        public int TOTAL;
    }

    /** The wine's ranks worldwide, in its country and region, and within its winery. */
    public static class WineRank {
        public Rank GLOBAL;
        public Rank COUNTRY;
        public Rank REGION;
        public Rank WINERY;
    }
}
