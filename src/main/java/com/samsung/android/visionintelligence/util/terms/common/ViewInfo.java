/*
 * Holds one row of a terms view: its text, a TermsViewType code, and for clickable-span rows the
 * word to mark and the span to attach. No setters exist. The two-argument constructor leaves the
 * span and word null, so it suits only link and text rows.
 */
package com.samsung.android.visionintelligence.util.terms.common;

import android.text.style.ClickableSpan;

public class ViewInfo {
    private String ViewInfo;
    private String TermsWord;
    private ClickableSpan mClickable;
    private int ViewType;
    public ViewInfo(int view_type, String view_info){
        ViewInfo = view_info;
        ViewType = view_type;
        mClickable = null;
    }

    public ViewInfo(int view_type, String view_info, String term_word, ClickableSpan clickableSpan){
        ViewInfo = view_info;
        ViewType = view_type;
        mClickable = clickableSpan;
        TermsWord = term_word;
    }

    public String getText(){
        return ViewInfo;
    }

    public int getViewType(){
        return ViewType;
    }

    public ClickableSpan getClickableSpan(){
        return mClickable;
    }

    public String getTermsWord(){
        return TermsWord;
    }

}
