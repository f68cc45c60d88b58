/*
 * Builds the listeners that turn pen hover, back key, toolbar, crop, intent-button, outside-touch,
 * cover and accessibility events into calls on one shared UiController. Each handler reads or
 * moves that controller's state (NONE, PREPARE, PROGRESSING, END) and its mode (NORMAL or HELP).
 * One instance is handed out lazily, and each factory method returns a new anonymous listener that
 * captures the given context and controller. Hover enter arms PREPARE, a hover stay on a valid
 * point starts the dot effect (and in NORMAL mode a capture and recognition) and moves to
 * PROGRESSING, and hover exit or an outside touch drops back to NONE. Handler message 2 is treated
 * as a pending hover exit and is cleared when new pen activity arrives.
 */
package com.samsung.android.visionintelligence.service.spen.ui;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.samsung.android.sdk.cover.ScoverManager;
import com.samsung.android.sdk.cover.ScoverState;
import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.service.recognizer.AirRecognizer;
import com.samsung.android.visionintelligence.service.spen.ui.crop.CropController;
import com.samsung.android.visionintelligence.service.spen.ui.help.HelpController;
import com.samsung.android.visionintelligence.service.spen.ui.hover.HoverMonitor.HoverListener;
import com.samsung.android.visionintelligence.service.spen.ui.intent.IntentActionButton.IntentActionType;
import com.samsung.android.visionintelligence.service.spen.ui.intent.IntentActionController;
import com.samsung.android.visionintelligence.service.spen.ui.toolbar.ToolbarController;
import com.samsung.android.visionintelligence.service.spen.ui.toolbar.ToolbarController.ToolbarButtonType;
import com.samsung.android.visionintelligence.service.spen.util.AccessibilitySettingManager;
import com.samsung.android.visionintelligence.service.spen.util.WelnetixVisionSpenPreference;
import com.samsung.android.visionintelligence.service.spen.util.CommonUtils;
import com.samsung.android.visionintelligence.service.spen.util.IntelligenceVisionToastManager;
import com.samsung.android.visionintelligence.service.spen.util.IntelligenceVisionUtils;
import com.samsung.android.visionintelligence.service.spen.util.Utils;

public class UiControllerListenerGenerator {
    private static UiControllerListenerGenerator instance;
    /**
     * The tag takes UiController's simple name, not this class's, so these log lines carry
     * UiController's name.
     */
    private final String TAG = "[WelnetixSPen]_" + UiController.class.getSimpleName();

    /**
     * Double-checked creation: the outer check skips locking once an instance exists, and the
     * inner check under the class lock keeps two racing first callers from each building one.
     */
    public static UiControllerListenerGenerator getInstance() {
        if (instance == null) {
            synchronized (UiControllerListenerGenerator.class) {
                if (instance == null) {
                    instance = new UiControllerListenerGenerator();
                }
            }
        }

        return instance;
    }

    /**
     * The secure-mode check runs at once here rather than being posted, so it may close the UI
     * before the rest of this method runs.
     */
    private void actionHoverEnter(Context context, UiController uiController) {
        Log.e(TAG, "mHoverMonitorListener : SPEN_GESTURE_HOVER_ENTER");
        getRunnableForCheckSecureMode(uiController).run();

        // When a multi-window style app is present the UI is closed instead of being armed for a
        // hover stay.
        if (CommonUtils.isMultiWindowStyleAppExist(context)) {
            uiController.finishUi(UiController.CloseType.LAUNCHED_MULTIWINDOW);
        } else {
            // message 2: pending hover exit event
            if (uiController.getHandler().hasMessages(2)) {
                // clearHandlerQueueMsg is relied on to drop that pending exit, so it no longer
                // acts after the pen has come back.
                uiController.clearHandlerQueueMsg();
            }
            CommonUtils.setWindowKeepScreenOnFlag(context, uiController.getWindow(), true);
            // PREPARE is the only state from which actionHoverStay starts a recognition, so this
            // is what arms the next stay.
            uiController.setState(UiController.State.PREPARE);
        }
    }

