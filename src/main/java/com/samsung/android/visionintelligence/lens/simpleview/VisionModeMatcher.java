/*
 * Predicate over list positions: test(index) is true when the item at that index, cast to
 * BaseMode, has the stored vision mode; an index outside the list throws
 * IndexOutOfBoundsException.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import app.mode.BaseMode;

import java.util.ArrayList;
import java.util.function.IntPredicate;

/**
 * Simple util class for comparing BaseMode with mode data (mode code)
 */
public final class VisionModeMatcher implements IntPredicate {
    public final ArrayList items;
    public final int mode;

    public VisionModeMatcher(int mode, ArrayList modes) {
        items = modes;
        this.mode = mode;
    }

    @Override
    public final boolean test(int index) {
        return ((BaseMode) items.get(index)).getVisionMode() == mode;
    }
}
