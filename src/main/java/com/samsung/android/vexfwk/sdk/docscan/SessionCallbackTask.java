/*
 * Runnable that forwards the stored refiner and pair to the session callback's result handler when
 * kind is 0, and to its error handler for any other kind.
 */
package com.samsung.android.vexfwk.sdk.docscan;

import kotlin.Pair;

public final class SessionCallbackTask implements Runnable {
    public final VexFwkDocRefiner refiner;
    public final Pair pair;
    public final int kind;

    public SessionCallbackTask(VexFwkDocRefiner refiner, Pair pair, int kind) {
        this.kind = kind;
        this.refiner = refiner;
        this.pair = pair;
    }

    @Override
    public final void run() {
        // The pair is passed on unchanged; this class never reads its contents.
        switch (this.kind) {
            case 0: {
                VexFwkDocRefiner$sessionCallback$1.notifyResult(this.refiner, this.pair);
                break;
            }
            default: {
                VexFwkDocRefiner$sessionCallback$1.notifyError(this.refiner, this.pair);
                break;
            }
        }
    }
}
