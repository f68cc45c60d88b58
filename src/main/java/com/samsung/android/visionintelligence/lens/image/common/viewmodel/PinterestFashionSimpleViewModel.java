package com.samsung.android.visionintelligence.lens.image.common.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

/**
 * The image search page's state for a Pinterest fashion search; the page gives it the fashion
 * repository. Its own class, so it is kept apart from the other searches' state.
 */
public class PinterestFashionSimpleViewModel extends PinterestSimpleViewModel {
    public PinterestFashionSimpleViewModel(@NonNull Application application) {
        super(application);
    }
}
