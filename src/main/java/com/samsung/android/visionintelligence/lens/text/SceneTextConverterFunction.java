/*
 * Maps an OCR result element to what the captured OcrDataToSceneTextConverter produces for it.
 * Selector 0 sends a WordInfo to convertWord, and any other value sends a CharInfo to convertChar.
 * An element of the wrong type throws ClassCastException when apply runs.
 */
package com.samsung.android.visionintelligence.lens.text;

import com.samsung.android.visionintelligence.lens.text.data.OcrResult;

import java.util.function.Function;

public final class SceneTextConverterFunction implements Function {
    public final int selector;
    public final OcrDataToSceneTextConverter converter;

    public SceneTextConverterFunction(OcrDataToSceneTextConverter ocrDataToSceneTextConverter, int selector) {
        this.selector = selector;
        this.converter = ocrDataToSceneTextConverter;
    }

    @Override
    public final Object apply(Object item) {
        switch (selector) {
            case 0: {
                return OcrDataToSceneTextConverter.convertWord(this.converter, (OcrResult.WordInfo) item);
            }
            default: {
                return OcrDataToSceneTextConverter.convertChar(this.converter, (OcrResult.CharInfo) item);
            }
        }
    }
}
