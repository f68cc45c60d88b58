/*
 * Sets up the shared screen behaviour for the app's vision activities. It pads content around
 * display cutouts and the stable system-bar insets, and it closes in multi-window or desk UI mode.
 * It also shows a first-run welcome overlay, turns deep-link intents into a start mode, and caches
 * an account access token. Insets arrive in onApplyWindowInsets, which stores them with the cutout
 * rectangles in fields and calls updateDisplayCutout; that passes them to the subclass's
 * applyCutoutDisplayLayout, or to applyCutoutDisplayLayoutDefault and then applyPadding.
 * handleWelnetixIntent fills startMode, so parseSelectedMode must run after it to use that mode.
 * onStart decides whether to send the token request, and onActivityResult stores the outcome in
 * the StubAPI preferences that later starts read.
 */
package com.samsung.android.visionintelligence;

import app.imageactivity.DelegateWrapper;
import app.imageactivity.ScreenRotationListener;
import app.imageactivity.ViewTouchListener;
import app.display.DisplayInfo;
import app.display.PunchHoleUtils;
import app.layout.BottomSheetHelper;
import app.compat.TaggedWrapper;
import app.listeners.DispatchRunnable;
import app.precondition.VisionUtils;
import app.ui.clicks.ClickDispatcher;
import app.vision.feature.VisionFeatureConfig;
import resources.ResourceUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.activity.result.contract.ActivityResultContracts;

import imageinput.ImageInputHolder;

import com.samsung.android.visionintelligence.lens.data.cp.bing.BingCallbackAdapter;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.WindowInsets;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.material.imageview.ShapeableImageView;
import com.samsung.android.sdk.ocr.service.DebugLogger;
import com.samsung.android.visionintelligence.feature.FeatureInitializer;
import com.samsung.android.visionintelligence.feature.Floating.FloatingSupportBV;
import com.samsung.android.visionintelligence.lens.ui.viActionBar;
import com.samsung.android.visionintelligence.main.camera.viLensFragment;
import com.samsung.android.visionintelligence.main.ui.modeSelector.ModeSelectorView;
import com.samsung.android.visionintelligence.ui.Background$PROPERTY;
import com.samsung.android.visionintelligence.util.ScreenUiUtils;
import com.samsung.android.visionintelligence.util.ViewLayoutUtil;

import java.util.Iterator;
import java.util.List;

/**
 * Subclasses provide applyCutoutDisplayLayout, applyPadding and onMultiWindowExit, which this
 * class calls from inset, cutout and configuration handling.
 */
public abstract class viBaseActivity extends FragmentActivity implements View.OnApplyWindowInsetsListener {
    public final ActivityResultLauncher resultLauncher;
    /**
     * Stays null until showWelcomeMsg finds the overlay, so dismissWelcomeMsg hides it only after
     * a show has found it.
     */
    public View welcomeLayout = null;
    /**
     * Assigned outside this class; every use here checks it for null first.
     */
    public viActionBar actionBar = null;
    public final TaggedWrapper clickHandler = new TaggedWrapper(this, 7);
    public static boolean sActive;
    /**
     * Cleared in onDestroy so the reference does not outlive the activity.
     */
    public viBaseActivity appActivity;
    /**
     * Created and enabled in onCreate, disabled in onPause, enabled again in onResume, and
     * disabled and cleared in onDestroy.
     */
    public ScreenRotationListener orientationListener;
    /**
     * Bounding rectangles of the last cutout seen in onApplyWindowInsets, or null when the insets
     * carried none; updateDisplayCutout uses it to choose the layout path.
     */
    public List cutoutBounds;
    public final ImageInputHolder imageInput = new ImageInputHolder(6);
    /**
     * These three fields are filled from deep-link query parameters; an absent parameter makes a
     * field null rather than empty.
     */
    public String outputLanguage = "";
    public String inputLanguage = "";
    public String returnIntent = "";
    /**
     * Stays 99 until a deep link with a path segment arrives; it is then set to 6 and handed to
     * the settings screen for GoSettings.
     */
    public int intentMode = 99;
    /**
     * 1000000000 means no requested mode, and while startMode holds it, parseSelectedMode keeps
     * the stored mode.
     */
    public int startMode = 1000000000;
    public int selectedMode = 1000000000;
    /**
     * Stable insets in pixels as last accepted by onApplyWindowInsets; they keep their values
     * between passes so a change can be detected.
     */
    public int stableInsetLeft = 0;
    public int stableInsetRight = 0;
    public int stableInsetBottom = 0;

    public final ClickDispatcher lifecycleCallback;
    public final ViewTouchListener resultCallback;
    public final DelegateWrapper fragmentCallback;

