/*
 * Runnable that initializes the stored refiner when kind is 0 and releases it for any other kind.
 */
package com.samsung.android.vexfwk.sdk.docscan;

public final class RefinerTask implements Runnable {
    public final VexFwkDocRefiner refiner;
    public final int kind;

    public RefinerTask(VexFwkDocRefiner refiner, int kind) {
        this.kind = kind;
        this.refiner = refiner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                VexFwkDocRefiner.initRefiner(this.refiner);
                break;
            }
            default: {
                VexFwkDocRefiner.releaseRefiner(this.refiner);
                break;
            }
        }
    }
}
