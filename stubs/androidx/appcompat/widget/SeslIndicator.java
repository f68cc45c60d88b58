// Stand-in for androidx.appcompat.widget.SeslIndicator (the device maker's AppCompat build, not
// served): a page indicator that marks the selected page with a filled dot.
package androidx.appcompat.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class SeslIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selectedPosition;

    public SeslIndicator(Context context) {
        this(context, null);
    }

    public SeslIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF3E91FF);
    }

    public void setSelectedPosition(int position) {
        if (position != selectedPosition) {
            selectedPosition = position;
            invalidate();
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getHeight() / 4f;
        float step = radius * 4f;
        canvas.drawCircle(radius * 2f + selectedPosition * step, getHeight() / 2f, radius, paint);
    }
}
