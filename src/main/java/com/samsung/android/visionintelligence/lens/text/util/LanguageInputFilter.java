package com.samsung.android.visionintelligence.lens.text.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Delegates every InputFilter call to TxtLangUtil.EMOJI_FILTER with the same arguments.
 */
public final class LanguageInputFilter implements InputFilter {
    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return TxtLangUtil.EMOJI_FILTER.filter(source, start, end, dest, dstart, dend);
    }
}
