/*
 * Runs before the group layout's next draw. It sets the projection view's expanded state to the
 * opposite of the stored collapsed flag, then unregisters itself.
 */
package com.google.android.material.oneui.floatingactioncontainer;

import android.view.ViewTreeObserver;

public final class ProjectionPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
  public final FloatingGroupLayout.SeslProjectionView projectionView;
  public final boolean collapsed;
  public final FloatingGroupLayout groupLayout;

  public ProjectionPreDrawListener(
      FloatingGroupLayout.SeslProjectionView projectionView,
      boolean collapsed,
      FloatingGroupLayout groupLayout
  ) {
    this.projectionView = projectionView;
    this.collapsed = collapsed;
    this.groupLayout = groupLayout;
  }

  @Override
  public final boolean onPreDraw() {
    boolean expanded = !this.collapsed;
    this.projectionView.setExpanded(expanded);
    // Removing itself makes the listener run only once, and returning true lets the frame draw
    // normally.
    this.groupLayout.getViewTreeObserver().removeOnPreDrawListener(this);
    return true;
  }
}
