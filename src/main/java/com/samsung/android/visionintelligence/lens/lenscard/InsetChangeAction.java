package com.samsung.android.visionintelligence.lens.lenscard;

import app.imageactivity.CardStateListener;

import java.util.function.Consumer;

/**
 * Asks each card state listener to move the card by dy pixels (negative is down), so that a card
 * that gains accessibility focus comes fully into view.
 */
public final class InsetChangeAction implements Consumer<CardStateListener> {
    public final int dy;
    public final int kind;

    public InsetChangeAction(int dy, int kind) {
        this.dy = dy;
        this.kind = kind;
    }

    @Override
    public void accept(CardStateListener listener) {
        listener.onRequestExpandCard(this.dy);
    }
}
