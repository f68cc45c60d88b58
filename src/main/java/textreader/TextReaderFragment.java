/*
 * Shows the text-reader preview screen with a capture button and a first-entry help dialog.
 * isFirstEntry is read from the "file_for_popup" preferences in onResume and written back in
 * onStop. While it is true, onResume creates a TtsManager and shows the help dialog; onPause and
 * onStop release the TtsManager. On resume, resumeCallback gives arCallback frame control unless
 * the help dialog is showing.
 */
package textreader;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import app.display.DisplayInfo;
import app.imageactivity.PreviewCallback;
import app.imageactivity.UiHelper;
import app.ui.clicks.ClickDispatcher;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.util.ViewLayoutUtil;
import com.samsung.android.visionintelligence.util.tts.TtsManager;

import java.util.Objects;

public class TextReaderFragment extends Fragment {
    private static final String TAG = "r";

    public static final int DEFAULT_MODE = 0;

    public View rootView;
    public Context context = null;
    /**
     * Stays null unless assigned elsewhere; resumeCallback does nothing while it is null.
     */
    public androidx.appcompat.view.menu.PreviewCallbacks arCallback = null;
    /**
     * Defaults to true and is overwritten from preferences on each resume when a context exists.
     */
    public boolean isFirstEntry = true;
    public TtsManager ttsEngine = null;

    public androidx.appcompat.app.AlertDialog alertDialog = null;
    public PreviewCallback lensController = null;

    public ImageView captureButton = null;
    public RelativeLayout buttonLayout = null;

    public long lastTime = 0L;

    /**
     * Messages are handled by AccessibilityMessageCallback; showHelpDialog sends message 100 to
     * it.
     */
    public final Handler handler =
            new Handler(
                    new com.google.android.material.snackbar.AccessibilityMessageCallback(this, 1));

    // Moves the accessibility focus to the capture button.
    public static void requestCaptureButtonFocus(TextReaderFragment fragment) {
        // Does nothing before onCreateView has found the button.
        ImageView captureButton = fragment.captureButton;
        if (captureButton != null) {
            captureButton.performAccessibilityAction(android.view.accessibility.AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        // The application context is kept for the preference reads in onResume,
        // updateCaptureButton and onStop.
        context = inflater.getContext().getApplicationContext();

        rootView = inflater.inflate(R.layout.text_reader_preview_empty_view, container, false);

        buttonLayout = rootView.findViewById(R.id.textreader_button_layout);
        captureButton = rootView.findViewById(R.id.capture_bt);

        // The two views must be found above first, because updateCaptureButton dereferences both.
        updateCaptureButton();
        com.samsung.android.visionintelligence.util.logging.SAUtil.setSAScreenId("907");
        return rootView;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);

        // An existing help dialog is dismissed and rebuilt after a configuration change, but only
        // while isFirstEntry is still true.
        if (isFirstEntry && alertDialog != null) {
            alertDialog.dismiss();
            showHelpDialog();
        }

        updateCaptureButton();
    }

    @Override
    public final void onResume() {
        Log.d(TAG, "onResume-E");

        // Before onCreateView sets context, the previous isFirstEntry value is kept.
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences("file_for_popup", Context.MODE_PRIVATE);
            isFirstEntry = prefs.getBoolean("text_first_entry", true);
        }

        int visibility = View.VISIBLE;
        try {
            // The capture button always stays visible under Espresso tests.
            Class.forName("androidx.test.espresso.Espresso");
        } catch (ClassNotFoundException e) {
            // Outside tests, the layout is hidden when context is null or
            // "switch_preference_show_capture_button" is false. A missing key defaults to true,
            // which keeps it visible.
            if (context == null || !context.getSharedPreferences("com.samsung.android.visionintelligence_preferences", Context.MODE_PRIVATE)
                    .getBoolean("switch_preference_show_capture_button", true)) {
                visibility = View.INVISIBLE;
            }
        }
        buttonLayout.setVisibility(visibility);

        // A new TtsManager is made on each first-entry resume, and any old dialog is dismissed so
        // only one help dialog is shown.
        if (isFirstEntry) {
            ttsEngine = new TtsManager(getContext(), null, null);
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            showHelpDialog();
        }
        // resumeCallback runs after the dialog is shown, so on first entry
        // arCallback.addFrameControl receives false.
        resumeCallback();
        super.onResume();

        Log.d(TAG, "onResume-X");
    }

