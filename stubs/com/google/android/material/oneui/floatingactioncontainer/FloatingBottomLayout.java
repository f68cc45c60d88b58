// Stand-in for com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout (the
// device maker's Material build, not served): a container floating at the bottom of the screen,
// here a plain FrameLayout.
package com.google.android.material.oneui.floatingactioncontainer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FloatingBottomLayout extends FrameLayout {
    public FloatingBottomLayout(Context context) {
        super(context);
    }

    public FloatingBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingBottomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
