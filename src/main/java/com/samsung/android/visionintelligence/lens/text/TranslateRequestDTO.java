/*
 * Holds one translation request in public, mutable fields: source and destination language codes,
 * the strings to translate and a double proportion. toString flattens these into one string.
 */
package com.samsung.android.visionintelligence.lens.text;

import androidx.annotation.NonNull;

import java.util.List;

public class TranslateRequestDTO {
    public String srcLang;
    public String dstLang;
    public List<String> strList;
    public double srcLangProportion;

    public TranslateRequestDTO(String srcLang, String dstLang, List<String> strList, double srcLangProportion) {
        this.srcLang = srcLang;
        this.dstLang = dstLang;
        this.strList = strList;
        this.srcLangProportion = srcLangProportion;
    }

    @NonNull
    @Override
    public String toString() {
        // Joins srcLang, dstLang and srcLangProportion with '*' and then appends every string with
        // no separator. Example: "en", "ko", 0.5 and ["a","b"] give "en*ko*0.5*ab". Null languages
        // print as "null".
        StringBuilder reqDto = new StringBuilder();
        reqDto.append(srcLang).append('*').append(dstLang).append('*').append(srcLangProportion).append('*');
        for(String inputString : strList) {
            reqDto.append(inputString);
        }
        return reqDto.toString();
    }
}
