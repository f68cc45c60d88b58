package com.samsung.android.visionintelligence.lens.data.cp.image;

/**
 * Index i in each pin array describes the same pin.
 */
public class Result {
    public String[] PinURL = null;
    public String[] PinWebURL = null;
    public String[] ThumbURL = null;
    public String[] KEYWORD = null;
    public String[] Description = null;
    public String[] TalkbackDescription = null;
    public String[] Attribution = null;
    public String PoweredbyPin = null;
    /** Where the next page of pins starts; null when there is no further page. */
    public String Bookmark = null;
}
