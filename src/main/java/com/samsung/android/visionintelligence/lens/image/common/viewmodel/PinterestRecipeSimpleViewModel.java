package com.samsung.android.visionintelligence.lens.image.common.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

/**
 * The image search page's state for a Pinterest recipe search; the page gives it the recipe
 * repository. Its own class, so it is kept apart from the other searches' state.
 */
public class PinterestRecipeSimpleViewModel extends PinterestSimpleViewModel {
    public PinterestRecipeSimpleViewModel(@NonNull Application application) {
        super(application);
    }
}
