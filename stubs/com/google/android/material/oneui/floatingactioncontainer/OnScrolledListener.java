// Stand-in for a OneUI material (Samsung's material fork, not served) floating-container listener: told each
// time the scroll view a floating toolbar watches scrolls, with the vertical distance.
package com.google.android.material.oneui.floatingactioncontainer;

import android.view.View;

public interface OnScrolledListener {
    void onScrolled(View scrollView, int scrollY, int dy);
}
