/*
 * Shows one notice article whose title, date and HTML content arrive as intent extras, and renders
 * the content as formatted text. If any of the three extras is missing, the activity logs the
 * error and calls finish, but onCreate still goes on to set up the toolbar. onResume turns away
 * embedded multi-window and desktop mode with a toast and a posted CallbackRunnable, and applies
 * the status bar and high-contrast button settings only otherwise. onConfigurationChanged and
 * onResume both fit the two containers to the screen width through ScreenUiUtils.
 */
package com.samsung.android.visionintelligence.main.notice.ui;

import com.samsung.android.compat.SemCompat;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.feature.Floating.FloatingSupportBV;
import com.samsung.android.visionintelligence.lens.data.cp.bing.BingCallbackAdapter;
import com.samsung.android.visionintelligence.util.ScreenUiUtils;

import app.vision.feature.VisionFeatureConfig;

import java.util.Objects;

import app.ui.CallbackRunnable;

public class NoticeArticleActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE;
    private static final String TAG = "NoticeArticleActivity";

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Reapplied on each configuration change, so the status bar and container widths follow
        // the new configuration without recreating the activity.
        ScreenUiUtils.updateStatusBarVisibility(getWindow(), configuration);
        ScreenUiUtils.adjustListWidthByScreenSize2(this, findViewById(R.id.article_container_layout));
        ScreenUiUtils.adjustListWidthByScreenSize2(this, findViewById(R.id.rounded_corner_frame));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ScreenUiUtils.enableDisplayCutoutMode(getWindow());
        setContentView(R.layout.notice_article_view);
        try {
            Intent intent = getIntent();
            String noticeTitle = intent.getStringExtra("notice_title");
            // Each requireNonNull throws NullPointerException with its message when its extra is
            // absent, and the catch below turns that into a logged finish.
            Objects.requireNonNull(noticeTitle, "notice title is not set");
            String noticeDate = intent.getStringExtra("notice_date");
            Objects.requireNonNull(noticeDate, "notice date is not set");
            String noticeContent = intent.getStringExtra("notice_content");
            Objects.requireNonNull(noticeContent, "notice content is not set");
            ((TextView) findViewById(R.id.notice_title_view)).setText(noticeTitle);
            ((TextView) findViewById(R.id.notice_date_view)).setText(noticeDate);
            ((TextView) findViewById(R.id.notice_content_view)).setText(Html.fromHtml(noticeContent, 0));
        } catch (Exception e) {
            Log.e(TAG, "Failed to display notice", e);
            // finish does not end this method, so the toolbar setup below still runs before the
            // activity closes.
            finish();
        }
        // The same string titles the activity, the collapsing toolbar and the toolbar, so the
        // expanded and collapsed titles match.
        String string = getString(R.string.notice_article_activity_title);
        setTitle(string);
        ((CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar)).setTitle(string);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(string);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Lets the window extend past the screen decorations; the listener set next on the content
        // view receives the window insets.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        View contentView = findViewById(android.R.id.content);
        BingCallbackAdapter insetsListener = new BingCallbackAdapter(this, 17);
        ViewCompat.setOnApplyWindowInsetsListener(contentView, insetsListener);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // For this item id the activity goes back, and the item is then passed to the superclass
        // in every case, whose answer is returned.
        if (menuItem.getItemId() == 16908332) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onPause() {
        super.onPause();
        Log.d(TAG, "Pausing NoticeArticleActivity");
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.d(TAG, "Resuming NoticeArticleActivity");
        // Widths are adjusted before the mode checks, so they are applied even when the activity
        // is about to be turned away.
        ScreenUiUtils.adjustListWidthByScreenSize2(this, findViewById(R.id.article_container_layout));
        ScreenUiUtils.adjustListWidthByScreenSize2(this, findViewById(R.id.rounded_corner_frame));
        // Embedded multi-window is checked before desktop mode. Either case shows a toast, posts a
        // CallbackRunnable and returns, skipping the status bar and high-contrast steps.
        if (ScreenUiUtils.isInEmbeddedMultiWindow(this)) {
            Log.e(TAG, "Multi window mode");
            // The toast appears only when the global setting does not read 1; if the setting is absent it
            // defaults to 0.
            if (1 != Settings.Global.getInt(getContentResolver(), "force_resizable_activities", 0)) {
                Toast.makeText(this, getString(R.string.multiwindow_not_supported), Toast.LENGTH_SHORT).show();
            } else {
                Log.i(TAG, "onResume: force_resizable_activities is true. not show multiwindow_not_supported toast");
            }
            runOnUiThread(new CallbackRunnable(this, 3));
            return;
        }
        if (SemCompat.semDesktopModeEnabled(getResources().getConfiguration()) == 1) {
            Log.e(TAG, "Desktop mode");
            // Tablets get their own message, and both messages insert the app name into their
            // text.
            if (FloatingSupportBV.DeviceType.TABLET != VisionFeatureConfig.INSTANCE.getDeviceType()) {
                Toast.makeText(this, getString(R.string.dex_not_supported, new Object[]{getString(R.string.app_name)}), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, getString(R.string.dex_not_supported_tablet, new Object[]{getString(R.string.app_name)}), Toast.LENGTH_SHORT).show();
            }
            runOnUiThread(new CallbackRunnable(this, 3));
            return;
        }
        if (getResources() != null) {
            ScreenUiUtils.updateStatusBarVisibility(getWindow(), getResources().getConfiguration());
        }
        ScreenUiUtils.setHighContrastFloatingButton(this);
    }
}
