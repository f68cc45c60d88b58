/*
 * Handles one item by the action code fixed at construction. Code 0 casts the item to a card and
 * subscribes a LensCardEventHandler to its throttled click stream. Any other code casts it to text
 * mode data for the fragment's mode controller. The click subscription goes into the fragment's
 * disposables container, so the fragment holds the handle that ends it.
 */
package com.samsung.android.visionintelligence.lens.lenscard;

import com.samsung.android.visionintelligence.lens.lenscard.card.BaseViewCard;

import io.reactivex.internal.observers.LambdaObserver;

import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import threading.MainThreadScheduler;

import com.samsung.android.visionintelligence.lens.data.modedata.text.TextModeData;

/**
 * Per-item action for {@link LensCardFragment}: subscribes to a card's throttled clicks,
 * or hands text mode data to the fragment's mode controller.
 */
public final class CardActionConsumer implements Consumer {
    public final int action;
    public final LensCardFragment fragment;

    public CardActionConsumer(final LensCardFragment fragment, final int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void accept(final Object item) {
        final int action = this.action;
        final LensCardFragment fragment = this.fragment;
        switch (action) {
            // Clicks from the card pass through throttleFirst with 500 ms on the main-thread scheduler and
            // reach LensCardEventHandler.accept.
            case 0: {
                // The item must be a BaseViewCard when action is 0, or this cast throws
                // ClassCastException.
                final BaseViewCard card = (BaseViewCard) item;
                final Observable clickObserver = card.getClickObserver();
                final TimeUnit unit = TimeUnit.MILLISECONDS;
                final Scheduler scheduler = MainThreadScheduler.DEFAULT;
                // Both arguments are constants set just above, so these non-null checks always
                // pass.
                io.reactivex.internal.functions.ObjectHelper.requireNonNull(unit, "unit is null");
                io.reactivex.internal.functions.ObjectHelper.requireNonNull(scheduler, "scheduler is null");
                // throttleFirst lets the first click through and drops the rest for 500 ms. For
                // clicks at 0, 200 and 600 ms, the clicks at 0 and 600 reach the handler. With
                // ON_ERROR_MISSING, an error from the click stream is passed to RxJava's global
                // error hook and is not handled here.
                final io.reactivex.disposables.Disposable observer = clickObserver.throttleFirst(500L, unit, scheduler).subscribe(new LensCardEventHandler(fragment), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);
                fragment.disposables.add(observer);
                return;
            }
            default: {
                // Every action other than 0 lands here, so a card item sent with any other code
                // fails this cast.
                final TextModeData textModeData = (TextModeData) item;
                fragment.modeController.updateTextReselectView(textModeData);
                return;
            }
        }
    }
}
