/*
 * Six background styles, from none through dimmed, white or a custom color to an added view.
 */
package com.samsung.android.visionintelligence.ui;

public enum Background$PROPERTY {
    NONE,
    GRADATION,
    DIM,
    WHITE,
    CUSTOMCOLOR,
    ADDVIEW
}
