package com.samsung.android.visionintelligence.lens.image.common.usecase;

import androidx.core.util.Pair;

import com.samsung.android.visionintelligence.lens.image.common.viewmodel.ImageItemViewModel;

import io.reactivex.Observable;

import java.util.List;

/**
 * Lists images for a keyword: get() starts a new listing for the given keyword (the repository is
 * cleaned first, as GetImageList does), loadMore() fetches the next page for the same keyword.
 */
public class GetImageListByKeyword extends UseCase<Pair<List<ImageItemViewModel>, List<String>>, String> {

    private final ImageRepository repository;
    private String keyword;

    public GetImageListByKeyword(ImageRepository repository) {
        this.repository = repository;
    }

    @Override
    public Observable<Pair<List<ImageItemViewModel>, List<String>>> get(String keyword) {
        this.keyword = keyword;
        repository.clean();
        return repository.itemsByKeyword(keyword);
    }

    @Override
    public Observable<Pair<List<ImageItemViewModel>, List<String>>> loadMore() {
        return repository.itemsByKeyword(keyword);
    }
}
