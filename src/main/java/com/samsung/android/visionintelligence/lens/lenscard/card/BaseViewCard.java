/*
 * Abstract base for the lens result cards: a RelativeLayout that holds the bound mode data and
 * exposes click events as RxJava observables. Subclasses inflate their own views, register a click
 * target with setClickView, and implement the binding, configuration-change and logging hooks.
 */
package com.samsung.android.visionintelligence.lens.lenscard.card;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import app.mode.BaseMode;

import io.reactivex.Observable;

import io.reactivex.subjects.PublishSubject;

public abstract class BaseViewCard extends RelativeLayout {

    public static final int UNSET_ID = 0;
    protected BaseMode mData = null;
    protected Context mContext = null;
    /**
     * One subject shared by every subscriber of getClickObserver; an event reaches only those
     * subscribed when it is emitted.
     */
    public final PublishSubject clickSubject = PublishSubject.create();
    public final String logTag = "BaseViewCard";
    public View clickView;

    public BaseViewCard(Context context) {
        super(context);
    }

    public BaseViewCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseViewCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BaseViewCard(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    public abstract void setModeData(BaseMode mode);
    public abstract void cardViewConfigurationChanged(Configuration newConfig);
    public abstract void fullViewLogging();

    public void onItemClick() {
        if (mData == null) {
            Log.e(logTag, "onCapture::Data is null");
            return;
        }
    }

    public void setClickView(View item) {
        clickView = item;
    }

    public void setData(BaseMode data) {
        mData = data;
    }


    public Observable getClickObserver() {
        // setClickView must be called first; without a click view the subject is still returned
        // but no listener is attached. Each call installs a new listener, replacing the previous
        // one.
        if (clickView != null) {
            clickView.setOnClickListener(new CardClickListener(this, 0));
        }
        return clickSubject;
    }

    public Observable getRescanClickObserver() {
        PinterestLoadObserver observer = new PinterestLoadObserver(this);
        // A new Observable is built on every call, and Observable.create runs the observer's
        // subscribe logic again for each subscriber.
        Observable observable = Observable.create(observer);
        return observable;
    }



}
