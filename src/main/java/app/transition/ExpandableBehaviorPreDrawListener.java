package app.transition;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.transformation.ExpandableBehavior;

import expandable.ExpandableWidget;

/**
 * An OnPreDrawListener attached to the ViewTreeObserver during the expanded/collapsed
 * animation state in an ExpandableBehavior.
 */
public final class ExpandableBehaviorPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

  public final ExpandableBehavior behavior;
  public final View view;
  public final int expandedId;
  public final ExpandableWidget expandable;

  public ExpandableBehaviorPreDrawListener(
      ExpandableBehavior behavior, View view, int expandedId, ExpandableWidget expandable) {
    this.behavior = behavior;
    this.view = view;
    this.expandedId = expandedId;
    this.expandable = expandable;
  }

  @Override
  public final boolean onPreDraw() {
    // Removing itself first makes this a one-shot listener, so the check below runs before a
    // single frame and never again.
    view.getViewTreeObserver().removeOnPreDrawListener(this);
    // If we still have a pending state to change to, change to it now.
    if (behavior.c == expandedId) {
      behavior.t((View) expandable, view, expandable.isExpanded(), false);
    }
    // Returning false cancels this draw pass, so the frame is drawn again after the state change.
    return false;
  }
}
