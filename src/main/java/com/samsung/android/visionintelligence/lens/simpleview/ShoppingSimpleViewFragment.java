/*
 * Shows shopping search results for a captured image in a one-column RecyclerView, with YANDEX or
 * SYTE branding and a no-result panel. setDataForInitializing must run before onCreateView: the
 * mode it sets picks the layout, the adapter and the logo, and the lists it stores feed the
 * adapters. onCreateView binds the views and calls updateViewForMode, which either attaches an
 * adapter or shows a no-result panel. Later updates arrive as uiHandler messages that sync the
 * progress bar and then refresh rows or panels. Taps open result URLs in another activity, and
 * theme switches re-tint views and swap logos.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SeslProgressBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import actionbar.ActionBarCallback;
import analytics.AnalyticsLogger;
import barcode.BarcodeAirInfo;
import barcode.BarcodeData;
import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.define.visionCameraDefine;
import com.samsung.android.visionintelligence.lens.data.cp.shopping.ShoppingCommonImgUtil;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.SyteData;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.YandexMarketData;
import com.samsung.android.visionintelligence.ui.LegalNoticeTextView;
import com.samsung.android.visionintelligence.ui.RecyclerItemClickListener;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.SyteModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.YandexModeData;
import simplelistener.SimpleViewListener;

import java.util.ArrayList;

/**
 * Inherited helpers used below (isNightMode, isExpanded, setActionBarLayoutHeight,
 * getActionBarClickListener, mRecyclerTouchListener) come from the parent chain.
 */
public class ShoppingSimpleViewFragment extends BaseSimpleViewFragment {
    private static final String TAG = ShoppingSimpleViewFragment.class.getSimpleName();
    /**
     * Stays null until onCreateView inflates a layout, and stays null in INIT mode. The no-result
     * methods check it, so they do nothing before a view exists.
     */
    public View contentView;
    public TextView shopText;
    public SimpleViewListener listener;
    YandexModeData yandexData;
    SyteModeData syteData;
    Bitmap sourceBitmap;
    public RecyclerView recyclerView = null;
    private RelativeLayout mainLayout = null;
    private YandexMarketDataAdapter yandexAdapter = null;
    private SyteDataAdapter syteAdapter = null;
    private RecyclerView.LayoutManager layoutManager = null;
    protected RelativeLayout upperBar = null;
    /**
     * At -1, onMoreResultClick uses the plain VIEW intent; only the value 2 selects the
     * browser-specific intent.
     */
    protected int barcodeType = -1;
    private RelativeLayout bottomBar = null;
    private RelativeLayout bottomBarBorder = null;
    private TextView moreResultText = null;
    private ImageView poweredByLogo = null;
    private LegalNoticeTextView legalNoticeText = null;
    private LegalNoticeTextView legalNoticeLink = null;
    /**
     * Starts empty and is replaced only when setDataForInitializing receives non-null data, so the
     * list is never null unless the data source returns a null element list.
     */
    private ArrayList<YandexMarketData> yandexResults = new ArrayList<>();
    private ArrayList<SyteData> syteResults = new ArrayList<>();
    /**
     * Holds the theme that was applied last. onResume and onConfigurationChanged compare it with
     * the current night mode and only then update it.
     */
    private boolean isDarkTheme = false;
    boolean isFromTextSearch = false;
    boolean isFromKeywordSearch = false;
    boolean isInitialUpdate = false;
    private SearchView searchView = null;
    private RelativeLayout noResultBar = null;
    private RelativeLayout noResultBar2 = null;
    private TextView noResultText = null;
    private TextView noResultGuideText = null;
    private ImageView noResultImage = null;
    /**
     * INIT until setDataForInitializing recognises the data type. It then chooses the layout in
     * onCreateView, the adapter, the logo and which list a tapped position indexes.
     */
    private Mode mode = Mode.INIT;
    /**
     * Set only when YANDEX data carries barcode air info. A non-null value makes an empty result
     * show the short no-result message instead of the full empty state.
     */
    private String barcodeText = null;
    /**
     * Snapshot taken in setDataForInitializing. While it is STATUS_LOADING, an empty list shows no
     * panel and waits for a later handler message.
     */
    private BaseModeData.Status dataStatus = BaseModeData.Status.STATUS_NONE;
    private SeslProgressBar searchProgress;
    /**
     * Read in onCreateView: on a recreated fragment, the delayed refresh is scheduled only when
     * this is true.
     */
    private boolean isFromDpid = false;

