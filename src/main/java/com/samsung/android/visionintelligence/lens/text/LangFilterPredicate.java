/*
 * Tests one element against an object captured at construction. For selectors 0 and 1 that object
 * is a language String and the element a TxtLangInfo, checked by LiveTransLangSelectView's source
 * or target matcher. For any other selector the object is an OcrDataToSceneTextConverter whose
 * isValidChar judges an OCR CharInfo.
 */
package com.samsung.android.visionintelligence.lens.text;

import com.samsung.android.visionintelligence.lens.text.data.OcrResult;
import com.samsung.android.visionintelligence.lens.text.util.TxtLangUtil;

import java.util.function.Predicate;

public final class LangFilterPredicate implements Predicate {
    public final int selector;
    public final Object target;

    public LangFilterPredicate(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final boolean test(Object item) {
        switch (selector) {
            case 0: {
                return LiveTransLangSelectView.matchesSourceLanguage((String) this.target, (TxtLangUtil.TxtLangInfo) item);
            }
            case 1: {
                return LiveTransLangSelectView.matchesTargetLanguage((String) this.target, (TxtLangUtil.TxtLangInfo) item);
            }
            default: {
                return OcrDataToSceneTextConverter.isValidChar((OcrDataToSceneTextConverter) this.target, (OcrResult.CharInfo) item);
            }
        }
    }
}
