/*
 * Captures output settings (width, height, surface, format, data space and frame rate). When
 * invoked, it passes them to one of two static VexFwkFrcRunner helpers chosen by mode. Mode 0
 * expects a VexFwkFrcRunner as the argument, and any other mode expects a
 * VexFwkSessionConfigRequest.Builder.
 */
package frc;

import android.view.Surface;

import com.samsung.android.vexfwk.sdk.common.runtime.VexFwkSessionConfigRequest;
import com.samsung.android.vexfwk.sdk.frcrunner.VexFwkFrcRunner;

import functions.SuspendFunction1;

public final class FrcSessionAction implements SuspendFunction1 {
    public final int mode;
    public final int width;
    public final int height;
    public final Surface surface;
    public final int format;
    public final int dataSpace;
    public final float frameRate;

    public FrcSessionAction(int width, int height, Surface surface, int format, int dataSpace, float frameRate, int mode) {
        this.mode = mode;
        this.width = width;
        this.height = height;
        this.surface = surface;
        this.format = format;
        this.dataSpace = dataSpace;
        this.frameRate = frameRate;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast in each branch throws ClassCastException if the argument does not match the
        // type that mode expects.
        switch (this.mode) {
            case 0:
                VexFwkFrcRunner vexFwkFrcRunner = (VexFwkFrcRunner) obj;
                // The helper's result is returned unchanged in both branches.
                return VexFwkFrcRunner.h(this.width, this.height, this.surface, this.format, this.dataSpace, this.frameRate, vexFwkFrcRunner);
            default:
                VexFwkSessionConfigRequest.Builder builder = (VexFwkSessionConfigRequest.Builder) obj;
                return VexFwkFrcRunner.m(this.width, this.height, this.surface, this.format, this.dataSpace, this.frameRate, builder);
        }
    }
}
