/*
 * Collects the finder's callbacks into one first page. Tags and failures go to eventSubject as
 * they come, and the similar images are stored with the tags and pushed on resultSubject.
 * requestPage answers from the stored page or failure, or else waits on resultSubject.
 */
package request;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import app.lens.results.ImageResultItem;

import com.samsung.android.sdk.bixbyvision.bst.lib.image.BstImageFinder;
import com.samsung.android.sdk.bixbyvision.bst.lib.image.BstImageItem;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import source.SearchRequest;

/**
 * Baidu similar-image search, started by the card through imageFinder (which reports to this
 * request). The similar images come as the first page, with the tags that arrived before them;
 * resultSubject carries each page, eventSubject the tags and failures. Baidu has no further pages.
 */
public final class BaiduSearchRequest implements SearchRequest, BstImageFinder.BstImageListener {
    public PublishSubject resultSubject;
    public PublishSubject eventSubject;
    public BstImageFinder imageFinder;
    public Context context;
    public String imagePath;
    private final ArrayList tags = new ArrayList();
    private Pair<ArrayList, ArrayList> firstPage;
    private String failure;

    @Override
    public synchronized Observable requestPage(String cursor) {
        // Any cursor asks for a later page, and there never is one.
        if (cursor != null) {
            return Observable.empty();
        }
        if (firstPage != null) {
            return Observable.just(firstPage);
        }
        if (failure != null) {
            return Observable.error(new IOException(failure));
        }
        // PublishSubject does not replay, so a page stored before this stream subscribes would be
        // missed. The deferred check runs after resultSubject is subscribed and catches that case,
        // and take(1) ends the stream with whichever first page comes.
        return resultSubject.mergeWith(Observable.defer(new Callable<Observable<Object>>() {
            @Override
            public Observable<Object> call() {
                synchronized (BaiduSearchRequest.this) {
                    if (firstPage != null) {
                        return Observable.just(firstPage);
                    }
                    if (failure != null) {
                        return Observable.error(new IOException(failure));
                    }
                }
                return Observable.empty();
            }
        })).take(1);
    }

    @Override
    public String getNextCursor() {
        return null;
    }

    @Override
    public void onResponse(BstImageItem[] imageItems) {
        ArrayList items = new ArrayList();
        for (BstImageItem imageItem : imageItems) {
            ImageResultItem item = new ImageResultItem();
            item.setItem(imageItem);
            items.add(item);
        }
        Pair<ArrayList, ArrayList> page;
        synchronized (this) {
            // The pair holds the tags list itself, not a copy, so tags that arrive later also show
            // in this page.
            page = firstPage = new Pair<>(items, tags);
        }
        // Emitted outside the lock. The page is stored first, so a stream that subscribes after
        // this call still finds it.
        resultSubject.onNext(page);
    }

    @Override
    public void onResponse(String[] words) {
        tags.addAll(Arrays.asList(words));
        eventSubject.onNext(words);
    }

    @Override
    public void onFailure(String msg) {
        Log.e("a", "Baidu search failed: " + msg);
        synchronized (this) {
            // Kept before onError so that later requestPage calls answer with the same failure.
            failure = msg;
        }
        eventSubject.onNext(msg);
        resultSubject.onError(new IOException(msg));
    }
}
