/*
 * Key strings for text-mode language values: the OCR and translation languages, their histories,
 * automatic switching and a tap freeze count.
 */
package com.samsung.android.visionintelligence.lens.text;

public class TxtConstant$Key {
    public static final String TXT_LANG_OCR = "txt_lang_ocr";
    public static final String TXT_LANG_AUTO_SWITCH = "txt_lang_auto_switch";
    public static final String TXT_LANG_TRANS = "txt_lang_trans";
    public static final String TXT_LANG_OCR_HISTORY = "txt_lang_ocr_history";
    public static final String TXT_LANG_TRANS_HISTORY = "txt_lang_trans_history";
    public static final String TXT_LANG_TAP_FREEZE_COUNT = "txt_lang_tap_freeze_count";
}
