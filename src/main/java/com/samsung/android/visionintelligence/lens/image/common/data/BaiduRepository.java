/*
 * Adapts the listener-based BstImageFinder to Rx Observables for similar-image and tag searches.
 * The finder reports through the two onResponse overloads and onFailure, which push into the two
 * PublishSubject fields. items and itemsByKeyword first swap in fresh subjects, then build a
 * replayed zip over them, then start the search, so that search's callbacks land in the new
 * subjects.
 */
package com.samsung.android.visionintelligence.lens.image.common.data;

import android.content.Context;
import android.util.Log;

import androidx.core.util.Pair;

import com.samsung.android.sdk.bixbyvision.bst.lib.image.BstImageFinder;
import com.samsung.android.sdk.bixbyvision.bst.lib.image.BstImageFinder.BstImageListener;
import com.samsung.android.sdk.bixbyvision.bst.lib.image.BstImageItem;
import com.samsung.android.visionintelligence.lens.image.common.usecase.ImageRepository;
import com.samsung.android.visionintelligence.lens.image.common.viewmodel.ImageItemViewModel;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduRepository implements ImageRepository, BstImageListener {
    private static final String TAG = BaiduRepository.class.getSimpleName();

    private Context applicationContext;
    private String imagePath;

    /**
     * Fed by onResponse(String[]) or onFailure; swapped for a new subject on each query because a
     * completed subject ignores further values.
     */
    private PublishSubject<List<String>> keywordSingle = PublishSubject.create();
    private PublishSubject<List<ImageItemViewModel>> bstItemSingle = PublishSubject.create();
    private BstImageFinder bstImageFinder;

    public BaiduRepository(Context context, String imagePath) {
        applicationContext = context.getApplicationContext();
        bstImageFinder = new BstImageFinder(BaiduRepository.this);
        Log.d(TAG, "imagePath: " + imagePath);
        this.imagePath = imagePath;
        // A search also starts at construction; a failure here is only logged, whereas items
        // routes it to onFailure.
        try {
            bstImageFinder.searchSimilarImage(context, imagePath);
        }catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void clean() {
    }

    @Override
    public Observable<Pair<List<ImageItemViewModel>, List<String>>> items() {
        Log.d(TAG, "search similar image");

        // New subjects keep a previous query's onComplete from ending this one.
        keywordSingle = PublishSubject.create();
        bstItemSingle = PublishSubject.create();

        // zip waits for one item list and one keyword list and emits them as one pair.
        // autoConnect(0) subscribes at once, so a response arriving before anyone subscribes is
        // not dropped by the PublishSubjects; replay hands it to later subscribers.
        Observable<Pair<List<ImageItemViewModel>, List<String>>> result =
                Observable.zip(bstItemSingle, keywordSingle, Pair<List<ImageItemViewModel>, List<String>>::new)
                        .replay().autoConnect(0);
        try {
            bstImageFinder.searchSimilarImage(applicationContext, imagePath);
        }catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
            // Empty lists on both subjects make the zip emit an empty pair instead of never
            // emitting.
            onFailure(e.getMessage());
        }
        return result;
    }

    @Override
    public Observable<Pair<List<ImageItemViewModel>, List<String>>> itemsByKeyword(String keyword) {
        Log.d(TAG, "search image by tag : " + keyword);
        keywordSingle = PublishSubject.create();
        bstItemSingle = PublishSubject.create();

        // Tag searches deliver no keyword list, so only the image items are emitted
        Observable<Pair<List<ImageItemViewModel>, List<String>>> result =
                Observable.zip(bstItemSingle, bstItemSingle,
                        (itemResult, itemResult2) -> new Pair<List<ImageItemViewModel>, List<String>>(itemResult, null))
                        .replay().autoConnect(0);
        // There is no try/catch here, so an exception thrown by this call leaves this method.
        bstImageFinder.searchImageByTag(keyword, 10);
        return result;
    }

    @Override
    public Observable<Pair<List<ImageItemViewModel>, List<String>>> itemsByText(String text) {
        return null;
    }

    @Override
    public void onFailure(String reason) {
        Log.d(TAG, "onFailure: " + reason);

        // Whichever zip is pending then emits empty lists.
        bstItemSingle.onNext(Collections.emptyList());
        bstItemSingle.onComplete();

        keywordSingle.onNext(Collections.emptyList());
        keywordSingle.onComplete();
    }

    @Override
    public void onResponse(BstImageItem[] items) {
        Log.d(TAG, "onResponse image");
        if (items == null) {
            Log.d(TAG, "item is null");
        } else {
            Log.d(TAG, "item count: " + items.length);
        }
        // The array reaches DataMapper even when null; the null check only changes the log line.
        bstItemSingle.onNext(DataMapper.getBaiduItemViewModel(items));
        bstItemSingle.onComplete();
    }

    @Override
    public void onResponse(String[] strings) {
        Log.d(TAG, "onResponse keyword");
        // A null or empty array still gives an empty list, so the zip can emit.
        ArrayList<String> newStrings = new ArrayList<>();
        if (strings != null && strings.length > 0) {
            for (int i = 0; i < strings.length; i++) {
                Log.d(TAG, "keyword : " + strings[i]);
                newStrings.add(strings[i]);
            }
        }
        keywordSingle.onNext(newStrings);
        keywordSingle.onComplete();
    }
}
