/*
 * Wraps one swipe-dismiss event as a Runnable. The constructor fixes a target layout and an event
 * type. The run method passes that layout to the matching static dispatch helper of a nested
 * listener class.
 */
package com.samsung.android.app.sdk.deepsky.contract.suggestion.view.widget;

public final class SwipeDismissDispatcher implements Runnable {
    /**
     * Fixed at construction, so running one instance again always dispatches the same event.
     */
    public final int eventType;
    public final SwipeDismissFrameLayout frameLayout;

    /**
     * Stores both arguments in final fields without checking them, so a null layout is handed
     * unchanged to whichever dispatch helper runs.
     */
    public SwipeDismissDispatcher(SwipeDismissFrameLayout swipeDismissFrameLayout, int eventType) {
        this.eventType = eventType;
        this.frameLayout = swipeDismissFrameLayout;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int type = this.eventType;
        SwipeDismissFrameLayout swipeDismissFrameLayout = this.frameLayout;
        // 0 notifies the dismissed listener, any other value the swipe progress listener
        switch (type) {
            case 0:
                SwipeDismissFrameLayout.MyOnDismissedListener.dispatchDismissed(swipeDismissFrameLayout);
                return;
            default:
                SwipeDismissFrameLayout.MyOnSwipeProgressChangedListener.dispatchSwipeProgressChanged(swipeDismissFrameLayout);
                return;
        }
    }
}
