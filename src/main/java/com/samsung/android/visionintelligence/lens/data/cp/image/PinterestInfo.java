package com.samsung.android.visionintelligence.lens.data.cp.image;

import java.util.ArrayList;

/**
 * Holds the most recent Pinterest result, or null before a search or after a clean.
 */
public class PinterestInfo {

    private Result pinterestResult = null;
    /** Counts the closed sessions; a search belongs to the session that was open when it began. */
    private int session = 0;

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

    /**
     * Ends the search session: the result (with its paging bookmark) is dropped, and a search that
     * began before no longer stores its result here. Searches begun afterwards belong to the next
     * session.
     */
    public synchronized void closePinterestSession() {
        session++;
        pinterestResult = null;
    }

    public synchronized int getSession() {
        return session;
    }

    /**
     * The result of a fashion, home decor or recipe search; those searches keep it as their
     * search result.
     */
    public Result getFashionResult() {
        return pinterestResult;
    }

    public Result getHomeDecorResult() {
        return pinterestResult;
    }

    public Result getRecipeResult() {
        return pinterestResult;
    }

    public Result getSearchResult() {
        return pinterestResult;
    }

    public void setSearchResult(Result mText) {
        this.pinterestResult = mText;
    }
}
