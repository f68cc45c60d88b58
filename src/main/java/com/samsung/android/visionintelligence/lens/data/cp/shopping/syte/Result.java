/*
 * Holds the parsed reply of a visual search: a reply id and a list of Group entries. Each Group
 * describes one detected item by label, gender, catalog, currency and bounding points, and carries
 * its matching Offer entries. SyteSearch fills Group and Offer partly through Gson field-name
 * matching and partly by hand, and sets error when the request or the parse fails. The toString
 * methods only build one-line log text.
 */
package com.samsung.android.visionintelligence.lens.data.cp.shopping.syte;

import java.util.ArrayList;
import java.util.List;

public final class Result {
    public String id;
    public List<Group> groups = new ArrayList<Group>();
    /**
     * False on success; set true for an error reply, a failed request or a parse that produced no
     * groups.
     */
    public Boolean error = false;

    @Override
    public String toString() {
        String logString = "[Result] ID:" + id + ",#Groups:" + groups.size();
        return logString;
    }

    public static class Group {
        /**
         * Filled by SyteSearch from the reply's ads array, and only for the first group of a
         * Result; it starts empty, so a group without offers has size 0 rather than null.
         */
        public List<Offer> offersArray = new ArrayList<Offer>();

        public String offers;
        public String label;
        public String gender;
        public String catalog;
        public String currency_tla;
        public String currency_symbol;
        /**
         * The three points come from the two-element arrays center, b1 and b0 in the reply, with
         * element 0 as x and element 1 as y; each stays 0.0 when its array is absent or null.
         */
        public double center_x;
        public double center_y;
        public double b1_x;
        public double b1_y;
        public double b0_x;
        public double b0_y;

        @Override
        public String toString() {
            String logString = "[Group] offers:" + offers + ", label:" + label + ", gender:" + gender +
                    ", catalog:" + catalog + ", center:(" + center_x + "," + center_y +
                    "), b1:(" + b1_x + "," + b1_y +
                    "), b0:(" + b0_x + "," + b0_y + ")";

            return logString;
        }

        // Offer list object
        public static class Offer {
            // original_data object
            public String original_data_id;
            public String original_data_title;
            public String original_data_syte_tags;
            public String original_data_currency;
            public String original_data_price;
            public String original_data_originalPrice;
            public String original_data_categories;

            public String price;
            public String originalPrice;
            public String brand;
            public String merchant;
            public String imageUrl;
            public String description;
            public String offer;
            public String no_result;
            public String discountRatio;

            @Override
            public String toString() {
                // The last three values are joined without separators, so nulls appear as
                // run-together null text.
                String logString = "[Offer] " + original_data_title + "," + originalPrice + "," + price + "," + brand + "," + merchant + "," + offer + no_result + discountRatio;
                return logString;
            }
        }
    }
}
