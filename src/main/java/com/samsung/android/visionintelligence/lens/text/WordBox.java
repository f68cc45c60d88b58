/*
 * Holds one recognised word, with its text, language code, a hit-test rectangle padded beyond the
 * given rect, and selection and visibility flags. The padded rectangle is used both for contains()
 * and for the four edge segments, so hits and edges share the same bounds. Null text or language
 * becomes "".
 */
package com.samsung.android.visionintelligence.lens.text;

import android.graphics.Point;
import android.graphics.Rect;

import androidx.annotation.NonNull;

public class WordBox {
    private final String text;
    private final String langCode;
    private final Rect bigRect;
    private final LineSegment[] edges;
    private boolean isSelected = false;
    private boolean isVisible = true;

    public WordBox(Rect rect,
                   String text,
                   String langCode) {
        this.text = (text == null ? "" : text);
        this.langCode = (langCode == null ? "" : langCode);

        bigRect = new Rect(rect);
        // Negative insets grow the copy by 2 px on each side and 4 px on top and bottom, so
        // (10,20,50,40) becomes (8,16,52,44). The edges are then laid out around it in order:
        // bottom, right, top, left.
        bigRect.inset(-2, -4);
        edges = new LineSegment[4];
        edges[0] = newLineSegment(bigRect.left, bigRect.bottom, bigRect.right, bigRect.bottom);
        edges[1] = newLineSegment(bigRect.right, bigRect.bottom, bigRect.right, bigRect.top);
        edges[2] = newLineSegment(bigRect.right, bigRect.top, bigRect.left, bigRect.top);
        edges[3] = newLineSegment(bigRect.left, bigRect.top, bigRect.left, bigRect.bottom);
    }

    @NonNull
    private LineSegment newLineSegment(int x1, int y1, int x2, int y2) {
        return new LineSegment(new Point(x1, y1), new Point(x2, y2));
    }

    /**
     * Clearing also hides the box, so it must be made visible again with setVisible(true).
     */
    public void clearSelection() {
        isSelected = false;
        isVisible = false;
    }

    public boolean contains(int x, int y) {
        return bigRect.contains(x, y);
    }

    @NonNull
    public LineSegment[] getEdges() {
        return edges;
    }

    @NonNull
    public String getLangCode() {
        return langCode;
    }

    @NonNull
    public Rect getRect() {
        return bigRect;
    }

    @NonNull
    public String getText() {
        return text;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }
}
