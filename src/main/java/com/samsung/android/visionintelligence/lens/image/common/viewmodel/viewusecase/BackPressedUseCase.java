/*
 * Handles a back press against a SearchView: when the view is expanded, needCloseSearchView
 * collapses it and emits true on the subject that observe returns. Subscribers learn of the close
 * through that subject, and the caller learns from the return value whether the back press was
 * used up.
 */
package com.samsung.android.visionintelligence.lens.image.common.viewmodel.viewusecase;

import android.util.Log;
import android.widget.SearchView;

import io.reactivex.subjects.PublishSubject;

public class BackPressedUseCase {
    private static final String TAG = "BackPressedUseCase";
    private SearchView searchView;
    private PublishSubject<Boolean> searchViewClosePublishSubject;

    public BackPressedUseCase(SearchView searchView) {
        this.searchView = searchView;
        searchViewClosePublishSubject = PublishSubject.create();
    }

    public boolean needCloseSearchView() {
        // A non-iconified view is expanded, so only then is there something to close; returning
        // false lets the caller run its usual back handling.
        if (!searchView.isIconified()) {
            Log.d(TAG, "onBackPressed: close search view");
            searchView.onActionViewCollapsed();
            searchViewClosePublishSubject.onNext(true);
            return true;
        }

        return false;
    }

    public PublishSubject<Boolean> observe() {
        return searchViewClosePublishSubject;
    }
}
