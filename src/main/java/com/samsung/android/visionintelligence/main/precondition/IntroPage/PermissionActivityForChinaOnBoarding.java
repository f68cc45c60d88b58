/*
 * Shows an onboarding screen listing the permissions the app uses: a camera row always, and a
 * storage row only below API 34, each labelled with the system's permission-group name when it can
 * be looked up. onCreate wires up a collapsing app bar, a floating bottom button, scroll, layout
 * and inset listeners, and onDestroy detaches them; on API 35 and later the back callback is
 * registered in onResume and unregistered in onPause. Leaving by back press first marks the
 * welcome flow as done in shared preferences. In an embedded multi-window it posts a message to
 * its handler instead of building or refreshing the screen, unless launched with the setup-wizard
 * action.
 */
package com.samsung.android.visionintelligence.main.precondition.IntroPage;

import com.samsung.android.compat.SemCompat;

import app.ui.clicks.ClickDispatcher;

import app.listeners.DispatchHandler;
import app.listeners.LayoutReadyListener;
import app.listeners.BackInvokedDispatcher;

import app.precondition.PreConditionUtil;

import app.display.DisplayInfo;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.chip.AppScrollChangeListener;
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout;
import com.google.android.material.search.TouchBlocker;
import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.util.ScreenUiUtils;

import offset.BackgroundEmitter;

import com.samsung.android.visionintelligence.lens.data.cp.bing.BingCallbackAdapter;

public class PermissionActivityForChinaOnBoarding extends AppCompatActivity {

    private static final String TAG = "PermissionActivityForChinaOnBoarding";

    public static final int DEFAULT_FLAG = 0;

    public ImageView cameraIcon;
    public ImageView storageIcon;
    public ViewTreeObserver mViewTreeObserver;
    public AppBarLayout appBar;
    public CollapsingToolbarLayout collapsingToolbar;
    public FloatingBottomLayout bottomContainer;
    public AppCompatButton bottomButton;
    public NestedScrollView scrollView;
    public Toolbar toolbar;
    public LinearLayout specialDescription;

    public boolean hasScrollView = false;

    /**
     * Each listener is created once per instance so the same reference reaches both the add and
     * the remove calls in the lifecycle methods.
     */
    public final BackInvokedDispatcher backCallback = new BackInvokedDispatcher(this, 8);
    public final DispatchHandler messageHandler = new DispatchHandler(this, 10);
    public final LayoutReadyListener layoutListener = new LayoutReadyListener(this, 5);
    public final BackgroundEmitter offsetListener = new BackgroundEmitter(this);

