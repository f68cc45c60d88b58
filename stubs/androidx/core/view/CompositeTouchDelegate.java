// Stand-in for the Samsung AndroidX fork's touch target delegate (not in the served androidx.core): one TouchDelegate
// on an anchor view that widens the touch area of several child views, each by its own extra insets.
package androidx.core.view;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

import androidx.core.graphics.Insets;

import java.util.ArrayList;
import java.util.List;

public class CompositeTouchDelegate extends TouchDelegate {
    private final View anchor;
    private final List<TouchDelegate> delegates = new ArrayList<>();
    private TouchDelegate target;

    public CompositeTouchDelegate(View anchor) {
        super(new Rect(), anchor);
        this.anchor = anchor;
    }

    /** Adds a touch area: the view's bounds in the anchor, grown by the extra insets. */
    public void addTouchDelegate(View view, Insets extra) {
        Rect bounds = new Rect(0, 0, view.getWidth(), view.getHeight());
        int[] at = new int[2];
        int[] anchorAt = new int[2];
        view.getLocationInWindow(at);
        anchor.getLocationInWindow(anchorAt);
        bounds.offset(at[0] - anchorAt[0], at[1] - anchorAt[1]);
        bounds.set(bounds.left - extra.left, bounds.top - extra.top, bounds.right + extra.right,
                bounds.bottom + extra.bottom);
        delegates.add(new TouchDelegate(bounds, view));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A gesture stays with the delegate that took its down event.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            target = null;
            for (TouchDelegate delegate : delegates) {
                if (delegate.onTouchEvent(event)) {
                    target = delegate;
                    return true;
                }
            }
            return false;
        }
        boolean handled = target != null && target.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            target = null;
        }
        return handled;
    }
}
