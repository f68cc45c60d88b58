/*
 * Base for one result tile: subclasses take their source item through setItem, expose its text and
 * thumbnail URL, and emit a URL on their click subject when onSelect runs.
 */
package com.samsung.android.visionintelligence.lens.image.common.viewmodel;

import android.view.View;

import androidx.databinding.ObservableBoolean;

import io.reactivex.subjects.PublishSubject;

public abstract class ImageItemViewModel<T> {

    public ObservableBoolean nightMode;

    public abstract PublishSubject<String> getClickObserver();

    public abstract String getAttribution();

    public abstract String getDescription();

    public abstract String getThumbnailURL();

    public abstract void onSelect(View view);

    public abstract void setItem(T item);

    public void setNightMode(boolean mode) {
        // nightMode is created on the first call, so it is null until then.
        if (nightMode == null) {
            nightMode = new ObservableBoolean(mode);
        } else {
            nightMode.set(mode);
        }
    }
}
