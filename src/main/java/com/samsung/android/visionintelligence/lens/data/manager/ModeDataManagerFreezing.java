/*
 * Implements RemoteDataSource by passing calls through to one LensModeRemoteDataSource that each
 * instance creates for itself. Mode setup, clearing, requests built from a captured bitmap and the
 * bus() event stream all reach that same object, so anything it keeps between calls is shared
 * across them.
 */
package com.samsung.android.visionintelligence.lens.data.manager;

import android.content.Context;
import android.graphics.Bitmap;

import com.samsung.android.visionintelligence.define.viAIRinfo;
import com.samsung.android.visionintelligence.lens.data.RemoteDataSource;
import com.samsung.android.visionintelligence.lens.data.datasource.LensModeRemoteDataSource;

import io.reactivex.Observable;

import java.util.List;

public class ModeDataManagerFreezing implements RemoteDataSource {
    private LensModeRemoteDataSource remoteSource = new LensModeRemoteDataSource();
    public ModeDataManagerFreezing(){}
    /**
     * Left empty: a context passed here changes nothing, while every other override in this class
     * forwards to remoteSource.
     */
    @Override
    public void setExceptionalCase(Context context) {
    }
    @Override
    public void clear(){
        remoteSource.clearMode();
    }

    @Override
    public void setMode(Context context, List<Integer> modeList, Bitmap CapturedImage) {
        remoteSource.setMode(context, modeList, CapturedImage);
    }

    @Override
    public Observable<Object> bus() {
        return remoteSource.bus();
    }

    @Override
    public void requestToCP(Bitmap CapturedImage, List<Integer> modeList , viAIRinfo aiRinfo ,boolean isDownScaled) {
        remoteSource.requestToCP(CapturedImage, modeList, aiRinfo, isDownScaled);
    }

}
