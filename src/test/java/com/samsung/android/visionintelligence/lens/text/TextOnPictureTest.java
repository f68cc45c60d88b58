/*
 * Opens a gallery picture with drawn words in viImageActivity under a given mode number and drives
 * the screen as a user would. The tests wait for the recognized words, tap them, pick an item from
 * the floating text menu, or choose a translation target language. Each test starts with phone(),
 * which sets the sales code and phone profile before setting up the device, and tearDown clears
 * both afterwards. openPicture, waitForWords and the two breadth-first view searches serve all the
 * tests; the call and website tests reach them through tapAndPick. Results are read from the
 * clipboard, the started-activity queue, the stored language and the log.
 */
package com.samsung.android.visionintelligence.lens.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.SalesCode;
import com.samsung.android.visionintelligence.OneUi61Phone;
import com.samsung.android.visionintelligence.GalleryPicture;
import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.VisionDevice;
import com.samsung.android.visionintelligence.lens.text.util.TxtLangUtil;
import com.samsung.android.visionintelligence.viImageActivity;

import app.precondition.VisionUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayDeque;
import java.util.concurrent.TimeUnit;

/** A picture opened in the Text mode: the words printed in it are read, can be selected and copied. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextOnPictureTest {
    /**
     * Resets the phone profile and sales code after every test, so the next test builds them again
     * through phone().
     */
    @After
    public void tearDown() {
        OneUi61Phone.clear();
        SalesCode.clear();
    }

    @Test
    public void wordsOfThePictureAreReadAndATappedWordIsCopied() throws Exception {
        Application app = phone();
        VisionUtils.isFeatureEnabled(app, 4);   // the first start leaves Text off
        VisionUtils.setExtractTextEnabled(app, true);   // until the user turns it on in the settings
        viImageActivity screen = openPicture(app, 4, "Good morning");
        VisionTextReselectView words = waitForWords(screen);

        // Dividing by 640, the picture's width, turns picture coordinates into view pixels. For a
        // 1280-wide view the factor is 2, so x 240 lands at 480. The same factor is used for y,
        // which holds while the view keeps the picture's aspect ratio.
        float scale = words.getWidth() / 640f;   // the user taps "morning"
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point, 50 ms apart, make a tap rather than a drag or a long
        // press.
        words.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 240 * scale, 135 * scale, 0));
        words.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 240 * scale, 135 * scale, 0));
        assertTrue(words.isTextSelected());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);   // the text menu over the word: the user taps Copy
        // The menu may sit in a window of its own, so every window root is searched and the first
        // match is kept.
        View copy = null;
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            copy = copy != null ? copy : findText(root, screen.getString(R.string.copy));
        }
        assertNotNull("no Copy in the text menu", copy);
        // The match is the label's TextView; walking up its parents reaches the first ancestor
        // with a click listener, which is the tappable item.
        while (!copy.hasOnClickListeners()) {   // the button the label is on
            copy = (View) copy.getParent();
        }
        copy.performClick();
        // Copy must put exactly the tapped word on the system clipboard as its first item.
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("morning", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void translateOpensThePageOfTheWordsReadWhereThePickedTargetLanguageIsAskedFor() throws Exception {
        Application app = phone();
        VisionUtils.isFeatureEnabled(app, 65);   // the first start leaves Translate off
        VisionUtils.setTranslateEnabled(app, true);   // until the user turns it on in the settings
        viImageActivity screen = openPicture(app, 65, "Good morning");
        EditText words = null;
        // Alternates idling the main looper for 200 ms with 100 ms of real sleep, up to 50 rounds,
        // until the source field exists and holds text.
        for (int i = 0; i < 50 && (words == null || words.length() == 0); i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
            words = screen.findViewById(R.id.txt_trans_src_view);
        }
        assertEquals("Good morning", words.getText().toString().trim());
        TextView source = screen.findViewById(R.id.txt_trans_src_lang_view);
        // The source label must show the display name of whatever TxtLangUtil reports as the
        // source language.
        assertEquals(TxtLangUtil.getSrcLangInfo(app).getDisplayName(), source.getText().toString());

        // Cleared so the log check below only sees entries written after the target is picked.
        ShadowLog.clear();
        TextView target = screen.findViewById(R.id.txt_trans_dst_lang_view);   // the user picks Arabic as the target
        target.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The picker is the newest dialog. Only rows the RecyclerView has bound are its children,
        // so Arabic has to be among them.
        RecyclerView languages = ShadowDialog.getLatestDialog().findViewById(R.id.language_list);
        for (int i = 0; i < languages.getChildCount(); i++) {
            View row = languages.getChildAt(i);
            if ("Arabic".contentEquals(((TextView) row.findViewById(R.id.txt_lang_setting_dlg_item)).getText())) {
                row.performClick();
            }
        }
        // Lets the screen settle after the pick, before the label and the stored code are read.
        GalleryPicture.waitForScreen();
        assertEquals("Arabic", target.getText().toString());
        // The pick is both shown on the label and stored, and it reads back as the code ar.
        assertEquals("ar", TxtLangUtil.loadTransLanguage(app).getLangCode());
        // The request for Arabic reaches the Google translator, which stops at its key from the native key library.
        assertTrue(ShadowLog.getLogsForTag("GoogleTranslator").stream().anyMatch(log -> "tgk==empty".equals(log.msg)));
        screen.onBackPressed();   // back on the picture
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void aTappedPhoneNumberOffersCallWhichDials() throws Exception {
        Intent dial = tapAndPick("212 555 0147", R.string.entity_capsule_title_call);   // a card with a phone number
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The spaces in the number are percent-encoded in the tel URI, so 212 555 0147 becomes
        // tel:212%20555%200147.
        assertEquals("tel:212%20555%200147", dial.getDataString());
    }

    @Test
    public void aTappedWebAddressOffersWebsiteWhichOpensIt() throws Exception {
        Intent view = tapAndPick("www.example.org", R.string.entity_capsule_title_website);   // a sign with a web address
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://www.example.org", view.getDataString());
    }

    /** The words read in Text, their start tapped and the given action picked in the text menu: what it starts. */
    private static Intent tapAndPick(String text, int action) throws Exception {
        // Same setup as the copy test, but with the given text drawn on the picture.
        Application app = phone();
        VisionUtils.isFeatureEnabled(app, 4);
        VisionUtils.setExtractTextEnabled(app, true);
        viImageActivity screen = openPicture(app, 4, text);
        VisionTextReselectView words = waitForWords(screen);

        // x 70 is near the left of the text, where the words begin; y 135 is the same row the copy
        // test taps.
        float scale = words.getWidth() / 640f;   // the user taps the start of the words
        long now = SystemClock.uptimeMillis();
        words.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 70 * scale, 135 * scale, 0));
        words.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 70 * scale, 135 * scale, 0));
        // Lets the text menu appear before the windows are searched for the item's label.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View item = null;
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            item = item != null ? item : findText(root, screen.getString(action));
        }
        assertNotNull("no " + screen.getString(action) + " in the text menu", item);
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        // Returns what the picked item started, for the caller to check.
        return shadowOf(app).getNextStartedActivity();
    }

    private static Application phone() throws Exception {
        SalesCode.set("SMP", "WW");   // an open-market One UI 6.1 phone that reads text on the device
        OneUi61Phone.set();
        Application app = RuntimeEnvironment.getApplication();
        // Device setup runs only after the sales code and phone profile are set.
        VisionDevice.setUp(app);
        return app;
    }

    /** A picture with the words on it, opened from the gallery in the given mode. */
    private static viImageActivity openPicture(Application app, int mode, String text) throws Exception {
        File sign = GalleryPicture.save(GalleryPicture.words(640, 480, text, 48, 40, 150), "sign.png");
        // The file and the mode travel in a VIEW intent aimed at viImageActivity, with the mode in
        // the SELECTED_MODE extra.
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(sign), "image/png")
                .setClass(app, viImageActivity.class).putExtra("SELECTED_MODE", mode);
        // setup() brings the activity to resumed before it is returned.
        return Robolectric.buildActivity(viImageActivity.class, view).setup().get();
    }

    /** The words the screen read in the picture, once its guide tells the user to drag over them. */
    private static VisionTextReselectView waitForWords(viImageActivity screen) throws Exception {
        VisionTextReselectView words = null;
        // At most 50 rounds, each idling the looper 200 ms and sleeping 100 ms, until the view
        // exists and reports text.
        for (int i = 0; i < 50 && (words == null || !words.hasText()); i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
            words = find(screen.getWindow().getDecorView());
        }
        assertNotNull(words);
        // Fails with a message instead of returning a view that holds no words.
        assertTrue("no text read", words.hasText());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TextView guide = screen.findViewById(R.id.txt_guide);
        // The guide must already show the drag-to-select hint, which the test takes as the sign
        // that the words are ready.
        assertEquals(screen.getString(R.string.drag_tab_on_highlighted_text_to_select_it), guide.getText().toString());
        return words;
    }

    /**
     * Walks the tree breadth-first and returns the first shown TextView whose text equals the
     * label exactly, or null when none matches. isShown skips views that are hidden themselves or
     * sit under a hidden parent.
     */
    private static View findText(View root, String text) {
        ArrayDeque<View> views = new ArrayDeque<>();
        views.add(root);
        while (!views.isEmpty()) {
            View view = views.poll();
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
                return view;
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    views.add(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        return null;
    }

    /**
     * Same breadth-first walk, returning the first VisionTextReselectView or null; a null lets the
     * wait loop keep polling until the view is attached.
     */
    private static VisionTextReselectView find(View root) {
        ArrayDeque<View> views = new ArrayDeque<>();
        views.add(root);
        while (!views.isEmpty()) {
            View view = views.poll();
            if (view instanceof VisionTextReselectView) {
                return (VisionTextReselectView) view;
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    views.add(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        return null;
    }
}
