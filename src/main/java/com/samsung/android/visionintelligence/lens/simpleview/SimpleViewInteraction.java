/*
 * Base for the per-layout behaviour of a simple view fragment: subclasses react to creation,
 * configuration change, expansion progress and the end of expansion, while the shared code turns a
 * SimpleViewDimension into paddings. setPadding shrinks side and bottom padding linearly as the
 * fragment's progress goes from 0 to 100, and setDimension must be called before either padding
 * method.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public abstract class SimpleViewInteraction {
    private static final String TAG = SimpleViewInteraction.class.getSimpleName();
    public SimpleViewDimension simpleViewDimension;

    /**
     * Centres the simple view horizontally: the side padding is half the spare display width, or 0
     * when the view width is negative or larger than the display. Example: a 1080 px display and a
     * 900 px view give 90.
     */
    public int getPaddingSide(Context context) {
        int simpleViewWidth = simpleViewDimension.getSimpleViewWidth(context);
        Log.d(TAG, "simpleview width: " + simpleViewWidth);
        if (simpleViewWidth < 0) {
            return 0;
        }

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        int deviceWidth = size.x;

        Log.d(TAG, "device width: " + deviceWidth);

        int padding = (deviceWidth - simpleViewWidth) / 2;

        if(padding < 0){
            return 0;
        }
        return padding;
    }

    public abstract void onConfigurationChanged(BaseSimpleViewFragment fragment);

    public abstract void onExpansionFinish(BaseSimpleViewFragment fragment);

    public abstract void onProgress(BaseSimpleViewFragment fragment);

    public void setDimension(SimpleViewDimension dimension) {
        this.simpleViewDimension = dimension;
    }

    public abstract void onViewCreated(BaseSimpleViewFragment fragment);

    /**
     * Progress 0 keeps the full indicator height at the bottom and the full side padding, and
     * progress 100 removes both. Example: indicator 40 at progress 25 gives 40 - 10 = 30. Each
     * product is truncated toward zero before it is subtracted.
     */
    public void setPadding(BaseSimpleViewFragment fragment) {
        View rootView = fragment.getView();
        float progress = fragment.getProgress();
        Log.d(TAG, "progress: " + progress);

        if (rootView == null) {
            return;
        }

        int paddingY = simpleViewDimension.getIndicatorHeight(rootView.getContext());
        float ratio = (progress / 100.0f);
        float calcY = paddingY * ratio;

        paddingY -= (int) calcY;

        int paddingX = getPaddingSide(rootView.getContext());
        float calcX = paddingX * ratio;
		paddingX -= (int) calcX;
        Log.d(TAG, "padding side: " + paddingX);
        Log.d(TAG, "padding bottom: " + paddingY);
        rootView.setPadding(paddingX, 0, paddingX, paddingY);

        RelativeLayout simpleViewRoot = fragment.getSimpleViewRoot();
        if (simpleViewRoot != null) {
            // The inner root gets a fixed top padding from a dimension resource and a bottom
            // padding equal to the navigation bar height, whatever the progress.
            simpleViewRoot.setPadding(0,
                    rootView.getContext().getResources().getDimensionPixelSize(2131165443),
                    0, simpleViewDimension.getNavigationBarHeight(rootView.getContext()));
        }
    }
}
