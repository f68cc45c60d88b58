/*
 * Robolectric tests of the screen that shows a QR code's decoded text. Each test starts the screen
 * through open with the text under the QRCODE_TEXT extra. It then drives the views by click or by
 * a synthetic touch and checks the view tree, the clipboard, the started chooser intent or the
 * saved file. The helpers shows and tagged walk the decor view tree recursively and count only
 * views that are currently shown.
 */
package com.samsung.android.visionintelligence;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.SystemClock;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.samsung.android.visionintelligence.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QRTextActivityTest {
    /**
     * The same string is both the extra passed in and the exact text that each assertion expects
     * back.
     */
    private static final String CODE = "https://example.org/menu";

    /**
     * A depth-first search that stops at the first shown TextView whose whole text equals the
     * given one; a partial match fails, so "Table 12" does not match "Table 12: two soups".
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The visible views of the screen that carry the given tag (the action bar's buttons carry their icon). */
    private static List<View> tagged(View view, Object tag, List<View> found) {
        // Children of a hidden group are still walked, but isShown is false for them too, so only
        // views that are actually shown are collected.
        if (view.isShown() && tag.equals(view.getTag())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tagged(((ViewGroup) view).getChildAt(i), tag, found);
            }
        }
        // The list passed in is the one returned, so callers start it empty and take get(0); a tag
        // that is missing then throws IndexOutOfBoundsException.
        return found;
    }

    /** The screen started with a decoded code's text, as the user sees it. */
    private static QRTextActivity open(String text) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VisionDevice.setUp(app);
        Intent intent = new Intent(app, QRTextActivity.class).putExtra("QRCODE_TEXT", text);
        QRTextActivity screen = Robolectric.buildActivity(QRTextActivity.class, intent).setup().get();
        // Runs what the activity posted to the main looper during setup, so the text and its spans
        // are in place before any assertion.
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /** A decoded web address is shown as a link, in a scroll view of some height inside the screen's UI layout. */
    @Test
    public void showsTheCodesTextAsALink() throws Exception {
        QRTextActivity screen = open(CODE);
        assertTrue(shows(screen.getWindow().getDecorView(), CODE));
        EditText text = screen.findViewById(R.id.qr_result_text_view);
        // Exactly one URLSpan over the whole text means the address is linked once, not split or
        // doubled.
        assertEquals(1, text.getText().getSpans(0, CODE.length(), URLSpan.class).length);
        // A positive height shows that layout has run and measured the scroll view.
        assertTrue(screen.findViewById(R.id.qr_result_text_scrollview).getHeight() > 0);
        ViewGroup layout = screen.findViewById(2131296934);
        assertSame(layout, screen.findViewById(R.id.fragment).getParent());
        screen.onBackPressed();   // and Back leaves the screen
        assertTrue(screen.isFinishing());
    }

    /** Copy and Share stand in the screen's bar: Copy puts the text on the clipboard, Share hands it on. */
    @Test
    public void copyAndShareInTheBarTakeTheText() throws Exception {
        QRTextActivity screen = open(CODE);
        View bar = screen.findViewById(R.id.bv_actionbar_content_layout);
        // Bar buttons are found by the drawable id set as their tag, not by a view id.
        tagged(bar, R.drawable.ic_copy, new ArrayList<>()).get(0).performClick();
        ClipboardManager clipboard = screen.getSystemService(ClipboardManager.class);
        assertEquals(CODE, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        tagged(bar, R.drawable.ic_share, new ArrayList<>()).get(0).performClick();
        // Share is checked through the chooser that the activity started; the text travels in the
        // wrapped intent's EXTRA_TEXT.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(CODE, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Export text saves the text in a file. */
    @Test
    public void exportTextSavesIt() throws Exception {
        QRTextActivity screen = open(CODE);
        screen.findViewById(R.id.qr_result_menu_export_text_btn).performClick();
        // The count of 1 assumes the save directory held no other file before the click.
        File[] saved = new File(FileUtil.getExternalSavePath(screen)).listFiles();
        assertEquals(1, saved.length);
        assertEquals(CODE, new String(Files.readAllBytes(saved[0].toPath()), StandardCharsets.UTF_8));
    }

    /** A tap on the text opens it for editing: Apply keeps the edit, Cancel drops the next one. */
    @Test
    public void aTapEditsTheTextApplyKeepsItCancelDropsIt() throws Exception {
        QRTextActivity screen = open("Table 12: two soups");
        EditText text = screen.findViewById(R.id.qr_result_text_view);
        // A real down/up touch is used instead of performClick, so the text view's own touch
        // handling decides whether editing starts.
        tap(text);
        assertTrue(screen.findViewById(R.id.qr_result_edit_menu_layout).isShown());
        assertTrue(shows(screen.getWindow().getDecorView(), "Table 12: two soups"));   // the edit starts from the text
        text.setText("Table 12: three soups");
        // Runs anything the text change posted before Apply is clicked.
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.qr_result_edit_menu_apply_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(screen.findViewById(R.id.qr_result_edit_menu_layout).isShown());
        assertTrue(shows(screen.getWindow().getDecorView(), "Table 12: three soups"));

        // Second round: the new text is dropped by Cancel, so the screen must still show the
        // applied text rather than the code's original.
        tap(text);
        text.setText("Table 12");
        screen.findViewById(R.id.qr_result_edit_menu_cacel_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shows(screen.getWindow().getDecorView(), "Table 12: three soups"));
    }

    /**
     * Sends a down and an up 50 ms apart at point (5,5) in the view's own coordinates. It then
     * drains the main looper so that a click posted on the up runs before the caller checks.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        ShadowLooper.idleMainLooper();
    }
}
