package com.samsung.android.visionintelligence.lens.image.common.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.data.modedata.image.ImageModeData;
import com.samsung.android.visionintelligence.lens.image.CSC;
import com.samsung.android.visionintelligence.lens.image.common.ui.ImageSimpleViewLoadModel;
import com.samsung.android.visionintelligence.lens.image.common.ui.State;
import com.samsung.android.visionintelligence.lens.image.common.usecase.GetImageList;
import com.samsung.android.visionintelligence.lens.image.common.usecase.GetImageListByKeyword;
import com.samsung.android.visionintelligence.lens.image.common.usecase.GetImageListByText;
import com.samsung.android.visionintelligence.lens.image.common.usecase.UseCase;
import com.samsung.android.visionintelligence.lens.image.common.viewmodel.viewusecase.BackPressedUseCase;
import com.samsung.android.visionintelligence.lens.image.common.viewmodel.viewusecase.FileProvider;
import com.samsung.android.visionintelligence.lens.image.common.viewmodel.viewusecase.OpenUrlUseCase;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * The image search page's state for a Pinterest (or Baidu) search by picture: it loads the first
 * page when the page is set up, pages on when the list scrolls, searches again for a tapped
 * keyword or typed words, and opens a tapped image's page.
 */
public class PinterestSimpleViewModel extends ImageSimpleViewModel {
    private static final String PINTEREST_HOME = "https://www.pinterest.com/";
    private static final String BAIDU_HOME = "https://image.baidu.com/";

    private final MutableLiveData<List<ImageItemViewModel>> liveImageData = new MutableLiveData<>();
    private final KeywordViewModel keywordViewModel = new KeywordViewModel();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final CompositeDisposable itemClicks = new CompositeDisposable();
    private PageObserver pageObserver;
    private BaiduBaikeViewModel baiduBaikeViewModel;
    private OpenUrlUseCase openUrlUseCase;
    private CSC csc = CSC.PINTEREST;
    private final List<ImageItemViewModel> items = new ArrayList<>();
    /** False once a page brought nothing new: there is nothing more to page on to. */
    private boolean hasMore = true;

    public PinterestSimpleViewModel(@NonNull Application application) {
        super(application);
        nightMode = new ObservableBoolean(false);
        keywordViewModel.setOnKeywordClickListener((keyword, selected) -> {
            // A selected keyword searches for it; unselecting goes back to the picture's results.
            if (selected) {
                load(getImageListKeywordUseCase, keyword);
            } else {
                load(getImageListUseCase, null);
            }
        });
    }

    /** The provider's logo opens the provider's site. */
    @Override
    public void onAppStart() {
        if (openUrlUseCase != null) {
            openUrlUseCase.launch(csc == CSC.BAIDU ? BAIDU_HOME : PINTEREST_HOME);
        }
    }

    @Override
    public void setOpenUrlUseCase(OpenUrlUseCase uc) {
        openUrlUseCase = uc;
        if (baiduBaikeViewModel == null) {
            baiduBaikeViewModel = new BaiduBaikeViewModel(uc);
        }
    }

    /** Searches for the typed words; Baidu offers no search by words (false). */
    @Override
    public boolean onQueryTextSubmit(String query) {
        if (csc == CSC.BAIDU || query == null || query.trim().isEmpty()) {
            return false;
        }
        keywordViewModel.clear();
        load(getImageListByTextUseCase, query);
        return true;
    }

    /** Closing the search field hides it. */
    @Override
    public void observeBackPressed(BackPressedUseCase backPressedUseCase) {
        disposables.add(backPressedUseCase.observe().subscribe(closed -> searchViewVisible.set(false)));
    }

    @Override
    public MutableLiveData<List<ImageItemViewModel>> getLiveImageData() {
        return liveImageData;
    }

    /**
     * Sets the page up for its provider and picture and loads the first page. The repository must
     * have been set before.
     */
    @Override
    public void setDataForInitializing(ImageSimpleViewLoadModel dataForInit, ImageModeData dataList,
                                       FileProvider fileProvider) {
        csc = dataForInit.getCsc();
        cpResources.set(csc == CSC.BAIDU ? R.drawable.ic_baidu : R.drawable.ic_pinterest);
        resetKeyword(keywordViewModel, dataForInit);
        setGetImageListUseCase(new GetImageList(imageRepository));
        setGetImageListByTextUseCase(new GetImageListByText(imageRepository));
        setGetImageListKeywordUseCase(new GetImageListByKeyword(imageRepository));
        load(getImageListUseCase, null);
    }

