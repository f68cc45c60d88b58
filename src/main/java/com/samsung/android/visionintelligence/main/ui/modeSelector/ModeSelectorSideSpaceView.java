/*
 * Empty view that forces its layout width to 0 once attached to a window, overriding any width set
 * in XML.
 */
package com.samsung.android.visionintelligence.main.ui.modeSelector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class ModeSelectorSideSpaceView extends View {

    public ModeSelectorSideSpaceView(Context context) {
        super(context);
    }

    public ModeSelectorSideSpaceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ModeSelectorSideSpaceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ModeSelectorSideSpaceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The cast needs a LinearLayout parent; in a horizontal one, a zero width leaves the view
        // only the space it gains from layout weight. Null params, as when no parent has set them,
        // skip the change.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
        if (params != null) {
            params.width = 0;
            setLayoutParams(params);
        }
    }
}
