package com.samsung.android.visionintelligence.lens.data.cp.bing;

import io.reactivex.functions.Consumer;

import lens.viewmodel.LensModeViewModel;

/**
 * Hands each result list of the lens data source to the view model's resultData, from any thread.
 * kind tells the call sites apart.
 */
public final class ResultDispatcher implements Consumer<Object> {
    public final LensModeViewModel viewModel;
    public final int kind;

    public ResultDispatcher(LensModeViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void accept(Object result) {
        viewModel.resultData.postValue(result);
    }
}
