/*
 * Shows the about screen: the app's version, the vision framework package's version, an underlined
 * service-change notice, an open-source license link and an update check with progress, update and
 * retry views. onCreate either posts message 101 to mMultiWindowUtilHandler and stops (embedded
 * multi-window), or sets mContext and mVersionParser and calls showSystemInfo, which inflates the
 * layout, wires the click listeners and starts checkVersion. checkVersion asks the interactor on
 * an IO thread and reports each outcome to the same handler as a message code.
 * mNewVersionCheckListener is non-null while a check is pending, is cleared by its callbacks and
 * is disposed in onDestroy.
 */
package com.samsung.android.visionintelligence.main.setting.view;

import com.samsung.android.visionintelligence.util.logging.SAUtil;

import app.ui.clicks.ClickDispatcher;
import app.listeners.AboutClickListener;
import app.listeners.CustomAccessibilityDelegate;
import app.listeners.DispatchHandler;
import app.listeners.LayoutReadyListener;
import app.listeners.VisionCallbackAdapter;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SeslProgressBar;
import androidx.core.view.ViewCompat;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.connect.VisionCloud.Common.NetworkUtil;
import com.samsung.android.visionintelligence.feature.CountryInfo;
import com.samsung.android.visionintelligence.feature.FeatureInitializer;
import com.samsung.android.visionintelligence.main.update.AppVersionRepositoryImpl;
import com.samsung.android.visionintelligence.main.update.interactor.AppVersionInteractor;
import com.samsung.android.visionintelligence.main.update.interactor.AppVersionInteractorImpl;
import com.samsung.android.visionintelligence.main.update.model.FrameworkCompatibilityModelImpl;
import com.samsung.android.visionintelligence.util.ViewLayoutUtil;
import com.samsung.android.visionintelligence.util.ScreenUiUtils;

import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;


public class AboutVisionActivity extends AppCompatActivity {
    private static final String TAG = "AboutVisionActivity";
    private static final String KEY_LAUNCH_MODE = "LAUNCH_MODE";
    private static final int LAUNCH_MODE_UNKNOWN = -1;
    public static final int DEFAULT_FLAG;
    public AboutButton mConfirmButton;
    public AboutButton mDeveloperMode;
    public AboutButton mOpenSource;
    public AboutButton mRetryButton;
    public Context mContext = null;
    public int mRetryCount = 5;
    public ViewGroup mAboutVisionContentsLayout;
    /**
     * Blocks a second app-info launch while one is already started; onResume clears it when the
     * user comes back.
     */
    public boolean appInfoOpened = false;
    public TextView mFrameworkVersionText;
    public SeslProgressBar mProgressBar = null;
    public ViewGroup mAboutPage;
    public TextView mServiceChangeTextView;
    public TextView mVersionText;
    public TextView mTitleText;
    public TextView mUpdateVersionText;
    public TextView mBeianNumberForChinaModel;

    public AppVersionInteractor mVersionParser;
    /**
     * Doubles as the "check in progress" marker: checkVersion starts no new request while this is
     * set.
     */
    public ConsumerSingleObserver mNewVersionCheckListener;

    public String mNotice = "";

    /**
     * Every update-check outcome (0, 1, 2) and the multi-window case (101) are posted here as
     * message codes, so checkVersion and its callbacks never change the result views themselves.
     */
    public final DispatchHandler mMultiWindowUtilHandler = new DispatchHandler(this, 0);

    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * initialize class variables
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        // Runs before the multi-window check, so the window gets this setting even when onCreate
        // returns early.
        ScreenUiUtils.enableDisplayCutoutMode(getWindow());

        // Returning here skips setContentView, so mContext, mVersionParser and all views stay null
        // for this instance.
        if (ScreenUiUtils.isInEmbeddedMultiWindow(this)) {
            Log.d(TAG, "isInMultiWindowMode");
            mMultiWindowUtilHandler.sendEmptyMessage(101);
            return;
        } else {
            Log.d(TAG, "is not InMultiWindowMode");
        }
        // Must be set before showSystemInfo: checkVersion hands it to NetworkUtil and
        // initPortraitView gets the display service through it.
        mContext = getApplicationContext();

