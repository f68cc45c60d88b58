package com.samsung.android.visionintelligence.lens.text;

/**
 * Small helpers for counting over recognised texts.
 */
public final class SceneTextUtils {
    private SceneTextUtils() {
    }

    /** Adds two counts (used when merging per-language word counts). */
    public static Integer mergeValues(Integer value, Integer other) {
        return (value == null ? 0 : value) + (other == null ? 0 : other);
    }
}
