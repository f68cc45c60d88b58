/*
 * Runs the pen overlay UI inside a SemUiSupportService window. It builds the help, crop,
 * intent-action, toolbar and effect controllers and switches between NORMAL and HELP modes. It
 * also keeps a recognition state that setState limits to the cycle NONE, PREPARE, PROGRESSING,
 * END. Being a Handler, it takes its own messages: recognize and requestIntent post codes 9000,
 * 9001 or 9002, and the shared transaction field is turned into a Bundle sent over the
 * CommandConnector binder, with replies going to a WelnetixVisionResultReceiver. Code 2, queued by
 * dismissHoverExitEvent, cancels the transaction and clears the overlays. Broadcasts, air-view and
 * accessibility settings, cover state and configuration changes can all reach finishUi, which
 * removes what the constructor registered and stops the service.
 */
package com.samsung.android.visionintelligence.service.spen.ui;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import analytics.AnalyticsLogger;
import command.CommandConnector;
import launch.LaunchIntentChecker;
import com.samsung.android.visionintelligence.service.util.RecognitionResult;
import session.UiSession;
import com.samsung.android.visionintelligence.service.spen.ui.hover.HoverMonitor;

import com.samsung.android.app.SemUiSupportService;
import com.samsung.android.sdk.cover.ScoverManager;
import com.samsung.android.compat.SemCompat;
import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.feature.csc.CscModeSupport;
import com.samsung.android.visionintelligence.service.spen.ui.crop.CropController;
import com.samsung.android.visionintelligence.service.spen.ui.effect.EffectController;
import com.samsung.android.visionintelligence.service.spen.ui.effect.EffectView;
import com.samsung.android.visionintelligence.service.spen.ui.help.HelpController;
import com.samsung.android.visionintelligence.service.spen.ui.intent.IntentActionController;
import com.samsung.android.visionintelligence.service.spen.ui.intent.IntentActionButton;
import com.samsung.android.visionintelligence.service.spen.ui.toolbar.ToolbarController;
import com.samsung.android.visionintelligence.service.spen.util.AccessibilitySettingManager;
import com.samsung.android.visionintelligence.service.spen.util.AirViewSettingManager;
import com.samsung.android.visionintelligence.service.spen.util.BitmapFileSaver;
import com.samsung.android.visionintelligence.service.spen.util.MultiWindowUtil;
import com.samsung.android.visionintelligence.service.spen.util.OverlayHelper;
import com.samsung.android.visionintelligence.service.spen.util.WelnetixTransaction;
import com.samsung.android.visionintelligence.service.spen.util.ToastUtil;
import com.samsung.android.visionintelligence.service.spen.util.WelnetixVisionSpenPreference;
import com.samsung.android.visionintelligence.service.spen.util.WindowTypeUtil;
import com.samsung.android.visionintelligence.service.spen.util.DeviceUtil;
import com.samsung.android.visionintelligence.service.spen.util.reflection.InternalInsetsReflection;
import com.samsung.android.visionintelligence.service.spen.util.reflection.InternalInsetsListener;
import com.samsung.android.visionintelligence.service.spen.util.reflection.ViewTreeObserverReflector;

import java.util.List;

/**
 * Extends Handler with the no-argument constructor, so messages sent through self or getHandler
 * run on the looper of the thread that built the controller.
 */
public class UiController extends Handler {
  private EffectController effectController;
  private IntentActionController intentController;
  private ToolbarController toolbarController;
  private CropController cropController;
  private EffectView effectView;
  private HelpController helpController;
  private UiSession session;
  private HoverMonitor.HoverListener sessionCallback;
  private OverlayHelper overlay;
  private AirViewSettingManager airViewManager;
  private Context context;
  private SemUiSupportService service;
  private Window window;
  private AccessibilitySettingManager accessibilityManager;
  /**
   * Starts at NONE and changes only through setState, which drops any transition outside the
   * allowed cycle.
   */
  private State state = State.NONE;
  /**
   * Changed only through setMode, which also passes the new mode to cropController.
   */
  private Mode mode = Mode.NONE;
  /**
   * Last package sent to analytics by logForegroundApp, so the same foreground package is not
   * logged twice in a row.
   */
  private String lastForegroundPackage;
  /**
   * When true, the next deactivateAirView call skips restoring the air-view setting and then sets
   * this flag back to false.
   */
  private boolean killedByOtherApp = false;
  /**
   * Set only when the tutorial is started from the launch intent; it makes returnToNormal close
   * the UI instead of switching to NORMAL.
   */
  private boolean tutorialMode = false;
  /**
   * Index of the cached capture file; cycles through 3 file names.
   */
  private int captureCounter = 0;
  /**
   * Raised by incrementPending and set back to zero by resetPendingCount, for example after
   * drawRectAtStart shows a saved result.
   */
  private int pendingCount = 0;
  /**
   * Current recognition transaction. Handling message 9001, onEffectHelp and drawRectAtStart
   * replace it, a rejected redraw sets it to null, and a hover exit or a home or system-dialog
   * broadcast marks it cancelled.
   */
  WelnetixTransaction transaction = null;
  private ScoverManager coverManager;
  private ScoverManager.StateListener coverListener;
  /**
   * Final and set to this in the constructor, before initCover passes it to the cover listener.
   */
  private final UiController self;
  CommandConnector commandConnector = null;
  public HelpController.EventListener helpListener;
  public IntentActionController.EventListener intentListener;
  public CropController.EventListener cropListener;
  public ToolbarController.ToolbarControllerListener toolbarListener;
  /**
   * Proxy built from insetsListener; removeListener needs this same object, so it is kept for
   * unregisterTouchableRegionCalculator.
   */
  private Object regionCalculator;
  /**
   * Configuration values taken in the constructor for onConfigurationChanged to compare against;
   * only lastOrientation is updated later, because a change in any of the others closes the UI.
   */
  private int lastDensityDpi;
  private float lastFontScale;
  private String lastLocale;
  private int lastOrientation;

