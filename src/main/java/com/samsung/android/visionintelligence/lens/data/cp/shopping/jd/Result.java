/*
 * Holds the product list of one JD search: a count and an array of Item entries, each a plain bean
 * with getters and setters. JDSearch fills it so that count equals items.length. It stores the SKU
 * ID in id, the ware label in location, and the price with a ￥ prefix.
 */
package com.samsung.android.visionintelligence.lens.data.cp.shopping.jd;

public class Result {

    public static class Item {
        private String queryImagePath;
        private String title;
        private String url;
        private String price;
        private String thumbnail;
        private String id;
        private String location;

        public String getId() {
            return id;
        }

        public String getLocation() {
            return location;
        }

        public String getPrice() {
            return price;
        }

        public String getQueryImagePath() {
            return queryImagePath;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setQueryImagePath(String queryImagePath) {
            this.queryImagePath = queryImagePath;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Quotes every field for logging. Null fields print as 'null' inside the quotes.
         */
        @Override
        public String toString() {
            return "Item{" +
                    "queryImagePath='" + queryImagePath + '\'' +
                    ", title='" + title + '\'' +
                    ", url='" + url + '\'' +
                    ", price='" + price + '\'' +
                    ", thumbnail='" + thumbnail + '\'' +
                    ", id='" + id + '\'' +
                    ", location='" + location + '\'' +
                    '}';
        }
    }

    /**
     * These public fields have no check between them. Code that fills them must keep count equal
     * to items.length, as JDSearch does.
     */
    public int count;
    public Item[] items;
}
