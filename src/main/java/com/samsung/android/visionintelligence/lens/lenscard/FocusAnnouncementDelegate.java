package com.samsung.android.visionintelligence.lens.lenscard;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

/**
 * Set on a view whose content description was given only to announce it once focused: when the
 * view loses accessibility focus, the description and this delegate are taken off again.
 */
public final class FocusAnnouncementDelegate extends View.AccessibilityDelegate {
    public final View view;

    public FocusAnnouncementDelegate(View view) {
        this.view = view;
    }

    @Override
    public void sendAccessibilityEvent(View host, int eventType) {
        super.sendAccessibilityEvent(host, eventType);
        if (eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED) {
            this.view.setContentDescription(null);
            this.view.setAccessibilityDelegate(null);
        }
    }
}
