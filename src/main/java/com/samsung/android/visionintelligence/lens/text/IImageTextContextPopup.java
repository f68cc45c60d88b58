/*
 * Contract for a text popup placed at a point in an anchor view, refreshed by an all-selected
 * flag.
 */
package com.samsung.android.visionintelligence.lens.text;

import android.view.View;

public interface IImageTextContextPopup {
    void showAtLocation(View anchor, int localX, int localY, String text, boolean allTextSelected);

    void update(boolean allTextSelected);

    void dismiss();
}
