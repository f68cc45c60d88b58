// Stand-in for the Samsung OCR SDK's recognition engine (on the device a native library): this stand-in finds the
// text layout of a picture - dark-on-light (or light-on-dark) glyph runs, grouped into lines by the rows' ink
// profile, into glyphs by the columns' profile and into words by the wider gaps. It has no glyph reader, so each
// character found comes back as U+FFFD (an unrecognised character) at its place.
package com.samsung.android.sdk.ocr;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public class RecognizerProvider_OneUI411 {
    private static final String UNKNOWN_CHAR = "\uFFFD";
    private final RecognizerParams mParams;
    private final RecognizerSupporter mSupporter;
    private volatile boolean mClosed;

    public RecognizerProvider_OneUI411(RecognizerParams params, RecognizerSupporter supporter) {
        mParams = params;
        mSupporter = supporter;
    }

    public void close() {
        mClosed = true;
    }

    public boolean recognize(Bitmap bitmap, OCRResult result) {
        result.clear();
        if (mClosed || bitmap == null) {
            return false;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        boolean[] ink = binarize(px);
        List<Rect> lines = runs(rowProfile(ink, w, h, 0, w), 0, w, true);
        if (lines.isEmpty()) {
            return false;
        }
        Rect blockRect = new Rect(lines.get(0));
        OCRResult.BlockData block = null;
        List<OCRResult.LineData> lineData = new ArrayList<>();
        for (Rect line : lines) {
            List<Rect> glyphs = runs(columnProfile(ink, w, line.top, line.bottom), line.top, line.bottom, false);
            if (glyphs.isEmpty()) {
                continue;
            }
            OCRResult.LineData lineResult = new OCRResult.LineData(
                    new Rect(glyphs.get(0).left, line.top, glyphs.get(glyphs.size() - 1).right, line.bottom));
            int wordGap = Math.max(2, (line.height() + 2) / 3);
            int start = 0;
            for (int i = 1; i <= glyphs.size(); i++) {
                if (i == glyphs.size() || glyphs.get(i).left - glyphs.get(i - 1).right > wordGap) {
                    OCRResult.WordData word = new OCRResult.WordData(
                            new Rect(glyphs.get(start).left, line.top, glyphs.get(i - 1).right, line.bottom));
                    for (int g = start; g < i; g++) {
                        word.getCharDataList().add(new OCRResult.CharData(UNKNOWN_CHAR, glyphs.get(g)));
                    }
                    lineResult.getWordDataList().add(word);
                    start = i;
                }
            }
            blockRect.union(new Rect(glyphs.get(0).left, line.top, glyphs.get(glyphs.size() - 1).right, line.bottom));
            lineData.add(lineResult);
        }
        if (lineData.isEmpty()) {
            return false;
        }
        block = new OCRResult.BlockData(blockRect, 0);
        block.getLineDataList().addAll(lineData);
        result.getBlockDataList().add(block);
        return true;
    }

    /** Ink is whatever differs from the picture's dominant (background) brightness. */
    private static boolean[] binarize(int[] px) {
        int[] hist = new int[256];
        int[] lum = new int[px.length];
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            lum[i] = (299 * Color.red(c) + 587 * Color.green(c) + 114 * Color.blue(c)) / 1000;
            hist[lum[i]]++;
        }
        // Otsu threshold.
        long total = px.length, sumAll = 0;
        for (int i = 0; i < 256; i++) {
            sumAll += (long) i * hist[i];
        }
        long sumB = 0, wB = 0;
        double best = -1;
        int threshold = 128;
        for (int t = 0; t < 256; t++) {
            wB += hist[t];
            if (wB == 0) {
                continue;
            }
            long wF = total - wB;
            if (wF == 0) {
                break;
            }
            sumB += (long) t * hist[t];
            double mB = sumB / (double) wB, mF = (sumAll - sumB) / (double) wF;
            double between = (double) wB * wF * (mB - mF) * (mB - mF);
            if (between > best) {
                best = between;
                threshold = t;
            }
        }
        long dark = 0;
        for (int t = 0; t <= threshold; t++) {
            dark += hist[t];
        }
        boolean darkInk = dark * 2 < total;
        boolean[] ink = new boolean[px.length];
        for (int i = 0; i < px.length; i++) {
            ink[i] = darkInk ? lum[i] <= threshold : lum[i] > threshold;
        }
        return ink;
    }

    private static int[] rowProfile(boolean[] ink, int w, int h, int x0, int x1) {
        int[] rows = new int[h];
        for (int y = 0; y < h; y++) {
            for (int x = x0; x < x1; x++) {
                if (ink[y * w + x]) {
                    rows[y]++;
                }
            }
        }
        return rows;
    }

    private static int[] columnProfile(boolean[] ink, int w, int top, int bottom) {
        int[] cols = new int[w];
        for (int y = top; y < bottom; y++) {
            for (int x = 0; x < w; x++) {
                if (ink[y * w + x]) {
                    cols[x]++;
                }
            }
        }
        return cols;
    }

    /** Runs of non-empty profile entries; rows give horizontal bands (lines), columns give glyph boxes. */
    private static List<Rect> runs(int[] profile, int from, int to, boolean rows) {
        List<Rect> out = new ArrayList<>();
        int start = -1;
        for (int i = 0; i <= profile.length; i++) {
            boolean on = i < profile.length && profile[i] > 0;
            if (on && start < 0) {
                start = i;
            } else if (!on && start >= 0) {
                if (i - start >= 2) {
                    out.add(rows ? new Rect(from, start, to, i) : new Rect(start, from, i, to));
                }
                start = -1;
            }
        }
        // A band covering nearly everything is background, not text.
        if (rows && out.size() == 1 && out.get(0).height() > profile.length * 0.9) {
            out.clear();
        }
        return out;
    }
}
