/*
 * Per-item step run by List.forEach that hooks a result card's clicks into its
 * SearchResultsViewModel. Kind 0 turns a raw result into a new card chosen by owner.source, fills
 * it and appends it to owner.loadedItems. Any other kind takes an existing LensCardItem and only
 * subscribes to it. Either way the click subscription goes into owner.disposables so onCleared can
 * dispose it.
 */
package app.lens.results;

import com.samsung.android.visionintelligence.lens.image.CSC;

import io.reactivex.internal.observers.LambdaObserver;

import java.util.ArrayList;
import java.util.function.Consumer;

public final class ItemAttacher implements Consumer {
    public final int kind;
    public final SearchResultsViewModel owner;

    public ItemAttacher(SearchResultsViewModel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void accept(Object value) {
        // RxJava's built-in handler for a missing onError, which reports any error to
        // RxJavaPlugins.
        io.reactivex.functions.Consumer<Throwable> emptyConsumer = io.reactivex.internal.functions.Functions.ON_ERROR_MISSING;
        SearchResultsViewModel owner = this.owner;
        switch (kind) {
            case 0: {
                LensCardItem item;
                if (owner.source == CSC.PINTEREST) {
                    item = new PinterestResultItem();
                } else {
                    item = new ImageResultItem();
                }
                io.reactivex.subjects.PublishSubject clicks = item.getSubject();
                // Each click emits the object URL, which ResultConsumer kind 2 forwards to
                // owner.linkOpener.openUrl.
                LambdaObserver handler = (LambdaObserver) clicks.subscribe(new ResultConsumer(owner, 2), emptyConsumer);
                io.reactivex.disposables.CompositeDisposable disposables = owner.disposables;
                disposables.add(handler);
                item.setItem(value);
                ArrayList loadedItems = owner.loadedItems;
                loadedItems.add(item);
                return;
            }
            default: {
                LensCardItem item1 = (LensCardItem) value;
                io.reactivex.subjects.PublishSubject clicks1 = item1.getSubject();
                LambdaObserver handler1 = (LambdaObserver) clicks1.subscribe(new ResultConsumer(owner, 2), emptyConsumer);
                io.reactivex.disposables.CompositeDisposable disposables = owner.disposables;
                disposables.add(handler1);
                return;
            }
        }
    }
}
