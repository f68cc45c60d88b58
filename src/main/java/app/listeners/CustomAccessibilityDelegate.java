/*
 * Adjusts how views are described to accessibility services, with kind choosing the behaviour:
 * kind 1 reports that the view opens a popup, while kind 0 and every other kind strip the click
 * action from one particular view, and kind 2 also reports a card offset when a view gains
 * accessibility focus.
 */
package app.listeners;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.lenscard.LensCardViewUtils;

public final class CustomAccessibilityDelegate extends View.AccessibilityDelegate {
    public final int kind;

    public CustomAccessibilityDelegate(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        AccessibilityAction clickAction;

        // Each branch calls super first, so the removal of the click action overrides what the
        // default node setup has already filled in.
        switch (this.kind) {
            case 0:
                super.onInitializeAccessibilityNodeInfo(host, info);

                if (host.getId() == R.id.title_text) {
                    clickAction = AccessibilityAction.ACTION_CLICK;
                    info.removeAction(clickAction);
                    info.setClickable(false);
                }
                return;
            case 1:
                super.onInitializeAccessibilityNodeInfo(host, info);

                info.setCanOpenPopup(true);
                return;
            // Kind 2 and every kind other than 0 and 1 land here.
            default:
                super.onInitializeAccessibilityNodeInfo(host, info);

                if (host.getId() == R.id.entity_layout2) {
                    clickAction = AccessibilityAction.ACTION_CLICK;
                    info.removeAction(clickAction);
                    info.setClickable(false);
                }
                return;
        }
    }

    @Override
    public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        switch (this.kind) {
            case 2:
                // 32768 is the platform value of
                // AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED, so the card offset is
                // reported only when accessibility focus moves onto the host.
                if (event.getEventType() == 32768) {
                    LensCardViewUtils.notifyCardOffset(host);
                }
                super.onPopulateAccessibilityEvent(host, event);
                return;
            default:
                super.onPopulateAccessibilityEvent(host, event);
        }
    }
}
