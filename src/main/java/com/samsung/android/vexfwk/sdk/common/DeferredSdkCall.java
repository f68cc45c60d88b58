/*
 * Wraps one of five SDK operations as a Supplier, so the call runs only when get is invoked. The
 * three Object fields are cast in get according to kind, so a kind that does not match the stored
 * objects fails with ClassCastException at get time rather than at construction.
 */
package com.samsung.android.vexfwk.sdk.common;

import android.graphics.Bitmap;

import com.samsung.android.vexfwk.imageenhancer.EnhanceType;
import com.samsung.android.vexfwk.imagestyletransfer.VexFwkImageStyleTransferStyles;
import com.samsung.android.vexfwk.sdk.depthmap.VexFwkDepthMapProcessor;
import com.samsung.android.vexfwk.sdk.focallength.VexFwkFocalLengthProcessor;
import com.samsung.android.vexfwk.sdk.imageenhancer.VexFwkImageEnhancer;
import com.samsung.android.vexfwk.sdk.imgstyletransfer.VexFwkImageStyleTransfer;

import java.util.function.Supplier;

import functions.SuspendFunction1;

public final class DeferredSdkCall implements Supplier {
    public final Object target;
    public final Object argument;
    public final Object sdk;

    /**
     * 0 runs in a session, 1 transfers style, 2 builds a depth map, 3 processes focal length, and
     * any other value enhances an image.
     */
    public final int kind;

    public DeferredSdkCall(Object target, Object argument, Object sdk, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.sdk = sdk;
    }

    @Override
    public final Object get() {
        // kind selects which SDK call is deferred
        switch (kind) {
            case 0: {
                VexFwkSdkBase sdk = (VexFwkSdkBase) this.sdk;
                return VexFwkSdkBase.runInSession(target, (SuspendFunction1) argument, sdk);
            }
            case 1: {
                VexFwkImageStyleTransfer sdk = (VexFwkImageStyleTransfer) this.sdk;
                return VexFwkImageStyleTransfer.transferStyle(target, (VexFwkImageStyleTransferStyles.Companion.StyleTransferType) argument, sdk);
            }
            case 2: {
                // For kinds 2 and 3 the sdk field holds a parameter object, and target holds the
                // processor.
                VexFwkDepthMapProcessor.DepthMapParam sdk = (VexFwkDepthMapProcessor.DepthMapParam) this.sdk;
                return VexFwkDepthMapProcessor.processDepthMap((VexFwkDepthMapProcessor) target, (Bitmap) argument, sdk);
            }
            case 3: {
                VexFwkFocalLengthProcessor.FocalLengthParam sdk = (VexFwkFocalLengthProcessor.FocalLengthParam) this.sdk;
                return VexFwkFocalLengthProcessor.processFocalLength((VexFwkFocalLengthProcessor) target, (Bitmap) argument, sdk);
            }
            // Catches every kind other than 0 to 3, such as 4 or -1. Here target must be the
            // Bitmap and sdk the enhancer.
            default: {
                VexFwkImageEnhancer sdk = (VexFwkImageEnhancer) this.sdk;
                return VexFwkImageEnhancer.enhanceImage((Bitmap) target, (EnhanceType) argument, sdk);
            }
        }
    }
}