    /**
     * Queued messages are cleared before dismissHoverExitEvent(500) is called, so only the newly
     * requested exit handling stays pending; the state steps through END before NONE, so setState
     * sees END first.
     */
    private void actionHoverExit(UiController uiController) {
        Log.e(TAG, "mHoverMonitorListener : SPEN_GESTURE_HOVER_EXIT");
        uiController.clearHandlerQueueMsg();
        uiController.dismissHoverExitEvent(500);
        uiController.setState(UiController.State.END);
        uiController.setState(UiController.State.NONE);
    }

    /**
     * Back always releases the keep-screen-on flag. In HELP mode it returns to normal; in NORMAL
     * mode it hides a shown result only once the state is END, and leaves PREPARE and PROGRESSING
     * untouched.
     */
    private void actionBackPressed(Context context, UiController uiController) {
        CommonUtils.setWindowKeepScreenOnFlag(context, uiController.getWindow(), false);
        if (uiController.getMode() == UiController.Mode.HELP) {
            uiController.returnToNormal();
        } else { // NORMAL Mode
            if (uiController.getState() == UiController.State.END) {
                uiController.getDotEffectController().cancelAnimation();
                uiController.hideResultUi();
                uiController.setState(UiController.State.NONE);
            }
        }
    }

    private void actionHoverStay(Context context, UiController uiController, int posX, int posY) {
        Log.d(TAG, "mHoverMonitorListener : HOVER_STAY x = " + posX + " y = " + posY + " state=" + uiController.getState());
        if (uiController.getHandler().hasMessages(2)) {
            uiController.clearHandlerQueueMsg();
        }

        // In secure mode a stay only shows the toast and returns; unlike hover enter it does not
        // close the UI.
        if (Utils.isSecureMode(context)) {
            showToastForSecureMode(context);
            return;
        }

        // In HELP mode a stay outside the valid rect hides the result, and a visible crop overlay
        // blocks a new start; in NORMAL mode an invalid point is simply ignored.
        if (uiController.getMode() == UiController.Mode.HELP) {
            if (!uiController.isValidHoverRect(posX, posY)) {
                uiController.hideResultUi();
                return;
            }

            if (uiController.getCropController().getVisibility() == View.VISIBLE) {
                return;
            }
        } else {
            if (!uiController.isValidHoverRect(posX, posY)) {
                return;
            }
        }

        // A stay after a finished round (END) starts a new one: it steps through NONE to PREPARE
        // using the regular transitions and hides the old result.
        if (uiController.getState() == UiController.State.END) {
            uiController.setState(UiController.State.NONE);
            uiController.setState(UiController.State.PREPARE);
            uiController.hideResultUi();
        }

        // Any other state, such as PROGRESSING, means a round is already running, so repeated stay
        // events are dropped here.
        if (uiController.getState() != UiController.State.PREPARE) {
            Log.d(TAG, "mHoverMonitorListener : HOVER_STAY state is not prepare. state=" + uiController.getState());
            return;
        }

        IntelligenceVisionUtils.setPointerIcon(context, true);
        uiController.getDotEffectController().startAnimation(posX, posY);

        // Only NORMAL mode captures and recognizes; in HELP mode the dot animation plays and the
        // state still becomes PROGRESSING without any request.
        if (uiController.getMode() == UiController.Mode.NORMAL) {
            Point position = new Point();
            String imgFilePath = uiController.getCapturedImage(position);
            // A transaction still held from an earlier round is marked cancelled before the new
            // recognize call.
            if (uiController.getWelnetixTransaction() != null) {
                uiController.getWelnetixTransaction().setTransactionCancelled();
            }
            uiController.recognize(imgFilePath, position, posX, posY, null);
        }
        uiController.setState(UiController.State.PROGRESSING);
    }

    public HoverListener getHoverMonitorHoverListener(Context context, UiController uiController) {
        return new HoverListener() {
            @Override
            public void onHoverEvent(int action, int posX, int posY) {
                // Dispatch is by raw action code, and any code without a case is only logged, so a
                // new code needs its own case here.
                switch (action) {
                    case 0: // hover enter
                        actionHoverEnter(context, uiController);
                        break;
                    case 1: // hover exit
                        actionHoverExit(uiController);
                        break;
                    case 3: // back key
                        actionBackPressed(context, uiController);
                        break;
                    case 2: // hover stay
                        actionHoverStay(context, uiController, posX, posY);
                        break;
                    default:
                        Log.e(TAG, "mHoverMonitorListener : Unknown action - " + action);
                        break;
                }
            }
        };
    }

