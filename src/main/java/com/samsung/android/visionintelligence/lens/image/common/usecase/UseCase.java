package com.samsung.android.visionintelligence.lens.image.common.usecase;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Abstract class for a thread {@link UseCase}.
 * <p>
 * By convention, each UseCase implementation will return the result using a {@link
 * DisposableObserver} that will execute its callbacks in the UI thread.
 *
 * By convention each UseCase implementation will execute the use case in a single background thread.
 */
public abstract class UseCase<T, Params> {

    private final CompositeDisposable disposables;

    public UseCase() {
        this.disposables = new CompositeDisposable();
    }
    private void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public abstract Observable<T> get(Params params);
    public abstract Observable<T> loadMore();

    public void build(Observable<T> observable,
                         DisposableObserver<T> observer) {
        // Work runs on the one shared single-thread scheduler and results arrive on the main
        // thread, so observer callbacks may touch views. Each subscription is kept so that
        // dispose() can cancel it.
        this.addDisposable(observable.subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer));
    }
    /**  Disposes all running subscriptions. */
    public void dispose() {
        // A disposed CompositeDisposable disposes anything added afterwards right away, so this
        // use case cannot run further queries once dispose() has been called.
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    /**
     * Without a query this pages through loadMore() instead of calling get().
     */
    public void execute(DisposableObserver<T> observer) {
        this.build(loadMore(), observer);
    }

    public void execute(DisposableObserver<T> observer, Params query) {
        this.build(get(query), observer);
    }
}
