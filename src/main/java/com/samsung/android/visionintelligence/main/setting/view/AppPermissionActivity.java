/*
 * Shows the permissions the app uses: camera, plus storage or media images on platforms below API
 * 34, each with the system's permission-group label and an app description. onCreate calls
 * handleMultiWindow first, and only when that returns false does it build the toolbar and the
 * permission rows. onResume repeats the multi-window check, then reapplies the status bar state,
 * the list width and the icons. getPermissionLabel turns a permission into its group's label and
 * falls back to the permission string itself.
 */
package com.samsung.android.visionintelligence.main.setting.view;

import com.samsung.android.compat.SemCompat;

import app.listeners.DispatchHandler;
import app.listeners.MultiListener;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.feature.CountryInfo;
import com.samsung.android.visionintelligence.feature.FeatureInitializer;
import com.samsung.android.visionintelligence.util.ScreenUiUtils;


public class AppPermissionActivity extends AppCompatActivity {
    private static final String TAG = "AppPermissionActivity";
    public static final int defaultIndex;

    public ImageView cameraIcon;
    public ImageView storageIcon;

    /**
     * Static initialization runs before instance fields, so this handler is built with code 0 + 1
     * = 1, while the insets listener in onCreate gets code 0.
     */
    public final DispatchHandler multiWindowHandler = new DispatchHandler(this, defaultIndex + 1);

    static {
        defaultIndex = 0;
    }


    /**
     * Returns true only when it has posted message 101, and callers then skip the rest of their
     * setup. A launch with the setup-wizard permissions action, matched ignoring case, is exempt
     * and keeps running in multi-window.
     */
    public final boolean handleMultiWindow() {
        if (ScreenUiUtils.isInEmbeddedMultiWindow(this)) {
            Intent intent = getIntent();
            if (intent != null && intent.getAction() != null &&
                    intent.getAction().equalsIgnoreCase("com.sec.android.app.secsetupwizard.APP_PERMISSIONS_FOR_CHINA")) {
                Log.d(TAG, "isInMultiWindowMode, but ignored.");
                return false;
            }
            Log.d(TAG, "isInMultiWindowMode");
            multiWindowHandler.sendEmptyMessage(101);
            return true;
        }
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        // Runs before the multi-window check, so features are initialized even when onCreate
        // returns early.
        FeatureInitializer.initialize(getApplicationContext());
        ScreenUiUtils.enableDisplayCutoutMode(this.getWindow());

        // Returning here leaves cameraIcon and storageIcon null, which the null checks in onResume
        // and updateStorageIcon allow for.
        if (handleMultiWindow()) {
            return;
        }

        setContentView(R.layout.app_permission_layout);

        String title = getString(R.string.permissions);
        setTitle(title);
        // The same title goes to the activity, the collapsing toolbar and the toolbar, and each
        // view is optional in the layout.
        CollapsingToolbarLayout collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        if (collapsingToolbar != null) collapsingToolbar.setTitle(title);
        AppBarLayout appBarLayout = findViewById(R.id.appbar);
        if (appBarLayout != null) {
            SemCompat.seslSetAllowStateToHide(appBarLayout, false);
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle(title);
            setSupportActionBar(toolbar);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        cameraIcon = findViewById(R.id.camera_icon);
        if (cameraIcon != null) {
            cameraIcon.setImageResource(R.drawable.ic_perm_group_camera);
        }
        TextView cameraPermissionText = findViewById(R.id.camera);
        if (cameraPermissionText != null) {
            cameraPermissionText.setText(getPermissionLabel(cameraPermissionText.getContext(), Manifest.permission.CAMERA));
        }

        TextView cameraPermissionDescriptionText = findViewById(R.id.camera_description);
        if (cameraPermissionDescriptionText != null) {
            cameraPermissionDescriptionText.setText(R.string.permissions_camera_description);
        }
        // From API 34 the whole storage row is hidden and storageIcon is never looked up, so
        // updateStorageIcon does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            LinearLayout storagePermissionLayout = findViewById(R.id.storage_permission_layout);
            if (storagePermissionLayout != null) {
                storagePermissionLayout.setVisibility(View.GONE);
            }
        } else {
            storageIcon = findViewById(R.id.storage_icon);
            updateStorageIcon();
            TextView storagePermissionText = findViewById(R.id.storage);
            if (storagePermissionText != null) {
                // API 33 labels the row with READ_MEDIA_IMAGES, while older levels use
                // READ_EXTERNAL_STORAGE.
                storagePermissionText.setText(getPermissionLabel(storagePermissionText.getContext(), Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE));
            }
            TextView storagePermissionDescriptionText = findViewById(R.id.storage_description);
            if (storagePermissionDescriptionText != null) {
                storagePermissionDescriptionText.setText(R.string.permissions_storage_description);
            }
        }

        LinearLayout special_description = findViewById(R.id.special_description);
        // Unlike the other lookups this one is not null-checked, so the layout must contain this
        // view.
        special_description.setVisibility(CountryInfo.INSTANCE.isChina() ? View.VISIBLE : View.GONE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        View rootView = findViewById(android.R.id.content);

        MultiListener visionCallbackAdapterAppPermission = new MultiListener(this, defaultIndex);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, visionCallbackAdapterAppPermission);
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");

        if (handleMultiWindow()) {
            return;
        }

        if (getResources() != null) {
            ScreenUiUtils.updateStatusBarVisibility(getWindow(), getResources().getConfiguration());
        }

        // Redone on every resume, so the list width follows the current screen size.
        ScreenUiUtils.adjustListWidthByScreenSize2(this, findViewById(R.id.permission_layout));

        if (cameraIcon != null) {
            cameraIcon.setImageResource(R.drawable.ic_perm_group_camera);
        }
        updateStorageIcon();
    }

