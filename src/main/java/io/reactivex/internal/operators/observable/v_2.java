package io.reactivex.internal.operators.observable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.internal.functions.ObjectHelper;

/** Passes its source's items on unchanged while hiding the source's identity (hide). */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class v_2 extends Observable<Object> {
    public final ObservableSource<Object> source;

    public v_2(ObservableSource source) {
        this.source = ObjectHelper.requireNonNull(source, "source is null");
    }

    @Override
    protected void subscribeActual(Observer<? super Object> observer) {
        Observable.wrap(this.source).hide().subscribe(observer);
    }
}
