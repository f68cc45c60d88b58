/*
 * Shared base for image result screens built on AndroidViewModel. It holds bindable UI flags, the
 * repository and three list use cases injected through setters, a running copy of the first
 * results, and a one-shot event for an install prompt. Subclasses supply loading, search, paging,
 * night mode and the keyword and encyclopedia sub-models through the abstract methods. state
 * starts at LOADING and firstLoaded at false, so a bound view shows loading until something
 * changes them.
 */
package com.samsung.android.visionintelligence.lens.image.common.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.samsung.android.visionintelligence.lens.data.modedata.image.ImageModeData;
import com.samsung.android.visionintelligence.lens.image.common.ui.ImageSimpleViewLoadModel;
import com.samsung.android.visionintelligence.lens.image.common.ui.PinterestInstallDialogChecker;
import com.samsung.android.visionintelligence.lens.image.common.ui.SingleLiveEvent;
import com.samsung.android.visionintelligence.lens.image.common.ui.State;
import com.samsung.android.visionintelligence.lens.image.common.usecase.GetImageList;
import com.samsung.android.visionintelligence.lens.image.common.usecase.GetImageListByKeyword;
import com.samsung.android.visionintelligence.lens.image.common.usecase.GetImageListByText;
import com.samsung.android.visionintelligence.lens.image.common.usecase.ImageRepository;
import com.samsung.android.visionintelligence.lens.image.common.usecase.UseCase;
import com.samsung.android.visionintelligence.lens.image.common.viewmodel.viewusecase.BackPressedUseCase;
import com.samsung.android.visionintelligence.lens.image.common.viewmodel.viewusecase.FileProvider;
import com.samsung.android.visionintelligence.lens.image.common.viewmodel.viewusecase.OpenUrlUseCase;

import java.util.ArrayList;
import java.util.List;

public abstract class ImageSimpleViewModel extends AndroidViewModel {

    public ObservableBoolean searchViewVisible = new ObservableBoolean(false);
    public ObservableField<State> state = new ObservableField<>(State.LOADING);
    public ObservableBoolean firstLoaded = new ObservableBoolean(false);
    public ObservableInt cpResources = new ObservableInt();
    /**
     * Not initialized in this class, so it is null until assigned elsewhere.
     */
    public ObservableBoolean nightMode;

    public UseCase useCase;
    public ImageRepository imageRepository;
    public GetImageList getImageListUseCase;
    public GetImageListByText getImageListByTextUseCase;
    public GetImageListByKeyword getImageListKeywordUseCase;

    /**
     * Filled only by copyFirstItems. Nothing in this class clears it.
     */
    public List<ImageItemViewModel> originalDataList = new ArrayList<>();

    public SingleLiveEvent<Boolean> installCheckEvent = new SingleLiveEvent<>();

    public ImageSimpleViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Each call appends, so passing the same list twice stores its items twice.
     */
    public void copyFirstItems(List<ImageItemViewModel> items) {
        originalDataList.addAll(items);
    }

    public abstract void onAppStart();

    public abstract void setOpenUrlUseCase(OpenUrlUseCase uc);

    public abstract boolean onQueryTextSubmit(String query);

    public abstract void observeBackPressed(BackPressedUseCase backPressedUseCase);

    public abstract MutableLiveData<List<ImageItemViewModel>> getLiveImageData();

    public abstract void setDataForInitializing(ImageSimpleViewLoadModel dataForInit,
                                                ImageModeData dataList,
                                                FileProvider fileProvider);

    public abstract void onUiModeChanged(boolean nightMode);

    public abstract KeywordViewModel getKeywordViewModel();

    public abstract BaiduBaikeViewModel getBaiduBaikeViewModel();

    public abstract void onLoadMore();

    public void setRepository(ImageRepository repository) {
        this.imageRepository = repository;
    }

    public void setGetImageListUseCase(GetImageList getImageListUseCase) {
        this.getImageListUseCase = getImageListUseCase;
    }

    public void setGetImageListByTextUseCase(GetImageListByText getImageListByTextUseCase) {
        this.getImageListByTextUseCase = getImageListByTextUseCase;
    }

    public void setGetImageListKeywordUseCase(GetImageListByKeyword getImageListKeywordUseCase) {
        this.getImageListKeywordUseCase = getImageListKeywordUseCase;
    }

    /**
     * Restores the model's keywords with index -1, which matches no position, so every keyword
     * comes back unselected. It does nothing when the model or its keyword list is null, leaving
     * the current keywords in place.
     */
    public void resetKeyword(KeywordViewModel keywordViewModel, ImageSimpleViewLoadModel model) {
        if (model != null && model.getKeywords() != null) {
            keywordViewModel.setKeywords(model.getKeywords(), -1);
        }
    }

    /**
     * Sets installCheckEvent to true so that observers of the event can show the install dialog.
     */
    public void showInstallPopup() {
        installCheckEvent.setValue(true);
    }

    /**
     * A new checker is built on every call. The count is raised before shouldShowPopup is asked,
     * so the current call is already included when the checker decides. Only a positive answer
     * reaches showInstallPopup.
     */
    public void installPopupCheck(Context context) {
        PinterestInstallDialogChecker pinterestInstallDialogChecker = new PinterestInstallDialogChecker(context);
        pinterestInstallDialogChecker.addCount();
        if (pinterestInstallDialogChecker.shouldShowPopup(context)) {
            showInstallPopup();
        }
    }
}
