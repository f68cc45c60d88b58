// Stand-in for com.google.android.material.appbar.SeslImmersiveScrollBehavior (the device maker's
// Material build, not served): the stock AppBarLayout behaviour, keeping the app bar (K) and its
// CoordinatorLayout (L) it lays out, the pending offset (m0), the offset animator (n0) and whether
// the bar starts hidden (k0), which the app's handler reads and drives.
package com.google.android.material.appbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class SeslImmersiveScrollBehavior extends AppBarLayout.Behavior {
    public AppBarLayout K;
    public CoordinatorLayout L;
    public int m0;
    public ValueAnimator n0;
    public boolean k0;

    public SeslImmersiveScrollBehavior() {
        super();
    }

    public SeslImmersiveScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout child, int layoutDirection) {
        L = parent;
        K = child;
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    /** Whether the behaviour is attached to a laid-out app bar, so it can animate it. */
    public boolean V() {
        return K != null && L != null && K.isLaidOut();
    }
}
