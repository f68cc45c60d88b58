/*
 * Routes a callback to one of several static helpers, chosen by an integer fixed at construction,
 * and serves two interfaces. As an ActivityCallback it casts the received object to Throwable and
 * passes it to a task class's logError. As an HttpRequestInitializer it hands the outgoing
 * HttpRequest to a task class's applyHttpTimeouts. Both methods read the same selector, so one
 * number picks a route in each.
 */
package com.samsung.android.visionintelligence.lens.text;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;

import callback.ActivityCallback;

public final class ErrorConsumer implements ActivityCallback, HttpRequestInitializer {
    /**
     * Selectors not named in a switch go to that switch's default branch.
     */
    public final int selector;

    public ErrorConsumer(int selector) {
        this.selector = selector;
    }

    @Override // callback.ActivityCallback
    public void accept(Object thrown) {
        // The cast runs before dispatch, so a non-Throwable argument throws ClassCastException
        // whatever the selector.
        Throwable error = (Throwable) thrown;
        switch (this.selector) {
            case 0:
                BaiduTranslator.BstTransTask.logError(error);
                return;
            case 1:
                GoogleParser.GoogleParsingTask.logError(error);
                return;
            case 3:
                GoogleRecognizer.GoogleRecogTask.logError(error);
                return;
            case 5:
                VisionTextPaser.VisionTextParsingTask.logError(error);
                return;
            case 6:
                VisionTextRecognizer.VisionRecogTask.logError(error);
                return;
            case 7:
                LiveTransLangSelectView.logError(error);
                return;
            // Covers 2, 4, every value from 8 up and every negative value, so selector 2 lands
            // here even though initialize treats 2 as its GoogleRecognizer case.
            default:
                LiveTranslationTask.logError(error);
                return;
        }
    }

    @Override // com.google.api.client.http.HttpRequestInitializer
    public void initialize(HttpRequest request) {
        switch (this.selector) {
            case 2:
                GoogleRecognizer.GoogleRecogTask.applyHttpTimeouts(request);
                return;
            default:
                GoogleTranslator.GoogleTransTask.applyHttpTimeouts(request);
                return;
        }
    }
}
