/*
 * Appends the text of each OcrResult.WordInfo it receives into one shared StringBuilder. Mode 0
 * uses OcrResultParsingUtil.appendWordText and other modes use appendFilteredWordText. The builder
 * belongs to the caller and is written in place, so the caller reads the joined text from it
 * afterwards.
 */
package com.samsung.android.visionintelligence.lens.text.util;

import com.samsung.android.visionintelligence.lens.text.data.OcrResult;

import java.util.function.Consumer;

public final class WordInfoAppender implements Consumer {

    public final int mode;

    public final StringBuilder builder;

    public WordInfoAppender(StringBuilder builder, int mode) {
        this.mode = mode;
        this.builder = builder;
    }

    @Override
    public final void accept(Object element) {
        StringBuilder sb = this.builder;
        OcrResult.WordInfo wordInfo = (OcrResult.WordInfo) element;
        switch (this.mode) {
            case 0:
                OcrResultParsingUtil.appendWordText(sb, wordInfo);
                break;
            default:
                OcrResultParsingUtil.appendFilteredWordText(sb, wordInfo);
                break;
        }
    }
}
