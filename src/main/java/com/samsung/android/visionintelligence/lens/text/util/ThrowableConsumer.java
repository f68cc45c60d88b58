/*
 * Routes a Throwable to one of two TxtLinkifyUtil error loggers, chosen by mode. Mode 0 goes to
 * LinkTypeWithFullTrimTextTask.logError and any other value goes to logLinkError. Input that is
 * not a Throwable fails the cast.
 */
package com.samsung.android.visionintelligence.lens.text.util;

import callback.ActivityCallback;

public final class ThrowableConsumer implements ActivityCallback {

    public final int mode;

    public ThrowableConsumer(int mode) {
        this.mode = mode;
    }

    @Override
    public final void accept(Object error) {
        Throwable throwable = (Throwable) error;
        switch (this.mode) {
            case 0:
                TxtLinkifyUtil.LinkTypeWithFullTrimTextTask.logError(throwable);
                break;
            default:
                TxtLinkifyUtil.logLinkError(throwable);
                break;
        }
    }
}
