package com.bumptech.glide.load.engine.bitmap_recycle;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

/**
 * App class under a shrunk name (not Glide's): a paged source of search results. e holds the
 * subscriptions of the page loads (a CompositeDisposable), which the view model disposes when it is
 * cleared; B0 loads the next page, a Pair of the page's items and its tags.
 */
public abstract class a_2 {
    public final Object e = new CompositeDisposable();

    public abstract Observable B0();
}
