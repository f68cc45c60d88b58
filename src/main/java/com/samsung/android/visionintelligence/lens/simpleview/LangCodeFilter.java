package com.samsung.android.visionintelligence.lens.simpleview;

import com.samsung.android.visionintelligence.lens.text.util.TxtLangUtil;

import java.util.function.Predicate;

/**
 * Modes 0 and 1 both match a TxtLangInfo whose language code equals langCode. item must be the type
 * its mode expects.
 */
public final class LangCodeFilter implements Predicate {
    public final int mode;
    public final String langCode;

    public LangCodeFilter(String langCode, int mode) {
        this.mode = mode;
        this.langCode = langCode;
    }

    @Override
    public final boolean test(Object item) {
        String code = this.langCode;
        switch (this.mode) {
            case 0:
                return ((TxtLangUtil.TxtLangInfo) item).getLangCode().equals(code);
            case 1:
                return ((TxtLangUtil.TxtLangInfo) item).getLangCode().equals(code);
            // Any other mode matches when langCode ends with the given string.
            default:
                return code.endsWith((String) item);
        }
    }
}
