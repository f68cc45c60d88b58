/*
 * Lists notices in a RecyclerView as the view side of NoticeListContract. A NoticeListPresenter,
 * built on the NoticeRepositoryImpl singleton, drives the activity through its show and hide
 * callbacks. The presenter is created in onCreate, shared with the adapter, subscribed in onStart
 * and unsubscribed in onStop, so it works only while the activity is started. The list, loading
 * bar and error view swap visibility as the presenter reports loading, results or errors. Choosing
 * a notice leads to showNoticeArticle, which opens NoticeArticleActivity with the three extras it
 * requires.
 */
package com.samsung.android.visionintelligence.main.notice.ui;

import com.samsung.android.visionintelligence.util.logging.SAUtil;

import com.samsung.android.compat.SemCompat;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SeslProgressBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.feature.Floating.FloatingSupportBV;
import com.samsung.android.visionintelligence.lens.data.cp.bing.BingCallbackAdapter;
import com.samsung.android.visionintelligence.main.notice.contract.NoticeListContract;
import com.samsung.android.visionintelligence.main.notice.presenter.NoticeListPresenter;
import com.samsung.android.visionintelligence.main.notice.ui.util.RoundedDecoration;
import com.samsung.android.visionintelligence.util.ScreenUiUtils;

import app.vision.feature.VisionFeatureConfig;


import notice.NoticeRepositoryImpl;

import app.ui.CallbackRunnable;

