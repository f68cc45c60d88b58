// Stand-in for the Deep Sky text extraction SDK: its recognizer, its text selection drawing helper, and entity
// extraction on an OCR result.
package com.samsung.android.app.sdk.deepsky.textextraction;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Point;
import android.graphics.Rect;

import com.samsung.android.app.sdk.deepsky.textextraction.entity.EntityExtractionResult;
import com.samsung.android.app.sdk.deepsky.textextraction.entity.EntityItem;
import com.samsung.android.app.sdk.deepsky.textextraction.entity.EntityType;
import com.samsung.android.app.sdk.deepsky.textextraction.entity.OcrEntityExtractor;
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult;
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper;
import com.samsung.android.sdk.ocr.OCRType;

import java.util.ArrayList;
import java.util.List;

public class TextExtraction {
    private final Context context;

    public TextExtraction(Context context) {
        this.context = context;
    }

    public boolean isSupported(OCRType ocrType) {
        return com.samsung.android.sdk.ocr.Recognizer.isSupported(context, ocrType);
    }

    public Recognizer getRecognizer() {
        return new Recognizer(context);
    }

    public TextExtractionDrawHelper getTextExtractionDrawHelper(Context context) {
        return new TextExtractionDrawHelper(context);
    }

    /** The same blocks with the entities of the given types found in their text. */
    public OcrResult extractEntity(OcrResult ocrResult, List<EntityType> entityTypes) {
        EntityExtractionResult result = new OcrEntityExtractor(context).extractEntity(ocrResult, entityTypes, null);
        return new OcrResult(ocrResult.getBlockInfoList(), toEntityInfoList(result), result.getLanguageTags());
    }

    static List<OcrResult.EntityInfo> toEntityInfoList(EntityExtractionResult result) {
        List<OcrResult.EntityInfo> list = new ArrayList<>();
        for (EntityItem item : result.getItems()) {
            List<OcrResult.UnderlineInfo> underlines = new ArrayList<>();
            for (OcrResult.UnderlineInfo underline : item.getUnderlines()) {
                underlines.add(new OcrResult.UnderlineInfo(new PointF(underline.getStart().x, underline.getStart().y),
                        new PointF(underline.getStop().x, underline.getStop().y)));
            }
            list.add(new OcrResult.EntityInfo(item.getText(), item.getType().getTypeId(),
                    item.getRectList().toArray(new Rect[0]), item.getPolyList().toArray(new Point[0][]),
                    underlines.toArray(new OcrResult.UnderlineInfo[0]), item.getScore(), item.getActions()));
        }
        return list;
    }
}