  /**
   * Control Actions of EffectView.
   */
  public EffectController.Listener effectListener = new EffectController.Listener() {
    @Override
    public void onEffectEnd() {
      // Asks for PROGRESSING to END; setState ignores the call from any other state.
      setState(State.END);
    }

    @Override
    public void onEffectHelp() {
      // A result is built only in HELP mode; in any other mode this callback does nothing.
      if (mode == Mode.HELP) {
        /**
         * Create a transaction for the help area.
         */
        transaction = new WelnetixTransaction(context);
        // The result is put together here rather than received from recognition: the modes come
        // from the CSC-supported types and the rect from the help hover target image.
        transaction.mResult = new RecognitionResult();
        /**
         * Supported types from the CSC settings.
         */
        transaction.mResult
            .setModeArray(CscModeSupport.getInstance().getSupportedTypes(context).stream()
                .mapToInt(Integer::intValue).toArray());
        // Using the help target image rect puts the crop frame and the intent icons around the
        // tutorial image.
        transaction.mResult.setRect(helpController.getHoverTargetImageRect());
        /**
         * Setting the Rect.
         */
        cropController.setRoiRect(transaction.mResult.getRect());
        // The intent controller gets the same result object, so its icons match the crop area
        // shown.
        intentController.setTransactionResult(transaction.mResult);
        refreshOverlays();
        setState(State.END);
      }
    }
  };

  /**
   * Handles air-view and air-button setting changes and kill requests from other air-view apps;
   * every path that closes the UI goes through finishUi.
   */
  private AirViewSettingManager.Listener airViewListener =
      new AirViewSettingManager.Listener() {
        @Override
        public void onReceiveAirViewSettingValue(String sender, int value) {
          Log.d(TAG, "onReceiveAirViewSettingValue : value=" + value);
          airViewManager.applyValue(value);
        }

        @Override
        public void onAirButtonSettingChanged() {
          int value = airViewManager.getAirButtonValue();
          Log.d(TAG, "onAirButtonSettingChanged : value=" + value);
          // An air-button value of 0 closes the UI.
          if (value == 0) {
            finishUi(CloseType.CLOSE);
          }
        }

        @Override
        public void onReceiveKillAirViewApp(String sender, boolean value) {
          Log.d(TAG, "onReceiveKillAirViewApp : sender=" + sender);
          if (value) {
            // Marks a takeover so that deactivateAirView does not restore the setting, and records
            // the current value as the original.
            killedByOtherApp = true;
            airViewManager.setOriginalValue(airViewManager.getCurrentValue());
          }
          CloseType closeType = CloseType.CLOSE;
          // Only a kill request from the "translate" sender asks for HOVER_STAY; finishUi passes
          // that to the session and then closes as usual.
          if ("translate".equals(sender)) {
            Log.d(TAG, "Keep Hover Stay");
            closeType = CloseType.HOVER_STAY;
          }
          finishUi(closeType);
        }

        @Override
        public void onAirViewSettingChanged() {
          int value = airViewManager.getAirViewValue();
          Log.d(TAG, "onAirViewSettingChanged : value=" + value);
          // initAirView sets the value to 0, so a value of 1 means the setting was moved away from
          // that; restoring is skipped and the UI closes.
          if (value == 1) {
            Log.d(TAG, "onAirViewSettingChanged => close by changed value ");
            killedByOtherApp = true;
            finishUi(CloseType.CLOSE);
          }
        }
      };
  /**
   * Computes the touchable region of the window from the visible controllers.
   */
  private InternalInsetsListener insetsListener = new InternalInsetsListener() {
    // Fetched once when the listener is created; the rest of the method calls getInsetsReflection
    // again each time.
    InternalInsetsReflection reflector = ViewTreeObserverReflector.getInsetsReflection();

    @Override
    public void onComputeInternalInsets(Object inoutInfo) {
      // Content and visible insets are cleared, so only the touchable region below decides which
      // touches reach this window.
      reflector.resetContentInsets(inoutInfo);
      reflector.resetVisibleInsets(inoutInfo);
      Region touchableRegion = ViewTreeObserverReflector.getInsetsReflection().getTouchableRegion(inoutInfo);
      // Without a region the info stays in its reset form and the touchable mode is not changed.
      if (touchableRegion == null) {
        Log.e("[WelnetixSPen]_ViewTreeObserverOnComputeInternalInsetsListenerReflection",
            "onComputeInternalInsets : touchableRegion is null!");
        return;
      }
      Log.w("[WelnetixSPen]_ViewTreeObserverOnComputeInternalInsetsListenerReflection",
          "onComputeInternalInsets::" + touchableRegion.toString());

      // The region is the union of whatever is visible: the toolbar rect, the crop touchable rect
      // and the intent button; in help, the whole LCD rect, so the tutorial receives every touch.
      if (toolbarController.getVisibility() == View.VISIBLE) {
        Log.w("[WelnetixSPen]_ViewTreeObserverOnComputeInternalInsetsListenerReflection",
            "mToolbarController::" + toolbarController.getVisibleRect());
        touchableRegion.union(toolbarController.getVisibleRect());
      }
      if (cropController.getVisibility() == View.VISIBLE) {
        Log.w("[WelnetixSPen]_ViewTreeObserverOnComputeInternalInsetsListenerReflection",
            "mCropController::" + cropController.getTouchableRect());
        touchableRegion.union(cropController.getTouchableRect());
      }
      if (intentController.getVisibility() == View.VISIBLE) {
        Log.w("[WelnetixSPen]_ViewTreeObserverOnComputeInternalInsetsListenerReflection",
            "mIntentActionController::" + intentController.getIntentActionButton());
        touchableRegion.union(intentController.getIntentActionButton());
      }
      if (helpController.getVisibility() == View.VISIBLE) {
        Log.w("[WelnetixSPen]_ViewTreeObserverOnComputeInternalInsetsListenerReflection",
            "getLCDSize::" + DeviceUtil.getLcdRect(context));
        touchableRegion.union(DeviceUtil.getLcdRect(context));
      }
      Log.w("[WelnetixSPen]_ViewTreeObserverOnComputeInternalInsetsListenerReflection",
          "onComputeInternalInsets::" + touchableRegion.toString());
      // Switches the window to region-based touchable insets, so only touches inside the union
      // computed above go to this window.
      ViewTreeObserverReflector.getInsetsReflection().setTouchableInsets(inoutInfo,
          ViewTreeObserverReflector.getInsetsReflection().touchableInsetsRegion);
    }

  };
  private BroadcastReceiver screenReceiver = new BroadcastReceiver() {

    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      Log.d(TAG, "onReceive : Action = " + action);

      // Screen off hides the decor view. Screen on shows it only when the keyguard is not locked,
      // and USER_PRESENT shows it after unlock.
      if (Intent.ACTION_SCREEN_OFF.equals(action)) {
        //Screen OFF.
        hideWindow();
      }
      if ((Intent.ACTION_SCREEN_ON.equals(action) && !DeviceUtil.isKeyguardLocked(UiController.this.context))
          || Intent.ACTION_USER_PRESENT.equals(action)) {
        //Screen ON.
        showWindow();
      }
      // Going home or closing system dialogs cancels any running transaction, stops the effect and
      // hides the overlays. It then asks for END to NONE, which setState ignores unless the state
      // is END.
      if ("com.samsung.android.action.START_DOCK_OR_HOME".equals(action)
          || Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
        if (transaction != null) {
          transaction.setTransactionCancelled();
          Log.d(TAG, "onReceive : Progressing transaction cancelled");
        }
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
          Log.e(TAG, "Reason::" + intent.getStringExtra("reason"));
        }
        effectController.cancelEffect();
        resetControllers();
        setState(State.NONE);

        // Help is left too, which closes the UI if it was started as a tutorial.
        if (mode == Mode.HELP) {
          returnToNormal();
        }
      }

