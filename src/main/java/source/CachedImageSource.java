package source;

import android.util.Log;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * Paged results of one search request, each page kept once loaded, so asking again for a page
 * (after a configuration change, say) does not search again. disposables is the source's
 * subscription holder (the same object as subscriptions).
 */
public final class CachedImageSource extends com.bumptech.glide.load.engine.bitmap_recycle.PagedResultSource {
    private static final String FIRST_PAGE = "";
    public final SearchRequest request;
    public final Object disposables = subscriptions;
    private final Map<String, Object> pages = new HashMap<>();

    public CachedImageSource(SearchRequest request) {
        this.request = request;
    }

    /**
     * The page after cursor (null: the first page), from the cache when it was loaded before.
     * Without a request there are no pages: the stream ends at once.
     */
    public Observable loadObservable(String cursor) {
        if (request == null) {
            Log.w("CachedImageSource", "no search request");
            return Observable.empty();
        }
        final String key = cursor == null ? FIRST_PAGE : cursor;
        synchronized (pages) {
            Object cached = pages.get(key);
            if (cached != null) {
                return Observable.just(cached);
            }
        }
        return ((Observable<Object>) request.requestPage(cursor)).doOnNext(page -> {
            synchronized (pages) {
                pages.put(key, page);
            }
        });
    }

    /** The page after the last one delivered; ends at once when there is no further page. */
    @Override
    public Observable loadNextPage() {
        String next = request == null ? null : request.getNextCursor();
        return next == null ? Observable.empty() : loadObservable(next);
    }
}
