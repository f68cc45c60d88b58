/*
 * Runs a deferred action chosen by kind. Kind 0 calls createTextLensCardFragmentAndRequest again
 * with the stored mode, lens card listener and background controller; FragmentManagerHelper posts
 * it this way to retry while its mode state is unset. Any other kind adds a button to a
 * viActionBar, using value as the drawable resource, payload as the label and listener as the
 * click listener.
 */
package app.imageactivity;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.ui.viActionBar;

public final class DelayedAction implements Runnable {

    public final int kind;              //Action kind identifier
    public final Object target;         // FragmentManagerHelper or viActionBar
    public final int value;
    public final Object payload;
    public final Object listener;

    public DelayedAction(Object target, int value, Object payload, Object listener, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
        this.payload = payload;
        this.listener = listener;
    }

    @Override
    public final void run() {
        Object listener = this.listener;
        Object payload = this.payload;
        int value = this.value;
        Object target = this.target;

        switch(kind){        // logic for the Action depending upon select case
            case 0:
                ((FragmentManagerHelper) target).createTextLensCardFragmentAndRequest(value,     // Action 0
                        (com.samsung.android.visionintelligence.lens.lenscard.LensCardListener) payload,
                        (ImageCallback) listener);
            break;
        default: {
            viActionBar action = (viActionBar)target;
            action.getClass();
            String label = (String) payload;
            // Copy and share icons may be added again. Any other icon that the bar already reports
            // as tagged is skipped with a debug log.
            if (value != R.drawable.ic_copy_ic && value != R.drawable.ic_tw_ic_ab_share_stroke && action.isHasTag(value)) {        // Action 1
                androidx.activity.StringLogHelpers.logDebugText("do_not_add_same_button:", label, "viActionBar");
                break;
            }
            Log.d("viActionBar", "addButtonItem");
            Object tag = action.customButton.getTag();
            View.OnClickListener onClickListener = (View.OnClickListener) listener;
            // The custom button is filled first when it has no tag, and the resource id becomes
            // its tag. That makes the slot count as used on the next add.
            if (tag == null) {
                ImageView imageView = action.customButton;
                imageView.setImageResource(value);
                imageView.setTag(Integer.valueOf(value));
                imageView.setContentDescription(label);
                imageView.setTooltipText(label);
                imageView.setOnClickListener(onClickListener);
                break;
            } else {
                // The second slot is used only when it is untagged and the label differs from the
                // custom button's content description, so the same label is not shown twice.
                // Otherwise no button changes and an error is logged.
                if (action.saveImageButton.getTag() == null && !action.customButton.getContentDescription().equals(label)) {
                    ImageView imageView2 = action.saveImageButton;
                    imageView2.setImageResource(value);
                    imageView2.setTag(Integer.valueOf(value));
                    imageView2.setContentDescription(label);
                    imageView2.setTooltipText(label);
                    imageView2.setOnClickListener(onClickListener);
                    break;
                } else {
                    Log.e("viActionBar", "No Empty button");
                    break;
                }
            }
        }
        }
    }
}
