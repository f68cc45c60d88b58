/*
 * Groups compile-time string constants for media data. Most are short lowercase names such as
 * "title", "movieInfo" or "markerimage". RESULT_MESSAGE_SUCCESS instead holds the uppercase value
 * "SUCCESS".
 */
package com.samsung.android.visionintelligence.lens.data.cp.media;

public class MediaConstants {

    public final static String TITLE = "title";

    public final static String PHOTO = "photo";

    public final static String CODE = "code";

    public final static String RESULT = "result";

    public final static String MOVIE_INFO = "movieInfo";

    public final static String POSTER = "poster";

    public final static String TRAILER = "trailer";

    public final static String URL = "url";

    public final static String RATING = "rating";

    public final static String RESULT_MESSAGE = "resultMessage";

    public final static String RESULT_MESSAGE_SUCCESS = "SUCCESS";

    public final static String RESULT_CODE = "resultCode";

    public final static String MARKERIMAGE = "markerimage";

}
