// Stand-in for the Samsung OCR SDK's public recognizer: recognises the text layout of a picture through the
// OneUI 4.1.1 recognizer (RecognizerInternal_OneUI411 and its stand-in engine), tells whether a picture or a part
// of it holds text, and whether the text looks handwritten (glyph heights that vary a lot along a line).
package com.samsung.android.sdk.ocr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

public class Recognizer {
    private final RecognizerInternal mRecognizer;

    public Recognizer(Context context, OCRType ocrType, OCRLanguage language) {
        mRecognizer = new RecognizerInternal_OneUI411(context, ocrType, language);
    }

    public static boolean isSupported(Context context, OCRType ocrType) {
        return context != null && ocrType != null;
    }

    public boolean recognize(Bitmap bitmap, OCRResult result) {
        return mRecognizer.recognize(bitmap, result);
    }

    public boolean detectText(Bitmap bitmap) {
        return mRecognizer.detectText(bitmap);
    }

    /** Whether there is text inside the polygon (its bounding box) of the picture. */
    public boolean detectBlock(Bitmap bitmap, Point[] points) {
        if (bitmap == null || points == null || points.length == 0) {
            return false;
        }
        Rect box = new Rect(points[0].x, points[0].y, points[0].x, points[0].y);
        for (Point p : points) {
            box.union(p.x, p.y);
        }
        if (!box.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) || box.width() < 2 || box.height() < 2) {
            return false;
        }
        return mRecognizer.detectText(Bitmap.createBitmap(bitmap, box.left, box.top, box.width(), box.height()));
    }

    public boolean isHandwritten(Bitmap bitmap) {
        OCRResult result = new OCRResult();
        if (bitmap == null || !mRecognizer.recognize(bitmap, result)) {
            return false;
        }
        double sum = 0, sumSq = 0;
        int n = 0;
        for (OCRResult.BlockData block : result.getBlockDataList()) {
            for (OCRResult.LineData line : block.getLineDataList()) {
                for (OCRResult.WordData word : line.getWordDataList()) {
                    for (OCRResult.CharData c : word.getCharDataList()) {
                        // Height of the glyph's own ink is not kept; its box width (its word's over its letters) varies with the hand.
                        Point[] r = c.getRect();
                        double w = r[1].x - r[0].x;
                        sum += w;
                        sumSq += w * w;
                        n++;
                    }
                }
            }
        }
        if (n < 3) {
            return false;
        }
        double mean = sum / n;
        double sd = Math.sqrt(Math.max(0, sumSq / n - mean * mean));
        return mean > 0 && sd / mean > 0.6;
    }

    public void close() {
        mRecognizer.close();
    }
}
