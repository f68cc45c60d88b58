/*
 * Each test builds an OcrResult by hand from one block, its lines and their words, using box for
 * the four corner points that go with each rect. A View laid out to 400 by 800 and a bitmap of the
 * same size are handed to the helper. Each test calls init, setBitmap and setOcrResult in that
 * order before it starts a selection and reads getSelectedText. wordWithoutRect builds, through a
 * Parcel, a word whose rect is null.
 */
package com.samsung.android.app.sdk.deepsky.visiontext.selectionui;

import static org.junit.Assert.*;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Parcel;
import android.view.View;

import com.samsung.android.app.sdk.deepsky.visiontext.ocrwrapper.OcrResult;
import com.samsung.android.app.sdk.deepsky.visiontext.ocrwrapper.OcrResult.BlockInfo;
import com.samsung.android.app.sdk.deepsky.visiontext.ocrwrapper.OcrResult.LineInfo;
import com.samsung.android.app.sdk.deepsky.visiontext.ocrwrapper.OcrResult.WordInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

/** Text selection over an OCR result drawn on a view the size of its bitmap. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VisionTextDrawHelperImplTest {
    /**
     * Corners run from top-left clockwise: box(20, 300, 240, 330) gives (20,300), (240,300),
     * (240,330), (20,330).
     */
    private static Point[] box(int left, int top, int right, int bottom) {
        return new Point[] {new Point(left, top), new Point(right, top), new Point(right, bottom), new Point(left, bottom)};
    }

    /**
     * Rect and corner box describe the same rectangle; the last argument, -1, is passed through
     * unchanged.
     */
    private static WordInfo word(String text, int left, int top, int right, int bottom) {
        return new WordInfo(text, new Rect(left, top, right, bottom), box(left, top, right, bottom), -1);
    }

    /** A word as it arrives in a parcel when OCR gave it no rect. */
    private static WordInfo wordWithoutRect(String text, int left, int top, int right, int bottom) {
        // Parcel reads are sequential, so these writes must follow the order in which
        // WordInfo.CREATOR reads its fields.
        Parcel parcel = Parcel.obtain();
        parcel.writeTypedList(Collections.emptyList());
        // Writing null here is what gives the word no rect, while the corner array below still
        // carries its position.
        parcel.writeParcelable(null, 0);
        parcel.writeTypedArray(box(left, top, right, bottom), 0);
        parcel.writeInt(-1);
        parcel.writeString(text);
        // Rewinds to the start so the CREATOR reads from the first value written.
        parcel.setDataPosition(0);
        WordInfo wordInfo = WordInfo.CREATOR.createFromParcel(parcel);
        // Recycling after the read is fine because the WordInfo has already been built from the
        // parcel.
        parcel.recycle();
        return wordInfo;
    }

    /**
     * The small line is 30 pixels tall (300 to 330) and the large one 100 (400 to 500). Selecting
     * by button is expected to pick the taller line, and its words are joined with one space.
     */
    @Test
    public void selectionByButtonSelectsTheLargestLine() {
        // A line of small print above a line of large letters.
        LineInfo small = new LineInfo(Arrays.asList(word("small", 20, 300, 120, 330), word("print", 140, 300, 240, 330)),
                new Rect(20, 300, 240, 330), box(20, 300, 240, 330));
        // The line's rect spans both words: 20 to 380 across, 400 to 500 down.
        LineInfo large = new LineInfo(Arrays.asList(word("BIG", 20, 400, 180, 500), word("SIGN", 220, 400, 380, 500)),
                new Rect(20, 400, 380, 500), box(20, 400, 380, 500));
        OcrResult ocrResult = new OcrResult(Collections.singletonList(
                new BlockInfo(Arrays.asList(small, large), new Rect(20, 300, 380, 500), box(20, 300, 380, 500))), Collections.emptyList(), "");

        View view = new View(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 400, 800);
        VisionTextDrawHelperImpl helper = new VisionTextDrawHelperImpl(RuntimeEnvironment.getApplication());
        helper.init(view);
        helper.setBitmap(Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888));
        helper.setOcrResult(ocrResult);

        // True means a selection was started.
        assertTrue(helper.startTextSelectionByButton());
        assertEquals("BIG SIGN", helper.getSelectedText());
    }

    @Test
    public void tapSelectsTheWordAfterWordsWithoutRect() {
        // OCR gave the two marks after "pay" no rect, so their text joins "pay".
        LineInfo line = new LineInfo(Arrays.asList(word("pay", 20, 100, 120, 140),
                wordWithoutRect(",", 120, 100, 130, 140), wordWithoutRect("-", 130, 100, 140, 140),
                word("now", 160, 100, 260, 140)), new Rect(20, 100, 260, 140), box(20, 100, 260, 140));
        OcrResult ocrResult = new OcrResult(Collections.singletonList(
                new BlockInfo(Collections.singletonList(line), new Rect(20, 100, 260, 140), box(20, 100, 260, 140))), Collections.emptyList(), "");

        View view = new View(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 400, 800);
        VisionTextDrawHelperImpl helper = new VisionTextDrawHelperImpl(RuntimeEnvironment.getApplication());
        helper.init(view);
        helper.setBitmap(Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888));
        helper.setOcrResult(ocrResult);

        // The point (210, 120) lies inside the rect of "now" (160 to 260, 100 to 140) and outside
        // that of "pay" (20 to 120).
        assertTrue(helper.startTextSelectionWithCoordinate(210, 120, false));
        assertEquals("now", helper.getSelectedText());
    }
}
