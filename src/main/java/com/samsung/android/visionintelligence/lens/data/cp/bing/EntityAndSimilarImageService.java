package com.samsung.android.visionintelligence.lens.data.cp.bing;

import android.util.Pair;

import com.samsung.android.visionintelligence.util.Abc;

import io.reactivex.Observable;

/**
 * Bing visual search on a saved picture: the entity in it and similar images; emits
 * (status, body).
 */
public class EntityAndSimilarImageService {
    public Observable<Pair<Integer, String>> getEntityAndSimilarImages(String imagePath) {
        return Observable.fromCallable(() -> BingHttp.postImage(BingHttp.API + "images/visualsearch?mkt="
                + BingUtil.getLocale(), Abc.gISAON(), imagePath));
    }
}
