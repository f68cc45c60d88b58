package com.samsung.android.visionintelligence.main.notice.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SeslProgressBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.p0_2;
import androidx.core.view.w0_2;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import binding.StateViewBinder;

import callable.CompletableCallable;

import com.bumptech.glide.e_2;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.feature.Floating.FloatingSupportBV$DeviceType;
import com.samsung.android.visionintelligence.lens.data.cp.bing.BingCallbackAdapter;
import com.samsung.android.visionintelligence.lens.lenscard.card.LensCardAdapter;
import com.samsung.android.visionintelligence.util.ScreenUiUtils;

import consumer.PresenterConsumer;

import decoration.SpacingDecoration;

import app.vision.feature.VisionFeatureConfig;

import io.reactivex.internal.observers.ConsumerSingleObserver;

import java.util.WeakHashMap;

import app.misc.FloatingScrollAdapter;

import notice.NoticeRepositoryImpl;

import app.scheduler.HandlerScheduler;
import app.scheduler.MainScheduler;

import task.SingleTask;

import app.ui.CallbackRunnable;

import worker.WorkerSchedulers;

/**
 * Lists notices loaded through FloatingScrollAdapter, switching between a progress bar, the list
 * and an error view.
 */
public class NoticeListActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE;
    private static final String TAG = "NoticeListActivity";
    public LensCardAdapter adapter;
    public RelativeLayout errorView;
    public TextView errorTextView;
    public SeslProgressBar loadingProgressBar;
    public FloatingScrollAdapter presenter;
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
        // The presenter is built first because the adapter takes it; it holds this activity as its
        // view.
        this.presenter = new FloatingScrollAdapter(NoticeRepositoryImpl.getInstance(getApplicationContext()), this);
        this.adapter = new LensCardAdapter(this.presenter);
        getIntent().getIntExtra("LAUNCH_MODE", -1);
        setContentView(R.layout.activity_notice_list);
        // Each view goes through a StateViewBinder, given the field's current value and the layout
        // lookup; the field then takes the result of get().
        StateViewBinder recyclerBinder = new StateViewBinder(this.recyclerView, (RecyclerView) findViewById(R.id.notice_list_recycler_view));
        recyclerBinder.apply(StateViewBinder.DEFAULT_RULE);
        this.recyclerView = (RecyclerView) recyclerBinder.get();
        RecyclerView list = this.recyclerView;
        // The layout must provide the list, because setAdapter below uses it without a check.
        if (list != null) {
            list.seslSetLastRoundedCorner(false);
            this.recyclerView.seslSetFadingEdgeEnabled(true);
            this.recyclerView.seslSetFadingEdgeColor(getResources().getColor(R.color.cornerLightColor, null));
            if (this.recyclerView.getContext() != null) {
                this.recyclerView.setBackgroundColor(getColor(R.color.windowBackgroundColor));
            }
        }
        StateViewBinder progressBinder = new StateViewBinder(this.loadingProgressBar, (SeslProgressBar) findViewById(R.id.loading_progress_bar));
        progressBinder.apply(StateViewBinder.DEFAULT_RULE);
        this.loadingProgressBar = (SeslProgressBar) progressBinder.get();
        StateViewBinder errorViewBinder = new StateViewBinder(this.errorView, (RelativeLayout) findViewById(R.id.error_view));
        errorViewBinder.apply(StateViewBinder.DEFAULT_RULE);
        this.errorView = (RelativeLayout) errorViewBinder.get();
        StateViewBinder errorTextBinder = new StateViewBinder(this.errorTextView, (TextView) findViewById(R.id.error_text_view));
        errorTextBinder.apply(StateViewBinder.DEFAULT_RULE);
        // Only the error text also gets TEXT_RULE.
        errorTextBinder.apply(StateViewBinder.TEXT_RULE);
        this.errorTextView = (TextView) errorTextBinder.get();
        // LinkMovementMethod makes links inside the error text tappable.
        this.errorTextView.setMovementMethod(LinkMovementMethod.getInstance());
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(1));
        this.recyclerView.addItemDecoration(new androidx.recyclerview.widget.l_2(this));
        this.recyclerView.addItemDecoration(new SpacingDecoration(this));
        int color = getResources().getColor(R.color.cornerLightColor, null);
        // The fill-bottom color matches the fading-edge color set above.
        this.recyclerView.seslSetFillBottomEnabled(true);
        this.recyclerView.seslSetFillBottomColor(color);
        this.recyclerView.seslSetLastRoundedCorner(false);
        NestedScrollView nestedScrollView = (NestedScrollView) findViewById(R.id.notice_list_scroll_view);
        if (nestedScrollView != null) {
            nestedScrollView.seslSetFadingEdgeEnabled(true);
            nestedScrollView.seslSetFadingEdgeColor(getResources().getColor(R.color.cornerLightColor, null));
        }
        String string = getString(R.string.notice_list_activity_title);
        setTitle(string);
        ((CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar)).setTitle(string);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(string);
        setSupportActionBar(toolbar);
        if (q() != null) {
            q().m(true);
        }
        getWindow().setFlags(512, 512);
        View contentView = findViewById(android.R.id.content);
        BingCallbackAdapter insetsListener = new BingCallbackAdapter(this, 18);
        WeakHashMap viewMap = w0_2.a;
        p0_2.k(contentView, insetsListener);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "On destroy NoticeListActivity");
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == 16908332) {
            e_2.o("7205");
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
        // Desktop mode is checked before multi-window, the reverse of NoticeArticleActivity. Both
        // post the same callback and skip the setup in the last branch.
        if (getResources().getConfiguration().semDesktopModeEnabled == 1) {
            Log.e(TAG, "isDesktopMode");
            if (FloatingSupportBV$DeviceType.TABLET != VisionFeatureConfig.INSTANCE.getDeviceType()) {
                Toast.makeText(this, getString(R.string.dex_not_supported, new Object[]{getString(R.string.app_name)}), 0).show();
            } else {
                Toast.makeText(this, getString(R.string.dex_not_supported_tablet, new Object[]{getString(R.string.app_name)}), 0).show();
            }
            runOnUiThread(new CallbackRunnable(this, 4));
        } else if (ScreenUiUtils.isInEmbeddedMultiWindow(this)) {
            Log.e(TAG, "isInMultiWindowMode");
            // The toast appears only when the global setting reads 1; if the setting is absent it
            // defaults to 0.
            if (1 == Settings.Global.getInt(getContentResolver(), "force_resizable_activities", 0)) {
                Toast.makeText(this, getString(R.string.multiwindow_not_supported), 0).show();
            } else {
                Log.i(TAG, "onResume: force_resizable_activities is true. not show multiwindow_not_supported toast");
            }
            runOnUiThread(new CallbackRunnable(this, 4));
        } else {
            if (getResources() != null) {
                ScreenUiUtils.updateStatusBarVisibility(getWindow(), getResources().getConfiguration());
            }
            // Width limits are applied only in the normal branch here, unlike the article screen,
            // which applies them before the checks.
            ScreenUiUtils.adjustListWidthByScreenSize2(this, findViewById(R.id.notice_list_content_layout));
            ScreenUiUtils.adjustListWidthByScreenSize2(this, findViewById(R.id.rounded_corner_frame));
            ScreenUiUtils.setHighContrastFloatingButton(this);
        }
    }

    @Override
    public final void onStart() {
        // Subscribing runs on every onStart, so each return to the foreground reloads the notices.
        super.onStart();
        Log.d(TAG, "On start NoticeListActivity");
        FloatingScrollAdapter noticePresenter = this.presenter;
        // Load the notices in the background and deliver the result on the scheduler from MainScheduler
        io.reactivex.internal.operators.completable.a_2 noticeSource = (io.reactivex.internal.operators.completable.a_2) noticePresenter.delegate;
        CompletableCallable callable = new CompletableCallable(noticeSource, 0);
        io.reactivex.internal.operators.single.c_2 subscribedSingle = new io.reactivex.internal.operators.single.b_2(callable, 0).d(WorkerSchedulers.background);
        HandlerScheduler resultScheduler = MainScheduler.get();
        SingleTask task = new io.reactivex.internal.operators.single.c_2(0, subscribedSingle, resultScheduler);
        PresenterConsumer onSuccess = new PresenterConsumer(noticePresenter, 0);
        PresenterConsumer onError = new PresenterConsumer(noticePresenter, 1);
        // ConsumerSingleObserver takes the success consumer first and the error consumer second.
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
        task.subscribe(observer);
        ((io.reactivex.disposables.a_2) noticePresenter.helper).c(observer);
        // presenter.view is cast back to this activity, which holds as long as onCreate builds the
        // presenter with this.
        NoticeListActivity activity = (NoticeListActivity) noticePresenter.view;
        // The list stays hidden until loading finishes; hideErrorView makes it visible again only
        // if the error view was showing.
        activity.recyclerView.setVisibility(8);
        activity.hideErrorView();
        // If the bar is already visible, its offset is left as it is.
        if (activity.loadingProgressBar.getVisibility() == 0) {
            Log.d(TAG, "Loading progress bar is visible already");
        } else {
            Log.d(TAG, "Displaying loading progress bar");
            TypedValue value = new TypedValue();
            // If the theme has no actionBarSize, the bar is shown with no offset.
            if (activity.getTheme().resolveAttribute(R.attr.actionBarSize, value, true)) {
                // getDimension converts to pixels. A 56dp action bar at density 3.0 gives 168, so
                // the bar shifts up by 168 px.
                int actionBarHeight = (int) value.getDimension(activity.getResources().getDisplayMetrics());
                activity.loadingProgressBar.setTranslationY(-actionBarHeight);
            }
            activity.loadingProgressBar.setVisibility(0);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        Log.d(TAG, "On stop NoticeListActivity");
        ((io.reactivex.disposables.a_2) this.presenter.helper).d();
    }

    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();
        Log.d(TAG, "onUserLeaveHint");
    }

    /**
     * Acts only while the error view is visible; it then hides that view and shows the list.
     */
    public final void hideErrorView() {
        if (this.errorView.getVisibility() != 0) {
            Log.d(TAG, "The error view is hidden already");
            return;
        }
        Log.d(TAG, "Hiding error view");
        this.errorView.setVisibility(8);
        this.recyclerView.setVisibility(0);
    }

    public final void showErrorView() {
        Log.d(TAG, "Displaying error view");
        // The same no-result text is shown whatever the failure was.
        this.errorTextView.setText(getResources().getString(R.string.notice_list_no_result));
        this.errorView.setVisibility(0);
        this.recyclerView.setVisibility(8);
    }
}
