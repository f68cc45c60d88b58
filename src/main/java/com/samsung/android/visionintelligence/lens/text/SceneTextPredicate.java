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
    public final boolean test(Object obj) {
        // Each selector expects its own element type: SelectableWord, String, BlockInfo, LineInfo,
        // WordInfo, then LinkData for 5 and above. A mismatched element throws ClassCastException.
        switch (selector) {
            case 0: {
                return ((SelectableWord) obj).isSelected();
            }
            case 1: {
                return AbsTranslator.isNotBlank((String) obj);
            }
            case 2: {
                return OcrDataToSceneTextConverter.isValidBlock((OcrResult.BlockInfo) obj);
            }
            case 3: {
                return OcrDataToSceneTextConverter.isValidLine((OcrResult.LineInfo) obj);
            }
            case 4: {
                return OcrDataToSceneTextConverter.isValidWord((OcrResult.WordInfo) obj);
            }
            default: {
                return TextReselectView.isWordFitting((LinkData) obj);
            }
        }
    }
}
