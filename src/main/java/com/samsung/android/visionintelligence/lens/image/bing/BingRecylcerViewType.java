/*
 * Integer view-type codes for the four kinds of result row: entity, video, GIF and similar image.
 */
package com.samsung.android.visionintelligence.lens.image.bing;

public class BingRecylcerViewType {
    public static final int ENTITY = 0;
    public static final int VIDEO = 1;
    public static final int GIF = 2;
    public static final int SIMILAR_IMAGE = 3;
}