    /**
     * Picks the storage icon by API level: 34 and above get the new storage icon, exactly 33 gets
     * the visual-media icon, and anything lower gets the classic storage icon. Nothing happens
     * while storageIcon is null.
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

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d(TAG, "onConfigurationChanged");
        ScreenUiUtils.updateStatusBarVisibility(getWindow(), newConfig);
        // recreate runs last, after the superclass call and the status bar update for the new
        // configuration.
        recreate();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Maps a permission to its group and returns that group's label. For example, CAMERA becomes
     * the camera group, while both storage permissions share the storage group. Any other
     * permission, a null context or package manager, or a lookup error returns the permission
     * string unchanged. The label id is resolved against the given context's resources.
     */
    public static String getPermissionLabel(Context context, String permission) {
        if (context == null) {
            Log.w(TAG, "getPermissionLabel - context is null");
            return permission;
        }

        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                Log.w(TAG, "getPermissionLabel - PackageManager is null");
                return permission;
            }

            String permissionGroup = null;
            // permission must not be null: a switch on a null String throws NullPointerException,
            // which the catch below does not cover.
            switch (permission) {
                case Manifest.permission.CAMERA:
                    permissionGroup = Manifest.permission_group.CAMERA;
                    break;
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    permissionGroup = Manifest.permission_group.STORAGE;
                    break;
                case Manifest.permission.READ_MEDIA_IMAGES:
                    // READ_MEDIA_IMAGES has no group constant used here, so the group is named by
                    // its literal string.
                    permissionGroup = "android.permission-group.READ_MEDIA_VISUAL";
                    break;
                default:
                    return permission;
            }

            PermissionGroupInfo permissionGroupInfo = packageManager.getPermissionGroupInfo(permissionGroup, PackageManager.GET_META_DATA);
            return context.getResources().getString(permissionGroupInfo.labelRes);
        } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
            Log.w(TAG, "getPermissionLabel - " + e);
        }
        return permission;
    }
}