    public HelpController.EventListener getHelpControllerEventListener(Context context, UiController uiController) {
        return new HelpController.EventListener() {
            @Override
            public void onClick() {
                // Dismissing the tutorial stores false in the tutorial-show preference before
                // leaving HELP mode.
                WelnetixVisionSpenPreference.putTutorialShowField(context, false);
                uiController.returnToNormal();
            }
        };
    }


    public ToolbarController.ToolbarControllerListener getToolbarControllerEventListener(Context context, UiController uiController) {
        return new ToolbarController.ToolbarControllerListener() {
            @Override
            public void onToolbarButtonClick(ToolbarButtonType type) {
                // SETTINGS closes the UI only when the recognizer reports that the settings menu
                // was opened, but clears the stored previous transaction either way; CLOSE always
                // closes, and a drag end does nothing.
                if (type == ToolbarButtonType.SETTINGS) {
                    if (AirRecognizer.getInstance(context).onOpenSettingsMenu()) {
                        uiController.finishUi(UiController.CloseType.CLOSE);
                    }
                    WelnetixVisionSpenPreference.clearPreviousTransaction(context);
                } else if (type == ToolbarButtonType.CLOSE) {
                    uiController.finishUi(UiController.CloseType.CLOSE);
                }
            }

            @Override
            public void onToolbarDragEnded(int l, int t, int r, int b) {

            }
        };
    }

    public CropController.EventListener getCropControllerEventListener(UiController uiController) {
        return new CropController.EventListener() {
            @Override
            public void onActionUp(float x, float y, Rect rectRoi) {
                // On lift, a fresh capture is recognized with the user's ROI rect and the lift
                // point cut to int, while the resize effect animates that same rect.
                Point point = new Point();
                String imageFilePath = uiController.getCapturedImage(point);
                uiController.recognize(imageFilePath, point, (int) x, (int) y, rectRoi);
                uiController.getResizeEffectController().startAnimation(rectRoi);
                uiController.setState(UiController.State.PROGRESSING);
            }

            @Override
            public void resizeAction(MotionEvent motionEvent) {
                int toolType = motionEvent.getToolType(0);
                // Masking with ACTION_MASK drops the pointer-index bits, so DOWN and MOVE match
                // for any pointer; other actions such as UP fall through with no effect.
                int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;

                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // DOWN hides the intent buttons, steps the current round through END to
                        // NONE, and cancels a pending hover exit (message 2).
                        uiController.getIntentActionController().hide();
                        uiController.setState(UiController.State.END);
                        uiController.setState(UiController.State.NONE);
                        if (uiController.getHandler().hasMessages(2)) {
                            Log.d(TAG, "CropEventListener : cancels the hover exit event at DOWN. tool=" + toolType);
                            uiController.clearHandlerQueueMsg();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // MOVE arms PREPARE again but only logs a pending hover exit rather than
                        // clearing it.
                        uiController.getIntentActionController().hide();
                        uiController.setState(UiController.State.PREPARE);
                        if (uiController.getHandler().hasMessages(2)) {
                            Log.d(TAG, "CropEventListener : hover exit event is exist at MOVE. tool=" + toolType);
                        }
                        break;
                }
            }
        };
    }

    public IntentActionController.EventListener getIntentActionControllerEventListener(Context context, UiController uiController) {
        return new IntentActionController.EventListener() {
            @Override
            public void onClick(IntentActionType type) {
                // Intent buttons do nothing in HELP mode; otherwise the chosen action is requested
                // for the current transaction, which is then written to preferences before the UI
                // closes.
                if (uiController.getMode() == UiController.Mode.HELP) {
                    return;
                }
                uiController.requestIntent(type, uiController.getWelnetixTransaction());
                WelnetixVisionSpenPreference.writeCurrentTransaction(context, uiController.getWelnetixTransaction());
                uiController.finishUi(UiController.CloseType.CLOSE);
            }
        };
    }

