/*
 * Contract for the source of image results: each query returns an Observable of pairs of item view
 * models and strings. GetImageList calls clean before items for a fresh load, and items alone for
 * more.
 */
package com.samsung.android.visionintelligence.lens.image.common.usecase;

import androidx.core.util.Pair;

import com.samsung.android.visionintelligence.lens.image.common.viewmodel.ImageItemViewModel;

import io.reactivex.Observable;

import java.util.List;

public interface ImageRepository {
    Observable<Pair<List<ImageItemViewModel>, List<String>>> items();
    Observable<Pair<List<ImageItemViewModel>, List<String>>> itemsByText(String request);
    Observable<Pair<List<ImageItemViewModel>, List<String>>> itemsByKeyword(String request);
    void clean();
}
