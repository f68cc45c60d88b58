/*
 * Two Robolectric tests open TextSelectActivity the same way, with a translated string, and then
 * act on the screen. Each test first sets a sales code and prepares the device through
 * VisionDevice. It then enables mode 65 and stores it as the selected mode before launching the
 * screen with matching extras. One test checks that the more-options button opens the popup menu
 * and leaves the screen open. The other selects two ranges of the text and checks that one is
 * copied to the clipboard and the other is shared.
 */
package com.samsung.android.visionintelligence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Selection;
import android.text.Spannable;
import android.widget.TextView;

import com.samsung.android.visionintelligence.define.visionSettingPreference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The translated text opened for selection: the words the user selects are copied and shared. */
@RunWith(RobolectricTestRunner.class)
public class TextSelectActivityTest {

    /**
     * Runs after each test so that the sales code a test sets does not leak into the next one.
     */
    @After
    public void clearDevice() {
        SalesCode.clear();
    }

    /** More options opens the screen's menu; the screen stays under it. */
    @Test
    public void moreOptionsOpensTheMenuOverTheScreen() throws Exception {
        SalesCode.set("SMP", "WW");
        Application app = RuntimeEnvironment.getApplication();
        VisionDevice.setUp(app);
        visionSettingPreference.getInstance().setEnableSetting(app, 65, true);
        // The stored selectMode and the key_mode extra both carry 65, so the screen opens in the
        // same mode the settings hold.
        app.getSharedPreferences("visionSetting", 0).edit().putInt("selectMode", 65).apply();
        Intent intent = new Intent(app, TextSelectActivity.class)
                .putExtra("key_translate_str", "Good morning, dear guests").putExtra("key_mode", 65)
                .putExtra("key_from_camera", true).putExtra("key_trl_cp", 0);
        // setup() takes the activity through create, start and resume, and idling the main looper
        // runs the work it posted before any checks.
        TextSelectActivity screen = Robolectric.buildActivity(TextSelectActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        // Idling after the click lets the popup appear before isPopupMoreMenu is read.
        screen.findViewById(R.id.button_setting).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.actionBar2.isPopupMoreMenu());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void selectedWordsAreCopiedAndShared() throws Exception {
        SalesCode.set("SMP", "WW");   // a CSC that names a text provider (Google)
        Application app = RuntimeEnvironment.getApplication();
        VisionDevice.setUp(app);
        visionSettingPreference.getInstance().setEnableSetting(app, 65, true);   // the user turned Translate on
        app.getSharedPreferences("visionSetting", 0).edit().putInt("selectMode", 65).apply();   // and is in it
        Intent intent = new Intent(app, TextSelectActivity.class)
                .putExtra("key_translate_str", "Good morning, dear guests").putExtra("key_mode", 65)
                .putExtra("key_from_camera", true).putExtra("key_trl_cp", 0);
        TextSelectActivity screen = Robolectric.buildActivity(TextSelectActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(screen.isFinishing());

        TextView text = screen.findViewById(R.id.text_select_view);
        // The selection is set straight on the Spannable that the TextView holds, so the copy and
        // share actions act on exactly these offsets.
        Selection.setSelection((Spannable) text.getText(), 0, 12);   // the user drags over "Good morning"
        // The copy action puts the selected span on the clipboard, which Robolectric keeps so that
        // getPrimaryClip can read it back.
        text.onTextContextMenuItem(android.R.id.copy);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Good morning", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // "Good morning, " is 14 characters long, so "dear guests" (11 characters) spans 14 to 25
        // with the end exclusive.
        Selection.setSelection((Spannable) text.getText(), 14, 25);   // then over "dear guests"
        text.onTextContextMenuItem(android.R.id.shareText);
        // The share action wraps an ACTION_SEND intent in an ACTION_CHOOSER, with the inner intent
        // stored in EXTRA_INTENT.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("dear guests", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