    /**
     * Returned as a Runnable so it can run at once (hover enter) or after a delay (outside touch);
     * secure mode is read from the window's context at run time, and when set the toast is shown,
     * queued messages are dropped and the UI closes.
     */
    private Runnable getRunnableForCheckSecureMode(UiController uiController) {
        return () -> {
            if (uiController == null) {
                return;
            }
            if (Utils.isSecureMode(uiController.getWindow().getContext())) {
                showToastForSecureMode(uiController.getWindow().getContext());
                uiController.clearHandlerQueueMsg();
                uiController.finishUi(UiController.CloseType.CLOSE);
            }
        };
    }

    /**
     * The message is formatted with two arguments, a fixed extra string and a name that becomes
     * the secure-folder name when the secure-folder check passes.
     */
    private void showToastForSecureMode(Context context) {
        Log.d(TAG, "mHoverMonitorListener : Knox is Launched");
        String welnetix = context.getString(R.string.welnetix_extra);
        String knoxName = context.getString(R.string.intelligence_vision_tile_name);
        if (Utils.isSecureFolderMode(context)) {
            knoxName = context.getString(R.string.secure_folder_name);
        }
        IntelligenceVisionToastManager.showToast(context, context.getString(R.string.intelligence_vision_not_supported_in_secure_mode, welnetix, knoxName));
    }

    public View.OnTouchListener getWindowOnTouchListener(UiController uiController) {
        // Only ACTION_OUTSIDE is handled, and the method always returns false, so the touch is
        // never consumed.
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    Log.d(TAG, "onTouch : ACTION_OUTSIDE");
                    // The secure-mode check is posted to run 300 ms later on the controller's
                    // handler instead of running now.
                    uiController.getHandler().postDelayed(getRunnableForCheckSecureMode(uiController),
                            300L);

                    // Only a running recognition is moved to END with its dot animation cancelled;
                    // every outside touch then resets to NONE and hides the crop overlay, the
                    // intent buttons and the resize effect.
                    if (uiController.getState() == UiController.State.PROGRESSING) {
                        uiController.setState(UiController.State.END);
                        uiController.getDotEffectController().cancelAnimation();
                    }
                    uiController.setState(UiController.State.NONE);
                    uiController.getCropController().hide();
                    uiController.getIntentActionController().hide();
                    uiController.getResizeEffectController().stopAnimation();
                }
                return false;
            }
        };
    }

    public ScoverManager.StateListener getScoverManagerStateListener(UiController uiController) {
        return new ScoverManager.StateListener() {
            @Override
            public void onCoverStateChanged(ScoverState scoverState) {
                // A switch state of false is treated as the cover closing and closes the UI; an
                // opening cover does nothing.
                if (!scoverState.getSwitchState()) {
                    Log.d(TAG, "ScoverState.SWITCH_STATE_COVER_CLOSE");
                    uiController.finishUi(UiController.CloseType.CLOSE);
                }
            }
        };
    }

    public AccessibilitySettingManager.SettingChangeListener getAccessibilitySettingManagerSettingChangeListener(Context context, UiController uiController) {
        return new AccessibilitySettingManager.SettingChangeListener() {
            @Override
            public void onChanged(String uri) {
                Log.e(TAG, "onChagned : " + uri);

                // Every change re-checks all six features rather than the one named by the URI, so
                // the UI closes whenever any one of them is on.
                if (AccessibilitySettingManager.isMagnificationGestureEnabled(context)
                        || AccessibilitySettingManager.isMagnificationWindowEnabled(context)
                        || AccessibilitySettingManager.isMagnificationNavigationButtonEnabled(context)
                        || AccessibilitySettingManager.isVoiceAssistantEnabled(context)
                        || AccessibilitySettingManager.isSwitchAccessEnabled(context)
                        || AccessibilitySettingManager.isTalkbackEnabled(context)) {
                    Log.e(TAG, "onChanged : Accessibility setting value changed. closing the UI...");
                    uiController.finishUi(UiController.CloseType.CLOSE);
                }
            }
        };
    }
}
