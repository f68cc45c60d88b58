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

    public VisionModeMatcher(int v, ArrayList modes) {
        items = modes;
        mode = v;
    }

    @Override
    public final boolean test(int n) {
        return ((BaseMode) items.get(n)).getVisionMode() == mode;
    }
}