    @Override
    public final void onPause() {
        Log.d(TAG, "onPause");
        if (ttsEngine != null) {
            // Nulling the engine after release stops onStop from releasing it a second time.
            ttsEngine.release();
            ttsEngine = null;
        }

        dismissAlert();
        super.onPause();
    }

    @Override
    public final void onStop() {
        Log.d(TAG, "onStop");
        if (ttsEngine != null) {
            ttsEngine.release();
            ttsEngine = null;
        }
        dismissAlert();

        // Persists isFirstEntry so the next onResume reads the latest value.
        SharedPreferences.Editor editor = context.getSharedPreferences("file_for_popup", Context.MODE_PRIVATE).edit();
        editor.putBoolean("text_first_entry", isFirstEntry);
        editor.apply();
        super.onStop();
    }

    public final void showHelpDialog() {
        Log.d(TAG, "showDialog");
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getContext());
        String message = getContext().getString(R.string.helpguide_text_reader_new);
        builder.setMessage(message);
        builder.setTitle(getContext().getString(R.string.viimage_actionbar_help));
        builder.setPositiveButton(getContext().getString(R.string.setting_confirm), new androidx.preference.HelpConfirmListener(this, 3));

        alertDialog = builder.create();
        // With both cancel paths off, back press and outside touches cannot close the dialog; the
        // positive button's HelpConfirmListener or dismissAlert must do it.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.show();

        // Message 100 is sent only when no screen reader is enabled.
        if (handler != null && !ViewLayoutUtil.isScreenReaderEnabled(getContext())) {
            handler.sendEmptyMessage(100);
        }

        // Button styling follows show(), since getButton has no button before the dialog is shown.
        // The cast expects the button's parent to use LinearLayout parameters.
        final int margin = alertDialog.getContext().getResources().getDimensionPixelSize(R.dimen.dialog_button_side_margin);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).getLayoutParams();
        lp.height = alertDialog.getContext().getResources().getDimensionPixelSize(R.dimen.dialog_button_height);
        lp.setMarginStart(margin);
        lp.setMarginEnd(margin);
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setPadding(0, 0, 0, 0);
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setLayoutParams(lp);
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setBackgroundResource(R.drawable.ripple_dialog_button);
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getContext().getColor(R.color.colorPrimaryDark));
    }

    public final void dismissAlert() {
        // Only a showing dialog is dismissed; a dismiss exception is logged and not rethrown.
        if (alertDialog != null && alertDialog.isShowing()) {
            Log.d(TAG, "mAlert For TextReader is showing");

            try {
                alertDialog.dismiss();
            } catch (Exception e) {
                Log.e(TAG, "mAlert dismiss exception");
            }
        }
    }

    public final void updateCaptureButton() {
        // Throws NullPointerException with this message when no display info can be obtained.
        Objects.requireNonNull(DisplayInfo.updateDisplayInfo(getContext()), "updateDeviceOrientation() Display metric cannot be null");
        ViewLayoutUtil.applyPreviewLayout(captureButton);

        int visibility;
        // Applies the same visibility rule as onResume; the button itself is made visible below,
        // so buttonLayout decides whether it shows.
        try {
            // The capture button always stays visible under Espresso tests.
            Class.forName("androidx.test.espresso.Espresso");
            visibility = View.VISIBLE;
        } catch (ClassNotFoundException e) {
            if (context == null || !context.getSharedPreferences("com.samsung.android.visionintelligence_preferences", Context.MODE_PRIVATE)
                    .getBoolean("switch_preference_show_capture_button", true)) {
                visibility = View.INVISIBLE;
            } else {
                visibility = View.VISIBLE;
            }
        }
        buttonLayout.setVisibility(visibility);

        captureButton.setVisibility(View.VISIBLE);
        // Each call installs a new ClickDispatcher, replacing the previous listener.
        captureButton.setOnClickListener(new ClickDispatcher(this, 13));

        UiHelper.attachTestLongClick(captureButton);

        captureButton.setBackground(context.getDrawable(R.drawable.capture_button_with_ripple));
    }

    public final void resumeCallback() {
        Log.d(TAG, "resumeCallback()");
        // Nothing is done while arCallback is null. arCallback.addFrameControl receives false while the help dialog is
        // showing and true otherwise.
        if (arCallback != null) {
            // The three setup calls always run before frame control is decided.
            arCallback.setVisibilityModeButtonLayout(true);
            arCallback.setEngineEnable(true);
            arCallback.clearDimWindow();

            if (alertDialog != null && alertDialog.isShowing()) {
                arCallback.addFrameControl(false);
            } else {
                arCallback.addFrameControl(true);
            }
        }
    }

}
