/*
 * Holds the state of one translation: source and target text and languages, the offered language
 * lists, an edit cursor index and a view or edit mode. Most accessors are synchronized on the
 * instance; the four language-list accessors are not. isValidSrcLang reads both the chosen source
 * language and the source list, so it can return true only after setSrcLang and setSrcLangList
 * have both been called. toString renders the state for debug logging.
 */
package com.samsung.android.visionintelligence.lens.text.translate;

import com.samsung.android.sdk.ocr.service.DebugLogger;
import com.samsung.android.visionintelligence.lens.text.util.TxtLangUtil.TxtLangInfo;

import java.util.List;

public class TranslateData {
    /**
     * Languages and lists start null and the strings start empty. The mode starts at 100, which is
     * Mode.VIEW.
     */
    private TxtLangInfo mDstLang = null;
    private List<TxtLangInfo> mDstLangList = null;
    private String mDstStr = "";
    private int mEditCursorIdx = 0;
    private int mMode = 100;
    private TxtLangInfo mSrcLang = null;
    private List<TxtLangInfo> mSrcLangList = null;
    private String mSrcStr = "";

    /**
     * setMode accepts any int; these two values are the only ones defined here.
     */
    public static class Mode {
        public static final int EDIT = 101;
        public static final int VIEW = 100;
    }

    public synchronized void setSrcLang(TxtLangInfo lang) {
        this.mSrcLang = lang;
    }

    public synchronized void setDstLang(TxtLangInfo lang) {
        this.mDstLang = lang;
    }

    public synchronized void setSrcStr(String mSrcStr2) {
        this.mSrcStr = mSrcStr2;
    }

    public synchronized void setDstStr(String mDstStr2) {
        this.mDstStr = mDstStr2;
    }

    public synchronized void setEditCursorIdx(int idx) {
        this.mEditCursorIdx = idx;
    }

    public synchronized TxtLangInfo getSrcLang() {
        return this.mSrcLang;
    }

    public synchronized TxtLangInfo getDstLang() {
        return this.mDstLang;
    }

    public synchronized String getSrcStr() {
        return this.mSrcStr;
    }

    public synchronized String getDstStr() {
        return this.mDstStr;
    }

    public synchronized int getEditCursorIdx() {
        return this.mEditCursorIdx;
    }

    public synchronized void setMode(int mode) {
        this.mMode = mode;
    }

    public synchronized int getMode() {
        return this.mMode;
    }

    /** Whether the source language is set and is one of the source languages on offer. */
    public synchronized boolean isValidSrcLang() {
        // Returns false if either value is missing, before the list is touched.
        if (this.mSrcLang == null || this.mSrcLangList == null) {
            return false;
        }
        for (TxtLangInfo lang : this.mSrcLangList) {
            // The match is by language code rather than object identity, so a different
            // TxtLangInfo instance whose code equals the selected one's (for example both "en")
            // counts as valid.
            if (lang.getLangCode().equals(this.mSrcLang.getLangCode())) {
                return true;
            }
        }
        return false;
    }

    public List<TxtLangInfo> getSrcLangList() {
        return this.mSrcLangList;
    }

    public void setSrcLangList(List<TxtLangInfo> srcLangList) {
        this.mSrcLangList = srcLangList;
    }

    public List<TxtLangInfo> getDstLangList() {
        return this.mDstLangList;
    }

    public void setDstLangList(List<TxtLangInfo> mDstLangList2) {
        this.mDstLangList = mDstLangList2;
    }

    @Override
    public String toString() {
        // Builds "{Mode-100, SrcStr-..., ..., EditViewCursorIdx-" and passes it, with the cursor
        // index and "}", to DebugLogger.appendToString to finish the string.
        return DebugLogger.appendToString(new StringBuilder("{Mode-").append(this.mMode).append(", SrcStr-")
                .append(this.mSrcStr).append(", DstStr-").append(this.mDstStr).append(", SrcLang-").append(this.mSrcLang)
                .append(", DstLang-").append(this.mDstLang).append(", EditViewCursorIdx-"), this.mEditCursorIdx, "}");
    }
}
