package com.samsung.android.visionintelligence.lens.simpleview;

/**
 * Told by an expandable result fragment (the target) how its panel moves: a requested change, its start, its
 * height while moving, its end (expanded or not) and its closing.
 */
public interface RclExpansionV4Fragment$OnExpansionStatusListener {
    void onRequest(Object target, boolean isExpansion);

    void onProgress(Object target, int startPx);

    void onStart(Object target, boolean isExpansion);

    void onClose(Object target);

    void onFinish(Object target, boolean isExpansion);
}
