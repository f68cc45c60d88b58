/*
 * Adapts a BstImageItem to a result tile. The thumbnail comes from the item, attribution and
 * description are always null, and onSelect pushes the item's object URL to subscribers of this
 * instance's click subject.
 */
package com.samsung.android.visionintelligence.lens.image.common.viewmodel;

import android.view.View;

import com.samsung.android.sdk.bixbyvision.bst.lib.image.BstImageItem;

import io.reactivex.subjects.PublishSubject;

public class BaiduItemViewModel extends ImageItemViewModel {

    private BstImageItem item;
    private PublishSubject<String> clickObserver = PublishSubject.create();

    @Override
    public String getAttribution() {
        return null;
    }

    @Override
    public PublishSubject<String> getClickObserver() {
        return clickObserver;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public String getThumbnailURL() {
        return item.getThumbUrl();
    }

    @Override
    public void onSelect(View view) {
        clickObserver.onNext(item.getObjUrl());
    }

    @Override
    public void setItem(Object item) {
        // Throws ClassCastException for anything but a BstImageItem. It must be called before
        // getThumbnailURL or onSelect.
        this.item = (BstImageItem) item;
    }
}
