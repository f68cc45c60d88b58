/*
 * Holder that groups a layout, its context and a display density, with no behavior of its own.
 */
package com.samsung.android.visionintelligence.main.preview;

import android.content.Context;
import android.widget.RelativeLayout;

public final class PreviewLayoutInfo {
    public RelativeLayout layout;
    public Context context;
    public float density;
}
