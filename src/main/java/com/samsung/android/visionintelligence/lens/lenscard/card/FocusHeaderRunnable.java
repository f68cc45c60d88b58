package com.samsung.android.visionintelligence.lens.lenscard.card;

/**
 * Deferred accessibility focus on a wine card's header (kind 2, posted by the card).
 */
public final class FocusHeaderRunnable implements Runnable {
    public final WineCard card;
    public final int kind;

    public FocusHeaderRunnable(WineCard card, int kind) {
        this.card = card;
        this.kind = kind;
    }

    @Override
    public void run() {
        WineCard.focusHeader(card);
    }
}
