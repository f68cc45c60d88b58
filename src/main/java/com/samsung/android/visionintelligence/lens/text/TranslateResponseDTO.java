/*
 * Carries a translation result in public fields with no validation: the languages, the translated
 * strings and an integer tansEngineCP.
 */
package com.samsung.android.visionintelligence.lens.text;

import java.util.List;

public class TranslateResponseDTO {
    public String srcLang;
    public String dstLang;
    public List<String> strList;
    public int tansEngineCP;

    public TranslateResponseDTO(String srcLang, String dstLang, List<String> strList, int tansEngineCP) {
        this.srcLang = srcLang;
        this.dstLang = dstLang;
        this.strList = strList;
        this.tansEngineCP = tansEngineCP;
    }
}
