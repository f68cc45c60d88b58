package com.samsung.android.visionintelligence.lens.lenscard.card;

import androidx.lifecycle.Observer;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

/**
 * Forwards item-list updates to its owner. The owner must be a PinterestViewCard whenever onChanged is
 * called.
 */
public final class PinterestLoadObserver implements ObservableOnSubscribe, Observer {
    public PinterestLoadObserver(Object owner) {
        this.owner = owner;
    }

    @Override
    public void subscribe(ObservableEmitter callback) {
        ((BaseViewCard) owner).getClass();
        throw null;
    }

    @Override
    public void onChanged(Object items) {
        PinterestViewCard.updateItems((PinterestViewCard) owner, (List) items);
    }

    public final Object owner;
}
