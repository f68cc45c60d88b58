// Stand-in for the Deep Sky text extraction SDK's extracted entity: its text and type, one box, polygon and underline
// per line it covers, a score and the actions it offers.
package com.samsung.android.app.sdk.deepsky.textextraction.entity;

import android.graphics.Point;
import android.graphics.Rect;

import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult;

import java.util.List;

public class EntityItem {
    private final EntityType type;
    private final String text;
    private final List<Rect> rectList;
    private final List<Point[]> polyList;
    private final List<OcrResult.UnderlineInfo> underlines;
    private final int label;
    private final float score;
    private final List<String> actions;

    public EntityItem(EntityType type, String text, List<Rect> rectList, List<Point[]> polyList,
            List<OcrResult.UnderlineInfo> underlines, int label, float score, List<String> actions) {
        this.type = type;
        this.text = text;
        this.rectList = rectList;
        this.polyList = polyList;
        this.underlines = underlines;
        this.label = label;
        this.score = score;
        this.actions = actions;
    }

    public EntityType getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public List<Rect> getRectList() {
        return rectList;
    }

    public List<Point[]> getPolyList() {
        return polyList;
    }

    public List<OcrResult.UnderlineInfo> getUnderlines() {
        return underlines;
    }

    public int getLabel() {
        return label;
    }

    public float getScore() {
        return score;
    }

    public List<String> getActions() {
        return actions;
    }
}
