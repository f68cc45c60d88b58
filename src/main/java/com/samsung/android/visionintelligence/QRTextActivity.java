/*
 * Shows the text decoded from a QR code, passed in through the launching intent, inside a card
 * fragment under a custom action bar. onCreate runs the steps in a fixed order: read the intent
 * text, build the layout and action bar, drop any leftover card fragment, then create and install
 * a new one under a shared tag. Back presses and the navigate-up button go to that fragment first.
 * Cutout and padding callbacks from the base class set margins on an inner layout container.
 * requestFinish closes the screen later by posting a message to a handler.
 */
package com.samsung.android.visionintelligence;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.samsung.android.visionintelligence.display.DisplayHelper;
import com.samsung.android.visionintelligence.display.DisplayInfo;
import com.samsung.android.visionintelligence.lens.data.datasource.ModeDataManagerFactory;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.qr.QRModeData;
import com.samsung.android.visionintelligence.lens.simpleview.LensCardSimpleViewFragment;
import com.samsung.android.visionintelligence.lens.simpleview.LensCardSimpleViewInfo;
import com.samsung.android.visionintelligence.lens.simpleview.RclExpansionV4Fragment$OnExpansionStatusListener;
import com.samsung.android.visionintelligence.lens.ui.ActionBarCallbackAdapter;
import com.samsung.android.visionintelligence.lens.ui.viActionBar;

import j8.MenuSelectListener;
import j8.StateListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives expansion-status callbacks from the card fragment, but only onFinish acts on them; the
 * other callbacks are empty.
 */
public class QRTextActivity extends viBaseActivity implements RclExpansionV4Fragment$OnExpansionStatusListener {
    private static final String QRCODE_TEXT = "QRCODE_TEXT";
    private static final String TAG = "QRTextActivity";
    /**
     * Tag under which the card fragment is added; initFullFragment, displaySimpleView and
     * onBackPressed all look the fragment up by this tag, so they must keep using the same value.
     */
    private static final String TAG_FULL_FRAGMENT = "fullFragment";
    /**
     * Text taken from the QRCODE_TEXT extra; it stays null when the intent has no extras, and it
     * is passed to the mode data unchanged.
     */
    private String displayResult;
    /**
     * Launch mode passed to the settings activity; nothing in this class changes it from 99.
     */
    private int mLaunchMode = 99;
    private LensCardSimpleViewFragment lensSimpleViewFragment;
    /**
     * Screen width in pixels, refreshed in setView and onConfigurationChanged and read only to log
     * the hole type in applyCutoutDisplayLayout.
     */
    private int screenWidth;
    private viActionBar mActionbarLayout;
    /**
     * Created in setView, so onConfigurationChanged and onFinish rely on setView having run first.
     */
    private ActionBarCallbackAdapter mActionBarCallback;

    /**
     * Must run before displaySimpleView, because the fragment is given mActionBarCallback, which
     * is created here; the listener fields passed in are already set, since field initializers run
     * before onCreate.
     */
    private void setView() {
        setContentView(R.layout.full_fragment_activity);
        this.screenWidth = DisplayInfo.getScreenWidth();
        if (this.mActionbarLayout == null) {
            this.mActionbarLayout = (viActionBar) findViewById(R.id.bv_actionbar_content_layout);
        }
        this.mActionBarCallback = new ActionBarCallbackAdapter(this.mActionbarLayout);
        this.mActionbarLayout.changeRotateActionbar(true, 4, false);
        this.mActionbarLayout.setActionBarListeners(this, this.mActionBarCallback, this.mActionBarNavigateUpListener, this.mActionBarStartmoreListener);
        this.mActionbarLayout.setVisibleNavigateUpButtonGoneCloseButton(true);
        this.mActionbarLayout.setVisibleMoreButton(false);
        this.mActionbarLayout.setVisibleGalleryButton(false);
        this.mActionbarLayout.setTintColor(true);
    }