    public viBaseActivity() {
        // Starts with no image paths; handleWelnetixIntent may later set externalImagePath from
        // the imageUri parameter.
        imageInput.externalImagePath = null;
        imageInput.imagePath = null;
        imageInput.imageSource = null;
        imageInput.imageExtra = null;
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        BingCallbackAdapter callback = new BingCallbackAdapter(this, 10);
        // Registered during construction, because AndroidX accepts registerForActivityResult only
        // before the activity reaches STARTED.
        this.resultLauncher = registerForActivityResult(contract, callback);
        resultCallback = new ViewTouchListener(this, 0);
        lifecycleCallback = new ClickDispatcher(this, 11);
        fragmentCallback = new DelegateWrapper(this, 1);
    }

    /**
     * Default padding when the cutout layout is not used. Rotations 0 and 2 keep the stable bottom
     * inset at the bottom, and any unlisted rotation drops it. On non-large layouts, rotation 1
     * moves it to the right and rotation 3 moves it to the left. Example: rotation 1, inset 120,
     * phone layout, stableInsetLeft 0, stableInsetRight 40 gives the rectangle (0,0,120,0), then
     * applyPadding(0,0,120,0).
     */
    public void applyCutoutDisplayLayoutDefault(List mCutoutBounds, int rotation, boolean deviceInfo, int stableInsetBottom, boolean isLargeViewLayout) {
        Log.d("viBaseActivity", "applyCutoutDisplayLayoutDefault : " + rotation + " " + deviceInfo + " " + stableInsetBottom + " " + isLargeViewLayout);

        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = stableInsetBottom;

        if (actionBar != null) {
            // The action bar is reset before new padding is applied.
            actionBar.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            actionBar.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ((ViewGroup.MarginLayoutParams) actionBar.getLayoutParams()).setMargins(0, 0, 0, 0);
        }

        // In landscape the inset moves to the side unless the large view layout keeps it at the bottom
        switch (rotation) {
            case 0:
                break;
            case 1:
                right = isLargeViewLayout ? 0 : stableInsetBottom;
                bottom = isLargeViewLayout ? stableInsetBottom : 0;
                break;
            case 2:
                break;
            case 3:
                left = isLargeViewLayout ? 0 : stableInsetBottom;
                bottom = isLargeViewLayout ? stableInsetBottom : 0;
                break;
            default:
                bottom = 0;
                break;
        }

        Rect paddings = new Rect(left, top, right, bottom);
        // Side padding never drops below the stored stable side insets, so a side bar stays clear
        // when the rotation adds nothing there; top is always 0.
        int finalLeft = Math.max(paddings.left, stableInsetLeft);
        int finalTop = paddings.top;
        int finalRight = Math.max(paddings.right, stableInsetRight);
        int finalBottom = paddings.bottom;

        applyPadding(finalLeft, finalTop, finalRight, finalBottom);
        BottomSheetHelper.getInstance().refreshFoldState(this);
    }

    public abstract void onMultiWindowExit();

    public void setDimLevel(float level) { }

    /**
     * Refreshes display info and lays out again; onApplyWindowInsets calls it after it has stored
     * the new insets and cutout.
     */
    public final void updateDisplayCutout() {
        DisplayInfo.updateDisplayInfo(this.getApplicationContext());
        // In multi-window mode no layout is applied, and exit is left to the subclass.
        if (isInMultiWindowMode()) {
            Log.e("viBaseActivity", "Multi window mode, finish");
            onMultiWindowExit();
            return;
        }
        Context context = getApplicationContext();
        List bounds = cutoutBounds;
        int insetBottom = stableInsetBottom;
        int rotation = DisplayInfo.getDisplayRotation(context);
        boolean cutoutDisabled = VisionUtils.isCutoutLayoutDisabled(context);
        boolean largeViewLayout = DisplayInfo.isFoldableWide() || DisplayInfo.isTablet();
        // The cutout layout runs only when it is not disabled and at least one rectangle exists; a
        // null or empty list takes the default path. On the first branch the cutoutDisabled
        // argument is therefore always false.
        if (!cutoutDisabled && bounds != null && bounds.size() > 0) {
            applyCutoutDisplayLayout(cutoutBounds, rotation, cutoutDisabled, insetBottom, largeViewLayout);
        } else {
            applyCutoutDisplayLayoutDefault(cutoutBounds, rotation, cutoutDisabled, insetBottom, largeViewLayout);
        }
    }

    /**
     * Simulates a tap on the settings button under the action bar's root view; it returns false
     * without an action bar, so onKeyUp falls back to the default key handling.
     */
    public boolean clickSettingButton() {
        if (actionBar != null && actionBar.getRootView() != null) {
            actionBar.onClick(actionBar.getRootView().findViewById(R.id.button_setting));
            return true;
        }

        return false;
    }

