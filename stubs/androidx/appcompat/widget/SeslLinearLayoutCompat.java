// Stand-in for androidx.appcompat.widget.SeslLinearLayoutCompat (the device maker's AppCompat
// build, not served): the stock LinearLayoutCompat.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SeslLinearLayoutCompat extends LinearLayoutCompat {
    public SeslLinearLayoutCompat(Context context) {
        super(context);
    }

    public SeslLinearLayoutCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeslLinearLayoutCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