    /**
     * Looks up the permission's group through PackageManager and resolves the group's labelRes
     * with the context's resources; for example CAMERA maps to the camera group, and
     * READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE both map to the storage group. The raw
     * permission string comes back instead when the context or PackageManager is null, when the
     * permission is not one of the four handled, or when the group or its label cannot be found.
     */
    public static String getPermissionLabel(Context context, String permission) {
        if (context == null) {
            Log.w(TAG, "getPermissionLabel - context is null");
            return permission;
        }
        try {
            PackageManager pm = context.getPackageManager();
            if (pm == null) {
                Log.w(TAG, "getPermissionLabel - PackageManager is null");
                return permission;
            }
            String groupName = null;

            switch (permission) {
                case "android.permission.CAMERA" -> groupName = "android.permission-group.CAMERA";

                case "android.permission.READ_MEDIA_IMAGES" ->
                        groupName = "android.permission-group.READ_MEDIA_VISUAL";

                case "android.permission.READ_EXTERNAL_STORAGE",
                     "android.permission.WRITE_EXTERNAL_STORAGE" ->
                        groupName = "android.permission-group.STORAGE";

                // Unmapped permissions are shown by their own name, with no lookup.
                default -> {
                    return permission;
                }
            }
            PermissionGroupInfo info = pm.getPermissionGroupInfo(groupName, PackageManager.GET_META_DATA);
            return context.getResources().getString(info.labelRes);
        } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
            Log.w(TAG, "getPermissionsLabel - " + e);
            return permission;
        }
    }

    @Override
    public final void onBackPressed() {
        // Going through exitOnboarding writes the done flag before the activity is left.
        exitOnboarding();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d(TAG, "onConfigurationChanged");
        // Recreating rebuilds every view and rereads title, labels and insets for the new
        // configuration, so nothing from the old layout is carried over.
        recreate();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");

        ScreenUiUtils.enableDisplayCutoutMode(getWindow());

        // Returns before setContentView, so every view field stays null; onResume and onDestroy
        // null-check them for that reason.
        if (redirectIfInMultiWindow()) {
            return;
        }

        setContentView(R.layout.app_permission_layout_china_onboarding);

        DisplayInfo.updateDisplayInfo(getApplicationContext());

        bottomContainer = findViewById(R.id.floating_bottom_container);
        if (bottomContainer != null) {
            bottomContainer.setOnTouchListener(new TouchBlocker(3));
        }
        bottomButton = findViewById(R.id.bottom_button);
        if (bottomButton != null) {
            bottomButton.setOnClickListener(new ClickDispatcher(this, 14));
        }

        String title = getString(R.string.uses_these_permissions, getString(R.string.app_name));
        setTitle(title);

        appBar = findViewById(R.id.appbar);
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);

        if (appBar != null && collapsingToolbar != null) {
            collapsingToolbar.setTitle(title);
            collapsingToolbar.setBackgroundColor(getResources().getColor(R.color.transparent, null));
            appBar.addOnOffsetChangedListener(offsetListener);
            SemCompat.seslSetAllowStateToHide(appBar, false);
        }

        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle(title);
            setSupportActionBar(toolbar);
        }

        TextView contentsTitle = findViewById(R.id.contents_title_for_landscape);
        if (contentsTitle != null) {
            contentsTitle.setText(title);
        }

        scrollView = findViewById(R.id.permission_layout_scroll_view);
        if (scrollView != null) {
            hasScrollView = true;

            scrollView.setOnScrollChangeListener(new AppScrollChangeListener(this, 1));

            // The observer is kept so onDestroy removes the listener from this same instance,
            // checking isAlive first because a dead observer throws when used.
            mViewTreeObserver = scrollView.getViewTreeObserver();
            mViewTreeObserver.addOnGlobalLayoutListener(layoutListener);
        }

        cameraIcon = findViewById(R.id.camera_icon);
        if (cameraIcon != null) {
            cameraIcon.setImageResource(R.drawable.ic_perm_group_camera);
        }

        TextView cameraCategory = findViewById(R.id.camera);
        if (cameraCategory != null) {
            String cameraCategoryName = getPermissionLabel(cameraCategory.getContext(),
                    Manifest.permission.CAMERA);
            cameraCategory.setText(cameraCategoryName);
        }

        TextView cameraDesc = findViewById(R.id.camera_description);
        if (cameraDesc != null) {
            cameraDesc.setText(R.string.permissions_camera_description);
        }

        // From API 34 the storage row is hidden and storageIcon is never assigned. Below that the
        // row is filled: on API 33 the label comes from READ_MEDIA_IMAGES, the visual-media group,
        // and on older versions from READ_EXTERNAL_STORAGE, the storage group.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            LinearLayout storagePermissionLayout = findViewById(R.id.storage_permission_layout);
            if (storagePermissionLayout != null) {
                storagePermissionLayout.setVisibility(View.GONE);
            }
        } else {
            storageIcon = findViewById(R.id.storage_icon);
            updateStorageIcon();

            TextView storageCategory = findViewById(R.id.storage);
            if (storageCategory != null) {
                String permission = (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) ?
                        Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
                String storageCategoryName = getPermissionLabel(storageCategory.getContext(), permission);
                storageCategory.setText(storageCategoryName);
            }

            TextView storageDesc = findViewById(R.id.storage_description);
            if (storageDesc != null) {
                storageDesc.setText(R.string.permissions_storage_description);
            }
        }

        specialDescription = findViewById(R.id.special_description);
        if (specialDescription != null) {
            // A measure spec of 0 is UNSPECIFIED mode, so the container reports its natural
            // height; using that as the bottom margin keeps the end of the description from
            // staying under the floating bottom container.
            bottomContainer.measure(0, 0);

            LinearLayout.LayoutParams params =
                    (LinearLayout.LayoutParams) specialDescription.getLayoutParams();
            params.bottomMargin = bottomContainer.getMeasuredHeight();
            specialDescription.setLayoutParams(params);
            specialDescription.setVisibility(View.VISIBLE);
        }

        ScreenUiUtils.updateStatusBarVisibility(getWindow(), getResources().getConfiguration());

        // FLAG_LAYOUT_NO_LIMITS lets the window lay out past the screen decorations; the listener
        // set on the content view below receives the system insets.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        View contentView = findViewById(android.R.id.content);

        ViewCompat.setOnApplyWindowInsetsListener(
                contentView,
                new BingCallbackAdapter(this, 19));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Every field is null-checked because onCreate may have returned early for a multi-window
        // redirect.
        if (bottomContainer != null) {
            bottomContainer.setOnTouchListener(null);
        }
        if (bottomButton != null) {
            bottomButton.setOnClickListener(null);
        }
        if (scrollView != null) {
            scrollView.setOnScrollChangeListener((View.OnScrollChangeListener) null);
        }
        if (mViewTreeObserver != null && mViewTreeObserver.isAlive()) {
            mViewTreeObserver.removeOnGlobalLayoutListener(layoutListener);
        }
        if (appBar != null) {
            appBar.removeOnOffsetChangedListener(offsetListener);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so on API 35 and later the back callback is
        // registered only while the activity is in the foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(backCallback);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");

        if (redirectIfInMultiWindow()) {
            return;
        }

        // The icons are set again on every resume, not only in onCreate.
        if (cameraIcon != null) {
            cameraIcon.setImageResource(R.drawable.ic_perm_group_camera);
        }

        updateStorageIcon();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            getOnBackInvokedDispatcher().registerOnBackInvokedCallback(-2, backCallback);
        }
    }

    /**
     * Returns true after posting message 101 to messageHandler when the activity is in an embedded
     * multi-window, and callers then stop their own setup. Returns false outside multi-window, or
     * when the intent action matches the setup-wizard action ignoring case, so that launch path is
     * still shown in multi-window.
     */
    public final boolean redirectIfInMultiWindow() {
        if (!ScreenUiUtils.isInEmbeddedMultiWindow(this)) {
            return false;
        }

        Intent intent = getIntent();
        if (intent != null) {
            String action = intent.getAction();
            if (action != null && action.equalsIgnoreCase(
                    "com.sec.android.app.secsetupwizard.APP_PERMISSIONS_FOR_CHINA")) {
                Log.d(TAG, "isInMultiWindowMode, but ignored.");
                return false;
            }
        }

        Log.d(TAG, "isInMultiWindowMode");
        messageHandler.sendEmptyMessage(101);
        return true;
    }

    /**
     * The preference write is issued before super.onBackPressed leaves the activity.
     */
    public final void exitOnboarding() {
        markWelcomeDone();
        super.onBackPressed();
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background, so any
     * later read in this process, including during the final call, already sees isDone as true.
     */
    public final void markWelcomeDone() {
        PreConditionUtil.initSettingPreference(getApplicationContext());
        getApplicationContext()
                .getSharedPreferences("WelcomePage", MODE_PRIVATE)
                .edit()
                .putBoolean("isDone", true)
                .apply();
        PreConditionUtil.initWelcomePreferenceSettings(getApplicationContext());
    }

    /**
     * Chooses the storage drawable by SDK level: the newer storage icon from API 34, the
     * visual-media icon on API 33 and the older storage icon below. Does nothing while storageIcon
     * is null, as after the API 34 branch or an early return in onCreate.
     */
    public final void updateStorageIcon() {
        if (storageIcon != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                storageIcon.setImageResource(R.drawable.ic_perm_group_storage_new);
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
                storageIcon.setImageResource(R.drawable.ic_perm_group_visual);
            } else {
                storageIcon.setImageResource(R.drawable.ic_perm_group_storage);
            }
        }
    }

    /**
     * Both rectangles come from getGlobalVisibleRect in the same screen coordinates; for example a
     * description bottom of 1900 against a button top of 1800 shows more, while a bottom of 1700
     * shows continue. Returns without change if either view is missing.
     */
    public final void updateNextButtonText() {
        if (bottomButton == null || specialDescription == null) {
            return;
        }

        Rect buttonRect = new Rect();
        Rect descriptionRect = new Rect();

        bottomButton.getGlobalVisibleRect(buttonRect);
        specialDescription.getGlobalVisibleRect(descriptionRect);

        // The description still reaches below the button, so more content is left to scroll
        if (descriptionRect.bottom > buttonRect.top) {
            bottomButton.setText(getString(R.string.more));
        } else {
            bottomButton.setText(getString(R.string.tos_continue));
        }
    }
}
