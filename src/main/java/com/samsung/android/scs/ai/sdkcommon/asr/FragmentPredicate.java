package com.samsung.android.scs.ai.sdkcommon.asr;

import app.mode.BaseMode;

import com.samsung.android.visionintelligence.lens.lenscard.LensCardFragment;

import java.util.function.Predicate;

/**
 * The lens card's test of one card result against its fragment: kind 2 (and any other) keeps a
 * result of the mode the card shows now, so a late result of an earlier mode is dropped. Translate (65) reads
 * the text that the text mode's data (always mode 4) carries.
 */
public final class FragmentPredicate implements Predicate<Object> {
    public final LensCardFragment fragment;
    public final int kind;

    public FragmentPredicate(LensCardFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public boolean test(Object item) {
        return item instanceof BaseMode && (((BaseMode) item).getVisionMode() == fragment.visionMode
                || ((BaseMode) item).getVisionMode() == 4 && fragment.visionMode == 65);
    }
}
