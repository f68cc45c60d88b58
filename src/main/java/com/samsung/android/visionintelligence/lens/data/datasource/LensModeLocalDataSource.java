/*
 * Exposes a PublishSubject as an Observable bus; subscribers only receive items emitted after they
 * subscribe.
 */
package com.samsung.android.visionintelligence.lens.data.datasource;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class LensModeLocalDataSource {
    private PublishSubject<Object> bus = PublishSubject.create();

    public LensModeLocalDataSource() {

    }

    public Observable<Object> bus() {
        return bus;
    }
}
