/*
 * Applies one stored int to the accepted object, with kind choosing how. Kind 0 sets it as a
 * view's background color, and kind 1 reports it as the card's top position. Any other kind asks
 * for the card to expand with it. The object must match the kind or the cast fails.
 */
package com.samsung.android.visionintelligence.lens.lenscard;

import android.view.View;

import app.imageactivity.CardStateListener;

import java.util.function.Consumer;

public final class IntValueConsumer implements Consumer {
    public final int kind;
    public final int value;

    /**
     * Arguments come as value then kind.
     */
    public IntValueConsumer(final int value, final int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final void accept(final Object value) {
        final int value2 = this.value;
        switch (this.kind) {
            default:
                ((CardStateListener) value).onRequestExpandCard(value2);
                return;
            case 0:
                ((View) value).setBackgroundColor(value2);
                return;
            case 1:
                ((CardStateListener) value).onCardTopPositionChanged(value2);
        }
    }
}
