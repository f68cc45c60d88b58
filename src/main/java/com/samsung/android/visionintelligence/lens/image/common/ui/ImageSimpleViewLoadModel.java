package com.samsung.android.visionintelligence.lens.image.common.ui;

import com.samsung.android.visionintelligence.lens.image.CSC;

import java.util.ArrayList;

/**
 * What an image search page starts from: the provider, the picture to search with (a saved file),
 * whether it reopens a saved search, the keywords already known and where a paged search goes on
 * (the bookmark; null to start from the first page).
 */
public class ImageSimpleViewLoadModel {
    private final CSC csc;
    private final String capturedImagePath;
    private final boolean historyMode;
    private final ArrayList<String> keywords;
    private final String bookmark;

    public ImageSimpleViewLoadModel(CSC csc, String capturedImagePath, boolean historyMode,
                                    ArrayList<String> keywords, String bookmark) {
        this.csc = csc;
        this.capturedImagePath = capturedImagePath;
        this.historyMode = historyMode;
        this.keywords = keywords;
        this.bookmark = bookmark;
    }

    public CSC getCsc() {
        return csc;
    }

    public String getCapturedImagePath() {
        return capturedImagePath;
    }

    public boolean isHistoryMode() {
        return historyMode;
    }

    public ArrayList<String> getKeywords() {
        return keywords;
    }

    public String getBookmark() {
        return bookmark;
    }
}
