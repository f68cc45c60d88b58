// Stand-in for com.google.android.material.appbar.SeslImmersiveScrollBehavior (the device maker's
// Material build, not served): the stock AppBarLayout behaviour, keeping the app bar and its
// CoordinatorLayout it lays out, the pending offset, the offset animator and whether the bar
// starts hidden, which the app's handler reads and drives.
package com.google.android.material.appbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class SeslImmersiveScrollBehavior extends AppBarLayout.Behavior {
    public AppBarLayout appBarLayout;
    public CoordinatorLayout coordinatorLayout;
    public int pendingOffset;
    public ValueAnimator offsetAnimator;
    public boolean startsHidden;

    public SeslImmersiveScrollBehavior() {
        super();
    }

    public SeslImmersiveScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout child, int layoutDirection) {
        coordinatorLayout = parent;
        appBarLayout = child;
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    /** Whether the behaviour is attached to a laid-out app bar, so it can animate it. */
    public boolean canAnimateAppBar() {
        return appBarLayout != null && coordinatorLayout != null && appBarLayout.isLaidOut();
    }
}
