package com.samsung.android.visionintelligence.lens.data.cp.image;

import java.util.ArrayList;

/**
 * Holds the most recent Pinterest result, or null before a search or after a clean.
 */
public class PinterestInfo {

    private Result pinterestResult = null;

    public void cleanPinterestResult() {
        pinterestResult = null;
    }

    /**
     * Always returns a new list, empty when there is no result. KEYWORD must be non-null once a
     * result has been set.
     */
    public ArrayList<String> getSearchKeywordArrayList() {
        ArrayList<String> keywords = new ArrayList<>();

        if (pinterestResult != null) {
            for (int i = 0; i < pinterestResult.KEYWORD.length; i++) {
                keywords.add(pinterestResult.KEYWORD[i]);
            }
            return keywords;
        } else {
            return new ArrayList<>();
        }
    }

    public Result getSearchResult() {
        return pinterestResult;
    }

    public void setSearchResult(Result mText) {
        this.pinterestResult = mText;
    }
}
