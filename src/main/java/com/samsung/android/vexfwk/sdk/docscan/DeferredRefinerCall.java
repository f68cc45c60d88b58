/*
 * Defers a document dewarp, a document refine or an object removal as a Supplier chosen by kind.
 * The general constructor takes kind explicitly, while the four-argument one fixes kind 1. The
 * field names match only the dewarp case; the other kinds reuse them for different argument types.
 */
package com.samsung.android.vexfwk.sdk.docscan;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.samsung.android.vexfwk.docscan.VexFwkDocDewarpModes;
import com.samsung.android.vexfwk.docscan.VexFwkDocRefineModes;
import com.samsung.android.vexfwk.param.VexFwkDocumentCorners;
import com.samsung.android.vexfwk.sdk.objeraser.VexFwkObjRemover;

import java.io.Serializable;
import java.util.function.Supplier;

public final class DeferredRefinerCall implements Supplier {
    public final Object input;
    public final Serializable corners;
    public final Object mode;
    public final Object owner;
    public final int kind;

    /**
     * corners is cast to Serializable here, so a non-serializable value fails at construction
     * rather than in get.
     */
    public DeferredRefinerCall(Object input, Object corners, Object mode, Object owner, int kind) {
        this.kind = kind;
        this.input = input;
        this.corners = (Serializable) corners;
        this.mode = mode;
        this.owner = owner;
    }

    /**
     * Stores enhancementMode in corners and colorFilterType in mode, the slots that case 1 of get
     * reads back.
     */
    public DeferredRefinerCall(VexFwkDocRefineModes.Companion.EnhancementMode enhancementMode, VexFwkDocRefineModes.Companion.ColorFilterType colorFilterType, Object input, VexFwkDocRefiner owner) {
        super();
        this.kind = 1;
        this.corners = enhancementMode;
        this.mode = colorFilterType;
        this.input = input;
        this.owner = owner;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: {
                return VexFwkDocDewarper.dewarp(this.input, (VexFwkDocumentCorners) this.corners, (VexFwkDocDewarpModes.Companion.DewarpMode) this.mode, (VexFwkDocDewarper) this.owner);
            }
            case 1: {
                return VexFwkDocRefiner.refine((VexFwkDocRefineModes.Companion.EnhancementMode) this.corners, (VexFwkDocRefineModes.Companion.ColorFilterType) this.mode, this.input, (VexFwkDocRefiner) this.owner);
            }
            // Any kind other than 0 or 1 lands here: input must be a Rect, corners an int[], mode
            // the remover and owner the Bitmap.
            default: {
                return VexFwkObjRemover.removeObject((Rect) this.input, (int[]) this.corners, (VexFwkObjRemover) this.mode, (Bitmap) this.owner);
            }
        }
    }
}
