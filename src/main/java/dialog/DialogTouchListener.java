/*
 * Forwards touches that land outside a dialog's content view to the dialog itself. The content
 * rectangle is the view's android.R.id.content child, shifted by the left and top insets given at
 * construction. Touches inside it are not consumed. Any other touch is copied, an ACTION_UP copy
 * becomes ACTION_OUTSIDE, and the copy goes to Dialog.onTouchEvent, whose result is returned.
 */
package dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class DialogTouchListener implements View.OnTouchListener {
    public final Dialog dialog;
    /**
     * Only the left and top insets are kept; they shift the content rectangle.
     */
    public final int left;
    public final int top;

  public DialogTouchListener(Dialog dialog, Rect insets) {
      super();
      this.dialog = dialog;
      this.left = insets.left;
      this.top = insets.top;
      ViewConfiguration.get(this.dialog.getContext()).getScaledWindowTouchSlop();
   }

    // Touches outside the content area reach the dialog as outside touches
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        boolean consumed;
        View decor = view.findViewById(android.R.id.content);
        // Example: content at (0, 0), sized 600x400, with insets (16, 24) gives bounds 16..616 by
        // 24..424, so a touch at (10, 100) counts as outside.
        RectF contentBounds = new RectF((float) (decor.getLeft() + this.left), (float) (decor.getTop() + this.top),
                (float) (decor.getLeft() + this.left + decor.getWidth()),
                (float) (this.top + decor.getTop() + decor.getHeight()));
        if (contentBounds.contains(event.getX(), event.getY())) {
            consumed = false;
        } else {
            // The copy lets the action change without altering the event the view received.
            MotionEvent outsideEvent = MotionEvent.obtain(event);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                outsideEvent.setAction(MotionEvent.ACTION_OUTSIDE);
            }

            view.performClick();
            consumed = this.dialog.onTouchEvent(outsideEvent);
        }

        return consumed;
    }
}
