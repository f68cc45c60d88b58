/*
 * Holds the details of one media title as plain strings plus a list of ImageArray pictures, filled
 * through setters and read back through getters with no checks or conversion. Most text fields
 * start as empty strings, so their getters return "" until set. The three social links, the awards
 * and the picture list start as null.
 */
package com.samsung.android.visionintelligence.lens.data.modedata.movie;

import java.util.ArrayList;

public class MediaData {

    /**
     * Posters, stills and cast photos. The list is kept and handed out by reference, so changes a
     * caller makes after setIamgeArray or getImageArray show through here.
     */
    private ArrayList<ImageArray> mImageArray;

    /**
     * These three links have no initial value and read as null until their setters run.
     */
    private String mFacebookUrl;
    private String mInstagramUrl;
    private String mTwitterUrl;

    /**
     * Defaulting to "" lets callers show or join these values without a null check. A setter given
     * null still stores null.
     */
    private String mTitle = "";
    private String mImageUrl = "";
    private String mVideoUrl = "";
    private String mQuality = "";
    private String mReleaseDate = "";
    private String mRuntime = "";
    private String mRating = "";
    private String mCategory = "";
    private String mDescription = "";
    private String mGenres = "";
    private String mAdvisories = "";
    /**
     * Unlike the text fields above, this starts as null, so getAwards returns null until setAwards
     * is called.
     */
    private String mAwards;


    public String getAdvisories() {
        return mAdvisories;
    }

    public String getAwards() {
        return mAwards;
    }

    public String getCategory() {
        return mCategory;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getFacebookUrl() {
        return mFacebookUrl;
    }

    public String getGenres() {
        return mGenres;
    }

    /**
     * Returns the stored list itself, or null if none was set.
     */
    public ArrayList<ImageArray> getImageArray() {
        return mImageArray;
    }


    public String getImageUrl() {
        return mImageUrl;
    }

    public String getInstagramUrl() {
        return mInstagramUrl;
    }

    /**
     * Reads mQuality, which setMediaQuality writes.
     */
    public String getMediaQuality() {
        return mQuality;
    }

    /**
     * Reads mTitle, which setMediaTitle writes; it is "" until then.
     */
    public String getMediaTitle() {
        return mTitle;
    }

    public String getRating() {
        return mRating;
    }

    public String getReleaseDate() {
        return mReleaseDate;
    }

    public String getRuntime() {
        return mRuntime;
    }

    public String getTwitterUrl() {
        return mTwitterUrl;
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }

    public void setAdvisories(String advisories) {
        this.mAdvisories = advisories;
    }

    public void setAwards(String awards) {
        this.mAwards = awards;
    }

    public void setCategory(String category) {
        this.mCategory = category;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setFacebookUrl(String facebookUrl) {
        mFacebookUrl = facebookUrl;
    }

    public void setGenres(String genres) {
        this.mGenres = genres;
    }

    /**
     * Keeps the caller's list itself, not a copy, and passing null makes getImageArray return
     * null.
     */
    public void setIamgeArray(ArrayList<ImageArray> mImageArray) {
        this.mImageArray = mImageArray;
    }

    public void setImageUrl(String imageUrl) {
        this.mImageUrl = imageUrl;
    }

    public void setInstagramUrl(String instagramUrl) {
        mInstagramUrl = instagramUrl;
    }

    public void setMediaQuality(String quality) {
        this.mQuality = quality;
    }

    public void setMediaTitle(String title) {
        this.mTitle = title;
    }

    public void setRating(String rating) {
        this.mRating = rating;
    }

    public void setReleaseDate(String date) {
        this.mReleaseDate = date;
    }

    public void setRuntime(String runtime) {
        this.mRuntime = runtime;
    }

    public void setTwitterUrl(String twitterUrl) {
        mTwitterUrl = twitterUrl;
    }

    public void setVideoUrl(String videoUrl) {
        mVideoUrl = videoUrl;
    }

    /**
     * One picture of the title: a poster or still (url only), or a cast member's photo with the
     * person's name and role.
     */
    public static class ImageArray {
        /**
         * The fields are public as well as readable through the getters, so holders can change
         * them in place after construction.
         */
        public String url;
        public String name;
        public String role;

        /**
         * Stores the three values unchanged; no argument is checked.
         */
        public ImageArray(String url, String name, String role) {
            this.url = url;
            this.name = name;
            this.role = role;
        }

        public String getUrl() {
            return url;
        }

        public String getName() {
            return name;
        }

        public String getRole() {
            return role;
        }
    }
}
