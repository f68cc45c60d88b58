package com.samsung.android.visionintelligence.lens.simpleview;

/**
 * What a row holder may ask of its adapter: drop the item at a position (for example when its
 * picture fails to load).
 */
@FunctionalInterface
public interface AdapterAction {
    void remove(int position);
}