    @Override
    public void onUiModeChanged(boolean nightMode) {
        this.nightMode.set(nightMode);
        keywordViewModel.setNightMode(nightMode);
        if (baiduBaikeViewModel != null) {
            baiduBaikeViewModel.setNightMode(nightMode);
        }
        for (ImageItemViewModel item : items) {
            item.setNightMode(nightMode);
        }
    }

    @Override
    public KeywordViewModel getKeywordViewModel() {
        return keywordViewModel;
    }

    @Override
    public BaiduBaikeViewModel getBaiduBaikeViewModel() {
        if (baiduBaikeViewModel == null) {
            baiduBaikeViewModel = new BaiduBaikeViewModel(openUrlUseCase);
        }
        return baiduBaikeViewModel;
    }

    /** The next page of the current search, once the last page has arrived and if there may be more. */
    @Override
    public void onLoadMore() {
        if (useCase == null || state.get() != State.LOADED || !hasMore || items.isEmpty()) {
            return;
        }
        state.set(State.LOADING_MORE);
        pageObserver = new PageObserver(true);
        useCase.execute(pageObserver);
    }

    /** A new search: the shown items are replaced by its first page. */
    @SuppressWarnings("unchecked")
    private void load(UseCase searchUseCase, String query) {
        if (searchUseCase == null) {
            return;
        }
        if (pageObserver != null) {
            pageObserver.dispose();
        }
        useCase = searchUseCase;
        hasMore = true;
        state.set(State.LOADING);
        pageObserver = new PageObserver(false);
        searchUseCase.execute(pageObserver, query);
    }

    @Override
    protected void onCleared() {
        disposables.dispose();
        itemClicks.dispose();
        for (UseCase uc : new UseCase[]{getImageListUseCase, getImageListByTextUseCase, getImageListKeywordUseCase}) {
            if (uc != null) {
                uc.dispose();
            }
        }
        super.onCleared();
    }

    /** Receives one page: the items (replacing or following the shown ones) and the keywords. */
    private final class PageObserver extends DisposableObserver<Pair<List<ImageItemViewModel>, List<String>>> {
        private final boolean append;

        PageObserver(boolean append) {
            this.append = append;
        }

        @Override
        public void onNext(Pair<List<ImageItemViewModel>, List<String>> page) {
            List<ImageItemViewModel> answer = page.first != null ? page.first : new ArrayList<>();
            if (!append) {
                items.clear();
                itemClicks.clear();
            }
            // A page adds only pictures not shown yet; one that adds none ends the paging.
            java.util.Set<String> shown = new java.util.HashSet<>();
            for (ImageItemViewModel item : items) {
                shown.add(item.getThumbnailURL());
            }
            List<ImageItemViewModel> pageItems = new ArrayList<>();
            for (ImageItemViewModel item : answer) {
                if (shown.add(item.getThumbnailURL())) {
                    pageItems.add(item);
                }
            }
            hasMore = !pageItems.isEmpty();
            for (ImageItemViewModel item : pageItems) {
                item.setNightMode(nightMode.get());
                itemClicks.add(item.getClickObserver().subscribe(url -> {
                    if (openUrlUseCase != null) {
                        openUrlUseCase.launch((String) url);
                    }
                }));
            }
            items.addAll(pageItems);
            if (!firstLoaded.get()) {
                copyFirstItems(pageItems);
            }
            if (page.second != null && !page.second.isEmpty() && !append) {
                keywordViewModel.setKeywords(new ArrayList<>(page.second), -1);
            }
            liveImageData.setValue(new ArrayList<>(items));
            state.set(State.LOADED);
            firstLoaded.set(true);
        }

        @Override
        public void onError(Throwable e) {
            state.set(items.isEmpty() ? State.ERROR : State.LOADED);
        }

        @Override
        public void onComplete() {
        }
    }
}
