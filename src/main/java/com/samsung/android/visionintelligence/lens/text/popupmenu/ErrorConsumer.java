/*
 * Forwards each error passed to accept to ImageTextContextPopupLayout.logError after casting it to
 * Throwable.
 */
package com.samsung.android.visionintelligence.lens.text.popupmenu;

import callback.ActivityCallback;

public final class ErrorConsumer implements ActivityCallback {
    @Override
    public final void accept(Object error) {
        ImageTextContextPopupLayout.logError((Throwable) error);
    }
}
