/*
 * Runs reveal-cache and radius steps at the start and end of an animation, chosen by mode. Mode 1
 * builds the widget's reveal cache at start and destroys it at end. Mode 0 does nothing at start
 * and at end sets the reveal radius to Float.MAX_VALUE. Any other mode only destroys the cache at
 * end.
 */
package app.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import reveal.anim.CircularRevealWidget;
import reveal.anim.RevealInfo;

/**
 * Animation adapter for dealing with circular reveal visibility.
 */
public final class CircularRevealAnimatorListener extends AnimatorListenerAdapter {

  public final CircularRevealWidget view;

    public CircularRevealAnimatorListener(CircularRevealWidget view, int mode) {
        super();
        this.mode = mode;
        this.view = view;
  }

  public final int mode;

  @Override
  public void onAnimationStart(Animator animator) {
      switch (mode) {
          case 1:
              view.buildCircularRevealCache();
              break;
          default:
              super.onAnimationStart(animator);
      }
  }

  @Override
  public final void onAnimationEnd(Animator animator) {
      switch (mode) {
          case 0:
              {
                  RevealInfo revealInfo = view.getRevealInfo();
                  revealInfo.radius = Float.MAX_VALUE;
                  view.setRevealInfo(revealInfo);
                  break;
              }
          default:
              view.destroyCircularRevealCache();
      }
  }
}