    /**
     * The extras are checked first, so a launch without extras leaves displayResult null and skips
     * the log line.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            this.displayResult = intent.getStringExtra("QRCODE_TEXT");
            Log.d(TAG, "qr text : " + this.displayResult);
        }
    }

    private void displaySimpleView() {
        // The result is cast to QRModeData, so the factory must return that class for type 2; a
        // null result only logs a warning and leaves the container empty.
        QRModeData modeData = (QRModeData) ModeDataManagerFactory.makeModeData(getApplicationContext(), 2);
        if (modeData == null) {
            Log.w(TAG, "modeData is null");
            return;
        }
        modeData.setDisplayResult(this.displayResult);
        // The fragment takes a list of modes; here the list holds exactly one entry.
        ArrayList<BaseModeData> mode = new ArrayList<>();
        mode.add(modeData);
        this.lensSimpleViewFragment = new LensCardSimpleViewFragment();
        this.lensSimpleViewFragment.setActionBarCallback(this.mActionBarCallback);
        this.lensSimpleViewFragment.setMode(mode);
        LensCardSimpleViewInfo lensSimpleViewInfo = new LensCardSimpleViewInfo();
        this.lensSimpleViewFragment.setSimpleViewInfo(lensSimpleViewInfo);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes whatever is in the fragment container and registers the new fragment
        // under TAG_FULL_FRAGMENT, which onBackPressed looks up later.
        transaction.replace(R.id.fragment, this.lensSimpleViewFragment, TAG_FULL_FRAGMENT);
        // commitAllowingStateLoss lets the change go through even after the state has been saved,
        // at the cost that it may be lost when the state is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_FULL_FRAGMENT);
        // The fragment gets the back press first; the activity handles it normally only when the
        // fragment is missing, is of another type, or returns false.
        if (!(fragment instanceof LensCardSimpleViewFragment) || !((LensCardSimpleViewFragment) fragment).onBackPressed()) {
            super.onBackPressed();
        }
    }

    public void onPositiveButtonClicked() {
    }

    @Override
    public void onRequest(Object target, boolean isExpansion) {
    }

    @Override
    public void onProgress(Object target, int startPx) {
    }

    @Override
    public void onStart(Object target, boolean isExpansion) {
    }

    @Override
    public void onClose(Object target) {
    }

    @Override
    public void onFinish(Object target, boolean isExpansion) {
        // Only a finished expansion restores the action bar: the tint is set to light text if it
        // is not already, all three alphas go back to fully opaque (1.0), and the custom items
        // become visible. A finished collapse changes nothing.
        if (isExpansion) {
            if (!this.mActionBarCallback.isTintColorLightText()) {
                this.mActionBarCallback.setTintColor(true);
            }
            this.mActionBarCallback.setAlphaBaseButton(1.0f);
            this.mActionBarCallback.setAlphaCustomButton(1.0f);
            this.mActionBarCallback.setAlphaText(1.0f);
            this.mActionBarCallback.setVisibilityCustoms(true);
        }
    }

    public void requestFinish() {
        if (this.mHandler != null) {
            // Removing any pending message 1 before sending a new one keeps at most one finish
            // request queued, so repeated calls do not stack; the activity finishes later on the
            // handler, not during this call.
            this.mHandler.removeMessages(1);
            this.mHandler.sendEmptyMessage(1);
        }
    }

    public void tosModeExecute(int modeType) {
    }

    @Override
    public void applyCutoutDisplayLayout(List list, int mCurrentRotation, boolean isSIP, int visibleRotateButtonHeight, boolean isLandscapeTabletMode) {
        // Only the first entry is used, and it must be a Rect of safe insets; an empty list makes
        // get(0) throw.
        Rect safeinset_rect = (Rect) list.get(0);
        DisplayInfo.logHoleType(safeinset_rect, this.screenWidth);
        if (this.mActionbarLayout != null) {
            // The action bar spans the full width with its margins cleared.
            this.mActionbarLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            ((ViewGroup.MarginLayoutParams) this.mActionbarLayout.getLayoutParams()).setMargins(0, 0, 0, 0);
        }
        // The margins come from the rotation, input state, rotate-button height, tablet mode and
        // the safe inset, and they are applied to the inner container, not to the action bar.
        Rect rect = DisplayHelper.computeMarginRect(mCurrentRotation, isSIP, visibleRotateButtonHeight, isLandscapeTabletMode, safeinset_rect);
        setmarginUILayout(rect.left, rect.top, rect.right, rect.bottom);
    }

    @Override
    public void applyCutoutDisplayLayoutDefault(List list, int mCurrentRotation, boolean isSIP, int visibleRotateButtonHeight, boolean isLandscapeTabletMode) {
        Log.d(TAG, "applyCutoutDisplayLayoutDefault : " + mCurrentRotation + " " + isSIP + " " + visibleRotateButtonHeight + " " + isLandscapeTabletMode);
        if (this.mActionbarLayout != null) {
            this.mActionbarLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            ((ViewGroup.MarginLayoutParams) this.mActionbarLayout.getLayoutParams()).setMargins(0, 0, 0, 0);
            // Unlike the cutout case, this path also resets the height to the standard action bar
            // height.
            this.mActionbarLayout.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.actionbar_height);
        }
        // Computed without any inset rect, from rotation, input state, rotate-button height and
        // tablet mode alone.
        Rect rect = DisplayHelper.computePaddingRect(mCurrentRotation, isSIP, visibleRotateButtonHeight, isLandscapeTabletMode);
        setmarginUILayout(rect.left, rect.top, rect.right, rect.bottom);
    }

    @Override
    public void applyPadding(int left, int top, int right, int bottom) {
        // Padding from the base class is applied as margins on the same container the cutout
        // handlers use.
        setmarginUILayout(left, top, right, bottom);
    }

    @Override
    public void onMultiWindowExit() {
        // Leaving multi-window closes this screen through the same delayed handler path as
        // requestFinish.
        requestFinish();
    }

    private void setmarginUILayout(int marginleftpixel, int margintoppixel, int marginrightpixel, int marginbottompixel) {
        // UI layout container inside the full fragment screen
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(2131296934);
        // A missing container is skipped without any log.
        if (relativeLayout != null) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) relativeLayout.getLayoutParams();
            marginLayoutParams.setMargins(marginleftpixel, margintoppixel, marginrightpixel, marginbottompixel);
        }
    }

    public void actionbarSetTitle(int resId) {
        // Reads mActionbarLayout without a null check, so it may only be called after setView.
        this.mActionbarLayout.setTitle(getString(resId));
    }

    public void actionbarSetAlphaBackgroundColor(float value) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
        // Display metrics are refreshed before the width is read, so screenWidth matches the new
        // configuration.
        DisplayInfo.updateScreenInfo(getApplicationContext());
        this.screenWidth = DisplayInfo.getScreenWidth();
        // The background color is read from resources again so that it resolves against the new
        // configuration.
        this.mActionBarCallback.setTintColor(true);
        ((RelativeLayout) findViewById(R.id.full_fragment_activity_screen)).setBackgroundColor(getResources().getColor(R.color.full_fragment_activity_screen_background_color, null));
        updateDisplayCutout();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.screen_search_qr_title);
        // The order matters: parseIntent fills displayResult, setView creates the action bar
        // callback, initFullFragment clears any leftover fragment, and only then does
        // displaySimpleView build the fragment from both.
        parseIntent();
        setView();
        initFullFragment();
        displaySimpleView();
    }

    /**
     * Navigate-up behaves exactly like the back key, so the card fragment gets the first chance to
     * consume it.
     */
    public MenuSelectListener mActionBarNavigateUpListener = () -> onBackPressed();
    public StateListener mActionBarStartmoreListener = itemId -> onStartMoreSelected(itemId);

