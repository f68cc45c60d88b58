// Stand-in for the OneUI material (Samsung's material fork, not served) SeslScrollableListener: told each
// time the scroll view a floating toolbar watches scrolls, with the vertical distance.
package com.google.android.material.oneui.floatingactioncontainer;

import android.view.View;

public interface SeslScrollableListener {
    void onScrolled(View scrollView, int scrollY, int dy);
}
