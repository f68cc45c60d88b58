/*
 * Runs a Pinterest image search for each subscription to the first page. A listener reads the
 * result from the shared pinterestInfo, then emits it as a page of items and keywords and
 * completes, or fails the stream. Disposing the stream interrupts the search.
 */
package request;

import android.content.Context;
import android.util.Pair;

import app.lens.results.PinterestResultItem;

import com.samsung.android.visionintelligence.lens.data.cp.image.PinterestInfo;
import com.samsung.android.visionintelligence.lens.data.cp.image.PinterestSearchMain;
import com.samsung.android.visionintelligence.lens.data.cp.image.Result;
import com.samsung.android.visionintelligence.lens.data.modedata.image.PinterestData;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import source.SearchRequest;

/**
 * Searches Pinterest for the image at imagePath. Pinterest answers with one page: the first page
 * runs the search (on its own thread), any later one is empty.
 */
public final class PinterestSearchRequest implements SearchRequest {
    public Context context;
    public String imagePath;
    public PinterestInfo pinterestInfo;

    @Override
    public Observable requestPage(String cursor) {
        if (cursor != null) {
            return Observable.empty();
        }
        // Nothing runs until subscription, and each subscription starts a search of its own.
        return Observable.create(emitter -> {
            PinterestSearchMain search = new PinterestSearchMain(context, pinterestInfo);
            // Language and country joined by a hyphen: en and US give "en-US".
            search.setPinterLocale(Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry());
            search.setImagePath(imagePath);
            search.setDaemon(true);
            search.setOnPinterestSearchResultListener((isResultAvailable, threadId) -> {
                // The listener's flag only says whether a result exists, and the result itself is
                // read from pinterestInfo. Without thumbnails there would be no items, so that
                // case also counts as a failure.
                Result result = pinterestInfo.getSearchResult();
                if (isResultAvailable && result != null && result.ThumbURL != null) {
                    emitter.onNext(toPage(result));
                    emitter.onComplete();
                } else {
                    emitter.onError(new IOException("no Pinterest result"));
                }
            });
            // Set before start, so a dispose interrupts the running search.
            emitter.setCancellable(search::interrupt);
            search.start();
        });
    }

    @Override
    public String getNextCursor() {
        return null;
    }

    /** The page: one item per thumbnail (its pin page is what a click opens), and the keywords. */
    public static Pair<ArrayList, ArrayList> toPage(Result result) {
        ArrayList items = new ArrayList();
        // ThumbURL sets the item count, and the other arrays may be shorter or null. With three
        // thumbnails and two pin URLs, the third item gets a null pin URL and link.
        for (int i = 0; i < result.ThumbURL.length; i++) {
            PinterestData data = new PinterestData(i);
            data.thumbUrl = data.thumbnailUrl = result.ThumbURL[i];
            data.pinUrl = data.link = at(result.PinURL, i);
            data.pinWebUrl = data.objectUrl = at(result.PinWebURL, i);
            data.description = data.title = at(result.Description, i);
            data.attribution = data.footer = at(result.Attribution, i);
            data.poweredByPin = result.PoweredbyPin;
            PinterestResultItem item = new PinterestResultItem();
            item.setItem(data);
            items.add(item);
        }
        // Copied into a new list, so the page's tags are a mutable list of their own; no keywords
        // give an empty list.
        ArrayList tags = result.KEYWORD == null ? new ArrayList() : new ArrayList(Arrays.asList(result.KEYWORD));
        return new Pair<>(items, tags);
    }

    private static String at(String[] values, int i) {
        return values != null && i < values.length ? values[i] : null;
    }
}
