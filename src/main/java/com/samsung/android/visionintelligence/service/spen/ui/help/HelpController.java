/*
 * Builds a full-screen help overlay, attaches it to the given window, and starts it hidden. Its
 * button click is passed on to the caller's listener. show() and hide() only toggle the overlay's
 * visibility.
 */
package com.samsung.android.visionintelligence.service.spen.ui.help;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.service.spen.ui.common.HideInterface;
import com.samsung.android.visionintelligence.service.spen.util.Log;
import com.samsung.android.visionintelligence.service.spen.util.Utils;

public class HelpController implements HideInterface {
    private static final String TAG = HelpController.class.getSimpleName();

    private HelpController.EventListener mHelpEventListener;
    private HelpView mHelpView;

    public interface EventListener {
        void onClick();
    }

    public HelpController(Context context, Window window, EventListener listener){
        Log.d(TAG, "create HelpController");
        mHelpEventListener = listener;

        // mEventListener is declared further down, but field initializers run before the
        // constructor body, so it is already non-null here.
        mHelpView = new HelpView(context, window, mEventListener);
        window.addContentView(mHelpView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A new view starts VISIBLE, so this call hides the overlay until show() is called.
        hide();
    }

    public Rect getHoverTargetImageRect() {
        // Screen bounds of the help_item_spen child inside the overlay, as computed by
        // Utils.getViewBoundsOnScreen.
        return Utils.getViewBoundsOnScreen(mHelpView.findViewById(R.id.help_item_spen));
    }

    public int getVisibility() {
        return mHelpView.getVisibility();
    }

    @Override
    public void hide() {
        // Both checks make repeated calls no-ops, so the log line is written only on a real
        // change.
        if (mHelpView != null && mHelpView.getVisibility() == View.VISIBLE) {
            Log.d(TAG, "hideHelpView");
            mHelpView.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        if (mHelpView != null && mHelpView.getVisibility() != View.VISIBLE) {
            Log.d(TAG, "showHelpView");
            mHelpView.setVisibility(View.VISIBLE);
        }
    }

    public HelpView.HelpButtonListener mEventListener = new HelpView.HelpButtonListener() {
        @Override
        public void onButtonClick() {
            // Without a listener, clicks are dropped.
            if (mHelpEventListener == null) {
                return;
            }
            mHelpEventListener.onClick();
        }
    };
}