    private ActionBarCallback actionBarCallback;
    private SimpleViewFragmentPagerAdapter.FragmentCallback fragmentCallback;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, so
     * messages run there in order.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs for every message, known or not, so the spinner follows the live loading status
            // before any other work.
            updateSearchProgress();
            // 9 runs onInitialUpdate, 1 refreshes the current adapter, and 2 and 4 both show the
            // short no-result message. Any other value only updates the progress bar.
            switch (msg.what) {
                case 9:
                    onInitialUpdate();
                    break;
                case 1:
                    refreshAdapters();
                    break;
                case 2:
                case 4:
                    showNoResult();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * INIT means no recognised data yet; in INIT, onCreateView returns no view and mode-specific
     * code is skipped.
     */
    enum Mode {
        INIT, YANDEX, SYTE
    }

    /**
     * Lets the bottom border act as a "more results" button, but only while yandexResults has
     * items. A press swaps in the pressed border drawable, and a release resets the background,
     * logs the event and calls onMoreResultClick.
     */
    private void setBorderTouchListener() {
        bottomBarBorder.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                // masked action: 0 = ACTION_DOWN, 1 = ACTION_UP
                int action = 255 & ev.getAction();
                if (action != 0) {
                    if (action == 1) {
                        Log.d(TAG, "border ACTION_UP");
                        if (yandexResults != null && yandexResults.size() > 0) {
                            bottomBarBorder.setBackgroundColor(Color.parseColor("#00fafafa"));
                            AnalyticsLogger.logEvent("8071");
                            Log.d(TAG, "YANDEX onClick!!");
                            onMoreResultClick(v);
                        }
                    }
                } else if (yandexResults != null && yandexResults.size() > 0) {
                    bottomBarBorder.setBackgroundResource(R.drawable.pinterest_more_result_border_pressed);
                }
                // Returning true consumes every event, including moves and cancels, so the
                // border's own click handling never sees them.
                return true;
            }
        });
    }

    /**
     * Re-reads themed colours and drawables for every view that exists. Callers run it only when
     * night mode differs from isDarkTheme and update isDarkTheme only afterwards.
     */
    private void applyTheme() {
        Log.d(TAG, "setLayoutRefresh");
        if (mainLayout != null) {
            mainLayout.setBackground(getContext().getDrawable(R.drawable.simple_view_background));
        }
        if (noResultText != null) {
            noResultText.setTextColor(getContext().getColor(R.color.simple_view_no_results_text_color));
        }
        if (noResultImage != null) {
            noResultImage.getBackground().setTint(getContext().getColor(R.color.simple_view_no_results_image_color));
        }
        if (noResultGuideText != null) {
            noResultGuideText.setTextColor(getContext().getColor(R.color.simple_view_no_results_text_color));
        }
        if (moreResultText != null) {
            moreResultText.setTextColor(getContext().getColor(R.color.powered_by_text_color));
        }
        updateViewStyle(legalNoticeText);
        updateViewStyle(legalNoticeLink);
        updateViewStyle(bottomBarBorder);
        updateViewStyle(poweredByLogo);
        switch (mode) {
            case YANDEX:
                // isDarkTheme still holds the previous theme here, so the test is the reverse of
                // showYandexView's. For example, if the old value is false (light) the new theme
                // is dark, and the _w logo is chosen, just as showYandexView picks it for dark.
                if (poweredByLogo != null) {
                    poweredByLogo.setImageResource(!isDarkTheme ? R.drawable.vision_logo_yandex_w : R.drawable.vision_logo_yandex);
                }
                return;
            // SYTE also recolours both legal notice views, which only the SYTE layout contains. In
            // INIT, only the shared views above change.
            case SYTE:
                if (poweredByLogo != null) {
                    int i;
                    ImageView imageView = poweredByLogo;
                    if (!isDarkTheme) {
                        i = R.drawable.vision_logo_syte_w;
                    } else {
                        i = R.drawable.vision_logo_syte;
                    }
                    imageView.setImageResource(i);
                }
                if (legalNoticeText != null) {
                    legalNoticeText.setTextColor(getContext().getColor(R.color.colorPrimary));
                }
                if (legalNoticeLink != null) {
                    legalNoticeLink.setTextColor(getContext().getColor(R.color.colorPrimary));
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Redraws a bottom-bar view (legal notice texts, border, logo) in the current theme: its
     * drawables re-read their state. A view the layout lacks (null) is skipped.
     */
    private void updateViewStyle(View view) {
        if (view == null) {
            return;
        }
        view.refreshDrawableState();
        view.invalidate();
    }

    /**
     * Adds the inherited touch listener first, then a click listener. A tap sets the shared
     * external-launch flag, logs the event and opens the URL for that adapter position. Long
     * clicks do nothing.
     */
    private void setupRecyclerListeners() {
        recyclerView.addOnItemTouchListener(mRecyclerTouchListener);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.d(TAG, "onItemClick [%d]: " + position);
                visionCameraDefine.isExternalActivityLaunched = true;
                AnalyticsLogger.logEvent("2303");
                openDetailPage(position);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
    }

    /**
     * INIT attaches no adapter and shows no panel.
     */
    private void updateViewForMode() {
        switch (mode) {
            case YANDEX:
                showYandexView();
                return;
            case SYTE:
                showSyteView();
                return;
            default:
                return;
        }
    }

    /**
     * Configures the SYTE bottom bar and either attaches an adapter over syteResults or, when the
     * list is empty and not loading, shows the full empty state and hides the bar, logo and
     * border.
     */
    private void showSyteView() {
        Log.d(TAG, "SYTE SimpleView ");
        // Fragment.getString needs an attached host, so content descriptions are set only when
        // isAdded is true.
        if (isAdded()) {
            bottomBar.setContentDescription(getString(R.string.simple_item_shopping_powered_by) + " " + getString(R.string.voice_assistant_syte));
            bottomBarBorder.setContentDescription(getString(R.string.simple_item_shopping_powered_by) + " " + getString(R.string.voice_assistant_syte));
        }
        int i;
        ImageView imageView = poweredByLogo;
        if (isDarkTheme) {
            i = R.drawable.vision_logo_syte_w;
        } else {
            i = R.drawable.vision_logo_syte;
        }
        imageView.setImageResource(i);
        legalNoticeText.setVisibility(View.VISIBLE);
        legalNoticeLink.setVisibility(View.VISIBLE);
        // An empty list while STATUS_LOADING returns without a panel; a later handler message
        // fills in the view.
        if (syteResults == null || syteResults.size() <= 0) {
            if (dataStatus != BaseModeData.Status.STATUS_LOADING) {
                Log.d(TAG, "SYTE Data is null");
                showEmptyState();
                bottomBar.setVisibility(View.INVISIBLE);
                poweredByLogo.setVisibility(View.INVISIBLE);
                bottomBarBorder.setVisibility(View.INVISIBLE);
                return;
            }
            return;
        }
        Log.d(TAG, "SYTE Data exist: " + syteResults.size());
        // Builds a new adapter over the same list object, so later notify calls show changes made
        // to that list.
        syteAdapter = new SyteDataAdapter(getContext(), syteResults);
        recyclerView.setAdapter(syteAdapter);
    }

    /**
     * Installs the border listener, sets the YANDEX logo for the current theme and then attaches
     * an adapter or a no-result panel. Unlike SYTE, an empty result leaves the bottom bar visible.
     */
    private void showYandexView() {
        Log.d(TAG, "YANDEX SimpleView ");
        if (isAdded()) {
            bottomBar.setContentDescription(getString(R.string.simple_item_shopping_powered_by) + " " + getString(R.string.voice_assistant_yandex));
            bottomBarBorder.setContentDescription(getString(R.string.simple_item_shopping_powered_by) + " " + getString(R.string.voice_assistant_yandex));
        }
        setBorderTouchListener();
        int i;
        ImageView imageView = poweredByLogo;
        if (isDarkTheme) {
            i = R.drawable.vision_logo_yandex_w;
        } else {
            i = R.drawable.vision_logo_yandex;
        }
        imageView.setImageResource(i);
        if (yandexResults == null || yandexResults.size() <= 0) {
            if (dataStatus != BaseModeData.Status.STATUS_LOADING) {
                // A scanned barcode with no products gets only the no-result text, without the
                // guide text and image used for a plain empty result.
                if (barcodeText != null) {
                    Log.d(TAG, "YANDEX Barcode noresult");
                    showNoResult();
                    return;
                }
                Log.d(TAG, "YANDEX Data is null");
                showEmptyState();
                return;
            }
            return;
        }
        yandexAdapter = new YandexMarketDataAdapter(getContext(), yandexResults);
        recyclerView.setAdapter(yandexAdapter);
    }

    /**
     * Looks up the URL at the tapped position in the current mode's list and opens it with a VIEW
     * intent. A null URL is ignored.
     */
    private void openDetailPage(int position) {
        String url = "";
        if (mode == Mode.YANDEX) {
            if (yandexResults == null) {
                return;
            }
            url = yandexResults.get(position).getUrl();
        } else if (mode == Mode.SYTE) {
            if (syteResults == null) {
                return;
            }
            url = syteResults.get(position).getUrl();
        }
        if (url == null) {
            return;
        }
        Log.d(TAG, "showDetailPage: " + url);
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a context that
            // may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
            if (getActivity() != null) {
                getActivity().overridePendingTransition(R.anim.whereami_fadein_anim, R.anim.whereami_fadeout_anim);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads the live status of yandexData or syteData, not the dataStatus snapshot, so the spinner
     * hides once the source stops loading. It is visible only when the current mode's data object
     * reports STATUS_LOADING.
     */
    private void updateSearchProgress() {
        if (searchProgress != null) {
            if (mode == Mode.SYTE && syteData != null && syteData.getStatus() == BaseModeData.Status.STATUS_LOADING) {
                Log.d(TAG, "handleMessage:  mSearchProgress VISIBLE ");
                searchProgress.setVisibility(View.VISIBLE);
            } else if (mode == Mode.YANDEX && yandexData != null && yandexData.getStatus() == BaseModeData.Status.STATUS_LOADING) {
                Log.d(TAG, "handleMessage:  mSearchProgress VISIBLE ");
                searchProgress.setVisibility(View.VISIBLE);
            } else {
                Log.d(TAG, "handleMessage:  mSearchProgress INVISIBLE ");
                searchProgress.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Acts only in YANDEX mode and opens the URL of the first result. The border listener calls it
     * only when yandexResults is non-empty, so on that path get(0) has an element.
     */
    public void onMoreResultClick(View v) {
        Log.d(TAG, "onCliclMoreResult");
        Intent intent;
        if (mode == Mode.YANDEX) {
            Log.d(TAG, "onCliclMoreResult: YANDEX");
            AnalyticsLogger.logEvent("8071");
            visionCameraDefine.isExternalActivityLaunched = true;
            AnalyticsLogger.logEvent("8034");
            try {
                // barcodeType 2 sends a browser-specific action with an application id extra.
                // Every other value uses a plain VIEW intent in a new task.
                if (this.barcodeType == 2) {
                    intent = new Intent("android.intent.action.SBROWSER_VIEW_FOR_EXTERNAL_APP", Uri.parse(yandexResults.get(0).getUrl()));
                    intent.putExtra("com.android.browser.application_id", "com.sec.android.app.sbrowser");
                    getContext().startActivity(intent);
                    return;
                }
                intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(yandexResults.get(0).getUrl()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            } catch (Exception ex) {
                Toast.makeText(getContext(), getContext().getResources().getString(R.string.vision_url_intent_no_action), Toast.LENGTH_SHORT).show();
                ex.printStackTrace();
            }
        }
    }

    public void setListener(SimpleViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void setCapturedBitmap(Bitmap sourceBitmap) {
        this.sourceBitmap = sourceBitmap;
    }

    /**
     * Chooses the mode from the runtime type of data and ignores any other type, leaving mode and
     * lists unchanged. The lists are replaced only when getData is non-null, so a null payload
     * keeps the previous (initially empty) list.
     */
    @Override
    public void setDataForInitializing(Object data) {
        Log.d(TAG, "setData");
        if (data instanceof YandexModeData) {
            YandexModeData result = (YandexModeData) data;
            this.dataStatus = result.getStatus();
            Log.d(TAG, "YANDEX:" + this.dataStatus);
            this.mode = Mode.YANDEX;
            this.yandexData = result;
            if (this.yandexData.getData() != null) {
                BarcodeAirInfo airInfo = this.yandexData.getAirInfo();
                // barcodeText is taken from the air info, so only barcode-based YANDEX results get
                // the short no-result message.
                if (airInfo != null) {
                    Log.d(TAG, "YANDEX: airInfo is not null");
                    BarcodeData barcode = airInfo.getBarcode();
                    Log.d(TAG, "barcode text : " + barcode.text + "barcode type: " + barcode.type);
                    this.barcodeText = barcode.text;
                }
                this.yandexResults = (ArrayList) this.yandexData.getData();
            }
        } else if (data instanceof SyteModeData) {
            SyteModeData result2 = (SyteModeData) data;
            this.dataStatus = result2.getStatus();
            Log.d(TAG, "SYTE:" + this.dataStatus);
            this.mode = Mode.SYTE;
            this.syteData = result2;
            if (this.syteData.getData() != null) {
                this.syteResults = (ArrayList) this.syteData.getData();
                Log.d(TAG, "setDataForInitializing: SYTE");
            }
        }
    }

    /**
     * Rebinds every row of the current mode's adapter. Before an adapter exists (INIT, empty
     * result or no view yet), nothing happens.
     */
    public void notifyAdapterChanged() {
        Log.d(TAG, "updateSimpleView");
        if (this.mode == Mode.YANDEX) {
            if (yandexAdapter != null) {
                yandexAdapter.notifyDataSetChanged();
            }
        } else if (this.mode == Mode.SYTE && syteAdapter != null) {
            syteAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the no-result bar with only its message, hiding the guide text and image. The bar is
     * looked up again from contentView.
     */
    public void showNoResult() {
        Log.d(TAG, "visibleNoResult");
        if (contentView != null) {
            noResultBar = (RelativeLayout) contentView.findViewById(R.id.no_result_bar);
            noResultBar.setVisibility(View.VISIBLE);
            noResultGuideText.setVisibility(View.GONE);
            noResultImage.setVisibility(View.GONE);
            noResultText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the full empty state (bar, message, guide text and image). It uses the bar bound in
     * onCreateView, so it needs that call to have run.
     */
    public void showEmptyState() {
        if (contentView != null) {
            noResultBar.setVisibility(View.VISIBLE);
            noResultGuideText.setVisibility(View.VISIBLE);
            noResultImage.setVisibility(View.VISIBLE);
            noResultText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Driven by handler message 1. It has the same effect as notifyAdapterChanged: the current
     * mode's adapter rebinds its rows if it exists.
     */
    @Override
    protected void refreshAdapters() {
        if (this.mode == Mode.YANDEX && this.yandexAdapter != null) {
            this.yandexAdapter.notifyDataSetChanged();
            return;
        }
        if (this.mode == Mode.SYTE && this.syteAdapter != null) {
            this.syteAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Driven by handler message 9. It clears both no-result bars, resets the search-origin flags,
     * adds the filter action button fully opaque and enabled when an action bar callback was set,
     * then rebinds the rows.
     */
    @Override
    protected void onInitialUpdate() {
        Log.d(TAG, "HANDLER_UPDATE_SIMPLEVIEW_INITIAL, isFromDPID: " + this.isFromDpid);
        hideNoResultBars();
        this.isInitialUpdate = false;
        if (this.isFromKeywordSearch) {
            Log.d(TAG, "isFromKeywordSearch : before: " + this.isFromKeywordSearch);
            this.isFromKeywordSearch = false;
            Log.d(TAG, "isFromKeywordSearch : after: " + this.isFromKeywordSearch);
        }
        if (this.isFromTextSearch) {
            Log.d(TAG, "isFromTextSearch : before: " + this.isFromTextSearch);
            this.isFromTextSearch = false;
            Log.d(TAG, "isFromTextSearch : after: " + this.isFromTextSearch);
        }
        if (this.actionBarCallback != null) {
            Log.d(TAG, "HANDLER_UPDATE_SIMPLEVIEW_INITIAL : addActionButtonItem");
            this.actionBarCallback.addActionButtonItem(R.drawable.vision_lens_simple_ic_filter, getResources().getString(R.string.voice_assistant_filter), getActionBarClickListener());
            this.actionBarCallback.setActionButtonAlpha(1.0F);
            this.actionBarCallback.setTitleAlpha(1.0F);
            this.actionBarCallback.setActionButtonEnabled(true);
            this.actionBarCallback.setActionButtonClickable(true);
            this.actionBarCallback.setActionBarAlpha(1.0F);
        }
        notifyAdapterChanged();
    }

    /**
     * Uses INVISIBLE rather than GONE, so the bars keep their layout space. no_result_bar2 is
     * looked up here, each time this runs.
     */
    @Override
    public void hideNoResultBars() {
        Log.d(TAG, "invisibleNoResult");
        if (contentView != null) {
            noResultBar = (RelativeLayout) contentView.findViewById(R.id.no_result_bar);
            noResultBar.setVisibility(View.INVISIBLE);
            noResultGuideText.setVisibility(View.INVISIBLE);
            noResultImage.setVisibility(View.INVISIBLE);
            noResultText.setVisibility(View.INVISIBLE);
            noResultBar2 = (RelativeLayout) contentView.findViewById(R.id.no_result_bar2);
            noResultBar2.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Night mode is read from the context's current resources, not from newConfig. isDarkTheme is
     * updated only after applyTheme, which relies on the old value to pick logos.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        boolean themeChanged = true;
        Log.d(TAG, "onConfigurationChanged: ");
        super.onConfigurationChanged(newConfig);
        if (newConfig != null) {
            boolean newIsDark = isNightMode(getContext().getResources().getConfiguration());
            if (isDarkTheme == newIsDark) {
                themeChanged = false;
            }
            if (themeChanged) {
                applyTheme();
            }
            isDarkTheme = newIsDark;
            // Only the SYTE layout has legal notice views; their dialogs are refreshed so they
            // follow the new configuration.
            if (mode == Mode.SYTE) {
                if (legalNoticeText != null) {
                    legalNoticeText.refreshDialog();
                }
                if (legalNoticeLink != null) {
                    legalNoticeLink.refreshDialog();
                }
            }
            // Rebinding rows lets item views reload their themed resources.
            notifyAdapterChanged();
        }
    }

    /**
     * The mode picks the layout: SYTE inflates the legal-notice layout, and YANDEX the plain one,
     * leaving both legal notice fields null. In INIT, no layout is inflated and null is returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        if (this.mode == Mode.SYTE) {
            contentView = inflater.inflate(R.layout.simpleview_shopping_legal_main, viewGroup, false);
            legalNoticeText = (LegalNoticeTextView) contentView.findViewById(R.id.legal_notice_text_view);
            legalNoticeLink = (LegalNoticeTextView) contentView.findViewById(R.id.legal_notice_link);
            legalNoticeLink.setLegalNoticeLink();
        } else if (this.mode == Mode.YANDEX) {
            contentView = inflater.inflate(R.layout.simpleview_shopping_main, viewGroup, false);
        }
        if (contentView == null) {
            return null;
        }
        bottomBar = (RelativeLayout) contentView.findViewById(R.id.BottomBar);
        bottomBarBorder = (RelativeLayout) contentView.findViewById(R.id.BottomBar_border);
        moreResultText = (TextView) contentView.findViewById(R.id.more_result);
        poweredByLogo = (ImageView) contentView.findViewById(R.id.url);
        upperBar = (RelativeLayout) contentView.findViewById(R.id.UpperBar);
        setActionBarLayoutHeight(upperBar);
        // Must be set before updateViewForMode, because the show methods read it to choose the
        // logo.
        isDarkTheme = isNightMode(getContext().getResources().getConfiguration());
        mainLayout = (RelativeLayout) contentView.findViewById(R.id.simpleview_shopping_main_layout);
        shopText = (TextView) contentView.findViewById(R.id.shop);
        noResultBar = (RelativeLayout) contentView.findViewById(R.id.no_result_bar);
        noResultText = (TextView) contentView.findViewById(R.id.no_result);
        noResultGuideText = (TextView) contentView.findViewById(R.id.no_result_guide);
        ShoppingCommonImgUtil.applyUpToLargeLevel(getContext(), noResultGuideText);
        noResultImage = (ImageView) contentView.findViewById(R.id.no_result_shoppingimage);
        searchProgress = (SeslProgressBar) contentView.findViewById(R.id.search_progress);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        // setHasFixedSize tells the RecyclerView that adapter changes don't resize it. A grid with
        // span count 1 gives a single-column list.
        recyclerView.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(layoutManager);
        updateViewForMode();
        bottomBar.setVisibility(View.VISIBLE);
        bottomBarBorder.setVisibility(View.VISIBLE);
        bottomBarBorder.setFocusable(true);
        poweredByLogo.setVisibility(View.VISIBLE);
        setupRecyclerListeners();
        updateViewStyle(legalNoticeText);
        updateViewStyle(legalNoticeLink);
        updateViewStyle(bottomBarBorder);
        updateViewStyle(poweredByLogo);
        // Schedules handler message 1 (adapter refresh) after 1000 ms on first creation; on
        // recreation this happens only when isFromDpid is set.
        if (savedInstanceState == null) {
            uiHandler.sendEmptyMessageDelayed(1, 1000);
        }
        if (savedInstanceState != null && isFromDpid) {
            uiHandler.sendEmptyMessageDelayed(1, 1000);
        }
        return contentView;
    }

    /**
     * Calls dismissDialog on both legal notice views, if present, and drops the bitmap reference
     * before the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        if (legalNoticeText != null) {
            legalNoticeText.dismissDialog();
        }
        if (legalNoticeLink != null) {
            legalNoticeLink.dismissDialog();
        }
        sourceBitmap = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * When the view is expanded or the search view is open, clears the accessibility pane title so
     * the content is no longer reported as a titled pane.
     */
    @Override
    public void onPause() {
        Log.d(TAG, "onPause: ");
        super.onPause();
        if (isExpanded() || (searchView != null && !searchView.isIconified())) {
            if (contentView != null) {
                contentView.setAccessibilityPaneTitle(null);
            }
        }
    }

    /**
     * Catches a theme change made while paused, using the same compare, apply, then update order
     * as onConfigurationChanged. When expanded, it announces the title and logs the screen.
     * shopText is set to alpha 0, which hides it while keeping its layout space.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        boolean newIsDark = isNightMode(getContext().getResources().getConfiguration());
        if (isDarkTheme != newIsDark) {
            applyTheme();
        }
        isDarkTheme = newIsDark;
        if (isExpanded()) {
            Log.d(TAG, "onExpansionFinish: announceForAccessibility : title");
            contentView.announceForAccessibility(getString(R.string.intent_shopping));
        }
        setActionBarLayoutHeight(upperBar);
        shopText.setAlpha(0.0f);
        notifyAdapterChanged();
        if (isExpanded()) {
            AnalyticsLogger.logScreen("230", false);
        }
    }

    public void setCallback(SimpleViewFragmentPagerAdapter.FragmentCallback callback) {
        this.fragmentCallback = callback;
    }

    public void setActionBarCallback(ActionBarCallback callback) {
        this.actionBarCallback = callback;
        Log.d(TAG, "setActionBarCallback");
    }

    @Override
    public int getActionBarDescriptionRight() {
        Log.d(TAG, "getActionBarDescriptionRight");
        return -1;
    }

    @Override
    public int getActionBarDrawableRight() {
        Log.d(TAG, "getActionBarDrawableRight");
        return -1;
    }
}
