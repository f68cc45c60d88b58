// Stand-in for androidx.appcompat.widget.SeslCheckedTextView (the device maker's AppCompat build,
// not served): the stock AppCompatCheckedTextView.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SeslCheckedTextView extends AppCompatCheckedTextView {
    public SeslCheckedTextView(Context context) {
        super(context);
    }

    public SeslCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeslCheckedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