public class NoticeListActivity extends AppCompatActivity implements NoticeListContract.View {
    public static final int DEFAULT_VALUE;
    private static final String TAG = "NoticeListActivity";
    /**
     * Built around the presenter in onCreate and handed out through getNoticeListAdapter.
     */
    public NoticeListRecyclerViewAdapter adapter;
    public RelativeLayout errorView;
    public TextView errorTextView;
    public SeslProgressBar loadingProgressBar;
    /**
     * Has this activity as its view, and its subscription follows the activity's start and stop.
     */
    public NoticeListPresenter presenter;
    public RecyclerView recyclerView;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        ScreenUiUtils.updateStatusBarVisibility(getWindow(), configuration);
        ScreenUiUtils.adjustListWidthByScreenSize2(this, findViewById(R.id.notice_list_content_layout));
        ScreenUiUtils.adjustListWidthByScreenSize2(this, findViewById(R.id.rounded_corner_frame));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Log.d(TAG, "On create NoticeListActivity");
        ScreenUiUtils.enableDisplayCutoutMode(getWindow());
        // The presenter must exist before the adapter, which takes it in its constructor, and
        // before onStart, which subscribes it.
        this.presenter = new NoticeListPresenter(NoticeRepositoryImpl.getInstance(getApplicationContext()), this);
        this.adapter = new NoticeListRecyclerViewAdapter(this.presenter);
        getIntent().getIntExtra("LAUNCH_MODE", -1);
        setContentView(R.layout.activity_notice_list);
        this.recyclerView = (RecyclerView) findViewById(R.id.notice_list_recycler_view);
        RecyclerView list = this.recyclerView;
        // The first round of styling (rounded corners, fading edges and background) is applied
        // only when the layout contains the list.
        if (list != null) {
            SemCompat.seslSetLastRoundedCorner(list, false);
            SemCompat.seslSetFadingEdgeEnabled(this.recyclerView, true);
            SemCompat.seslSetFadingEdgeColor(this.recyclerView, getResources().getColor(R.color.cornerLightColor, null));
            if (this.recyclerView.getContext() != null) {
                this.recyclerView.setBackgroundColor(getColor(R.color.windowBackgroundColor));
            }
        }
        this.loadingProgressBar = (SeslProgressBar) findViewById(R.id.loading_progress_bar);
        this.errorView = (RelativeLayout) findViewById(R.id.error_view);
        this.errorTextView = (TextView) findViewById(R.id.error_text_view);
        // Makes links inside the error text clickable.
        this.errorTextView.setMovementMethod(LinkMovementMethod.getInstance());
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // RoundedDecoration is added before the divider decoration, and RecyclerView draws
        // decorations in the order they were added.
        this.recyclerView.addItemDecoration(new RoundedDecoration(this));
        this.recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        int color = getResources().getColor(R.color.cornerLightColor, null);
        SemCompat.seslSetFillBottomEnabled(this.recyclerView, true);
        SemCompat.seslSetFillBottomColor(this.recyclerView, color);
        SemCompat.seslSetLastRoundedCorner(this.recyclerView, false);
        NestedScrollView nestedScrollView = (NestedScrollView) findViewById(R.id.notice_list_scroll_view);
        if (nestedScrollView != null) {
            SemCompat.seslSetFadingEdgeEnabled(nestedScrollView, true);
            SemCompat.seslSetFadingEdgeColor(nestedScrollView, getResources().getColor(R.color.cornerLightColor, null));
        }
        // The same string titles the activity, the collapsing toolbar and the toolbar, so the
        // expanded and collapsed titles match.
        String string = getString(R.string.notice_list_activity_title);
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
        BingCallbackAdapter insetsListener = new BingCallbackAdapter(this, 18);
        ViewCompat.setOnApplyWindowInsetsListener(contentView, insetsListener);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "On destroy NoticeListActivity");
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // For this item id an analytics event goes out through SAUtil before going back. The item
        // is then passed to the superclass in every case.
        if (menuItem.getItemId() == 16908332) {
            SAUtil.sendSAEventLog("7205");
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onPause() {
        super.onPause();
        Log.d(TAG, "On pause NoticeListActivity");
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.d(TAG, "On resume NoticeListActivity");
        // Desktop mode is checked before embedded multi-window, the reverse of
        // NoticeArticleActivity. Either case shows a toast and posts a CallbackRunnable, skipping
        // the width, status bar and high-contrast steps of the last branch.
        if (SemCompat.semDesktopModeEnabled(getResources().getConfiguration()) == 1) {
            Log.e(TAG, "isDesktopMode");
            if (FloatingSupportBV.DeviceType.TABLET != VisionFeatureConfig.INSTANCE.getDeviceType()) {
                Toast.makeText(this, getString(R.string.dex_not_supported, new Object[]{getString(R.string.app_name)}), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, getString(R.string.dex_not_supported_tablet, new Object[]{getString(R.string.app_name)}), Toast.LENGTH_SHORT).show();
            }
            runOnUiThread(new CallbackRunnable(this, 4));
        } else if (ScreenUiUtils.isInEmbeddedMultiWindow(this)) {
            Log.e(TAG, "isInMultiWindowMode");
            // The toast appears only when the global setting does not read 1; if the setting is
            // absent it defaults to 0.
            if (1 != Settings.Global.getInt(getContentResolver(), "force_resizable_activities", 0)) {
                Toast.makeText(this, getString(R.string.multiwindow_not_supported), Toast.LENGTH_SHORT).show();
            } else {
                Log.i(TAG, "onResume: force_resizable_activities is true. not show multiwindow_not_supported toast");
            }
            runOnUiThread(new CallbackRunnable(this, 4));
        } else {
            if (getResources() != null) {
                ScreenUiUtils.updateStatusBarVisibility(getWindow(), getResources().getConfiguration());
            }
            // Widths are adjusted only in the normal branch here, whereas NoticeArticleActivity
            // adjusts them before its mode checks.
            ScreenUiUtils.adjustListWidthByScreenSize2(this, findViewById(R.id.notice_list_content_layout));
            ScreenUiUtils.adjustListWidthByScreenSize2(this, findViewById(R.id.rounded_corner_frame));
            ScreenUiUtils.setHighContrastFloatingButton(this);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        Log.d(TAG, "On start NoticeListActivity");
        // Paired with unsubscribe in onStop, so presenter work runs only between start and stop;
        // the presenter already exists because onCreate built it.
        this.presenter.subscribe();
    }

    @Override
    public final void onStop() {
        super.onStop();
        Log.d(TAG, "On stop NoticeListActivity");
        this.presenter.unsubscribe();
    }

    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();
        Log.d(TAG, "onUserLeaveHint");
    }

    public final void hideErrorView() {
        // Returns early when the error view is not visible, leaving the list's visibility
        // unchanged.
        if (this.errorView.getVisibility() != View.VISIBLE) {
            Log.d(TAG, "The error view is hidden already");
            return;
        }
        Log.d(TAG, "Hiding error view");
        this.errorView.setVisibility(View.GONE);
        this.recyclerView.setVisibility(View.VISIBLE);
    }

    public final void showErrorView() {
        Log.d(TAG, "Displaying error view");
        // The same no-result text is shown for every error type.
        this.errorTextView.setText(getResources().getString(R.string.notice_list_no_result));
        this.errorView.setVisibility(View.VISIBLE);
        this.recyclerView.setVisibility(View.GONE);
    }

    @Override
    public final NoticeListContract.NoticeListAdapter getNoticeListAdapter() {
        return this.adapter;
    }

    /** Shows the progress bar, moved up by the action bar's height, over a hidden list. */
    @Override
    public final void showLoadingProgressBar() {
        // The list is hidden even when the bar is already showing, so a repeated call still leaves
        // the list gone.
        this.recyclerView.setVisibility(View.GONE);
        if (this.loadingProgressBar.getVisibility() == View.VISIBLE) {
            Log.d(TAG, "Loading progress bar is visible already");
            return;
        }
        Log.d(TAG, "Displaying loading progress bar");
        TypedValue value = new TypedValue();
        // When the action bar size attribute resolves, its dimension is converted to pixels and
        // the bar is moved up by that amount. For example, 56dp at density 3 gives 168 pixels, so
        // translationY becomes -168. If the attribute does not resolve, the earlier translation
        // stays.
        if (getTheme().resolveAttribute(R.attr.actionBarSize, value, true)) {
            int actionBarHeight = (int) value.getDimension(getResources().getDisplayMetrics());
            this.loadingProgressBar.setTranslationY(-actionBarHeight);
        }
        this.loadingProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void hideLoadingProgressBar() {
        this.loadingProgressBar.setVisibility(View.GONE);
        // The list hidden under the bar comes back with the result; showError hides it again.
        this.recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showError(NoticeListContract.ErrorType errorType) {
        // The error type is only logged, and showErrorView runs the same way for every type.
        Log.d(TAG, "showError: " + errorType);
        showErrorView();
    }

    @Override
    public final void hideError() {
        hideErrorView();
    }

    @Override
    public final void showNoticeArticle(String title, String date, String content) {
        // The extra keys match the ones NoticeArticleActivity reads. A null title, date or content
        // makes that activity finish right after it opens.
        Intent intent = new Intent(this, NoticeArticleActivity.class);
        intent.putExtra("notice_title", title);
        intent.putExtra("notice_date", date);
        intent.putExtra("notice_content", content);
        startActivity(intent);
    }
}
