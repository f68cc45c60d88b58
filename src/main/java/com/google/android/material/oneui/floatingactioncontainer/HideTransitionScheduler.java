/*
 * Schedules a floating group's hide transition. It restarts a 50 ms reset runnable and cancels any
 * pending show. It runs the hide check when there is no app bar or the app bar is hidden, then
 * queues a show runnable if the group is hidden or hiding.
 */
package com.google.android.material.oneui.floatingactioncontainer;

import com.google.android.material.appbar.AppBarLayout;

public final class HideTransitionScheduler {
   public final FloatingGroupLayout groupLayout;

   public HideTransitionScheduler(FloatingGroupLayout groupLayout) {
      this.groupLayout = groupLayout;
   }

   public final void scheduleHideTransition(int type) {
      FloatingGroupLayout groupLayout = this.groupLayout;
      // Removing before posting means a repeated call here replaces the pending reset instead of
      // adding a second one.
      groupLayout.handler.removeCallbacks(groupLayout.resetHideTransitionRunnable);
      groupLayout.handler.postDelayed(groupLayout.resetHideTransitionRunnable, 50L);
      groupLayout.cancelPostShowRunnable();
      AppBarLayout layout = groupLayout.getAppBarLayout$material_release();
      // A visible app bar skips the hide check, but a missing app bar does not.
      if(layout != null) {
         if(layout.seslIsHided()) {
            groupLayout.checkAndRunHideTransition$material_release(type);
         }
      }
      else {
         groupLayout.checkAndRunHideTransition$material_release(type);
      }

      // The state is read after the hide check, so a hide that check starts also queues the show
      // runnable.
      if(groupLayout.getVisibleState() == FloatingLayoutState.STATE_HIDE || groupLayout.getVisibleState() == FloatingLayoutState.STATE_ANIMATING_TO_HIDE) {
         groupLayout.startPostShowRunnable$material_release();
      }

   }
}
