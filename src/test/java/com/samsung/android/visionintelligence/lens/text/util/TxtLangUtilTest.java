package com.samsung.android.visionintelligence.lens.text.util;

import static org.junit.Assert.*;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TxtLangUtilTest {
    private static List<String> codes(List<TxtLangUtil.TxtLangInfo> infos) {
        List<String> codes = new ArrayList<>();
        for (TxtLangUtil.TxtLangInfo info : infos) {
            codes.add(info.getLangCode());
        }
        return codes;
    }

    /** The chosen translation language is kept, and the last five choices are listed newest first. */
    @Test
    public void chosenLanguageAndHistoryAreKept() {
        Context context = RuntimeEnvironment.getApplication();
        List<TxtLangUtil.TxtLangInfo> list = TxtLangUtil.loadTransLanguageList(context);
        assertTrue(list.size() > 6);
        for (int i = 0; i < 6; i++) {
            TxtLangUtil.saveTransLanguage(context, list.get(i));
            TxtLangUtil.saveTransLanguageHistory(context, list.get(i));
        }
        TxtLangUtil.saveTransLanguageHistory(context, list.get(3)); // chosen again: moves to the front
        assertEquals(List.of(list.get(3).getLangCode(), list.get(5).getLangCode(), list.get(4).getLangCode(),
                list.get(2).getLangCode(), list.get(1).getLangCode()), codes(TxtLangUtil.loadTransLanguageHistory(context)));
        assertEquals(list.get(5).getLangCode(), TxtLangUtil.loadTransLanguage(context).getLangCode());
    }

    /** A stored language the list no longer has gives way to the device's language, which is then stored. */
    @Test
    public void unknownStoredLanguageFallsBackToTheDevice() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferencesUtil.savePreferences(context, "txt_lang_trans", "xx-none");
        assertEquals("en", TxtLangUtil.loadTransLanguage(context).getLangCode());
        assertEquals("en", SharedPreferencesUtil.loadPreferences(context, "txt_lang_trans", ""));
    }
}
