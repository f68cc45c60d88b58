package com.google.android.material.chip;

import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

import app.shape.ShapeOutlineHolder;

/**
 * Outline providers of the app (an app class in this package). caseId 1: owner is a Context, and
 * the view is a lens card whose top corners are rounded (the bottom edge runs on off-screen);
 * caseId 2: owner is a ShapeOutlineHolder, whose computed path is the outline.
 */
public final class AppOutlineProvider extends ViewOutlineProvider {
    private static final float CARD_CORNER_RADIUS_DP = 26f;

    public final Object owner;
    public final int caseId;

    public AppOutlineProvider(Object owner, int caseId) {
        this.owner = owner;
        this.caseId = caseId;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        if (caseId == 1) {
            float radius = CARD_CORNER_RADIUS_DP * ((Context) owner).getResources().getDisplayMetrics().density;
            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight() + (int) radius, radius);
            return;
        }
        ShapeOutlineHolder holder = (ShapeOutlineHolder) owner;
        if (holder.path.isEmpty()) {
            outline.setRect(0, 0, view.getWidth(), view.getHeight());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            outline.setPath(holder.path);
        } else if (holder.path.isConvex()) {
            outline.setConvexPath(holder.path);
        }
    }
}