        // checkVersion calls this interactor; onDestroy drops it.
        mVersionParser = new AppVersionInteractorImpl(AppVersionRepositoryImpl.getInstance(this),
                FrameworkCompatibilityModelImpl.getInstance(this));

        // the launch mode is read but does not change what is shown
        getIntent().getIntExtra(KEY_LAUNCH_MODE, LAUNCH_MODE_UNKNOWN);
        showSystemInfo();
    }

    private void showSystemInfo() {
        Log.d(TAG, "UpdateView");
        // Every findViewById below depends on this layout being inflated first.
        setContentView(R.layout.setting_about);


        mRetryButton = findViewById(R.id.about_button_retry);
        mDeveloperMode = findViewById(R.id.about_developer_mode);
        mConfirmButton = findViewById(R.id.about_button_update);
        mTitleText = findViewById(R.id.title_text);

        boolean dosOcr = FeatureInitializer.onDeviceOcr;
        // Called only after mTitleText and mDeveloperMode are looked up, because changeDevelopMode
        // does nothing while mTitleText is null.
        changeDevelopMode();
        mVersionText = findViewById(R.id.about_version);
        mFrameworkVersionText = findViewById(R.id.framework_version);
        mUpdateVersionText = findViewById(R.id.about_textview_version_update);


        mServiceChangeTextView = findViewById(R.id.about_textview_service_change_notice);
        // Wrapping the string in <u> underlines it; the content description gets the plain string
        // rather than the text built from HTML.
        mServiceChangeTextView.setText(Html.fromHtml("<u>"
                + getString(R.string.about_service_change_notice) + "</u>", Html.FROM_HTML_MODE_LEGACY));
        mServiceChangeTextView.setContentDescription(getString(R.string.about_service_change_notice));


        mBeianNumberForChinaModel = findViewById(R.id.about_textview_beian_number_for_china);
        // The view may be absent from the layout. When present it is underlined and clickable only
        // for China, and removed from layout otherwise.
        if (mBeianNumberForChinaModel != null) {
            if (CountryInfo.INSTANCE.isChina()) {
                mBeianNumberForChinaModel.setText(getString(R.string.beian_number_for_china));
                mBeianNumberForChinaModel.setPaintFlags(mBeianNumberForChinaModel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                mBeianNumberForChinaModel.setOnClickListener(new ClickDispatcher(this, 3));
            } else {
                mBeianNumberForChinaModel.setVisibility(View.GONE);
            }
        }
        mOpenSource = findViewById(R.id.about_textview_opensource);
        mConfirmButton.setText(getString(R.string.about_update));
        mConfirmButton.setColor(R.color.setting_about_update_button_background);
        mConfirmButton.setButtonTextColor(getColor(R.color.setting_about_update_button_text));
        mRetryButton.setText(getString(R.string.about_retry));

        mOpenSource.setText(getString(R.string.about_open_source_license));
        mOpenSource.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this, 0));
        PackageInfo pkgInfo;
        String full_title;
        // The label and versionName are joined by a space, e.g. a label "Version" and versionName
        // "3.1.0" give "Version 3.1.0". On failure the text keeps its layout default.
        try {
            pkgInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            full_title = getString(R.string.about_version) + " " + pkgInfo.versionName;
            mVersionText.setText(full_title);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        try {
            // If this package is not installed the lookup throws, and the framework text keeps its
            // layout default.
            pkgInfo = getPackageManager().getPackageInfo("com.samsung.android.bixbyvision.framework", 0);
            full_title = "Welnetix Vision Framework " + getString(R.string.about_version) + " " + pkgInfo.versionName;
            mFrameworkVersionText.setText(full_title);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The update views start hidden; checkVersion hides the two buttons again but never
        // touches mUpdateVersionText.
        mConfirmButton.setVisibility(View.GONE);
        mRetryButton.setVisibility(View.GONE);
        mUpdateVersionText.setVisibility(View.GONE);


        mProgressBar = findViewById(R.id.about_progress_update);
        mConfirmButton.setOnClickListener(new AboutClickListener(this, 3));
        mRetryButton.setOnClickListener(new AboutClickListener(this, 4));
        mServiceChangeTextView.setOnClickListener(new AboutClickListener(this, 5));
        mOpenSource.setOnClickListener(new AboutClickListener(this, 0));

        // Must follow the mProgressBar lookup, because checkVersion makes the progress bar visible
        // straight away.
        checkVersion();
        // Only portrait gets the screen-relative margins from initPortraitView.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.d(TAG, " isPortrait");
            mAboutPage = findViewById(R.id.about_page);
            initPortraitView();
        }
        mAboutVisionContentsLayout = findViewById(R.id.contents_layout);

        if (mAboutVisionContentsLayout != null) {
            ScreenUiUtils.adjustListWidthByScreenSize2(this, mAboutVisionContentsLayout);
        }
        setTitle(getString(R.string.setting_about_vision_title2));
        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().show();
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // With FLAG_LAYOUT_NO_LIMITS the window is not held within the screen bounds, so inset
        // handling is left to the listener set on the content root below.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        View rootview = findViewById(android.R.id.content);

        VisionCallbackAdapter visionCallbackAdapter = new VisionCallbackAdapter(0);
        ViewCompat.setOnApplyWindowInsetsListener(rootview, visionCallbackAdapter);
    }

    /**
     * Gives the top and bottom margin views heights relative to the display height. For example, a
     * display 2400 px tall gets 120 px margins: (int) (2400 * 0.05). The method stops early,
     * leaving the margins as laid out, if the page or the display is missing.
     */
    private void initPortraitView() {
        if (mAboutPage == null) {
            Log.i(TAG, "initPortraitView, mAboutPage is null.");
            return;
        }
        mAboutPage.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Relies on mContext, which showSystemInfo's caller sets before this method can run.
        Display display = ((DisplayManager) mContext.getSystemService(Context.DISPLAY_SERVICE))
                .getDisplay(Display.DEFAULT_DISPLAY);
        if (display == null) {
            Log.i(TAG, "initPortraitView, get display is null");
            return;
        }
        Point point = new Point();
        display.getSize(point);
        // top and bottom margins each take 5% of the screen height
        View topMargin = findViewById(R.id.top_margin);
        if (topMargin != null) {
            ViewGroup.LayoutParams layoutParams = topMargin.getLayoutParams();
            layoutParams.height = (int) (point.y * 0.05);
            topMargin.setLayoutParams(layoutParams);
        }
        View bottomMargin = findViewById(R.id.bottom_margin);
        if (bottomMargin != null) {
            ViewGroup.LayoutParams layoutParams = bottomMargin.getLayoutParams();
            layoutParams.height = (int) (point.y * 0.05);
            bottomMargin.setLayoutParams(layoutParams);
        }
    }

    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();
        Log.d(TAG, "onUserLeaveHint");
    }

    /**
     * set menu for about vision
     *
     * @param menu vision about menu
     * @return boolean
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.about_menu, menu);
        return true;
    }

    /**
     * Disposing cancels the pending check, so its callbacks do not post to the handler after the
     * activity is gone.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (mNewVersionCheckListener != null) {
            mNewVersionCheckListener.dispose();
            mNewVersionCheckListener = null;
        }
        if (mVersionParser != null) {
            mVersionParser = null;
        }
    }

    /**
     * when back navi button is selected, do back operation;
     * the app info item opens the application details settings
     *
     * @param item seleced item from Action Bar
     * @return boolean
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The home button sends event "7200" and goes back. The app-info item opens the system
        // details page for this package, unless one is already opening or the device is in lock
        // task mode. Other items go to the superclass.
        int id = item.getItemId();

        if (id == android.R.id.home) {
            SAUtil.sendSAEventLog("7200");
            onBackPressed();
        } else if (id == R.id.app_info) {
            if (this.appInfoOpened) {
                return true;
            }

            ActivityManager activityManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
            int lockTaskMode = activityManager.getLockTaskModeState();

            // Any lock task state other than none shows the unpin toast and returns false without
            // opening settings.
            if (lockTaskMode != ActivityManager.LOCK_TASK_MODE_NONE) {
                Toast.makeText(this.mContext,
                        this.getString(R.string.to_unpin_this_app), Toast.LENGTH_LONG).show();
                return false;
            }

            Intent appInfoIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            appInfoIntent.setData(Uri.parse("package:" + this.getApplicationInfo().packageName));
            // CLEAR_TASK together with NEW_TASK starts the settings page as a fresh task.
            appInfoIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            this.startActivity(appInfoIntent);
            this.appInfoOpened = true;
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        SAUtil.setSAScreenId("170", false);


        // Reset on every resume, so the app-info item works again once the user is back from
        // settings.
        this.appInfoOpened = false;

        // Repeats the onCreate check on every resume, so entering embedded multi-window later also
        // posts 101.
        if (ScreenUiUtils.isInEmbeddedMultiWindow(this)) {
            Log.d(TAG, "isInMultiWindowMode");
            mMultiWindowUtilHandler.sendEmptyMessage(101);
            return;
        } else {
            Log.d(TAG, "is not InMultiWindowMode");
        }


        if (getResources() != null) {
            ScreenUiUtils.updateStatusBarVisibility(getWindow(), getResources().getConfiguration());
        }

        boolean dosOcr = FeatureInitializer.onDeviceOcr;

        // Re-run because the screen reader may have been switched on or off while the activity was
        // paused.
        changeDevelopMode();

        ScreenUiUtils.setHighContrastFloatingButton(this);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged");
        // recreate rebuilds the activity, which runs onCreate again, including the portrait margin
        // sizing.
        recreate();
        super.onConfigurationChanged(newConfig);
        ScreenUiUtils.updateStatusBarVisibility(getWindow(), newConfig);
    }

    /**
     * With a screen reader on, the title has no click listener and gets a custom accessibility
     * delegate, and the developer-mode view is left unchanged. Otherwise the title gets listener
     * code 1, and the developer-mode view is labelled and gets code 2. Each call replaces the
     * earlier listeners.
     */
    public final void changeDevelopMode() {
        if (mTitleText != null) {
            // the title only gets a click listener when no screen reader is running
            if (ViewLayoutUtil.isScreenReaderEnabled(getApplicationContext())) {
                mTitleText.setOnClickListener(null);
                mTitleText.setAccessibilityDelegate(new CustomAccessibilityDelegate(0));
            } else {
                mTitleText.setOnClickListener(new AboutClickListener(this, 1));
                if (mDeveloperMode != null) {
                    mDeveloperMode.setText("Developer mode");
                    mDeveloperMode.setOnClickListener(new AboutClickListener(this, 2));
                }
            }
        }
    }

    public final void checkVersion() {
        //Check Network
        //Update Progress bar
        mConfirmButton.setVisibility(View.GONE);
        mRetryButton.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);

        // Without a network the check ends at once with message 2 and obj false, the same message
        // as the error path, and no request is made.
        if (!NetworkUtil.isConnectedNetworkEnabled(mContext)) {
            Message message = new Message();
            message.obj = false;
            message.what = 2;
            mMultiWindowUtilHandler.sendMessage(message);
            return;
        }

        // A call while a check is pending only resets the views and waits for the result that is
        // already on its way.
        if (mNewVersionCheckListener == null) {
            // The check asks the update server, off the main thread; the outcome comes back to
            // the main thread as message 1 (newer version), 0 (up to date) or 2 (failure).
            ConsumerSingleObserver<Boolean> observer = new ConsumerSingleObserver<>(
                    updateAvailable -> {
                        // Cleared before posting, so a later checkVersion call, such as after a
                        // retry, can start a new request.
                        mNewVersionCheckListener = null;
                        mMultiWindowUtilHandler.sendEmptyMessage(updateAvailable ? 1 : 0);
                    },
                    error -> {
                        mNewVersionCheckListener = null;
                        Log.e(TAG, "Failed to check update", error);
                        Message failure = new Message();
                        failure.obj = false;
                        failure.what = 2;
                        mMultiWindowUtilHandler.sendMessage(failure);
                    });
            // DoNotUseCache makes the interactor query again instead of using a stored answer.
            // observeOn(mainThread) delivers both callbacks on the main thread.
            mVersionParser.isThereAnyUpdatesAvailable(AppVersionInteractor.CachePolicy.DoNotUseCache)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
            // When checkVersion runs on the main thread, the callbacks cannot run before this
            // assignment. They are delivered on that same thread, so their reset to null is never
            // overwritten here.
            mNewVersionCheckListener = observer;
        }
    }

}
