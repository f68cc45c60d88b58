/*
 * Passes each consumed element, together with a TextReselectView and Canvas captured at
 * construction, to a static drawing helper. Selector 0 casts the element to a Point array for
 * drawLinePolygon. Any other value casts it to LinkData for drawUnderlineLine.
 */
package com.samsung.android.visionintelligence.lens.text;

import android.graphics.Canvas;
import android.graphics.Point;

import com.samsung.android.visionintelligence.lens.text.data.LinkData;

import java.util.function.Consumer;

public final class ReselectDrawConsumer implements Consumer {
    /**
     * The same Canvas is used by every accept call on this instance, so all elements go to one
     * canvas.
     */
    public final Canvas canvas;
    public final int selector;
    public final TextReselectView view;

    public ReselectDrawConsumer(TextReselectView textReselectView, Canvas canvas, int selector) {
        this.selector = selector;
        this.view = textReselectView;
        this.canvas = canvas;
    }

    @Override
    public final void accept(Object element) {
        switch (selector) {
            case 0: {
                TextReselectView.drawLinePolygon(this.view, this.canvas, (Point[]) element);
                return;
            }
            default: {
                TextReselectView.drawUnderlineLine(this.view, this.canvas, (LinkData) element);
                return;
            }
        }
    }
}
