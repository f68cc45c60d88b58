/*
 * Declares three layout sizes (small, middle and full), nested in an otherwise empty callback
 * interface.
 */
package com.samsung.android.visionintelligence.lens.simpleview.shopping;

public interface ISimpleCallback {
    enum LayoutScale {
        smallLayout, middleLayout, fullLayout
    }
}
