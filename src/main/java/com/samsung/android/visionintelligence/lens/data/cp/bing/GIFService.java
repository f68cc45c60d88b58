package com.samsung.android.visionintelligence.lens.data.cp.bing;

import android.util.Pair;

import com.samsung.android.visionintelligence.util.Abc;

import io.reactivex.Observable;

/**
 * Bing image search for animated pictures of a term; emits (status, body).
 */
public class GIFService {
    public Observable<Pair<Integer, String>> getGIF(String term) {
        return Observable.fromCallable(() -> BingHttp.get(BingHttp.API + "images/search?q=" + BingHttp.query(term)
                + "&imageType=AnimatedGif&mkt=" + BingUtil.getLocale(), Abc.gIBKN()));
    }
}
