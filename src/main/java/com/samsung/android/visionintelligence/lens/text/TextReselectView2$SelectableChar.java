/*
 * Holds one recognized character with its line, word and character indexes, its text, a four-point
 * outline and a selection flag, and fills that outline only while the character is selected. The
 * path is built once in the constructor from the four points, so later changes to poly or to the
 * points do not change what is drawn. All instances share the two static paints.
 */
package com.samsung.android.visionintelligence.lens.text;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

public class TextReselectView2$SelectableChar {

    /**
     * Semi-transparent blue fill, alpha 127 of 255, used by drawRect.
     */
    public static Paint paintSelected;
    public static Paint paintUnSelected;
    public Path path;
    public String charData;
    public int lineIndex;
    public int wordIndex;
    public int charIndex;
    public Point[] poly;
    public boolean isSelected;

    static {
        paintSelected = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintSelected.setStyle(Paint.Style.FILL);
        paintSelected.setARGB(127, 66, 151, 255);

        paintUnSelected = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintUnSelected.setStyle(Paint.Style.FILL);
        paintUnSelected.setColor(Color.RED);
        paintUnSelected.setAlpha(100);
    }

    {
        // The instance initializer runs before the constructor body, so path already exists when
        // the points are added to it.
        path = new Path();
    }

    public TextReselectView2$SelectableChar(final int lineIndex, final int wordIndex, final int charIndex,
                           final String data,
                           Point[] polygon, boolean isSelected) {
        this.lineIndex = lineIndex;
        this.wordIndex = wordIndex;
        this.charIndex = charIndex;
        charData = data;
        poly = polygon;
        this.isSelected = isSelected;

        // The polygon needs at least four points or indexing throws; the path is never closed
        // explicitly, but a FILL paint fills it as if it were closed.
        path.moveTo(polygon[0].x, polygon[0].y);
        path.lineTo(polygon[1].x, polygon[1].y);
        path.lineTo(polygon[2].x, polygon[2].y);
        path.lineTo(polygon[3].x, polygon[3].y);
    }

    public static TextReselectView2$SelectableChar create(final int lineIndex, final int wordIndex,
                                        final int charIndex,
                                        final String data,
                                        Point[] polygon, boolean isSelected) {
        TextReselectView2$SelectableChar selectableChar =
                new TextReselectView2$SelectableChar(lineIndex, wordIndex, charIndex, data, polygon,
                                    isSelected);
        return selectableChar;
    }

    public void drawRect(Canvas c) {
        // Unselected characters draw nothing.
        if (!isSelected) {
            return;
        }
        c.drawPath(path, paintSelected);
    }

    public int getCharIndex() {
        return this.charIndex;
    }

    public String getText() {
        return this.charData;
    }

    public boolean isSelected() {
        return this.isSelected;
    }
}
