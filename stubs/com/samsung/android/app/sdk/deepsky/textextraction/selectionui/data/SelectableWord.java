// Stand-in for the Deep Sky text extraction SDK's selectable word: a recognised word, its place in reading order
// and whether it is selected.
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui.data;

import android.graphics.Rect;

import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult;

public class SelectableWord {
    private final OcrResult.WordInfo wordInfo;
    private final int index;
    private boolean selected;

    public SelectableWord(OcrResult.WordInfo wordInfo, int index) {
        this.wordInfo = wordInfo;
        this.index = index;
    }

    public OcrResult.WordInfo getWordInfo() {
        return wordInfo;
    }

    public int getIndex() {
        return index;
    }

    public String getText() {
        return wordInfo.getString();
    }

    public Rect getRect() {
        return wordInfo.getRect();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
