/*
 * Binds one encyclopedia card. loadBaikeItems copies an info object's name, description, thumbnail
 * and object URL into fields for the layout, openUrl passes that URL to the OpenUrlUseCase, and
 * setNightMode updates the theme flag. All bound fields stay null until a load passes its checks.
 */
package com.samsung.android.visionintelligence.lens.image.common.viewmodel;

import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.samsung.android.visionintelligence.lens.data.modedata.image.BaiduBaikeInfo;
import com.samsung.android.visionintelligence.lens.image.common.viewmodel.viewusecase.OpenUrlUseCase;

public class BaiduBaikeViewModel {

    private OpenUrlUseCase openUrlUseCase;

    public ObservableField<String> name;
    public ObservableField<String> description;
    public ObservableField<String> thumbnailUrl;

    public String objectUrl;

    public ObservableField<Boolean> visible;
    public ObservableBoolean nightMode;

    public BaiduBaikeViewModel(OpenUrlUseCase openUrlUseCase) {
        this.openUrlUseCase = openUrlUseCase;
    }

    public void loadBaikeItems(BaiduBaikeInfo info) {
        // Name, description and thumbnail must all be non-empty, otherwise the method returns and
        // the earlier values are kept. The object URL is not checked.
        if (TextUtils.isEmpty(info.getName()) || TextUtils.isEmpty(info.getDescription())
                || TextUtils.isEmpty(info.getThumbUrl())) {
            return;
        }

        name = new ObservableField<>(info.getName());
        description = new ObservableField<>(info.getDescription());
        String temp = info.getThumbUrl();
        thumbnailUrl = new ObservableField<>(temp);

        objectUrl = info.getObjUrl();

        visible = new ObservableField<>(true);
        // Each successful load resets night mode to false, so setNightMode must be called again
        // afterwards to keep a dark theme.
        nightMode = new ObservableBoolean(false);
    }

    public void openUrl() {
        openUrlUseCase.launch(objectUrl);
    }

    public void setNightMode(boolean nightMode) {
        // Before the first successful load nightMode is null, and the call is ignored.
        if (this.nightMode != null) {
            this.nightMode.set(nightMode);
        }
    }
}
