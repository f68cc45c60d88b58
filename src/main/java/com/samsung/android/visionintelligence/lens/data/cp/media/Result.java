/*
 * Plain holder for a media search result: public string fields such as title, runtime, rating,
 * release date and social links, plus cast, photo, award and marker lists. The lists start empty
 * rather than null.
 */
package com.samsung.android.visionintelligence.lens.data.cp.media;

import java.util.ArrayList;

public class Result {
    public String TITLE;
    public String RUNTIME;
    public String ADVISORIES;
    public String RATING;
    public String QUALITY_VALUE;
    public String RELEASE_DATE;
    public String GENRES;
    public String IMAGE_URL;
    public String DESCRIPTION;
    public String VIDEO_URL;
    public String CATEGORY;
    public String RESULT_MESSAGE;
    public String FACEBOOK;
    public String TWITTER;
    public String INSTAGRAM;
    public ArrayList<Cast> CASTLIST = new ArrayList<>();
    public ArrayList<String> PHOTOLIST = new ArrayList<>();
    public ArrayList<String> AWARDS = new ArrayList<>();
    public ArrayList<String> MARKER_URL = new ArrayList<>();

    public class Cast {
        public String IMAGE_URL;
        public String NAME;
        public String CHARACTER_NAME;
    }

    /**
     * Builds a Cast bound to this Result from the three strings and returns it. It does not add
     * the Cast to CASTLIST; the caller must do that.
     */
    public Cast setCastInfo(String image, String name, String charName) {
        Cast _tmp = new Cast();
        _tmp.IMAGE_URL = image;
        _tmp.NAME = name;
        _tmp.CHARACTER_NAME = charName;

        return _tmp;
    }
}
