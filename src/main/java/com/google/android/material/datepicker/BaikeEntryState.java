package com.google.android.material.datepicker;

import android.graphics.drawable.Drawable;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

/**
 * App class (not Material's): what the encyclopedia (Baidu Baike) entry above
 * the image results shows: its name, description, thumbnail url, whether it is shown, the
 * image shown when the thumbnail fails, the entry's page, the busy (night) flag passed on by
 * the view model, and the link opener.
 */
public final class BaikeEntryState {
    public ObservableField<String> name;
    public ObservableField<String> description;
    public ObservableField<String> thumbnailUrl;
    public ObservableField<Boolean> hasThumbnail;
    public ObservableField<Drawable> errorImage;
    public String pageUrl;
    public ObservableBoolean busy;
    public com.airbnb.lottie.LinkOpener linkOpener;
}
