/*
 * Closed set of two constants; declaration order gives them ordinals 0 and 1.
 */
package com.samsung.android.visionintelligence.lens.image;

public enum CSC {
    PINTEREST,
    BAIDU
}