    public void onDisplayChanged() { }

    /**
     * Returns the long display side minus the larger of the left and right safe insets when the
     * camera cutout is enabled. For a long side of 2400 with safe insets 80 and 0, it returns
     * 2320. With no cutout object it uses the decor view width, or the long side if that throws;
     * otherwise it returns the long side.
     */
    public final int getAvailableDisplayWidth(Context context) {
        DisplayInfo.updateDisplayInfo(context);

        if (ScreenUiUtils.isCameraCutoutEnabled(context)) {
            DisplayCutout cutout = getDisplay().getCutout();

            if (cutout == null) {
                try {
                    return this.getWindow().getDecorView().getWidth();
                } catch (Exception e) {
                    Log.e("viBaseActivity", "getAvailableDisplayWidth: return default width, " + e);
                    return DisplayInfo.getLongSide();
                }
            }

            int maxInset = Math.max(cutout.getSafeInsetLeft(), cutout.getSafeInsetRight());
            return DisplayInfo.getLongSide() - maxInset;
        }

        return DisplayInfo.getLongSide();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (isInMultiWindowMode()) {
            Log.d("viBaseActivity", "onConfigurationChanged : isInMultiWindowMode");

            // In multi-window mode, the fragment tagged fwFragment releases its camera before it
            // is removed in a new transaction; then the subclass exit runs.
            Fragment extLensFragment = getSupportFragmentManager().findFragmentByTag("fwFragment");
            if (extLensFragment instanceof viLensFragment) {
                Log.i("viBaseActivity", "onConfigurationChanged : MultiWindowMode, releaseCamera and remove ExtLensFragment");
                (((viLensFragment) extLensFragment)).releaseCamera();

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.remove(extLensFragment);
                transaction.commit();
            }

            onMultiWindowExit();
        } else if (newConfig != null && newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
            Log.d("viBaseActivity", "Set keyBoard Cover");

            String appName = getString(R.string.app_name);
            String msg = getApplicationContext().getString(R.string.keyborad_cover_popup);
            msg = msg.replace("%s", appName);

            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
            onMultiWindowExit();
        } else if(newConfig != null) {
            Log.d("viBaseActivity", "config : " + newConfig.orientation + ", newConfig.screenLayout : " + newConfig.screenLayout);
            Log.e("viBaseActivity", "newConfig.densityDpi : " + newConfig.densityDpi);

            Log.i("viBaseActivity", "uiMode : " + newConfig.uiMode);
            Log.i("viBaseActivity", "smallestScreenWidthDp : " + newConfig.smallestScreenWidthDp);

            androidx.activity.StringLogHelpers.appendAndLogInfo(new StringBuilder("screenWidthDp : ").append(newConfig.screenWidthDp).append(", screenHeightDp : "), newConfig.screenHeightDp, "viBaseActivity");
        }
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        // The menu key opens settings when an action bar exists and otherwise falls through; the
        // search key is always consumed.
        if (keyCode == KeyEvent.KEYCODE_MENU) { // KEYCODE_MENU
            if (clickSettingButton()) {
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_SEARCH) { // KEYCODE_SEARCH
            return true;
        }

        return super.onKeyUp(keyCode, keyEvent);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ScreenUiUtils screenUiUtils = ScreenUiUtils.INSTANCE;
        ScreenUiUtils.enableDisplayCutoutMode(this.getWindow());
        ScreenUiUtils.showKeyboardCoverPopup(this);
        ScreenUiUtils.applyKeyguardFlags(this);
        screenUiUtils.postToMainThread(this.getApplicationContext());

        FeatureInitializer.initialize(this.getApplicationContext());
        com.samsung.android.visionintelligence.feature.VIFeature.init(this.getApplicationContext());

        // With decor fitting turned off, content draws under the system bars, and the padding
        // derived in onApplyWindowInsets keeps it clear of them.
        this.getWindow().setDecorFitsSystemWindows(false);

        this.orientationListener = new ScreenRotationListener(this, this);
        this.orientationListener.enable();

        Configuration configuration = this.getResources().getConfiguration();
        // Multi-window or desk UI mode finishes at once, and the overridden finish then shows the
        // matching toast.
        if (isInMultiWindowMode() || (configuration.uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_DESK) {
            Log.e("viBaseActivity", "Multi window and Desktop mode");
            finish();
        }

    }

    public void onDestroy() {
        super.onDestroy();

        this.appActivity = null;

        ScreenUiUtils screenUiUtils = ScreenUiUtils.INSTANCE;
        // ScreenUiUtils is a shared singleton, so its context holder is released and cleared here
        // rather than left across activities.
        if (screenUiUtils.contextHolder != null) {
            screenUiUtils.contextHolder.release();
            screenUiUtils.contextHolder = null;
        }

        if (this.orientationListener != null) {
            this.orientationListener.disable();
            this.orientationListener = null;
        }
    }

    public void onPause() {
        super.onPause();

        if (this.orientationListener != null) {
            this.orientationListener.disable();
        }
    }

    public void onResume() {
        super.onResume();

        // The insets listener is set on the decor view on every resume.
        this.getWindow().getDecorView().setOnApplyWindowInsetsListener(this);

        if (this.orientationListener != null) {
            this.orientationListener.enable();
        }

        // The first time a screen reader is found on, a preference flag is set so this runs once
        // per app data. Event 7013 is then logged, and the app icon is installed if it is not
        // already enabled.
        if (ViewLayoutUtil.isScreenReaderEnabled(this.getApplicationContext())) {
            Context context = this.getApplicationContext();
            if (context == null || !context.getSharedPreferences("com.samsung.android.visionintelligence_preferences", Context.MODE_PRIVATE).getBoolean("set_first_talkback_on", false)) {
                SharedPreferences.Editor editor = this.getApplicationContext().getSharedPreferences("com.samsung.android.visionintelligence_preferences", Context.MODE_PRIVATE).edit();
                editor.putBoolean("set_first_talkback_on", true).apply();

                String eventCode = "7013";
                com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog(eventCode, 1L);
                if (!com.fasterxml.jackson.annotation.AppHelpers.isAppIconEnabled(this.getApplicationContext())) {
                    Log.e("viBaseActivity", "WelnetixVisionIcon Icon enable");
                    com.fasterxml.jackson.annotation.AppHelpers.installAppIcon(this.getApplicationContext());
                } else {
                    Log.e("viBaseActivity", "WelnetixVisionIcon Icon already is exist. ");
                }
            }
        }
    }

    public void onStart() {
        super.onStart();
        Log.d("viBaseActivity", "onStart");

        Configuration configuration = this.getResources().getConfiguration();
        if (!(this.isInMultiWindowMode() || (configuration.uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_DESK)) {
            DisplayInfo.updateDisplayInfo(this);

            // With the lid closed, a short toast appears and the activity finishes before any
            // account work.
            if (DisplayInfo.isLidClosed()) {
                Log.e("viBaseActivity", "onStart(), Rear selfie mode, finish");
                String message = this.getApplicationContext().getString(R.string.rear_selfie_not_support);
                Toast.makeText(this.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }

            Account[] accounts = AccountManager.get(this.getApplicationContext()).getAccountsByType("com.osp.app.signin");
            Log.d("viBaseActivity", "getCountryCodeFromSA, acnt size : " + accounts.length);
            SharedPreferences sp = this.getApplicationContext().getSharedPreferences("StubAPI", Context.MODE_PRIVATE);
            String SamsungAccountCc = sp.getString("SamsungAccountCc", "NONE");
            long SamsungAccountAccessTokenTime = sp.getLong("SamsungAccountAccessTokenTime", 0L);
            long samsungAccountVersion = sp.getLong("SamsungAccount_pref_key_version", 0L);
            long requestTime = sp.getLong("SamsungAccountRequestAccessTokenTime", 0L);
            long currentTime = System.currentTimeMillis();
            // True when at least 24 hours (86400000 ms) have passed since the last request; with
            // no stored request time the default of 0 makes it true.
            boolean timeCompared = currentTime - requestTime >= 86400000L;

            SharedPreferences prefs = this.getApplicationContext().getSharedPreferences("WelcomePage", Context.MODE_PRIVATE);
            boolean welcomePage = prefs.getBoolean("isDone", false);

            // A request needs an account, a finished welcome page and 24 hours since the last
            // request. Then a version below 1, a cached FAIL or NONE, or a token older than 24
            // hours triggers it. Example: account present, last request 25 hours ago, version 1, a
            // real cached country code and a token 10 hours old logs that no request runs.
            if (accounts.length > 0 && timeCompared && welcomePage) {
                if(samsungAccountVersion < 1) {
                    Log.i("viBaseActivity", "SA Pref version low : " + samsungAccountVersion + " current :" + 1);
                    requestSamsungAccessToken(currentTime);
                } else if ("FAIL".equals(SamsungAccountCc)) {
                    Log.d("viBaseActivity", "do requestCc because cached result is FAIL");
                    requestSamsungAccessToken(currentTime);
                } else if ("NONE".equals(SamsungAccountCc)) {
                    Log.d("viBaseActivity", "do requestCc because cached result is NONE");
                    requestSamsungAccessToken(currentTime);
                } else if (System.currentTimeMillis() - SamsungAccountAccessTokenTime >= 86400000L) {
                    Log.d("viBaseActivity", "do requestCc because cached result is 24 hours over");
                    requestSamsungAccessToken(currentTime);
                } else {
                    Log.d("viBaseActivity", "requestCc do not execute");
                }
            } else if (accounts.length == 0 || !welcomePage) {
                // Without an account, or before the welcome page is done, the cache is reset to
                // NONE, so the next eligible start will request again. Within 24 hours of the last
                // request the cached token is kept.
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("SamsungAccountAccessTokenValue", "NONE");
                editor.putString("SamsungAccountApiServerUri", "NONE");
                editor.putString("SamsungAccountCc", "NONE");
                editor.putLong("SamsungAccountAccessTokenTime", currentTime);
                editor.apply();
            }
        } else {
            Log.e("viBaseActivity", "onStart() Multi window and Desktop mode. will finish");
            finish();
        }
    }

    public void onStop() {
        super.onStop();

        if (actionBar != null) {
            actionBar.dismissPopupMenu();
        }
    }

    public final void onTrimMemory(int level) {
        Log.w("viBaseActivity", "onTrimMemory : " + level);
        super.onTrimMemory(level);
    }

    /**
     * super.finish runs first. The toasts after it appear only in desk UI mode or multi-window
     * mode, so a normal finish is silent.
     */
    public void finish() {
        super.finish();

        if ((this.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_DESK) {
            String text;
            // Tablets get their own desk-mode message; both messages put the app name in place of
            // %s.
            if (FloatingSupportBV.DeviceType.TABLET != VisionFeatureConfig.INSTANCE.getDeviceType()) {
                text = this.getString(R.string.dex_not_supported).replace("%s", this.getString(R.string.app_name));
                Toast.makeText(this.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
            } else {
                text = this.getString(R.string.dex_not_supported_tablet).replace("%s", this.getString(R.string.app_name));
                Toast.makeText(this.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
            }

            Log.d("viBaseActivity", "finish : in Dex Mode");
        } else if (this.isInMultiWindowMode()) {
            String text2;
            Log.d("viBaseActivity", "multi window");
            // When PunchHoleUtils.isInMultiWindowMode is false, the popup-view message is shown.
            // Otherwise the multi-window message is shown unless the global
            // force_resizable_activities setting is 1.
            if (!PunchHoleUtils.isInMultiWindowMode()) {
                Log.d("viBaseActivity", "isInPictureInPictureMode");
                text2 = this.getString(R.string.popup_view_not_supported);
                Toast.makeText(this.getApplicationContext(), text2, Toast.LENGTH_SHORT).show();
            } else if (Settings.Global.getInt(this.getContentResolver(), "force_resizable_activities", 0) != 1) {
                text2 = this.getString(R.string.multiwindow_not_supported);
                Toast.makeText(this.getApplicationContext(), text2, Toast.LENGTH_SHORT).show();
            } else {
                Log.i("viBaseActivity", "finish: force_resizable_activities is true. not show multiwindow_not_supported toast");
            }

            Log.d("viBaseActivity", "finish : isInMultiWindowMode");
        }

    }

    /**
     * Records the stable insets and cutout from each insets pass and lays out again only when
     * something relevant changed; the insets are returned unchanged.
     */
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        Log.d("viBaseActivity", "onApplyWindowInsets");

        ScreenUiUtils.showNavigationBars(this);

        if (isInMultiWindowMode()) {
            Log.e("viBaseActivity", "Multi window mode, finish");
            onMultiWindowExit();
            return insets;
        }

        // The old values are saved so the matching-cutout branch below can tell whether only the
        // insets moved.
        int cachedLeftInset = stableInsetLeft;
        int cachedRightInset = stableInsetRight;
        int cachedBottomInset = stableInsetBottom;

        // A zero bottom inset is ignored while a navigation bar exists in gesture mode
        if (ScreenUiUtils.getNavigationBarHeight(this, false) == 0 || insets.getStableInsetBottom() != 0
                || !ScreenUiUtils.isGestureWhileHiddenEnabled(this.getContentResolver()) && insets.getStableInsetBottom() == 0) {
            stableInsetBottom = insets.getStableInsetBottom();
        }

        // Side insets are always taken as given, unlike the bottom inset above.
        stableInsetLeft = insets.getStableInsetLeft();
        stableInsetRight = insets.getStableInsetRight();

        DisplayCutout cutout = insets.getDisplayCutout();
        if (cutout == null) {
            Log.d("viBaseActivity", "onApplyWindowInsets lastDisplayCutout is null. try to use getDisplayCutoutForUdc");
            // Falls back to a helper when the insets report no cutout; newCutout becomes null only
            // if that also yields none.
            cutout = com.bumptech.glide.UsageLogHelpers.getDisplayCutout(insets);
        }

        List newCutout;
        if (cutout != null) {
            newCutout = cutout.getBoundingRects();

            for (Iterator iterator = newCutout.iterator(); iterator.hasNext(); ) {
                Log.d("DisplayInfo", "Bound rect : " + (Rect) iterator.next());
            }
        } else {
            newCutout = null;
        }

        // No cutout clears the stored bounds and always lays out again. A cutout matching the
        // stored one (same emptiness, or same first rectangle) lays out only if a stable inset
        // changed. Any other cutout is stored and laid out. Example: stored [r] and new [r], with
        // the bottom inset moving from 0 to 48, stores the new list and lays out again.
        if (newCutout == null) {
            cutoutBounds = null;
            updateDisplayCutout();
        } else if (this.cutoutBounds != null && (this.cutoutBounds.isEmpty() ? newCutout.isEmpty() : !newCutout.isEmpty() && ((Rect)this.cutoutBounds.get(0)).equals(newCutout.get(0)))) {
            if (cachedLeftInset != this.stableInsetLeft || cachedRightInset != this.stableInsetRight || cachedBottomInset != this.stableInsetBottom) {
                this.cutoutBounds = newCutout;
                this.updateDisplayCutout();
            }
        } else {
            this.cutoutBounds = newCutout;
            this.updateDisplayCutout();
        }

        return insets;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        androidx.activity.StringLogHelpers.logDebug(requestCode, "onActivityResult, requestCode : ", "viBaseActivity");

        String accessToken;
        String apiServerUri;
        String cc;
        // Only request code 257 is handled here; other codes reach the superclass and the debug
        // log only.
        if (SA_REQUEST_CODE == requestCode) {
            Context context = this.getApplicationContext();
            SharedPreferences.Editor editor = context.getSharedPreferences("StubAPI", Context.MODE_PRIVATE).edit();
            // -1 is Activity.RESULT_OK. On success the token, server URL and country code are
            // stored, and a missing cc is saved as FAIL so onStart asks again.
            if (result != null && -1 == resultCode) {
                accessToken = result.getStringExtra("access_token");
                apiServerUri = result.getStringExtra("api_server_url");
                cc = result.getStringExtra("cc");

                // Only the first five characters of the server URL are logged.
                Log.d("viBaseActivity", androidx.activity.StringLogHelpers.builderOf("onActivityResult success-cc: ", cc, " aSU:").append(apiServerUri != null && apiServerUri.length() >= 5 ? apiServerUri.substring(0, 5) : apiServerUri).toString());

                editor.putString("SamsungAccountAccessTokenValue", accessToken);
                editor.putString("SamsungAccountApiServerUri", apiServerUri);
                editor.putString("SamsungAccountCc", cc != null ? cc : "FAIL");
            } else {
                editor.putString("SamsungAccountAccessTokenValue", "FAIL");
                editor.putString("SamsungAccountApiServerUri", "FAIL");
                editor.putString("SamsungAccountCc", "FAIL");
                if (result != null) {
                    accessToken = result.getStringExtra("error_code");
                    apiServerUri = result.getStringExtra("error_message");
                    Log.e("viBaseActivity", "onActivityResult error_code: " + accessToken);
                    Log.e("viBaseActivity", "onActivityResult error_message: " + apiServerUri);
                }
            }

            // Both outcomes write version 1, which passes onStart's version check, and the current
            // time, which onStart's token-age check compares against.
            editor.putLong("SamsungAccount_pref_key_version", 1L);
            editor.putLong("SamsungAccountAccessTokenTime", System.currentTimeMillis());
            editor.apply();
        }

    }

    /**
     * Subclass layout for a present cutout; updateDisplayCutout passes the bounds, rotation,
     * disabled flag, bottom inset and large-layout flag in that order.
     */
    public abstract void applyCutoutDisplayLayout(List region, int state, boolean rotated, int arg4, boolean arg5);

    /**
     * Receives the final padding computed by applyCutoutDisplayLayoutDefault.
     */
    public abstract void applyPadding(int l, int t, int r, int b);

    public final void setGalleryIconBackground(ShapeableImageView imageView) {
        // A null view is ignored; otherwise it gets the ripple circle background and becomes
        // clickable.
        if (imageView == null) {
            return;
        }

        imageView.setBackground(ResourceUtils.getDrawable(this, R.drawable.ic_gallery_circle_with_ripple));
        imageView.setClickable(true);
    }

    /**
     * Does nothing here; the welcome overlay calls it with DIM when shown and GRADATION when
     * dismissed.
     */
    public void setBackgroundProperty(Background$PROPERTY property) { }

    /**
     * Hides the overlay and clears WelcomeMsgNeed, so later showWelcomeMsg calls return at once.
     */
    public final void dismissWelcomeMsg(ModeSelectorView modeSelectorView) {
        if (welcomeLayout != null) {
            welcomeLayout.setVisibility(View.GONE);
        }
        SharedPreferences.Editor editor = this.getSharedPreferences("WelcomePage", MODE_PRIVATE).edit();
        editor.putBoolean("WelcomeMsgNeed", false).apply();

        setBackgroundProperty(Background$PROPERTY.GRADATION);

        if (modeSelectorView != null) {
            modeSelectorView.callOnFinishInFirstEntry();
        }
    }

    public final void showWelcomeMsg(ViewGroup view, ModeSelectorView modeSelectorView) {
        // Shows nothing unless WelcomeMsgNeed was stored as true.
        if (!this.getSharedPreferences("WelcomePage", MODE_PRIVATE).getBoolean("WelcomeMsgNeed", false)) {
            return;
        }
        try {
            Log.d("viBaseActivity", "visibleWelcomeMsg show");
            // On wide foldables, the existing welcome_layout is removed from its parent and a
            // freshly inflated overlay is added, centred and full size. Rotation 1 or 3 uses the
            // landscape layout, and any other rotation uses the portrait one.
            if (DisplayInfo.isFoldableWide()) {
                int onR = DisplayInfo.getDisplayRotation(this);
                welcomeLayout = view.findViewById(R.id.welcome_layout);
                LayoutInflater inflater = this.getLayoutInflater();
                View welcomeMsgInflate = (onR != 1 && onR != 3) ? inflater.inflate(R.layout.welcome_unfolded_foldable_port, null) : inflater.inflate(R.layout.welcome_unfolded_foldable_land, null);
                RelativeLayout.LayoutParams welcomeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                welcomeParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                ViewManager OriginalLayout = (ViewManager)welcomeLayout.getParent();
                OriginalLayout.removeView(welcomeLayout);
                view.addView(welcomeMsgInflate, welcomeParams);
            }

            // The view is looked up again after any swap, so the field points to the one now in
            // the tree.
            welcomeLayout = view.findViewById(R.id.welcome_layout);
            welcomeLayout.setVisibility(View.VISIBLE);
            setBackgroundProperty(Background$PROPERTY.DIM);
            // A DispatchRunnable is posted for 2500 ms later, and a tap on the overlay dismisses
            // it directly.
            welcomeLayout.postDelayed(new DispatchRunnable(12, this, modeSelectorView), 2500L);
            welcomeLayout.setOnClickListener(v -> dismissWelcomeMsg(modeSelectorView));
        } catch (NullPointerException e) {
            Log.e("viBaseActivity", "visibleWelcomeMsg null : " + e.toString());
        }
    }

    /**
     * Reads a deep link. Query parameters fill the image path, the languages and returnIntent, and
     * the first path segment sets intentMode and startMode or opens settings. Returns false when
     * there is no usable segment.
     */
    public final boolean handleWelnetixIntent(Intent intent) {
        boolean parsed = true;
        String[] intentParams = null;
        String URI = "";

        if (intent != null) {
            Uri uri = intent.getData();

            if (uri != null && uri.getPath() != null) {
                URI = uri.getPath();
                Log.d("viBaseActivity", "Welnetix U : " + URI);
                // A path like /TranslateText splits into an empty first element and TranslateText,
                // so index 1 holds the first segment. A path of / splits into no elements and
                // counts as unparsed.
                intentParams = URI.split("/");
                if (intentParams != null) {
                    if (intentParams.length > 1) {
                        DebugLogger.logWithTag(new StringBuilder("**** Params : ").append(intentParams[0]).append(" | "), intentParams[1], "IntentHelper");
                    }
                }

                String mImgUri = uri.getQueryParameter("imageUri");
                this.imageInput.externalImagePath = mImgUri;
                this.outputLanguage = uri.getQueryParameter("outputLanguage");
                this.inputLanguage = uri.getQueryParameter("inputLanguage");
                this.returnIntent = uri.getQueryParameter("returnIntent");
                String app = uri.getQueryParameter("app");

                Log.d("viBaseActivity", "welnetix voice : param : mImagePath.getExternalImagePath()/" + outputLanguage + "/" + inputLanguage + "/" + app);
                DebugLogger.logWithTag(new StringBuilder("welnetix voice : parking : "), returnIntent, "viBaseActivity");
            }
        }

        Log.d("viBaseActivity", "U : " + URI);
        if (intentParams != null && intentParams.length > 1) {
            DebugLogger.logWithTag(new StringBuilder("intentParams : "), intentParams[1], "viBaseActivity");
            this.intentMode = 6;
            // GoSettings opens settings and finishes without touching startMode.
            if (intentParams[1].contains("GoSettings")) {
                viActionBar.startSettingActivity(this, this.intentMode);
                finish();
            } else {
                String param = intentParams[1];
                // The first matching substring wins. Example: TranslateText gives 65. A segment
                // containing ShowHistory, or one matching nothing, keeps 1000000000.
                int targetMode = 1000000000;
                if (param.contains("TranslateText")) targetMode = 65;
                else if (param.contains("ScanAndShowSimilarImages")) targetMode = 256;
                else if (param.contains("ScanAndShowText")) targetMode = 4;
                else if (param.contains("ReadParkingTextVC")) targetMode = 9018;
                else if (!param.contains("ShowHistory")) {
                    if (param.contains("ReadItem")) targetMode = 9017;
                    else if (param.contains("ReadText")) targetMode = 9020;
                    else if (param.contains("DescribeScene")) targetMode = 9016;
                    else if (param.contains("DetectColor")) targetMode = 9019;
                }

                // startMode is always overwritten here, so a segment that matches nothing resets
                // an earlier mode to the unset value.
                this.startMode = targetMode;
            }
        } else {
            Log.d("viBaseActivity", "intentParams : null | ");
            parsed = false;
        }

        androidx.activity.StringLogHelpers.appendAndLogDebug(new StringBuilder("START_MODE : "), this.startMode, "viBaseActivity");
        return parsed;
    }

    /**
     * Picks the mode to open and persists it. The starting value is the stored mode, which
     * defaults to 9017. startMode replaces it unless startMode is the no-mode value, and it
     * becomes 9013 when VisionModeChecks.isDiscoverCardMode accepts startMode. If neither validation passes, the result falls
     * back to 9013.
     */
    public final void parseSelectedMode(boolean parsing) {
        SharedPreferences prefs = this.getSharedPreferences("visionSetting", MODE_PRIVATE);
        // Without a stored value the starting mode is 9017.
        int targetMode = prefs.getInt("selectMode", 9017);
        androidx.activity.StringLogHelpers.logDebug(targetMode, "parseSelectedMode before SelectedMode : ", "viBaseActivity");
        boolean validMode = false;
        // A start mode accepted by isDiscoverCardMode becomes 9013. Any other start mode except
        // 1000000000 replaces the stored value.
        if (com.bumptech.glide.VisionModeChecks.isDiscoverCardMode(this.startMode)) {
            targetMode = 9013;
        } else if (this.startMode != 1000000000) {
            targetMode = this.startMode;
        }

        // When parsing, validity comes from isAccessibilityMode. Otherwise only 9016, 9017 and
        // 9020 count as valid.
        if (parsing) {
            validMode = com.bumptech.glide.VisionModeChecks.isAccessibilityMode(targetMode);
        } else if (targetMode == 9016 || targetMode == 9017 || targetMode == 9020) {
            validMode = true;
        }

        // Example: stored 9017, no start mode and parsing false gives 9017. A start mode of 65
        // that is neither text-related nor valid gives 9013.
        if (com.bumptech.glide.VisionModeChecks.isTextRelatedMode(targetMode) || validMode) {
            this.selectedMode = targetMode;
        } else {
            this.selectedMode = 9013;
        }

        // Persisted, so a later launch without a start mode reuses it.
        prefs.edit().putInt("selectMode", this.selectedMode).apply();
        androidx.activity.StringLogHelpers.appendAndLogInfo(new StringBuilder("parseSelectedMode after SelectedMode : "), this.selectedMode, "viBaseActivity");
    }

    public final void requestSamsungAccessToken(long time) {
        SharedPreferences pref = this.getApplicationContext().getSharedPreferences("StubAPI", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = pref.edit();
        // The request time is stored before launching, so even a request that never returns counts
        // toward onStart's 24-hour gap.
        prefEditor.putLong("SamsungAccountRequestAccessTokenTime", time);
        prefEditor.apply();
        Intent intent = new Intent("com.msc.action.samsungaccount.REQUEST_ACCESSTOKEN");
        intent.putExtra("client_id", "YOUR_CLIENT_ID");
        String[] additionalArray = {"access_token","api_server_url","cc"};
        intent.putExtra("additional", additionalArray);
        // The result comes back to onActivityResult under request code 257.
        this.startActivityForResult(intent, SA_REQUEST_CODE);
    }

    /**
     * Matched in onActivityResult to pick out the token response.
     */
    private static final int SA_REQUEST_CODE = 257;
}
