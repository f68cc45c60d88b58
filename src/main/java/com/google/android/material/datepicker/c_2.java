package com.google.android.material.datepicker;

import android.graphics.drawable.Drawable;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

/**
 * App class under a shrunk name (not Material's): what the encyclopedia (Baidu Baike) entry above
 * the image results shows: a name, b description, c thumbnail url, d whether it is shown, e the
 * image shown when the thumbnail fails, f the entry's page, g the busy (night) flag passed on by
 * the view model, h the link opener.
 */
public final class c_2 {
    public ObservableField<String> a;
    public ObservableField<String> b;
    public ObservableField<String> c;
    public ObservableField<Boolean> d;
    public ObservableField<Drawable> e;
    public String f;
    public ObservableBoolean g;
    public com.airbnb.lottie.LinkOpener h;
}
