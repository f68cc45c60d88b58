/*
 * Shows a string passed in the fragment arguments in a selectable, linkified text view, with a
 * credit label below it that an integer argument picks. If no arguments were given, onViewCreated
 * binds nothing and posts a finish of the host activity, so mTranslateText stays null.
 * longClickIfTextPresent feeds a synthetic touch gesture to the bound text view and depends on
 * onViewCreated having run first. finishActivity lets other code end the host activity through the
 * same guarded path that selfFinish uses.
 */
package com.samsung.android.visionintelligence.lens.text;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.samsung.android.visionintelligence.R;

public class TextSelectFragment extends Fragment {
    private static final String TAG = TextSelectFragment.class.getSimpleName();

    /**
     * Assigned only in onViewCreated when arguments exist. It is null before that and when
     * arguments were missing, and longClickIfTextPresent checks for this.
     */
    private TextView mTranslateText;

    /**
     * Simulates a long press only when the text view has been bound and StringUtils.isNotEmpty accepts its current
     * text.
     */
    private void longClickIfTextPresent() {
        if (mTranslateText != null && org.apache.commons.lang3.StringUtils.isNotEmpty(mTranslateText.getText())) {
            longClickView(mTranslateText);
        }
    }

    /**
     * Sends events straight to the view's onTouchEvent: a DOWN at x 0 and half the height, a MOVE
     * to x equal to the full width at the same height, then an UP at that point. All three share
     * downTime, so the view treats them as one gesture. Each event is recycled right after it is
     * dispatched.
     */
    private static void longClickView(final View view) {
        final int centerWidth = view.getWidth();
        final float centerHeight = view.getHeight() / 2.0f;
        final long downTime = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(downTime,
                SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN,
                0,
                centerHeight,
                0);
        view.onTouchEvent(event);
        event.recycle();

        event = MotionEvent.obtain(downTime,
                SystemClock.uptimeMillis(),
                MotionEvent.ACTION_MOVE,
                centerWidth,
                centerHeight,
                0);
        view.onTouchEvent(event);
        event.recycle();

        // The UP is posted just after the long-press timeout, so the press lasts longer than that
        // timeout. Example: with a 500 ms timeout the delay is 500 * 1.01 = 505 ms after the cast
        // to long.
        view.postDelayed(
                () -> {
                    MotionEvent upEvent = MotionEvent.obtain(downTime,
                            SystemClock.uptimeMillis(),
                            MotionEvent.ACTION_UP,
                            centerWidth,
                            centerHeight,
                            0);
                    view.onTouchEvent(upEvent);
                    upEvent.recycle();
                },
                (long) (ViewConfiguration.getLongPressTimeout() * 1.01f));
    }

    /**
     * Does nothing when the fragment is detached (getActivity returns null) or the activity is
     * already finishing, so repeated calls never call finish twice.
     */
    private void finishActivityIfRunning() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.finish();
    }

    /**
     * Posting with zero delay to the main looper makes the finish run after the current callback
     * returns, here onViewCreated, rather than in the middle of view creation.
     */
    private void selfFinish() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> finishActivityIfRunning(), 0);
    }

    /**
     * Runs the same guarded finish synchronously on the caller's thread. A null fragment throws
     * NullPointerException.
     */
    public static void finishActivity(TextSelectFragment fragment) {
        fragment.finishActivityIfRunning();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.txt_select_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onViewCreated");
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // The view is looked up only in this branch, which is why mTranslateText stays null
            // when there are no arguments.
            mTranslateText =  view.findViewById(R.id.text_select_view);
            // getString returns null when the key is absent, and TextView then shows empty text.
            mTranslateText.setText(args.getString("key_translate_str"));

            // Links are added before the text is made selectable. Linkify.ALL turns web URLs,
            // email addresses, phone numbers and map addresses into clickable spans.
            Linkify.addLinks(mTranslateText, Linkify.ALL);
            mTranslateText.setTextIsSelectable(true);

            // A missing key yields 999, which is neither 0 nor 1, so the label is hidden. Only 1
            // and 0 show the label, each with its own end drawable, text and content description.
            int mTrlCp = args.getInt("key_trl_cp", 999);
            TextView liveTransLogoGoogle = view.findViewById(R.id.live_trans_logo_google);
            if (1 == mTrlCp) { //Baidu
                liveTransLogoGoogle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.vision_logo_baidu_w, 0);
                liveTransLogoGoogle.setText(R.string.live_text_powered_by);
                // The content description joins the label text and a name string with a space, so
                // a screen reader speaks the credit that the drawable alone only shows.
                liveTransLogoGoogle.setContentDescription(getString(R.string.live_text_powered_by) + " " +
                        getString(R.string.voice_assistant_baidu));
                liveTransLogoGoogle.setVisibility(View.VISIBLE);
            } else if (0 == mTrlCp) { //G-TRL
                liveTransLogoGoogle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.vision_logo_google_w, 0);
                liveTransLogoGoogle.setText(R.string.live_text_translated_by);
                liveTransLogoGoogle.setContentDescription(getString(R.string.live_text_translated_by) + " " +
                        getString(R.string.voice_assistant_google));
                liveTransLogoGoogle.setVisibility(View.VISIBLE);
            } else {
                liveTransLogoGoogle.setVisibility(View.GONE);
            }
        } else {
            selfFinish();
        }
    }
}
