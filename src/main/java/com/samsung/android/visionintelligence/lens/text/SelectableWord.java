/*
 * Holds one recognized word's text, its four-corner outline and its selection, writing-direction
 * and position flags, and paints that outline as a translucent fill when the word is selected. The
 * constructor traces the corners into a Path once, so later draw calls reuse it, and the two
 * static paints are shared by every instance.
 */
package com.samsung.android.visionintelligence.lens.text;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

class SelectableWord {
    static Paint paintSelected = new Paint(Paint.ANTI_ALIAS_FLAG);
    static Paint paintUnSelected = new Paint(Paint.ANTI_ALIAS_FLAG);
    Path path = new Path();
    String wordData;
    Point[] poly;
    boolean isSelected;
    boolean isVerticalWritting;
    boolean isRTL;
    int wordIndex;

    static {
        paintSelected.setStyle(Paint.Style.FILL);
        // An alpha of 0x66 is 102 of 255, so the fill is about 40% opaque and text beneath stays
        // visible.
        paintSelected.setARGB(0x66, 0x66, 0xcb, 0xff);
        paintUnSelected.setStyle(Paint.Style.FILL);
        paintUnSelected.setColor(Color.RED);
        paintUnSelected.setAlpha(100);
    }

    public static SelectableWord create(int wordIndex, String wordData, Point[] poly, boolean isSelected,
                                 boolean isVerticalWritting, boolean isRTL) {
        return new SelectableWord(wordIndex, wordData, poly, isSelected, isVerticalWritting, isRTL);
    }

    public SelectableWord(int wordIndex, String wordData, Point[] poly, boolean isSelected,
                           boolean isVerticalWritting, boolean isRTL) {
        this.wordIndex = wordIndex;
        this.wordData = wordData;
        this.poly = poly;
        this.isSelected = isSelected;
        this.isVerticalWritting = isVerticalWritting;
        this.isRTL = isRTL;
        // Poly needs at least four points or this throws ArrayIndexOutOfBoundsException; extra
        // points are ignored, and the fill style closes the shape without a close call.
        path.moveTo(poly[0].x, poly[0].y);
        path.lineTo(poly[1].x, poly[1].y);
        path.lineTo(poly[2].x, poly[2].y);
        path.lineTo(poly[3].x, poly[3].y);
    }

    /**
     * Unselected words draw nothing here.
     */
    public void drawRect(Canvas canvas) {
        if (isSelected) {
            canvas.drawPath(this.path, paintSelected);
        }
    }

    public String getText() {
        return this.wordData;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isRTL() {
        return isRTL;
    }

    public boolean isVerticalWritting() {
        return isVerticalWritting;
    }

    public int getWordIndex() {
        return wordIndex;
    }
}
