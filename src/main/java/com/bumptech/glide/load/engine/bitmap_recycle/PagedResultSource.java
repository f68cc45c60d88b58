package com.bumptech.glide.load.engine.bitmap_recycle;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

/**
 * App class moved into this package by the shrinker (not Glide's): a paged source of search results.
 * subscriptions holds the subscriptions of the page loads (a CompositeDisposable), which the view model
 * disposes when it is cleared; loadNextPage loads the next page, a Pair of the page's items and its tags.
 */
public abstract class PagedResultSource {
    public final CompositeDisposable subscriptions = new CompositeDisposable();

    public abstract Observable loadNextPage();
}
