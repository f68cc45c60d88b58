package com.samsung.android.visionintelligence.lens.image.common.usecase;

import androidx.core.util.Pair;

import com.samsung.android.visionintelligence.lens.image.common.viewmodel.ImageItemViewModel;

import io.reactivex.Observable;

import java.util.List;

/**
 * Lists images for a text: get() starts a new listing for the given text (the repository is
 * cleaned first, as GetImageList does), loadMore() fetches the next page for the same text.
 */
public class GetImageListByText extends UseCase<Pair<List<ImageItemViewModel>, List<String>>, String> {

    private final ImageRepository repository;
    private String text;

    public GetImageListByText(ImageRepository repository) {
        this.repository = repository;
    }

    @Override
    public Observable<Pair<List<ImageItemViewModel>, List<String>>> get(String text) {
        this.text = text;
        repository.clean();
        return repository.itemsByText(text);
    }

    @Override
    public Observable<Pair<List<ImageItemViewModel>, List<String>>> loadMore() {
        return repository.itemsByText(text);
    }
}