    private void onStartMoreSelected(int itemId) {
        // Ids other than the two handled below are ignored.
        switch (itemId) {
            case R.id.settings /* 2131297266 */:
                viActionBar.startSettingActivity(this, this.mLaunchMode);
                return;
            // contact us menu item
            case 2131297264:
                viActionBar.startContactUsActivity(this);
                return;
            default:
                return;
        }
    }

    private void initFullFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // A fragment still registered under the tag, such as one the fragment manager restored
        // after recreation, is removed at once with commitNow, so displaySimpleView starts from an
        // empty container.
        Fragment fragment = fragmentManager.findFragmentByTag(TAG_FULL_FRAGMENT);
        if (fragment != null) {
            Log.i(TAG, "Full Fragment is removed");
            ft.remove(fragment).commitNow();
            return;
        }
        // Logged at error level, but execution simply continues, and displaySimpleView still adds
        // the fragment.
        Log.e(TAG, "Full Fragment is null");
    }

    /**
     * Holds the activity through a weak reference, so a queued message does not keep a finished
     * activity reachable; once the activity has been collected, the message is dropped.
     */
    private Handler mHandler = new Handler() {
        private final WeakReference<QRTextActivity> mActivity = new WeakReference<>(QRTextActivity.this);

        @Override
        public void handleMessage(Message msg) {
            QRTextActivity activity = this.mActivity.get();
            if (activity != null) {
                // Any exception raised while handling is printed and swallowed, so a failing
                // message does not propagate out of the handler.
                try {
                    activity.handleMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private void handleMessage(Message msg) {
        // Only message 1 is handled, and it closes the activity; other codes do nothing.
        if (msg.what == 1) {
            Log.i(TAG, "Application finish timeout");
            finish();
        }
    }
}
