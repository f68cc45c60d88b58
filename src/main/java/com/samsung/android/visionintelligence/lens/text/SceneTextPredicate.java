/*
 * Holds six element tests behind one Predicate, chosen by the selector. They cover the selection
 * state of a SelectableWord, a non-blank String via AbsTranslator, and the validity of an OCR
 * block, line or word via OcrDataToSceneTextConverter. Any other selector runs
 * TextReselectView.isWordFitting on LinkData. No case reads any state besides the selector.
 */
package com.samsung.android.visionintelligence.lens.text;

import com.samsung.android.visionintelligence.lens.text.data.LinkData;
import com.samsung.android.visionintelligence.lens.text.data.OcrResult;

import java.util.function.Predicate;

public final class SceneTextPredicate implements Predicate {
    public final int selector;

    public SceneTextPredicate(int selector) {
        this.selector = selector;
    }

    @Override
    public final boolean test(Object element) {
        switch (selector) {
            case 0: {
                return ((SelectableWord) element).isSelected();
            }
            case 1: {
                return AbsTranslator.isNotBlank((String) element);
            }
            case 2: {
                return OcrDataToSceneTextConverter.isValidBlock((OcrResult.BlockInfo) element);
            }
            case 3: {
                return OcrDataToSceneTextConverter.isValidLine((OcrResult.LineInfo) element);
            }
            case 4: {
                return OcrDataToSceneTextConverter.isValidWord((OcrResult.WordInfo) element);
            }
            default: {
                return TextReselectView.isWordFitting((LinkData) element);
            }
        }
    }
}
