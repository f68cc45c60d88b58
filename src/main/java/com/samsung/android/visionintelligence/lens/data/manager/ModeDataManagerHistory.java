/*
 * Implements LocalDataSource with one LensModeLocalDataSource owned by each instance, and exposes
 * only that source's event stream, returned unchanged from bus().
 */
package com.samsung.android.visionintelligence.lens.data.manager;

import com.samsung.android.visionintelligence.lens.data.LocalDataSource;
import com.samsung.android.visionintelligence.lens.data.datasource.LensModeLocalDataSource;

import io.reactivex.Observable;

public class ModeDataManagerHistory implements LocalDataSource {
    private LensModeLocalDataSource localSource = new LensModeLocalDataSource();
    public ModeDataManagerHistory(){}

    @Override
    public Observable<Object> bus() {
        return localSource.bus();
    }
}
