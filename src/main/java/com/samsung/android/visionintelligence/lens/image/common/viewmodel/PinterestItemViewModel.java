/*
 * Wraps a PinterestData as a result tile. It returns the data's attribution, description and
 * thumbnail, and emits its web URL on this instance's click subject when selected.
 */
package com.samsung.android.visionintelligence.lens.image.common.viewmodel;

import android.view.View;

import com.samsung.android.visionintelligence.lens.data.modedata.image.PinterestData;

import io.reactivex.subjects.PublishSubject;

public class PinterestItemViewModel extends ImageItemViewModel {

    private PinterestData item;
    private PublishSubject<String> clickObserver = PublishSubject.create();

    @Override
    public PublishSubject<String> getClickObserver() {
        return clickObserver;
    }

    @Override
    public String getAttribution() {
        return item.getAttribution();
    }

    @Override
    public String getDescription() {
        return item.getDescription();
    }

    @Override
    public String getThumbnailURL() {
        return item.getThumbnailURL();
    }

    /**
     * Returns getPinterestWeeAppURL, not the getPinterestWebURL value that onSelect emits.
     */
    public String getWebUrl() {
        return item.getPinterestWeeAppURL();
    }

    @Override
    public void onSelect(View view) {
        clickObserver.onNext(item.getPinterestWebURL());
    }

    @Override
    public void setItem(Object item) {
        // Stores a new PinterestData built from the argument rather than the argument itself.
        // Anything other than PinterestData throws ClassCastException.
        this.item = new PinterestData((PinterestData) item);
    }
}
