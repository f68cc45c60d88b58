package com.samsung.android.visionintelligence.lens.text.visioncloud;

import callback.ActivityCallback;

/* Lambda */ public final class DispatchConsumer implements ActivityCallback {
    public final int kind;

    public DispatchConsumer(int kind) {
        this.kind = kind;
    }

    /**
     * Kinds 0 and 1 log translation errors, 2 stores a Long time, and any other kind logs a
     * time-update error; value must match the kind's type.
     */
    @Override // functional.ActivityCallback
    public final void accept(Object value) {
        switch(this.kind) {
            case 0:
                VisionCloudTranslator.VisionCloudTranslationTask.logError((Throwable) value);
                return;
            case 1:
                VisionCloudTranslatorV4.VisionCloudTranslationTask.logError((Throwable) value);
                return;
            case 2:
                NetworkTime.storeTime((Long) value);
                return;
            default:
                NetworkTime.logUpdateError((Throwable) value);
                return;
        }
    }
}
