/*
 * Loads image results from an ImageRepository as pairs of item view models and strings. get clears
 * the repository and then asks for items, which starts a new result set. loadMore asks for items
 * without clearing, so it continues from the repository's current state.
 */
package com.samsung.android.visionintelligence.lens.image.common.usecase;

import androidx.core.util.Pair;

import com.samsung.android.visionintelligence.lens.image.common.viewmodel.ImageItemViewModel;

import io.reactivex.Observable;

import java.util.List;

public class GetImageList extends UseCase<Pair<List<ImageItemViewModel>, List<String>>, Void> {

    private final ImageRepository repository;

    public GetImageList(ImageRepository repository) {
        this.repository = repository;
    }

    @Override
    public Observable<Pair<List<ImageItemViewModel>, List<String>>> get(Void aVoid) {
        repository.clean();
        return repository.items();
    }

    @Override
    public Observable<Pair<List<ImageItemViewModel>, List<String>>> loadMore() {
        return repository.items();
    }
}
