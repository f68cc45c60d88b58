package io.reactivex.internal.operators.observable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.observers.LambdaObserver;

/**
 * The app's one-function stream steps under one shrunk name, picked by kind:
 * kind 1 replaces an error of the source by the value the function makes of it (onErrorReturn),
 * kind 2 lets through only the items the predicate accepts (filter),
 * kind 3 maps each item through the function (map).
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class t_2 extends Observable<Object> {
    public final ObservableSource<Object> source;
    public final Object function;
    public final int kind;

    public t_2(ObservableSource source, Object function, int kind) {
        this.source = ObjectHelper.requireNonNull(source, "source is null");
        this.function = ObjectHelper.requireNonNull(function, "function is null");
        this.kind = kind;
    }

    @Override
    protected void subscribeActual(Observer<? super Object> observer) {
        Observable<Object> upstream = Observable.wrap(this.source);
        switch (this.kind) {
            case 1:
                upstream.onErrorReturn((Function<Throwable, Object>) this.function).subscribe(observer);
                return;
            case 2:
                upstream.filter((Predicate<Object>) this.function).subscribe(observer);
                return;
            default:
                upstream.map((Function<Object, Object>) this.function).subscribe(observer);
                return;
        }
    }

    /** subscribe(onNext, onError): the returned observer disposes the subscription. */
    public LambdaObserver<Object> b(Consumer<? super Object> onNext, Consumer<? super Throwable> onError) {
        LambdaObserver<Object> observer = new LambdaObserver<>(
                ObjectHelper.requireNonNull(onNext, "onNext is null"),
                ObjectHelper.requireNonNull(onError, "onError is null"),
                Functions.EMPTY_ACTION, Functions.emptyConsumer());
        subscribe(observer);
        return observer;
    }
}
