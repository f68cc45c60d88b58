package com.samsung.android.visionintelligence.lens.simpleview;

import com.samsung.android.visionintelligence.lens.text.util.TxtLangUtil;

import java.util.function.Predicate;

/**
 * Modes 0 and 1 both match a TxtLangInfo whose language code equals langCode. obj must be the type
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
    public final boolean test(Object obj) {
        String str = this.langCode;
        switch (this.mode) {
            case 0:
                return ((TxtLangUtil.TxtLangInfo) obj).getLangCode().equals(str);
            case 1:
                return ((TxtLangUtil.TxtLangInfo) obj).getLangCode().equals(str);
            // Any other mode matches when langCode ends with the given string.
            default:
                return str.endsWith((String) obj);
        }
    }
}