      if ("com.samsung.pen.INSERT".equals(action)) {
        boolean penInsert = intent.getBooleanExtra(
            "penInsert", true);
        Log.d(TAG, "ACTION_PEN_INSERT : " + penInsert);
        if (penInsert) {
          // A missing setting reads as 1.
          int flag = Settings.System.getInt(
              UiController.this.context.getContentResolver(), "pen_detect_mode_disabled",
              1);
          // With the setting at 0, the sticky insert broadcast delivered at registration is
          // ignored, so an insert event from before startup does not close the UI.
          if (flag == 0 && isInitialStickyBroadcast()) {
            return;
          }
          // Inserting the pen closes the UI in every mode except HELP; an intent without the extra
          // counts as inserted.
          if (mode != Mode.HELP) {
            finishUi(CloseType.CLOSE);
          }

        }
      }
      if ("com.sec.android.app.kidshome.action.DEFAULT_HOME_CHANGE"
          .equals(action)) {
        boolean isKidsHome = intent.getBooleanExtra(
            "kids_home_mode", true);
        Log.d(TAG, "isKidsHome : " + isKidsHome);
        // A missing kids_home_mode extra defaults to true, so such a broadcast also closes the UI
        // outside HELP.
        if (isKidsHome) {
          if (mode != Mode.HELP) {
            finishUi(CloseType.CLOSE);
          }
        }
      }
    } // onReceive
  };

  /**
   * Define to print Tag log.
   */
  private static final String TAG = "[" + "WelnetixSPen" + "]_" +
      UiController.class.getSimpleName();

  /**
   * Initialize the controllers and creating default views.
   *
   * @param service {@link SemUiSupportService}
   * @param window  {@link Window}
   * @param intent  {@link Intent}; if it requests the tutorial then Mode should be HELP
   */
  public UiController(SemUiSupportService service,
                      final Window window, Intent intent) {
    Log.d(TAG, "create UiController");
    this.service = service;
    this.context = window.getContext();

    // Each listener is built by UiControllerListenerGenerator with this controller, so it calls
    // back into it; the listeners must exist before the controllers that take them.
    this.helpListener = UiControllerListenerGenerator.getInstance().getHelpControllerEventListener(context, this);
    this.intentListener = UiControllerListenerGenerator.getInstance().getIntentActionControllerEventListener(context, this);
    this.cropListener = UiControllerListenerGenerator.getInstance().getCropControllerEventListener(this);
    this.toolbarListener = UiControllerListenerGenerator.getInstance().getToolbarControllerEventListener(context, this);
    this.helpController = new HelpController(service, window, helpListener);
    this.cropController = new CropController(service, window, cropListener);
    this.intentController = new IntentActionController(service, window, intentListener);
    this.toolbarController = new ToolbarController(service, window, toolbarListener);
    this.effectController = new EffectController(service, window, effectListener);
    this.effectView = new EffectView(service, window);
    this.commandConnector = new CommandConnector(context);
    this.self = this;

    hideWindow();

    /**
     * Change ui by Entry Mode: Application Mode or Help Mode.
     */
    if (!DeviceUtil.isTutorialUnavailable() && intent != null &&
        intent.getBooleanExtra("tutorial_mode", false)) {
      setMode(Mode.HELP);
      setState(State.PREPARE);
      tutorialMode = true;
      updateUi();
    } else {
      setMode(Mode.NORMAL);
    }
    updateUi();

    // Registration of the session is delayed by 300 ms; finishUi sets sessionCallback to null, so
    // a close within that delay skips the register.
    session = new UiSession();
    sessionCallback = UiControllerListenerGenerator.getInstance().getHoverMonitorHoverListener(context, this);
    postDelayed(new Runnable() {

      @Override
      public void run() {
        if (session != null && sessionCallback != null) {
          session.register(sessionCallback);
        }
      }
    }, 300);

    // Attached here and detached in finishUi.
    this.overlay = new OverlayHelper(context);
    this.overlay.attach();
    /**
     * Registering cover state listener.
     */
    initCover();

    initAirView();

    initAccessibility();

    registerReceivers();
    // Must follow the controller setup, since the insets listener reads the visibility of the
    // toolbar, crop, intent and help controllers.
    registerTouchableRegionCalculator();

    this.window = window;
    window.getDecorView().setOnTouchListener(UiControllerListenerGenerator.getInstance().getWindowOnTouchListener(this));
    // The locale snapshot uses only the first entry of the locale list, the same entry that
    // onConfigurationChanged compares.
    Configuration config = context.getResources().getConfiguration();
    lastDensityDpi = config.densityDpi;
    lastFontScale = config.fontScale;
    lastLocale = config.getLocales().get(0).toString();
    lastOrientation = config.orientation;
    // When the launch intent has a start rect, the last result is drawn again from the saved
    // preferences.
    if (LaunchIntentChecker.hasStartRect(intent)) {
      drawRectAtStart();
    }
    WindowTypeUtil.setShowing(context, true);
  }

  /**
   * Builds a screen rect from the view's on-screen origin plus the size of its global visible
   * rect. Example: origin (100,200) and a visible size of 300 by 50 give (100,200,400,250); if the
   * view is clipped, the size shrinks but the origin stays at the view's top-left.
   */
  private Rect getScreenRect(View view) {
    int[] tmp = new int[2];

    Rect rect = new Rect();
    view.getLocationOnScreen(tmp);
    view.getGlobalVisibleRect(rect);

    int screenXStart = tmp[0];
    int screenYStart = tmp[1];

    int width = rect.width();
    int height = rect.height();
    rect.left = screenXStart;
    rect.top = screenYStart;
    rect.right = screenXStart + width;
    rect.bottom = screenYStart + height;
    return rect;
  }

  /**
   * Hides the decor view by making it INVISIBLE rather than removing it, and does nothing while
   * window is null.
   */
  private void hideWindow() {
    if (window != null) {
      View view = window.getDecorView();
      if (view != null) {
        Log.d(TAG, "hide()");
        view.setVisibility(View.INVISIBLE);
        WindowTypeUtil.setShowing(context, false);
      }
    }
  }

  private void initAccessibility() {
    accessibilityManager = new AccessibilitySettingManager();
    // The observer is removed and the manager set to null in finishUi.
    accessibilityManager.registerSettingChangeObserver(context,
        UiControllerListenerGenerator.getInstance().getAccessibilitySettingManagerSettingChangeListener(context, this));
  }

  private void initAirView() {
    // Registers under "spen_vision" with the listed names, then sets air view to 0 while running;
    // deactivateAirView restores the earlier value on close unless another app took over.
    airViewManager = new AirViewSettingManager(context, "spen_vision",
        new String[]{"glance", "translate", "magnify"});
    airViewManager.setListener(airViewListener);
    airViewManager.register();
    airViewManager.setAirViewValue(0);
    airViewManager.setRunning(true);
  }

  private void initCover() {
    coverManager = new ScoverManager(context);
    // Built with self, which the constructor has already assigned by this point.
    coverListener = UiControllerListenerGenerator.getInstance().getScoverManagerStateListener(self);
    coverManager.registerListener(coverListener);
  }

  private boolean isScreenRotated() {
    boolean isRotated = false;
    // Compares the current orientation with the one stored in the transaction; callers check that
    // transaction is non-null first.
    int currentOri = context.getResources().getConfiguration().orientation;
    if (transaction.getOrientation() != currentOri) {
      Log.e(TAG, "isScreenRotated : orienataion changed.");
      isRotated = true;
    }
    return isRotated;
  }

  private boolean isTopmostAppChanged() {
    boolean isChanged = false;
    ComponentName curApp = DeviceUtil.getTopActivity(context);
    ComponentName savedApp = transaction.getTopmostAppComponentName();

    // A null top activity counts as changed, and so does any difference from the saved component.
    if (curApp == null || !curApp.equals(savedApp)) {
      Log.e(TAG, "isTopmostAppChanged : topmost app changed. saved=" + savedApp
          + " cur=" + curApp);
      isChanged = true;
    }
    return isChanged;
  }

  private void registerReceivers() {
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
    intentFilter.addAction(Intent.ACTION_SCREEN_ON);
    intentFilter.addAction(Intent.ACTION_USER_PRESENT);
    intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    intentFilter.addAction("com.samsung.pen.INSERT");
    intentFilter.addAction("com.samsung.android.action.START_DOCK_OR_HOME");
    // The same receiver is registered twice; the kids-home action is accepted only from senders
    // that hold the given permission, and one unregisterReceiver call removes both registrations.
    context.registerReceiver(screenReceiver, intentFilter);
    IntentFilter intentKidsFilter =
        new IntentFilter("com.sec.android.app.kidshome.action.DEFAULT_HOME_CHANGE");
    context.registerReceiver(screenReceiver,
        intentKidsFilter, "com.samsung.kidshome.broadcast.DEFAULT_HOME_CHANGE_PERMISSION",
        null);
  }

  private void registerTouchableRegionCalculator() {
    Log.e(TAG, "registerTouchableRegionCalculator()");
    if (insetsListener != null) {
      // Any failure in the remove is printed and ignored; the window attributes are read before
      // the listener is added and set back afterwards.
      regionCalculator = insetsListener.createProxy();
      WindowManager.LayoutParams params = service.getWindow().getAttributes();
      try {
        ViewTreeObserverReflector.getObserverReflection().removeListener(
            service.getWindow().getDecorView().getViewTreeObserver(),
            regionCalculator);
      } catch (Exception e) {
        e.printStackTrace();
      }
      ViewTreeObserverReflector.getObserverReflection().addListener(
          service.getWindow().getDecorView().getViewTreeObserver(),
          regionCalculator);
      service.getWindow().setAttributes(params);
    }
  }

  private void logForegroundApp() {
    String packageName = getForegroundPackage();
    // Null packages are skipped, and an event is logged only when the package differs from the
    // last one logged.
    if (packageName != null) {
      if (!packageName.equals(lastForegroundPackage)) {
        lastForegroundPackage = packageName;
        AnalyticsLogger.insertLog("650", "6000",
            packageName);
      }
    }
  }

  /**
   * Sends the request for the captured image of the current transaction.
   */
  private void handleCaptureRequest(Message msg) {
    // The transaction must already have an image path; the bundle is built from that path and the
    // incoming message and sent as command 7071. With no path, nothing is sent.
    String path = transaction.getImageFilePathName();
    if (path != null) {
      sendCommand(transaction.createBundle(path, msg), 7071);
    } else {
      Log.d(TAG, "rawImageFilePathName is null");
    }
  }

  private void sendCommand(Bundle data, int index) {
    Message msg = Message.obtain(null, index);
    msg.setData(data);
    // Replies come back to a new WelnetixVisionResultReceiver tied to the transaction current at
    // send time and to this controller.
    msg.replyTo =
        new Messenger(
            new WelnetixVisionResultReceiver(
                transaction, this));

    Messenger messenger = null;
    try {
      // The binder is taken from commandConnector on each send; only RemoteException is caught,
      // and the failure is printed.
      messenger = new Messenger(commandConnector.getBinder());
      messenger.send(msg);
      Log.d(TAG, "requestCommandAction is Success");
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }


  private void setMode(Mode mode) {
    Log.d(TAG, "setMode : " + mode);
    // The crop controller gets the new mode before the field changes.
    cropController.setMode(mode);
    this.mode = mode;
  }

  /**
   * Refresh overlays.
   * Crop area and intent action icons are shown.
   */
  private void refreshOverlays() {
    /**
     * Updates crop area.
     */
    cropController.show();
    /**
     * Updates intent action icons.
     */
    intentController.show();
  }

  private void showCloseToast(CloseType closeType) {

    Resources resources = context.getResources();
    String appName = resources.getString(R.string.app_name_intelligence_vision);
    String message;
    // Only the two LAUNCHED types show a toast; finishUi has already turned HOVER_STAY into CLOSE,
    // so plain closes stay silent.
    if (closeType == CloseType.LAUNCHED_WELNETIX) {
      message = resources.getString(R.string.vision_toast_already_using_welnetix_vision);
      ToastUtil.showToast(service, message);
    } else if (closeType == CloseType.LAUNCHED_MULTIWINDOW) {
      message =
          resources.getString(R.string.vision_toast_cannot_use_multi_window,
              appName);
      ToastUtil.showToast(service, message);
    }

  }

  private void showWindow() {
    if (window != null) {
      View view = window.getDecorView();
      // Acts only when the view is not already VISIBLE, so repeated screen-on broadcasts do not
      // reset the showing flag.
      if (view != null && view.getVisibility() != View.VISIBLE) {
        Log.d(TAG, "show()");
        view.setVisibility(View.VISIBLE);
        WindowTypeUtil.setShowing(context, true);

      }
    }
  }

  private void unregisterReceivers() {
    if (screenReceiver != null) {
      try {
        // A failure here, for example a receiver that is no longer registered, is caught so
        // finishUi can continue.
        context.unregisterReceiver(screenReceiver);
      } catch (Exception e) {
        e.getStackTrace();
      }
    }

  }

  private void unregisterTouchableRegionCalculator() {
    Log.e(TAG, "unregisterTouchableRegionCalculator()");
    // Uses the proxy kept by registerTouchableRegionCalculator; failures of the reflected call are
    // printed and ignored.
    if (regionCalculator != null) {
      try {
        ViewTreeObserverReflector.getObserverReflection().removeListener(
            service.getWindow().getDecorView().getViewTreeObserver(),
            regionCalculator);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  private void updateUi() {
    Log.d(TAG, "updateUi : Mode = " + mode);
    // NORMAL hides help, shows the toolbar and asks for NONE to PREPARE. HELP shows the help
    // overlay and hides the toolbar without touching the state.
    if (mode == Mode.NORMAL) {
      helpController.hide();
      toolbarController.showToolbar();
      setState(State.PREPARE);
    } else if (mode == Mode.HELP) {
      helpController.show();
      toolbarController.hideToolbar();
    }
  }

  private void deactivateAirView() {
    Log.d(TAG, "deactiveSpenAirViewFeature()");
    // A takeover by another air-view app leaves its setting in place once, then clears the flag so
    // later closes restore again.
    if (killedByOtherApp) {
      Log.d(TAG,
          "Do not restore airview setting because killed by another airview app.");
      killedByOtherApp = false;
    } else {
      airViewManager.restore();
    }

  }

  private void drawRectAtStart() {
    Log.d(TAG, "drawRectAtStart");
    // Loads the saved transaction and moves the state through PREPARE to PROGRESSING. After 1000
    // ms it redraws the saved rect, and every branch of that run ends with END.
    transaction = new WelnetixTransaction(context);
    WelnetixVisionSpenPreference.readTransactionForReDrawRect(context,
        transaction);
    setState(State.PREPARE);
    setState(State.PROGRESSING);

    new Handler().postDelayed(new Runnable() {

      @Override
      public void run() {
        Log.d(TAG, "drawRectAtStart.run");
        if (transaction != null) {
          // After a rotation or with a different top app, the saved rect would be in the wrong
          // place, so the transaction is dropped.
          if (isScreenRotated() || isTopmostAppChanged()) {
            Log.e(TAG, "drawRectAtStart.run : screen is rotated or topmost app is changed");
            /**
             * Immediately cancel transaction
             */
            transaction = null;
          } else {
            Rect r = transaction.mResult.getRect();
            // Only a rect with positive width and height is drawn again.
            if (r != null && r.width() > 0 && r.height() > 0) {
              cropController.setRoiRect(r);
              cropController.show();
              intentController.setTransactionResult(transaction.mResult);
              // Hiding before showing makes the intent icons refresh for the new result.
              intentController.hide();
              intentController.show();

              resetPendingCount();
              // The redrawn result is cleared by hover-exit message 2 after 3000 ms unless
              // clearHandlerQueueMsg removes it first.
              dismissHoverExitEvent(3000);
            } else {
              Log.e(TAG, "drawRectAtStart.run : incorrect ROI rect. rect=" + r);
              transaction = null;
            }
          }
        } else {
          Log.d(TAG, "drawRectAtStart.run : No progressing transaction");
        }
        setState(State.END);
      }

    }, 1000);
  }

  /**
   * Finds a package of a foreground process other than this application.
   *
   * @return the package name, or null if none is found.
   */
  private String getForegroundPackage() {
    // Returns the first package, in process-list order, from a process with importance 100 whose
    // package is not this app's; returns null if none is found or if the context, the service or
    // the list is missing.
    if (context == null) {
      return null;
    }

    ActivityManager mActivityManager =
        (ActivityManager)
            context.getSystemService(Context.ACTIVITY_SERVICE);
    if (mActivityManager == null) {
      return null;
    }
    List<ActivityManager.RunningAppProcessInfo> appList =
        mActivityManager.getRunningAppProcesses();
    if (appList == null || appList.size() <= 0) {
      return null;
    } else {
      for (ActivityManager.RunningAppProcessInfo appInfo : appList) {
        if (appInfo == null || appInfo.importance != 100) {
          continue;
        }
        String[] pkgList = appInfo.pkgList;
        for (String packageName : pkgList) {
          if (!packageName.equals(context.getPackageName())) {
            return packageName;
          }
        }
      }
    }

    return null;
  }

  /**
   * Captures the screen and saves it to a file in the external cache directory.
   *
   * @param snapshotPoint output value for the width and height of the captured image
   * @return the file path, or null if the capture failed
   */
  protected String getCapturedImage(Point snapshotPoint) {
    Log.e(TAG, "getCapturedImage()");
    // Captures at scale 1.0 using the current window type from WindowTypeUtil.
    Bitmap b = DeviceUtil.takeScreenshot(context,
        1.0f, WindowTypeUtil.getWindowType());
    if (b != null) {
      // The counter cycles 0, 1, 2 and then back to 0, so the fourth capture overwrites
      // test_image_0.jpg.
      String path = context.getExternalCacheDir() + "/test_image_" + captureCounter + ".jpg";
      captureCounter++;
      captureCounter %= 3;
      new BitmapFileSaver().save(path, b);

      snapshotPoint.x = b.getWidth();
      snapshotPoint.y = b.getHeight();
      return path;
    } else {
      // On failure the size is set to 0 by 0 and null is returned.
      snapshotPoint.x = 0;
      snapshotPoint.y = 0;
    }
    return null;
  }

  protected Context getContext() {
    return context;
  }

  protected CropController getCropController() {
    return cropController;
  }

  /**
   * The getter names differ from the fields: this returns effectController, and
   * getResizeEffectController returns effectView.
   */
  protected EffectController getDotEffectController() {
    return effectController;
  }

  protected UiController getSelf() {
    return self;
  }

  protected IntentActionController getIntentActionController() {
    return intentController;
  }

  public Mode getMode() {
    return mode;
  }

  public int getPendingCount() {
    return pendingCount;
  }

  protected EffectView getResizeEffectController() {
    return effectView;
  }

  protected State getState() {
    return state;
  }

  protected Window getWindow() {
    return window;
  }

  /**
   * Hides only the crop frame and the intent icons; the toolbar, the help overlay and the effect
   * view are left as they are.
   */
  protected void resetControllers() {
    cropController.hide();
    intentController.hide();
  }

  /** The handler that queues the hover exit (message 2) and the recognition requests. */
  protected Handler getHandler() {
    return this;
  }

  /** Hides the shown result: crop rect, intent icons and the resize effect. */
  protected void hideResultUi() {
    resetControllers();
    effectView.clear();
  }

  protected boolean isValidHoverRect(int x, int y) {
    // A hover point outside the decor view's screen rect is rejected in every mode.
    if (!DeviceUtil.getViewRectOnScreen(window.getDecorView()).contains(x, y)) {
      Log.d(TAG, "isValidHoverRect : out of decor view. x=" + x + " y=" + y);
      return false;
    }

    boolean valid = false;
    // In NORMAL, a point is valid only outside every visible control (toolbar, crop rect, intent
    // icons), so hovering over the UI itself does not start recognition. In HELP, it is valid only
    // inside the hover target image. Mode NONE gives false.
    if (mode == Mode.NORMAL) {
      Region region = new Region();
      if (toolbarController.getVisibility() == View.VISIBLE) {
        Rect toolbarRect = getScreenRect(toolbarController.getToolbarView());
        region.op(toolbarRect, Region.Op.UNION);
      }
      if (cropController.getVisibility() == View.VISIBLE) {
        region.op(cropController.getCropRect(), Region.Op.UNION);
      }
      if (intentController.getVisibility() == View.VISIBLE) {
        Rect intentActionRect = getScreenRect(intentController.getView());
        region.op(intentActionRect, Region.Op.UNION);
      }
      // Example: with only the toolbar visible at (0,0,1080,200), point (500,100) is inside and
      // gives false, while (500,900) gives true.
      valid = region.contains(x, y) ? false : true;
    } else if (mode == Mode.HELP) {
      if (helpController.getHoverTargetImageRect().contains(x, y)) {
        valid = true;
      }
    }

    Log.e(TAG, "isValidHoverRect : " + valid);
    return valid;
  }


  public void onConfigurationChanged(Configuration newConfig) {
    Log.e(TAG, "onConfigurationChanged()");

    // A change in locale, density or font scale, or a switch to display device type 5 outside
    // HELP, closes the UI. An orientation change alone hides the crop and intent overlays and is
    // recorded.
    boolean needToFinish = false;
    LocaleList list = newConfig.getLocales();
    // Compared by the first locale only, as in the constructor's snapshot.
    String locale = list.get(0).toString();
    if (locale != null && !locale.equals(lastLocale)) {
      Log.d(TAG, "onConfigurationChanged : locale changed. " + lastLocale + " -> "
          + locale);
      needToFinish = true;
    }

    if (mode != Mode.HELP && SemCompat.semDisplayDeviceType(newConfig) == 5) {
      Log.d(TAG, "onConfigurationChanged : display device type changed to sub.");
      needToFinish = true;
    }

    if (newConfig.densityDpi != lastDensityDpi) {
      Log.d(TAG, "onConfigurationChanged : density changed. " + lastDensityDpi + " -> "
          + newConfig.densityDpi);
      needToFinish = true;
    }

    if (newConfig.fontScale != lastFontScale) {
      Log.d(TAG, "onConfigurationChanged : font scale changed. " + lastFontScale + " -> "
          + newConfig.fontScale);
      needToFinish = true;
    }

    if (needToFinish) {
      finishUi(CloseType.CLOSE);
    } else {
      if (newConfig.orientation != lastOrientation) {
        lastOrientation = newConfig.orientation;
        resetControllers();
      }
      // Both controllers get the new configuration whenever the UI stays open, even when the
      // orientation did not change.
      toolbarController.onConfigurationChanged(newConfig);
      intentController.onConfigurationChanged(newConfig);
    }
  }

  public void onFinishRecognization() {
    // Effects are cleared and END requested before the checks below, so a cancelled or invalid
    // result still ends the state.
    effectView.clear();
    effectController.finishEffect();
    setState(State.END);
    if (transaction != null && transaction.mResult != null) {
      if (transaction.isCancelled()) {
        Log.d(TAG, "onFinishRecognization : Transaction is already cancelled");
      } else {
        Rect roiRect = transaction.mResult.getRect();
        if (roiRect == null) {
          Log.e(TAG, "onFinishRecognization : ROI rect is null! ");
        } else {
          int resizeButtonSize = context.getResources()
              .getDimensionPixelSize(R.dimen.vision_reselect_button_point_size);
          // Rects shorter than two resize buttons are rebuilt around the pointing position's y.
          // Example: a button size of 24 and a y of 500 give top 476 and bottom 524, a height of
          // 48.
          if (roiRect.height() < (resizeButtonSize * 2)) {
            Log.d(TAG, "onFinishRecognization : Adjusting ROI rect height org=" + roiRect +
                " height=" + roiRect.height() + " handlerSize=" + resizeButtonSize);
            int snapshotWidth = transaction.getPointingPos().y;
            roiRect.top = snapshotWidth - resizeButtonSize;
            roiRect.bottom = snapshotWidth + resizeButtonSize;
          }
          // The result is shown only if the rect still has positive size, and the foreground app
          // is logged only when it is shown.
          if (roiRect.width() > 0 && roiRect.height() > 0) {
            cropController.setRoiRect(roiRect);

            intentController.setTransactionResult(transaction.mResult);
            logForegroundApp();
            refreshOverlays();
          } else {
            Log.e(TAG, "onFinishRecognization : ROI rect is too small! " + roiRect);
          }
        }
      }
    }

  }

  protected void recognize(String imagePath, Point imageSize, int touchX,
                           int touchY, Rect cropRect) {
    Log.w(TAG, "start Recognize");
    // Builds a new transaction without touching the field; the field is replaced only when message
    // 9001 is handled on this handler's thread.
    WelnetixTransaction t = new WelnetixTransaction(context);
    t.setParameters(new Point(touchX, touchY),
        imagePath, imageSize, cropRect);

    Message msg;
    if (imagePath != null) {
      msg = self.obtainMessage(9001);
    } else {
      Log.e(TAG, "recognize : imagePath is null");
      // A null image path posts 9000 instead, which shows the security-policy toast and stops the
      // effects.
      msg = self.obtainMessage(9000);
    }
    msg.obj = t;
    self.sendMessage(msg);
  }

  protected void requestIntent(IntentActionButton.IntentActionType type, WelnetixTransaction transaction) {
    if (transaction == null || transaction.mResult == null) {
      Log.e(TAG, "WelnetixTransaction is null");
      return;
    }
    Message msg =
        self.obtainMessage(9002);
    // The action type code goes in arg1; handling of 9002 drops the request unless this
    // transaction is still the current one.
    msg.arg1 = type.code;
    msg.obj = transaction;
    self.sendMessage(msg);
  }


  public void resetPendingCount() {
    pendingCount = 0;
  }

  public void setState(State newState) {
    Log.e(TAG, "setState : previous state = " + state + ", now state = " + newState);
    // Only four transitions are accepted: NONE to PREPARE, PREPARE to PROGRESSING, PROGRESSING to
    // END, and END to NONE. Anything else, including setting the same state again, is ignored; for
    // example PREPARE to END is dropped.
    if ((state == State.NONE && newState == State.PREPARE) ||
        (state == State.END && newState == State.NONE) ||
        (state == State.PREPARE && newState == State.PROGRESSING) ||
        (state == State.PROGRESSING && newState == State.END)) {
      state = newState;
    }
  }

  /**
   * Handles recognition requests and the hover exit event.
   */
  @Override
  public void handleMessage(Message msg) {
    Log.d(TAG, "handleMessage : called. <-" + msg.what);
    switch (msg.what) {
      case 9000: {
        Log.e(TAG, "recognize : sending capture fail response");
        String title =
            context.getString(R.string.app_name_intelligence_vision);
        String message =
            context.getString(R.string.vision_toast_security_policy_prevents_use_of_ps, title);
        ToastUtil.showLongToast(context, message);
        effectView.clear();
        effectController.finishEffect();
      }
      break;
      case 9001:
        // The message object must be a WelnetixTransaction; it becomes the current transaction
        // before the capture request is sent.
        if ((msg.obj == null) || !(msg.obj instanceof WelnetixTransaction)) {
          return;
        }
        transaction = (WelnetixTransaction) msg.obj;
        handleCaptureRequest(msg);
        break;
      case 9002:
        if ((msg.obj == null) || !(msg.obj instanceof WelnetixTransaction)) {
          return;
        }
        // Compared by identity, so a request from a transaction that has since been replaced is
        // dropped.
        if (transaction != msg.obj) {
          Log.e(TAG, "REQUEST_COMMAND_START_INTENT_TYPE::Different Transaction");
          return;
        }
        handleCaptureRequest(msg);
        break;
      case 2:
        Log.w(TAG, "Stop AirRecognizer");
        // Message code 2 is the hover exit scheduled by dismissHoverExitEvent. It cancels the current
        // transaction and clears every overlay except the toolbar.
        MultiWindowUtil.setActive(context, this.window, false);
        if (transaction != null) {
          transaction.setTransactionCancelled();
          Log.d(TAG, "handleMessage : HOVER_EXIT, progressing transaction cancelled");
        }
        effectController.cancelEffect();
        effectView.clear();
        resetControllers();
        break;
      default:
        break;
    }
  }

  public void incrementPending() {
    pendingCount++;
  }

  public void clearHandlerQueueMsg() {
    // Removes every queued code 1 and code 2 message, which stops any scheduled hover exit.
    if (this.hasMessages(1)) {
      Log.e(TAG, "clearHandlerMsg: removeMessages(HOVER_ENTER)");
      this.removeMessages(1);
    }
    if (this.hasMessages(2)) {
      Log.e(TAG, "clearHandlerMsg: removeMessages(HOVER_EXIT)");
      this.removeMessages(2);
    }
  }

  /**
   * The delay is in milliseconds.
   */
  public void dismissHoverExitEvent(int delay) {
    // Each call queues another message. clearHandlerQueueMsg removes all pending codes 1 and 2.
    this.sendEmptyMessageDelayed(2, delay);
  }

  /**
   * Leaves help mode: closes the UI when started as tutorial, otherwise returns to normal mode.
   */
  public void returnToNormal() {
    if (tutorialMode) {
      finishUi(CloseType.CLOSE);
    } else {
      setMode(Mode.NORMAL);
      setState(State.PREPARE);
      updateUi();
    }
  }

  public void finishUi(CloseType closeType) {
    Log.e(TAG, "finishUi(" + closeType + ")");
    // HOVER_STAY is passed to the session and then handled as a plain CLOSE from here on.
    if (session != null) {
      if (closeType == CloseType.HOVER_STAY) {
        session.setHoverStay(true);
        closeType = CloseType.CLOSE;
      } else {
        session.setHoverStay(false);
      }
    }
    // setHoverStay unregistered the session; this stops the deferred register after close.
    sessionCallback = null;
    // Each step checks its own resource, and failures from the cover listener are caught, so the
    // teardown continues past a failed step.
    if (overlay != null) {
      overlay.detach();
    }

    // Unregistering the SCover SDK listener.
    try {
      if (coverManager != null) {
        coverManager.unregisterListener(coverListener);
      }
    } catch (Exception e) {
      Log.d(TAG, "failed mCoverManager.unregisterListener(mCoverStateChangeListener) = " + e);
    }

    // The air-view setting is restored, or kept after a takeover, before its manager stops
    // listening.
    deactivateAirView();
    if (airViewManager != null) {
      airViewManager.unregister();
    }
    if (accessibilityManager != null) {
      accessibilityManager.unregisterSettingChangeObserver(context);
      // Set to null so that a second finishUi call skips this unregister.
      accessibilityManager = null;
    }

    unregisterTouchableRegionCalculator();

    unregisterReceivers();

    WindowTypeUtil.setShowing(context, false);

    // The toast and the service stop come last, after every listener and receiver has been
    // removed. Only LAUNCHED_WELNETIX and LAUNCHED_MULTIWINDOW produce a toast.
    showCloseToast(closeType);
    service.stopUiSupportService();
  }

  /**
   * Get the current {@link WelnetixTransaction}.
   */
  protected WelnetixTransaction getWelnetixTransaction() {
    return transaction;
  }

  /**
   * Identifier for different Close situation.
   */
  public enum CloseType {
    /**
     * HOVER_STAY never reaches showCloseToast, because finishUi turns it into CLOSE first.
     */
    CLOSE, HOVER_STAY, LAUNCHED_WELNETIX, LAUNCHED_MULTIWINDOW
  }

  /**
   * Identifier for the current recognition state.
   */
  public enum State {
    /**
     * setState allows these only in their cyclic order, with END returning to NONE.
     */
    NONE, PREPARE, PROGRESSING, END
  }

  /**
   * Ui Mode.
   */
  public enum Mode {
    /**
     * NONE holds only until the constructor calls setMode.
     */
    NONE, NORMAL, HELP
  }

}
