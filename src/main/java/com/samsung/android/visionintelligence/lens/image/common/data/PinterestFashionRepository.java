/*
 * Wraps PinterestSearchMain's listener-based search in cold Observables, each emitting one pair of
 * fashion image items and search keywords, then completing. Nothing runs until subscription; each
 * subscription builds a new PinterestSearchMain through getAPI and starts it. Every search shares
 * the PinterestInfo made in initialize, which carries the bookmark in and holds results; clean
 * clears those results and closes its session.
 */
package com.samsung.android.visionintelligence.lens.image.common.data;

import android.content.Context;
import android.util.Log;

import androidx.core.util.Pair;

import com.samsung.android.visionintelligence.lens.data.cp.image.PinterestInfo;
import com.samsung.android.visionintelligence.lens.data.cp.image.PinterestSearchMain;
import com.samsung.android.visionintelligence.lens.data.cp.image.Result;
import com.samsung.android.visionintelligence.lens.image.common.usecase.ImageRepository;
import com.samsung.android.visionintelligence.lens.image.common.viewmodel.ImageItemViewModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PinterestFashionRepository implements ImageRepository {
    private static final String TAG = PinterestFashionRepository.class.getSimpleName();

    private Context applicationContext;
    private String imagePath;
    private PinterestInfo fashionInfo;

    public PinterestFashionRepository(Context context, String imagePath, String bookmark) {
        this.applicationContext = context.getApplicationContext();
        this.imagePath = imagePath;

        initialize(bookmark);
    }

    @Override
    public void clean() {
        // Relies on initialize having set fashionInfo, which the constructor does.
        fashionInfo.cleanPinterestResult();
        fashionInfo.closePinterestSession();
    }

    public PinterestSearchMain getAPI(ObservableEmitter<Pair<List<ImageItemViewModel>, List<String>>> emitter) {
        PinterestSearchMain fashion = new PinterestSearchMain(applicationContext, fashionInfo);

        fashion.setImagePath(imagePath);
        fashion.setPinterLocale(getLocale());
        // On success the fashion results become view models paired with the keyword list. On
        // failure a pair of empty lists is emitted, so the subscriber gets one value before
        // completion unless this code throws.
        fashion.setOnPinterestSearchResultListener((result, locale) -> {
            try {
                if (result) {
                    Log.d(TAG, "onComplete");
                    List<ImageItemViewModel> models = DataMapper.getPinterestItemViewModel(fashionInfo.getFashionResult());
                    emitter.onNext(new Pair<>(models, fashionInfo.getSearchKeywordArrayList()));
                } else {
                    emitter.onNext(new Pair<>(new ArrayList<>(), new ArrayList<>()));
                }
                emitter.onComplete();
            } catch (Exception e) {
                e.printStackTrace();
                // An error on a disposed emitter would go to RxJava's global error handler
                // instead, so it is skipped once the subscriber is gone.
                if (!emitter.isDisposed()) {
                    emitter.onError(e);
                }
            }
        });

        return fashion;
    }

    public String getLocale() {
        // Language "en" and country "US" give "en-US"; with no country the result is "en-".
        return Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
    }

    public void initialize(String bookmark) {
        // Replaces any earlier PinterestInfo and its results.
        fashionInfo = new PinterestInfo();
        Result fashionResult = new Result();
        fashionResult.Bookmark = bookmark;
        fashionInfo.setSearchResult(fashionResult);
    }

    @Override
    public Observable<Pair<List<ImageItemViewModel>, List<String>>> items() {
        Log.d(TAG, "Items");
        return Observable.create(r -> {
            PinterestSearchMain pintrest = getAPI(r);
            // Both are cleared, leaving the image path and locale set in getAPI.
            pintrest.setTextQuery(null);
            pintrest.setKeyword(null);
            pintrest.start();
        });
    }

    @Override
    public Observable<Pair<List<ImageItemViewModel>, List<String>>> itemsByKeyword(String keyword) {
        Log.d(TAG, "Items by keyword: " + keyword);
        return Observable.create(r -> {
            PinterestSearchMain pintrest = getAPI(r);
            pintrest.setKeyword(keyword);
            pintrest.start();
        });
    }

    @Override
    public Observable<Pair<List<ImageItemViewModel>, List<String>>> itemsByText(String text) {
        return Observable.create(r -> {
            PinterestSearchMain pintrest = getAPI(r);
            pintrest.setTextQuery(text);
            pintrest.start();
        });
    }
}
