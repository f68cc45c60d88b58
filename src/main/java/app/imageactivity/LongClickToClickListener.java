/*
 * Turns a long press into a click on the given ImageView, returning true so the long press counts
 * as consumed.
 */
package app.imageactivity;

import android.view.View;
import android.widget.ImageView;

public final class LongClickToClickListener implements View.OnLongClickListener {
    public final ImageView imageView;

    public LongClickToClickListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final boolean onLongClick(View v) {
        this.imageView.callOnClick();
        return true;
    }
}
