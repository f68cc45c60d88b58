/*
 * One class serves three separate callbacks, and it reads its three Object fields as different
 * types depending on which interface method runs. As a task completion listener, it forwards a
 * finished LLM translation task, with a handler and both requests, to the translator. As an RxJava
 * single source, it evaluates a supplier and emits the value, passing any exception to a consumer
 * first. As an RxJava consumer, it handles a tick by posting a bundle to a text reader fragment's
 * handler, showing the fragment's buttons, hiding its progress layout and starting a one-second
 * timer.
 */
package com.samsung.android.sdk.scs.ai.translation;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.samsung.android.sdk.scs.base.tasks.OnCompleteListener;
import com.samsung.android.sdk.scs.base.tasks.Task;
import com.samsung.android.visionintelligence.util.ViewLayoutUtil;

import consumers.ErrorConsumer;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.observable.ObservableInterval;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.internal.operators.observable.ObservableFilter;
import io.reactivex.internal.operators.observable.ObservableHide;

import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Supplier;


import textreader.TextReaderImageFragment;
import textreader.TextReaderTtsListener;

public final class NeuralTranslationCompleteListener implements OnCompleteListener, io.reactivex.SingleOnSubscribe, io.reactivex.functions.Consumer {
    /**
     * The fields are cast per method, so each instance must be built with field types that match
     * the one interface method it is used through.
     */
    public final Object fragment;
    public final Object bundle;
    public final Object message;

    public NeuralTranslationCompleteListener(final Object fragment, final Object bundle, final Object message) {
        this.fragment = fragment;
        this.bundle = bundle;
        this.message = message;
    }

    @Override
    public final void onComplete(final Task task) {
        NeuralTranslator
									.onLlmTranslationComplete((Handler)this.fragment, (LlmTranslationRequest)this.bundle, (NeuralTranslationRequest)this.message, task);
    }

    @Override
    public final void subscribe(final io.reactivex.SingleEmitter singleEmitter) {
        // In this path, bundle holds the Supplier and message holds the error Consumer.
        final Supplier supplier = (Supplier)this.bundle;
        try {
            singleEmitter.onSuccess(supplier.get());
        }
        catch (final Exception error) {
            ((Consumer)this.message).accept(error);
            // A disposed emitter can no longer deliver errors, so in that case the error is only
            // logged, not emitted.
            if (!singleEmitter.isDisposed()) {
                singleEmitter.onError(error);
            }
            else {
                Log.d(
             "AppVersionInteractorImpl", "Omitted error", error);
            }
        }
    }

    @Override
    public final void accept(final Object ticks) {
        final TextReaderImageFragment fragment = (TextReaderImageFragment)this.fragment;
        Log.i("TextReaderImageFragment", "startTts() mStartTtsUpdateUIDisposable sendMessage ....");
        final Message message = new Message();
        message.what = 100004;
        message.setData((Bundle)this.bundle);
        final Handler handler = fragment.mHandler;
        // Removing a pending message with the same what code leaves only the newest bundle in the
        // queue.
        if (handler.hasMessages(100004)) {
            handler.removeMessages(100004);
        }
        handler.sendMessage(message);
        final View buttonlayout = fragment.mButtonLayout;
        if (buttonlayout != null) {
            buttonlayout.setVisibility(View.VISIBLE);
            fragment.updatePauseButton();
        }
        else {
            Log.w("TextReaderImageFragment", "setUiButtonVisibility() mButtonlayout==null");
        }
        final View progresslayout = fragment.mProgressLayout;
        if (progresslayout != null) {
            progresslayout.setVisibility(View.INVISIBLE);
        }
        else {
            Log.w("TextReaderImageFragment", "setUiButtonVisibility() mProgresslayout==null");
        }
        final io.reactivex.disposables.Disposable ocrDisposable = fragment.mOcrDisposable;
        if (ocrDisposable != null) {
            ocrDisposable.dispose();
        }
        long initialDelay = 0L;
        // With a screen reader on, the first tick waits 500 ms instead of firing at once, and
        // later ticks come every 1000 ms.
        if (ViewLayoutUtil.isScreenReaderEnabled(fragment.getContext())) {
            initialDelay = 500L;
        }
        final TimeUnit unit = TimeUnit.MILLISECONDS;
        final Scheduler scheduler = Schedulers.computation();
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(unit, "unit is null");
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        // Ticks are produced on the computation scheduler and moved to the main thread before they
        // are filtered and handled.
        final Observable observed = new ObservableInterval(Math.max(0L, initialDelay), Math.max(0L, 1000L), unit, scheduler).observeOn(AndroidSchedulers.mainThread());
        // The resulting Disposable is stored on the fragment so the timer can be cancelled from
        // there.
        fragment.mTtsDisposable = new ObservableFilter(
            new ObservableHide(observed), new TextReaderTtsListener(fragment, 2)
            ).subscribe(new androidx.window.embedding.SharedCallbacks(4, fragment, (Message)this.message), new ErrorConsumer(13));
    }
}
