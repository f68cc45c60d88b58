/*
 * Drives a FloatingPaneView's horizontal and vertical scale with two springs, each with damping
 * ratio 1.0 and stiffness 1500. ScaleProperty carries scale values multiplied by 1000, and
 * animateToFinalPosition applies the same factor before retargeting both springs. Each spring has
 * a do-nothing end listener, and the two springs are also kept together in a list.
 */
package com.google.android.material.oneui.common.internal.animation;

import com.google.android.material.oneui.floatingdock.FloatingPaneView;

import java.util.ArrayList;
import java.util.List;

import belmevio.listeners.ResultViewPrefix;

import kotlin.collections.CollectionsKt;

import debug.DebugLog;

import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

public final class ScaleSpringAnimator implements ResultViewPrefix {
    public final SpringAnimation scaleXSpring;
    public final SpringAnimation scaleYSpring;
    public final List springs;

    public ScaleSpringAnimator(FloatingPaneView view) {
        SpringAnimation scaleXAnim = new SpringAnimation(view, new ScaleProperty(this, 0));
        float scaleX = view.getScaleX();
        // The final position starts at the current scale times 1000, so the spring stays at rest
        // until it is retargeted.
        SpringForce spring1 = new SpringForce(scaleX * 1000.0F);
        spring1.setDampingRatio(1.0F);
        spring1.setStiffness(1500.0F);
        scaleXAnim.setSpring(spring1);
        scaleXAnim.addEndListener(new NoOpListener(0));
        this.scaleXSpring = scaleXAnim;
        SpringAnimation scaleYAnim = new SpringAnimation(view, new ScaleProperty(this, 1));
        float scaleY = view.getScaleY();
        SpringForce spring2 = new SpringForce(scaleY * 1000.0F);
        spring2.setDampingRatio(1.0F);
        spring2.setStiffness(1500.0F);
        scaleYAnim.setSpring(spring2);
        scaleYAnim.addEndListener(new NoOpListener(1));
        this.scaleYSpring = scaleYAnim;
        this.springs = CollectionsKt.listOf(this.scaleXSpring, this.scaleYSpring);
        new ArrayList();
    }

    public final void animateToFinalPosition(float scaleX, float scaleY) {
        DebugLog.log(this, "animateToFinalPosition scaleX=" + scaleX + ", scaleY=" + scaleY);
        // Example: a target scale of 0.9 becomes 900, matching the units that ScaleProperty reads
        // and writes.
        this.scaleXSpring.animateToFinalPosition(scaleX * 1000.0F);
        this.scaleYSpring.animateToFinalPosition(scaleY * 1000.0F);
    }

    @Override
    public final String getLogTag() {
        return "ScaleSpringAnimation";
    }
}
