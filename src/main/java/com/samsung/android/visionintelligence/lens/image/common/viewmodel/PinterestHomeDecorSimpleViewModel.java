package com.samsung.android.visionintelligence.lens.image.common.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

/**
 * The image search page's state for a Pinterest home decor search; the page gives it the home decor
 * repository. Its own class, so it is kept apart from the other searches' state.
 */
public class PinterestHomeDecorSimpleViewModel extends PinterestSimpleViewModel {
    public PinterestHomeDecorSimpleViewModel(@NonNull Application application) {
        super(application);
    }
}
