/*
 * When a dynamic animation ends, starts the projection view's item animation if the group layout
 * marked it as pending, then clears the mark.
 */
package com.google.android.material.oneui.floatingactioncontainer;

import androidx.dynamicanimation.animation.DynamicAnimation.OnAnimationEndListener;

public final class ProjectionAnimationEndListener implements OnAnimationEndListener {
  public final FloatingGroupLayout groupLayout;

  public ProjectionAnimationEndListener(FloatingGroupLayout groupLayout) {
    this.groupLayout = groupLayout;
  }

  @Override
  public final void onAnimationEnd(androidx.dynamicanimation.animation.DynamicAnimation animation, boolean flag, float value, float velocity) {
    FloatingGroupLayout groupLayout = this.groupLayout;
    if (groupLayout.pendingProjectionItemAnimation) {
      FloatingGroupLayout.SeslProjectionView projectionView = this.groupLayout.getProjectionView$material_release();
      projectionView.startProjectionViewItemAnimation(true);
      // Clearing the flag stops later animation ends from starting the item animation again.
      groupLayout.pendingProjectionItemAnimation = false;
    }

  }
}
