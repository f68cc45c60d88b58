/*
 * Wraps a video search in an Observable that runs the blocking GET only when subscribed, on the
 * subscriber's scheduler, and emits one (status, body) pair.
 */
package com.samsung.android.visionintelligence.lens.data.cp.bing;

import android.util.Pair;

import com.samsung.android.visionintelligence.util.Abc;

import io.reactivex.Observable;

/**
 * Bing video search for a term; emits (status, body).
 */
public class VideoService {
    public Observable<Pair<Integer, String>> getVideo(String term) {
        return Observable.fromCallable(() -> BingHttp.get(BingHttp.API + "videos/search?q=" + BingHttp.query(term)
                + "&mkt=" + BingUtil.getLocale(), Abc.gIBKN()));
    }
}
