/*
 * Two checks on translation. One feeds an empty result straight to
 * TRLMultiLangTask.TrlListenerImpl and captures the error code its callback reports. The other
 * starts the preview from the launcher with Translate turned on and left as the last mode, then
 * opens the target-language picker from the live translate bar. It picks Arabic and checks the
 * dialog, the label and the stored language. clearDevice resets the open-market phone after each
 * test.
 */
package com.samsung.android.visionintelligence.lens.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.PreviewLaunch;
import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.define.visionSettingPreference;
import com.samsung.android.visionintelligence.lens.text.util.TxtLangUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

/** The translate mode: the language the user picks on its bar is shown and kept; a translation asked for ends. */
@RunWith(RobolectricTestRunner.class)
public class TranslateLanguageTest {

    /**
     * Runs after each test so the open-market phone from newProcessOnOpenMarketPhone does not
     * carry over.
     */
    @After
    public void clearDevice() {
        PreviewLaunch.clearOpenMarketPhone();
    }

    /** A translation that comes back with no response ends the string's task as a server error. */
    @Test
    public void emptyTranslationAnswerEndsTheTaskWithAnError() {
        // A one-slot array, because a lambda can only capture effectively final locals; the
        // callback writes the reported code into it.
        int[] reported = {0};
        TRLMultiLangTask.TrlListenerImpl task = new TRLMultiLangTask.TrlListenerImpl(0, Collections.singletonList("OPEN"), "en", 0,
                (taskID, translatedStr, cp, errorCode) -> reported[0] = errorCode);
        task.onTransSuccess(Collections.emptyList());
        // The slot starts at 0; after an empty list, the callback must have stored SERVER_ERROR.
        assertEquals(AbsTranslator.ERR.SERVER_ERROR, reported[0]);
    }

    @Test
    public void pickedTargetLanguageIsShownAndStored() throws Exception {
        Application app = PreviewLaunch.newProcessOnOpenMarketPhone();   // open-market CSC: text provider Google
        visionSettingPreference.getInstance().setEnableSetting(app, 65, true);   // the user turned Translate on
        app.getSharedPreferences("visionSetting", 0).edit().putInt("selectMode", 65).apply();   // and left the app in it

        // The translate UI is the fragment tagged arFragment in the activity started from the
        // launcher.
        Fragment translate = PreviewLaunch.startFromLauncher().getSupportFragmentManager().findFragmentByTag("arFragment");
        TextView target = translate.getView().findViewById(R.id.live_trans_dst_lang_view);
        // Before any pick, the target shows English.
        assertEquals("English", target.getText().toString());
        target.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView languages = dialog.findViewById(R.id.language_list);
        View arabic = null;
        // Only bound rows are children of the list, so Arabic has to be among them; if it matched
        // twice, the last match would win.
        for (int i = 0; i < languages.getChildCount(); i++) {
            TextView name = languages.getChildAt(i).findViewById(R.id.txt_lang_setting_dlg_item);
            if ("Arabic".contentEquals(name.getText())) {
                arabic = languages.getChildAt(i);
            }
        }
        assertNotNull("Arabic is not listed", arabic);
        arabic.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // Picking a row closes the picker, updates the label and stores the code ar, which is read
        // back through TxtLangUtil.
        assertFalse(dialog.isShowing());
        assertEquals("Arabic", target.getText().toString());
        assertEquals("ar", TxtLangUtil.loadTransLanguage(app).getLangCode());
    }
}
