/*
 * Checks whether a language code is supported for translation via TxtLangUtil lookups with fixed
 * codes 201 for destination and 200 for source. Each method returns null when the language is
 * found. Otherwise it returns the display names of every language listed under the same code, so
 * callers can show alternatives.
 */
package com.samsung.android.visionintelligence.lens.text;

import android.content.Context;
import android.util.Log;

import com.samsung.android.visionintelligence.lens.text.util.TxtLangUtil;

import java.util.List;
import java.util.stream.Collectors;

public class WelnetixUtil {
    private static final String TAG = WelnetixUtil.class.getSimpleName();

    /**
     * A non-null result means dstLang is unsupported; the list holds display names for all
     * languages under code 201.
     */
    public static List<String> checkDstLang(Context context, String dstLang) {
        TxtLangUtil.TxtLangInfo lang= TxtLangUtil.findTxtLangInfoForWelnetix(context, 201, dstLang);
        if(lang == null) {
            Log.d(TAG, "checkDstLang:" + dstLang + "-not-supported");
            return TxtLangUtil.findTxtLangInfoListForWelnetix(context, 201).stream().map(TxtLangUtil.TxtLangInfo::getDisplayName).collect(Collectors.toList());
        }else{
            Log.d(TAG, "checkDstLang:" + dstLang + "-supported");
            return null;
        }
    }

    /**
     * Mirrors checkDstLang for the source language, using code 200.
     */
    public static List<String> checkSrcLang(Context context, String srcLang) {
        TxtLangUtil.TxtLangInfo lang=TxtLangUtil.findTxtLangInfoForWelnetix(context,200,srcLang);
        if(lang==null) {
            Log.d(TAG, "checkSrcLang:" + srcLang + "-not-supported");
            return TxtLangUtil.findTxtLangInfoListForWelnetix(context,200).stream().map(TxtLangUtil.TxtLangInfo::getDisplayName).collect(Collectors.toList());
        }else{
            Log.d(TAG, "checkSrcLang:" + srcLang + "-supported");
            return null;
        }
    }
}
