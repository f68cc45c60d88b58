package com.samsung.android.sdk.pen.ocr;

import com.samsung.android.visionintelligence.lens.data.modedata.text.TextModeData;

import java.util.function.Function;

/**
 * Maps a card result to the form its handler takes: kind 11 (and any other) gives the result as the
 * text mode data it is, for the screen that shows recognised text.
 */
public final class ResultMapper implements Function<Object, TextModeData> {
    public final int kind;

    public ResultMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public TextModeData apply(Object item) {
        return (TextModeData) item;
    }
}
