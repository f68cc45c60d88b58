/*
 * Pairs a FloatingTopBehavior with its FloatingTopLayout as an app bar offset-change listener, and
 * stores the two references given at construction.
 */
package com.google.android.material.oneui.floatingactioncontainer;

import com.google.android.material.appbar.OnOffsetChangedListener;

public final class FloatingTopOffsetListener implements OnOffsetChangedListener {
   public final FloatingTopLayout.FloatingTopBehavior behavior;
   public final FloatingTopLayout layout;

   public FloatingTopOffsetListener(FloatingTopLayout.FloatingTopBehavior behavior, FloatingTopLayout layout) {
      this.behavior = behavior;
      this.layout = layout;
   }

}
