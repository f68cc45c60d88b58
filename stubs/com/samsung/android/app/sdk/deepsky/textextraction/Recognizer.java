// Stand-in for the Deep Sky text extraction SDK's recognizer: reads a picture through the Samsung OCR SDK (its
// stand-in engine), gives the blocks, lines, words and characters found inside a region as TextData in picture
// coordinates, and the entities (phone numbers, e-mail addresses, ...) in that text.
package com.samsung.android.app.sdk.deepsky.textextraction;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import com.samsung.android.app.sdk.deepsky.textextraction.entity.EntityExtractionResult;
import com.samsung.android.app.sdk.deepsky.textextraction.entity.EntityType;
import com.samsung.android.app.sdk.deepsky.textextraction.entity.OcrEntityExtractor;
import com.samsung.android.app.sdk.deepsky.textextraction.ocrwrapper.TextExtractionOCRLanguage;
import com.samsung.android.app.sdk.deepsky.textextraction.result.EntityData;
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrData;
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult;
import com.samsung.android.app.sdk.deepsky.textextraction.result.TextData;
import com.samsung.android.sdk.ocr.OCRResult;
import com.samsung.android.sdk.ocr.OCRType;

import java.util.ArrayList;
import java.util.List;

public class Recognizer {
    static final String OCR_DATA_VERSION = "1.0";

    private final Context context;
    private com.samsung.android.sdk.ocr.Recognizer recognizer;

    public Recognizer(Context context) {
        this.context = context;
    }

    public void initialize(int languageId) {
        release();
        recognizer = new com.samsung.android.sdk.ocr.Recognizer(context, OCRType.OCR_ALL,
                TextExtractionOCRLanguage.getByValue(languageId).getOcrLanguage());
    }

    public void release() {
        if (recognizer != null) {
            recognizer.close();
            recognizer = null;
        }
    }

    private com.samsung.android.sdk.ocr.Recognizer recognizer() {
        if (recognizer == null) {
            initialize(TextExtractionOCRLanguage.All.getId());
        }
        return recognizer;
    }

    public boolean detectText(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled() && recognizer().detectText(bitmap);
    }

    /** Reads the part of bitmap inside validRect; the boxes come back in bitmap coordinates. */
    public OcrData extractOcrData(Bitmap bitmap, Rect validRect) {
        Rect region = new Rect(validRect != null ? validRect : new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));
        List<OcrData.BlockInfo> blocks = new ArrayList<>();
        if (!region.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) || region.width() < 2 || region.height() < 2) {
            return new OcrData(OCR_DATA_VERSION, blocks, region);
        }
        Bitmap crop = region.width() == bitmap.getWidth() && region.height() == bitmap.getHeight()
                ? bitmap : Bitmap.createBitmap(bitmap, region.left, region.top, region.width(), region.height());
        OCRResult result = new OCRResult();
        if (!recognizer().recognize(crop, result)) {
            return new OcrData(OCR_DATA_VERSION, blocks, region);
        }
        for (OCRResult.BlockData block : result.getBlockDataList()) {
            List<OcrData.LineInfo> lines = new ArrayList<>();
            for (OCRResult.LineData line : block.getLineDataList()) {
                List<OcrData.WordInfo> words = new ArrayList<>();
                for (OCRResult.WordData word : line.getWordDataList()) {
                    List<OcrData.CharInfo> chars = new ArrayList<>();
                    for (OCRResult.CharData c : word.getCharDataList()) {
                        Point[] poly = shift(c.getRect(), region);
                        chars.add(new OcrData.CharInfo(c.getText(), bounds(poly), poly));
                    }
                    Point[] poly = shift(word.getRect(), region);
                    words.add(new OcrData.WordInfo(chars, bounds(poly), poly));
                }
                Point[] poly = shift(line.getRect(), region);
                lines.add(new OcrData.LineInfo(words, bounds(poly), poly));
            }
            Point[] poly = shift(block.getRect(), region);
            blocks.add(new OcrData.BlockInfo(lines, bounds(poly), poly));
        }
        return new OcrData(OCR_DATA_VERSION, blocks, region);
    }

    /** The OCR data of the region and the phone numbers, e-mail and web addresses in its text. */
    public TextData extractTextData(Bitmap bitmap, Rect validRect) {
        OcrData ocrData = extractOcrData(bitmap, validRect);
        OcrResult ocrResult = toOcrResult(ocrData);
        List<EntityType> types = new ArrayList<>();
        types.add(EntityType.PHONE);
        types.add(EntityType.EMAIL);
        types.add(EntityType.URL);
        EntityExtractionResult entities = new OcrEntityExtractor(context).extractEntity(ocrResult, types, ocrData.getValidRect());
        return new TextData(ocrData, new EntityData(TextExtraction.toEntityInfoList(entities), ocrData.getValidRect()));
    }

    static OcrResult toOcrResult(OcrData ocrData) {
        List<OcrResult.BlockInfo> blocks = new ArrayList<>();
        for (OcrData.BlockInfo block : ocrData.getBlockList()) {
            List<OcrResult.LineInfo> lines = new ArrayList<>();
            for (OcrData.LineInfo line : block.getLineList()) {
                List<OcrResult.WordInfo> words = new ArrayList<>();
                for (OcrData.WordInfo word : line.getWordList()) {
                    List<OcrResult.CharInfo> chars = new ArrayList<>();
                    for (OcrData.CharInfo c : word.getCharList()) {
                        chars.add(new OcrResult.CharInfo(c.getText(), new Rect(c.getRect()), c.getPoly()));
                    }
                    words.add(new OcrResult.WordInfo(chars, new Rect(word.getRect()), word.getPoly()));
                }
                lines.add(new OcrResult.LineInfo(words, new Rect(line.getRect()), line.getPoly()));
            }
            blocks.add(new OcrResult.BlockInfo(lines, new Rect(block.getRect()), block.getPoly()));
        }
        return new OcrResult(blocks);
    }

    private static Point[] shift(Point[] points, Rect region) {
        Point[] out = new Point[points.length];
        for (int i = 0; i < points.length; i++) {
            out[i] = new Point(points[i].x + region.left, points[i].y + region.top);
        }
        return out;
    }

    private static Rect bounds(Point[] poly) {
        if (poly.length == 0) {
            return new Rect();
        }
        Rect rect = new Rect(poly[0].x, poly[0].y, poly[0].x, poly[0].y);
        for (Point p : poly) {
            rect.union(p.x, p.y);
        }
        return rect;
    }
}
