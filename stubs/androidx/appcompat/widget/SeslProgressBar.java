// Stand-in for androidx.appcompat.widget.SeslProgressBar (the device maker's AppCompat build, not
// served): a plain ProgressBar.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class SeslProgressBar extends ProgressBar {
    public SeslProgressBar(Context context) {
        super(context);
    }

    public SeslProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeslProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
