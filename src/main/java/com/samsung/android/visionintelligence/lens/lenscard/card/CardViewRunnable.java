/*
 * Runs a refresh on a card, chosen by type: 0 refreshes a BingEntityViewCard entity, and any other
 * value refreshes a PinterestViewCard span count. The card's class must match the type, or the
 * cast throws.
 */
package com.samsung.android.visionintelligence.lens.lenscard.card;

public final class CardViewRunnable implements Runnable {
    public CardViewRunnable(BaseViewCard card, int type) {
        this.type = type;
        this.card = card;
    }

    @Override
    public final void run() {
        int type = this.type;
        BaseViewCard card = this.card;
        switch (type) {

            case 0:
                BingEntityViewCard.refreshEntity((BingEntityViewCard) card);
                break;
            default:
                PinterestViewCard.refreshSpanCount((PinterestViewCard) card);
                break;

        }
    }

    public final int type;
    public final BaseViewCard card;
}
