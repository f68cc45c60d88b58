/*
 * Shows one group of SPay shopping results in a RecyclerView and lets the user narrow it with a
 * text search, six recommended keyword chips or a filter dialog. setDataForInitializing must run
 * before onCreateView2, which builds the views, wires the chip and search listeners, and then
 * either shows the preset list or starts an SPayProductSearchMain thread. Results and user actions
 * are posted to mHandler, which runs the list and view updates one after another. The search
 * thread reports through mOnSPayListener, which picks the handler message from the status in the
 * shared rSPayinfo. SPay_array_display backs the adapter, SPay_array_all and SPay_array_original
 * keep copies for resets, and SPay_array_original_all is handed back on a back press.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.callback.IActionbarCallback;
import com.samsung.android.visionintelligence.define.viAIRinfo;
import com.samsung.android.visionintelligence.define.visionCameraDefine;
import com.samsung.android.visionintelligence.feature.csc.CscShopping.CP;
import com.samsung.android.visionintelligence.feature.csc.viCscUtil;
import com.samsung.android.visionintelligence.lens.data.cp.shopping.spay.Result;
import com.samsung.android.visionintelligence.lens.data.cp.shopping.spay.SPayInfo;
import com.samsung.android.visionintelligence.lens.data.cp.shopping.spay.SPayProductSearchMain;
import com.samsung.android.visionintelligence.lens.data.cp.shopping.spay.SPayProductSearchMain.OnSPayProductSearchResultListener;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.SPayData;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.SPayModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.ShoppingHistoryBarcodeModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.ShoppingHistoryBarcodeModeData.ShoppingHistoryBarcodeData;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.ShoppingHistoryModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.ShoppingHistoryModeData.ShoppingHistoryData;
import com.samsung.android.visionintelligence.lens.shop.filter.domain.ShoppingFilterData;
import com.samsung.android.visionintelligence.lens.shop.filter.view.ShoppingFilterView;
import com.samsung.android.visionintelligence.provider.visionCommon.cpdatawrapper.Filter;
import com.samsung.android.visionintelligence.provider.visionCommon.datawrapper.VisionData;
import com.samsung.android.visionintelligence.provider.visionCommon.interfaces.IShoppingItemInterface;
import com.samsung.android.visionintelligence.provider.visionCommon.interfaces.IVisionItemInterface;
import com.samsung.android.visionintelligence.provider.visionCommon.interfaces.VisionIntelligenceInterface;
import com.samsung.android.visionintelligence.provider.visionCommon.interfaces.VisionServiceInterface.CategoryType;
import com.samsung.android.visionintelligence.provider.visionCommon.interfaces.VisionServiceInterface.Keyword;
import com.samsung.android.visionintelligence.provider.visionCommon.interfaces.VisionServiceInterface.KeywordType;
import com.samsung.android.visionintelligence.provider.visionCommon.interfaces.VisionServiceInterface.SearchTypes;
import com.samsung.android.visionintelligence.ui.legalnotice.LegalNoticeTextView;
import com.samsung.android.visionintelligence.util.logging.SAUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingSPayGroupSimpleViewFragment extends
        ShoppingCommonSimpleViewFragment implements View.OnClickListener{
    private final static String TAG = ShoppingSPayGroupSimpleViewFragment.class.getSimpleName();

    private IActionbarCallback actionBarCallback;
    public Bitmap bitmap;
    public TextView mTitleTextView;
    public View mView;
    private RelativeLayout mLayoutMain = null;
    public RecyclerView recyclerView = null;
    /**
     * Span counts: ROW_1 is used with GridLayoutManager for the one-column list, and ROW_2 with
     * StaggeredGridLayoutManager for the two-column grid.
     */
    public final static int ROW_1 = 1;
    public final static int ROW_2 = 2;

    private SPayDataAdapter spayAdapter = null;
    private RecyclerView.LayoutManager layoutManager = null;

    /**
     * Thumbnail path of a history entry, set only for ShoppingHistoryModeData. When it is set and
     * there is no preset list, onCreateView2 starts an image search with FLAG_HISTORY.
     */
    private String historyImagePath = null;
    private String historyBarcodePath = null;
    /**
     * Flag for runSPayThread that sends historyImagePath instead of search text. Its value differs
     * from FLAG_SEARCH_TEXT (101) and FLAG_SEARCH_KEYWORD (102), so the branches there stay
     * distinct.
     */
    private int FLAG_HISTORY = 10000;

    public RelativeLayout mUpperbar = null;

    /**
     * Group title from spayModeData.getDPIDTitle(). It is shown in the header and put back into
     * the action bar when a text search finds nothing while expanded.
     */
    private String title;
    /**
     * List the adapter shows. setDataForInitializing and history-mode updateSPaySimpleView replace
     * the reference instead of refilling it, so each of those paths builds a new adapter over the
     * new list.
     */
    private ArrayList<SPayData> SPay_array_display = new ArrayList<>();
    /**
     * Deep copy of the group's items, taken when the data is set. updateSimpleViewInit refills the
     * display list from it when the search view collapses or the last chip is cleared.
     */
    private ArrayList<SPayData> SPay_array_original = new ArrayList<>();

    /**
     * Deep copy of the current display list. prepareInteractiveSearch builds the keyword source
     * from it, and checkSelectedStore_SPay reads the selected position from its first item.
     */
    private ArrayList<SPayData> SPay_array_all = new ArrayList<>();
    /**
     * Full list of the parent mode from spayModeData.getData(). It is not changed here and is
     * passed back on a back press.
     */
    private ArrayList<SPayData> SPay_array_original_all = new ArrayList<>();

    private boolean isNightMode = false;
    /**
     * Starts true and is only ever assigned true in this class, so the checks on it in
     * prepareInteractiveSearch and updateSPaySimpleView pass on every call.
     */
    private boolean isFirstUpdated = true;
    /**
     * Set just before a text or keyword server search starts. mOnSPayListener checks it first, so
     * those completions go to HANDLER_PREPARE_DATA_FROM_SERVER_TEXTSEARCH, and that handler clears
     * it.
     */
    public boolean isFromTextSearch = false;
    /**
     * True after a text search found neither local nor server items. onActivityResult then applies
     * the new view type but does not refill the list. updateSimpleViewInit resets it.
     */
    public boolean isNoresultFromTextSearch = false;

    private ProgressBar mSearchProgress;
    /**
     * Current server search thread. It is volatile so that a read from another thread sees the
     * latest assignment made by runSPayThread.
     */
    private volatile SPayProductSearchMain spayThread = null;

    public ShoppingFilterView mShoppingFilter;
    public SPayModeData spayModeData;

    /**
     * View type returned by the filter dialog: 1 means the two-column grid, any other value the
     * one-column list.
     */
    private int mFilterListType = 0;
    private ImageView mFilterImageView = null;
    /**
     * True once the filter icon has been wired in onCreateView2. onExpansionFinish only changes
     * the icon's alpha while it is true.
     */
    private boolean isFilterVisible = false;

    /**
     * Item cap. addSPayDataFromServer stops once the display list holds 100 items, and the search
     * handlers start a server search only when the local match found fewer than this.
     */
    private final int maxItemCount = 100;
    private SearchView mSearchView = null;
    private TextView mSearchTextView = null;

    private RelativeLayout keywordFrame = null;
    private HorizontalScrollView keywordScrollView = null;
    /**
     * Result holder that the search thread fills. It is set to null before a text or keyword
     * search so runSPayThread creates a fresh one. mOnSPayListener reads its status and
     * prepareInteractiveSearchDataFromServer_SPay reads its result.
     */
    private SPayInfo rSPayinfo = new SPayInfo();

    // to keep the original data for cp app
    public VisionData originalDataReaderWrapper = null;
    /**
     * Wraps a copy of the last tapped item and is rebuilt on each item click.
     */
    public VisionData originalDataReaderWrapper2 = null;
    /**
     * Original items filtered to the selected store by checkSelectedStore_SPay. A null result
     * selects the no-data message.
     */
    public List<IVisionItemInterface> matchingItems_byCP = null;

    private RelativeLayout mNoResultBar = null;
    private RelativeLayout mNoResultBar_text = null;
    private TextView mNoResultGuideTV = null;
    private TextView mNoResultTV = null;
    private ImageView mNoResultIV = null;
    private TextView mNoResultTextTV = null;

    /**
     * The default and dim shapes use the same drawable, so a reset chip and a dimmed chip look
     * alike. Only the pressed shape differs.
     */
    public final int KEYWORD_PRESS_SHAPE = R.drawable.recommended_keyword_press;
    public final int KEYWORD_DIM_SHAPE = R.drawable.recommended_keyword_dim;
    public final int KEYWORD_DEFAULT_SHAPE = R.drawable.recommended_keyword_dim;

    /**
     * View ids of the six keyword chips. A chip's position in this array is its slot index, and
     * the array's length sets the size of mKeyword and mKeywordTable and the cap on recommended
     * keywords.
     */
    private int[] keywordArray = {R.id.keyword0, R.id.keyword1, R.id.keyword2,
            R.id.keyword3, R.id.keyword4, R.id.keyword5};

    private TextView mKeyword[] = null;
    /**
     * Per slot, whether that chip is the selected one. After an ACTION_UP at most one entry is
     * true.
     */
    public boolean mKeywordTable[];
    /**
     * Set on ACTION_DOWN so that the next touch event first restores the chip at index to its
     * selected or dim look.
     */
    public boolean pressedKeyword = false;

    public List<Keyword> categoryList = null;
    public List<Keyword> brandList = null;
    public List<Keyword> topbrandList = null;
    public ArrayList<IVisionItemInterface> matchingItems = null;
    /**
     * mVIKeywords holds the recommended keywords, trimmed to six. mVIKeywords_sort holds them in
     * chip order (top brands, then preferred brands, then categories), and a touched slot is
     * mapped back to its keyword through that order.
     */
    public ArrayList<Keyword> mVIKeywords = null, mVIKeywords_sort = null;
    /**
     * Slot of the chip touched last. It is -1 until the first touch, so the restore step in
     * mKeywordTouch is skipped on the first event.
     */
    private int index = -1;
    /**
     * Text of the chip selected last. runSPayThread sends it as the search text for
     * FLAG_SEARCH_KEYWORD.
     */
    private String mSelectedKeyword = null;

    private final int FLAG_SEARCH_TEXT = 101;
    private final int FLAG_SEARCH_KEYWORD = 102;
    /**
     * Last search flag, sent as msg.arg1 to the search handlers.
     */
    private int FLAG_SEARCH = FLAG_SEARCH_TEXT;

    private RelativeLayout mBottombar = null;
    private RelativeLayout mBottombar_border = null;
    private ImageView mIvLogo = null;
    private LegalNoticeTextView mLegalNotice = null;
    /**
     * True for the two-column staggered grid, false for the one-column list. It is set from
     * spayModeData or from the filter dialog, and it is returned to the parent on a back press.
     */
    private boolean isGridView = false;

    // For Interactive Shopping Recommendation
    private static final int HANDLER_UPDATE_SIMPLEVIEW = 1;
    private static final int HANDLER_UPDATE_SIMPLEVIEW_NO_RESULT = 2;
    private static final int HANDLER_UPDATE_SIMPLEVIEW_INTERRUPTED = 3;
    private static final int HANDLER_UPDATE_SIMPLEVIEW_SERVER_ERROR = 4;
    private static final int HANDLER_UPDATE_SIMPLEVIEW_FROM_TEXT_SEARCH = 5;
    private static final int HANDLER_UPDATE_SIMPLEVIEW_FROM_KEYWORD_SEARCH = 6;
    private static final int HANDLER_PREPARE_DATA_FROM_SERVER_TEXTSEARCH = 7;
    private static final int HANDLER_UPDATE_SIMPLEVIEW_INITIAL = 8;
    private static final int HANDLER_UPDATE_SIMPLEVIEW_CLICK_HIGHLIGHTED_STROE = 9;
    private static final int HANDLER_UPDATE_SIMPLEVIEW_SELECTED_STORE_NO_DATA = 10;
    private static final int HANDLER_UPDATE_SIMPLEVIEW_WITH_FILTER_BUTTON = 11;

    /**
     * SPAY is the only constant, and mode is only ever assigned SPAY, so every mode == Mode.SPAY
     * check in this class passes.
     */
    public enum Mode {
        SPAY
    };

    private Mode mode = Mode.SPAY;

    /**
     * Barcode text from the air info. When it is set, onCreateView2 creates no chips or search
     * view, and runSPayThread sets neither search text nor an image path.
     */
    private String mBarcodeContent = null;
    private ShoppingHistoryData historyData = null;
    private ShoppingHistoryModeData histroyModeData = null;
    private ShoppingHistoryBarcodeData historyBarcodeData = null;
    private String mExternalCapturedPath = null;

    /**
     * Row click handler given to each new SPayDataAdapter. It is created in onCreateView2, so only
     * adapters built after that point receive it.
     */
    private SPayViewHolder.ItemClick mSPayItemClick;

    /**
     * Runs list and view updates in order on the looper of the thread that created the fragment.
     * Searches, touch handlers and lifecycle callbacks post messages here instead of changing the
     * list directly.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case HANDLER_UPDATE_SIMPLEVIEW: {
                    updateSPaySimpleView();
                    break;
                }
                // Empty server result: the filter icon is hidden and the no-result bar is shown.
                case HANDLER_UPDATE_SIMPLEVIEW_NO_RESULT: {
                    mFilterImageView.setVisibility(View.INVISIBLE);
                    visibleNoResult();
                    break;
                }
                case HANDLER_UPDATE_SIMPLEVIEW_INTERRUPTED:{
                    // do nothing
                    break;
                }
                case HANDLER_UPDATE_SIMPLEVIEW_SERVER_ERROR:{
                    mFilterImageView.setVisibility(View.INVISIBLE);
                    visibleNoResult();
                    break;
                }
                // Rebuilds the display list from the local matches, copies it into SPay_array_all,
                // and refreshes the adapter. A server search follows when there were no matches,
                // or fewer than 100 with a text or keyword flag. Its items are appended later by
                // prepareInteractiveSearchDataFromServer_SPay.
                case HANDLER_UPDATE_SIMPLEVIEW_FROM_TEXT_SEARCH:{
                    Log.d(TAG, "HANDLER_UPDATE_SIMPLEVIEW_FROM_TEXT_SEARCH");
                    if(SPay_array_display != null)
                        SPay_array_display.clear();

                    if(SPay_array_all != null)
                        SPay_array_all.clear();

                    addSPayDataFromMatchingItems(matchingItems);

                    if(matchingItems != null && matchingItems.size() > 0){
                        makeDeepCopySPay(SPay_array_display, SPay_array_all);
                    }

                    if(spayAdapter != null) {
                        spayAdapter.notifyDataSetChanged();
                    }

                    // Example: 30 local matches with arg1 101 show 30 items at once, then a text
                    // search runs. When this message comes from mOnSPayListener it is sent empty,
                    // so arg1 is 0 and a new search starts only when matchingItems is null.
                    if (matchingItems == null || ((msg.arg1 == FLAG_SEARCH_TEXT || msg.arg1 == FLAG_SEARCH_KEYWORD) && matchingItems.size() < maxItemCount)) {
                        Log.d(TAG, "FLAG_SEARCH_TEXT");
                        rSPayinfo = null;
                        isFromTextSearch = true;
                        runSPayThread(msg.arg1);
                    }
                    break;
                }
                // Same flow as the text case, but it clears through clearDisplayData and
                // clearAllData and refreshes through updateSimpleView. The touch handler sets arg1
                // to FLAG_SEARCH_KEYWORD only for a brand keyword, so a category keyword leaves
                // arg1 at 0.
                case HANDLER_UPDATE_SIMPLEVIEW_FROM_KEYWORD_SEARCH:{
                    Log.d(TAG, "SPay HANDLER_UPDATE_SIMPLEVIEW_FROM_KEYWORD_SEARCH");
                    clearDisplayData();
                    clearAllData();
                    addSPayDataFromMatchingItems(matchingItems);

                    if(matchingItems != null && matchingItems.size() > 0){
                        makeDeepCopySPay(SPay_array_display, SPay_array_all);
                    }

                    updateSimpleView();

                    if (matchingItems == null || ((msg.arg1 == FLAG_SEARCH_TEXT || msg.arg1 == FLAG_SEARCH_KEYWORD) && matchingItems.size() < maxItemCount)) {
                        Log.d(TAG, "FLAG_SEARCH_TEXT");
                        rSPayinfo = null;
                        isFromTextSearch = true;
                        runSPayThread(msg.arg1);
                    }
                    break;
                }

                // A text or keyword server search has finished. Its items are appended after the
                // local matches already shown.
                case HANDLER_PREPARE_DATA_FROM_SERVER_TEXTSEARCH:{
                        prepareInteractiveSearchDataFromServer_SPay();
                    break;
                }
                // Back to the entry state: chips reset, both no-result bars hidden, the original
                // list restored, and the adapter refreshed.
                case HANDLER_UPDATE_SIMPLEVIEW_INITIAL:{
                    Log.d(TAG, "HANDLER_UPDATE_SIMPLEVIEW_INITIAL");

                    setDefaultKeywordBackground();
                    invisibleNoResult();
                    updateSimpleViewInit();
                    updateSimpleView();
                    break;
                }
                case HANDLER_UPDATE_SIMPLEVIEW_WITH_FILTER_BUTTON:{
                    handlerUpdateSimpleViewWithFilterButton();
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Adds the filter action to the action bar host, with this fragment as its click listener.
     * Text and custom buttons are made fully opaque only while expanded, and the tint follows the
     * expanded state. The list is refreshed even when there is no callback.
     */
    private void handlerUpdateSimpleViewWithFilterButton() {
        if (actionBarCallback != null) {
            Log.d(TAG,"HANDLER_UPDATE_SIMPLEVIEW_WITH_FILTER_BUTTON : addActionButtonItem");
            actionBarCallback.addActionButtonItem(R.drawable.ic_line_type_filter_ic,
                    getResources().getString(R.string.voice_assistant_filter),
                    getActionBarClickListener());
            if(isExpanded()){
                actionBarCallback.setAlphaText(1.0f);
                actionBarCallback.setAlphaCustomButton(1.0f);
                actionBarCallback.setVisibilityCustoms(true);
            }
            actionBarCallback.setAlphaBaseButton(1.0f);
            actionBarCallback.setTintColor(isExpanded());
        }
        updateSimpleView();
    }

    /**
     * Turns a finished search into a handler message. A text or keyword search always takes the
     * server-data path, whatever success says. Otherwise success refreshes the list. On failure it
     * checks for interruption, then reads the status in rSPayinfo: 200 means no result, 201 takes
     * the text-search path, and any other value is a server error.
     */
    private OnSPayProductSearchResultListener mOnSPayListener = new OnSPayProductSearchResultListener() {
        public void onComplete(boolean success, long serverSideTime) {
            if (isFromTextSearch) {
                mHandler.sendEmptyMessage(HANDLER_PREPARE_DATA_FROM_SERVER_TEXTSEARCH);
            } else if (success) {
                Log.d(TAG, "--- Call HANDLER_UPDATE_SIMPLEVIEW, from mOnSPayListener");
                mHandler.sendEmptyMessage(HANDLER_UPDATE_SIMPLEVIEW);
            } else {
                // An interrupted search posts a message the handler ignores, so the screen stays
                // as it is.
                if (spayThread.getInterruptedStatus()) {
                    Log.i(TAG, "Interruption flag is ON");
                    mHandler.sendEmptyMessage(HANDLER_UPDATE_SIMPLEVIEW_INTERRUPTED);
                    return;
                }
                Log.i(TAG, "*** *** Inturrption flag is OFF");
                int ret = rSPayinfo.getSPayStatus();
                if (ret == 200) {
                    mHandler.sendEmptyMessage(HANDLER_UPDATE_SIMPLEVIEW_NO_RESULT);
                } else if (ret == 201) {
                    // On 201 the prohibited-item fields are only logged. The rest of the handling
                    // matches a text search over the current local matches.
                    Result curRes = rSPayinfo.getSamsungPayResult();
                    if (curRes.PROHIBITED_ITEMS != null) {
                        Log.i(TAG, "Alcohol : " + curRes.PROHIBITED_ITEMS.ALCOHOL + ", Cigarette : " + curRes.PROHIBITED_ITEMS.CIGARETTE + ", Drugs : " + curRes.PROHIBITED_ITEMS.DRUGS);
                    } else {
                        Log.e(TAG, "201 but no more info");
                    }
                    // Sent empty, so arg1 is 0, and the handler starts another search only when
                    // matchingItems is null.
                    mHandler.sendEmptyMessage(HANDLER_UPDATE_SIMPLEVIEW_FROM_TEXT_SEARCH);
                } else {
                    Log.d(TAG, "not 200, Server Error");
                    mHandler.sendEmptyMessage(HANDLER_UPDATE_SIMPLEVIEW_SERVER_ERROR);
                }
            }
        }
    };

    /**
     * Given to a search thread that is replaced or dropped, so its completion is not routed.
     */
    private final OnSPayProductSearchResultListener mIgnoreSPayListener = new OnSPayProductSearchResultListener() {
        public void onComplete(boolean success, long serverSideTime) {
        }
    };

    public Result resSPay;

    public ShoppingSPayGroupSimpleViewFragment() {
        super();
    }

    /**
     * Appends one SPayData per item to SPay_array_display and does not clear the list first; the
     * callers clear it when needed. A null or empty list adds nothing. Each item is cast to
     * IShoppingItemInterface, so an item of another type throws ClassCastException.
     */
    private void addSPayDataFromMatchingItems(List<IVisionItemInterface> matchingItems){
        if(matchingItems != null && matchingItems.size() > 0) {
            for (IVisionItemInterface items : matchingItems) {
                IShoppingItemInterface s = (IShoppingItemInterface) items;
                makeSPayDataFromMatchingItems(s);
            }
        }
    }

    /**
     * Appends the items of resSPay to SPay_array_display after any local matches and stops once
     * the list reaches 100. Example: 95 local matches and 20 server items leave 100 items, because
     * the loop breaks after the fifth add.
     */
    private void addSPayDataFromServer(){
        if(resSPay!= null && resSPay.PRODUCT_ITEM != null) {
            int count = resSPay.PRODUCT_ITEM.length;
            Log.d(TAG,"addSPayDataFromServer num:" + count);

            for (int i = 0; i < count; i++) {
                SPayData data1 = new SPayData();
                data1.setMerchant(resSPay.PRODUCT_ITEM[i].MERCHANTNAME);
                data1.setMerchantId(resSPay.PRODUCT_ITEM[i].MERCHANTID);
                data1.setProductName(resSPay.PRODUCT_ITEM[i].NAME);
                data1.setCompany(resSPay.PRODUCT_ITEM[i].BRAND);
                data1.setPrice(resSPay.PRODUCT_ITEM[i].PRICE);
                data1.setDiscountPrice(resSPay.PRODUCT_ITEM[i].DISCOUNTPRICE);

                // Price fallback: a null or empty price, or one containing "true" or "false", is
                // replaced by the discount price and the discount flag is cleared. Example: price
                // null with discount "900" gives price "900".
                if (resSPay.PRODUCT_ITEM[i].PRICE == null || resSPay.PRODUCT_ITEM[i].PRICE.length() < 1) {
                    data1.setDiscountFlag(0);
                    data1.setPrice(resSPay.PRODUCT_ITEM[i].DISCOUNTPRICE);
                }
                if (resSPay.PRODUCT_ITEM[i].PRICE != null && (resSPay.PRODUCT_ITEM[i].PRICE.contains("true") || resSPay.PRODUCT_ITEM[i].PRICE.contains("false"))) {
                    data1.setDiscountFlag(0);
                    data1.setPrice(resSPay.PRODUCT_ITEM[i].DISCOUNTPRICE);
                }

                // This check runs last, so a missing discount price restores the original price.
                // Example: price "1000" with discount null gives price "1000" and flag 0; price
                // null with discount null leaves the price null.
                if(resSPay.PRODUCT_ITEM[i].DISCOUNTPRICE == null) {
                    data1.setDiscountFlag(0);
                    data1.setPrice(resSPay.PRODUCT_ITEM[i].PRICE);
                }

                data1.setLandingUrl(resSPay.PRODUCT_ITEM[i].PAGEURL);
                data1.setDPID(resSPay.PRODUCT_ITEM[i].DPID);
                data1.setPID(resSPay.PRODUCT_ITEM[i].PID);
                data1.setImage(resSPay.PRODUCT_ITEM[i].THUMBNAIL_URL);
                data1.setCategory(resSPay.PRODUCT_ITEM[i].CATEGORY);

                if(SPay_array_display != null) {
                    SPay_array_display.add(data1);

                    // The 100-item cap counts local matches already in the list, not only the
                    // server items.
                    if(SPay_array_display.size() >= maxItemCount)
                        break;
                }
            }
        }
    }

    /**
     * The first item of SPay_array_all carries the selected position. When that position is 0 or
     * more, the merchant there becomes a store filter applied to the original items. The outcome
     * is posted as a no-data message carrying the store name, or as a highlighted-store message.
     * prepareData builds the original-data wrapper before calling this.
     */
    private void checkSelectedStore_SPay() {
        Log.d(TAG, "checkSelectedStore_SPay");

        int selectedIndex = -1;
        if (SPay_array_all != null && SPay_array_all.size() > 0) {
            selectedIndex = SPay_array_all.get(0).getSelectedIndex();
        }
        if ( selectedIndex > -1) {
            List<Filter> filters = new ArrayList<Filter>();
            List<String> selectedStoreList = new ArrayList<String>();

            String storeName = SPay_array_all.get(selectedIndex).getMerchant();
            selectedStoreList.add(storeName);

            Filter storeFilter = new Filter(Filter.FilterType.STORES, null, null, selectedStoreList);
            filters.add(storeFilter);
            // Filters the unfiltered items in originalDataReaderWrapper, not the display list, so
            // the store filter always starts from the full set.
            matchingItems_byCP = VisionIntelligenceInterface.getFilterList(CategoryType.SHOPPING, originalDataReaderWrapper.getVisionItems(), filters);

            if (matchingItems_byCP == null) {
                Message msg = mHandler.obtainMessage();
                msg.what = HANDLER_UPDATE_SIMPLEVIEW_SELECTED_STORE_NO_DATA;
                msg.obj = storeName;
                mHandler.sendMessage(msg);
            } else {
                mHandler.sendEmptyMessage(HANDLER_UPDATE_SIMPLEVIEW_CLICK_HIGHLIGHTED_STROE);
            }
        }
    }

    /**
     * Moves focus to the keyword frame so the search text field loses its highlight. It needs the
     * view built with that frame.
     */
    private void clearSearchViewHighLight(){
        ((RelativeLayout) mView.findViewById(R.id.recom_keyword_frame)).requestFocus();
    }

    /**
     * Returns the slot of a chip view id. Example: R.id.keyword2 gives 2. An id not in the table
     * gives keywordArray.length (6).
     */
    private int getKeywordIndex(final  int viewId){
        for(int i = 0; i < keywordArray.length; i++){
            if(keywordArray[i] == viewId){
                return i;
            }
        }
        return keywordArray.length;
    }

    /**
     * Sets the left and right margins to 0 on every descendant that has margin params, depth
     * first, so the search view's inner parts have no side margins.
     */
    private void initializeViewMargin(@NonNull ViewGroup v) {
        for (int i = 0, count = v.getChildCount(); i < count; i++) {
            View child = v.getChildAt(i);
            if (child instanceof ViewGroup) {
                initializeViewMargin((ViewGroup) child);
            }
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).leftMargin = 0;
                ((ViewGroup.MarginLayoutParams) params).rightMargin = 0;
            }
        }
    }

    /**
     * Builds a new list from a server result with the same price rules as addSPayDataFromServer
     * but without the 100-item cap. A null result or a null item array gives an empty list.
     */
    private ArrayList<SPayData> makeData2(Result spayResult) {
        Log.d(TAG, "makeData2");
        ArrayList<SPayData> data = new ArrayList<>();

        if (spayResult != null && spayResult.PRODUCT_ITEM != null) {
            for (int i = 0; i < spayResult.PRODUCT_ITEM.length; i++) {
                SPayData data1 = new SPayData();
                data1.setLandingUrl(spayResult.PRODUCT_ITEM[i].PAGEURL);
                data1.setMerchant(spayResult.PRODUCT_ITEM[i].MERCHANTNAME);
                data1.setMerchantId(spayResult.PRODUCT_ITEM[i].MERCHANTID);
                data1.setProductName(spayResult.PRODUCT_ITEM[i].NAME);
                data1.setCompany(spayResult.PRODUCT_ITEM[i].BRAND);
                data1.setPrice(spayResult.PRODUCT_ITEM[i].PRICE);
                data1.setDiscountPrice(spayResult.PRODUCT_ITEM[i].DISCOUNTPRICE);

                if (spayResult.PRODUCT_ITEM[i].PRICE == null || spayResult.PRODUCT_ITEM[i].PRICE.length() < 1) {
                    data1.setDiscountFlag(0);
                    data1.setPrice(spayResult.PRODUCT_ITEM[i].DISCOUNTPRICE);
                }
                if (spayResult.PRODUCT_ITEM[i].PRICE != null && (spayResult.PRODUCT_ITEM[i].PRICE.contains("true") || spayResult.PRODUCT_ITEM[i].PRICE.contains("false"))) {
                    data1.setDiscountFlag(0);
                    data1.setPrice(spayResult.PRODUCT_ITEM[i].DISCOUNTPRICE);
                }
                if(spayResult.PRODUCT_ITEM[i].DISCOUNTPRICE == null) {
                    data1.setDiscountFlag(0);
                    data1.setPrice(spayResult.PRODUCT_ITEM[i].PRICE);
                }
                data1.setImage(spayResult.PRODUCT_ITEM[i].THUMBNAIL_URL);
                data1.setPID(spayResult.PRODUCT_ITEM[i].PID);
                data1.setDPID(spayResult.PRODUCT_ITEM[i].DPID);
                data1.setCategory(spayResult.PRODUCT_ITEM[i].CATEGORY);

                data.add(data1);
            }
        }
        return data;
    }

    /**
     * Maps one shopping item to SPayData with the same price fallback rules as the server path and
     * appends it to the display list. The selected and group-page flags are left at their
     * defaults.
     */
    private void makeSPayDataFromMatchingItems(IShoppingItemInterface item){
        Log.d(TAG, "makeSPayDataFromMatchingItems");
        SPayData data1 = new SPayData();
        data1.setProductName(item.getProductName());
        data1.setPrice(item.getPrice());
        data1.setCompany(item.getProductBrand());
        data1.setCategory(item.getFullCategory());

        data1.setImage(item.getTumbnailUrl());
        data1.setDiscountPrice(item.getDiscountPrice());

        // Example: price null with discount "500" gives price "500" and flag 0. A later null
        // discount check would put the null price back.
        if (item.getPrice() == null || item.getPrice().length() < 1) {
            data1.setPrice(item.getDiscountPrice());
            data1.setDiscountFlag(0);
        }

        if (item.getPrice() != null && (item.getPrice().contains("true") || item.getPrice().contains("false"))) {
            data1.setDiscountFlag(0);
            data1.setPrice(item.getDiscountPrice());
        }
        if(item.getDiscountPrice() == null) {
            data1.setDiscountFlag(0);
            data1.setPrice(item.getPrice());
        }

        data1.setLandingUrl(item.getPageUrl());
        data1.setPID(item.getId());
        data1.setDPID(item.getDPId());
        data1.setMerchant(item.getMerchant());
        data1.setMerchantId(item.getMerchantId());

        if(SPay_array_display != null)
            SPay_array_display.add(data1);
    }

    /**
     * Called from onCreateView2 when a preset list exists. It copies the display list into
     * SPay_array_all and SPay_array_original, builds keywords from SPay_array_all, and then checks
     * for a selected store. The copies must come first, because prepareInteractiveSearch reads
     * SPay_array_all.
     */
    private void prepareData(){
        Log.d(TAG,"prepareData()");

        if (mode == Mode.SPAY) {
            if (SPay_array_display == null) {
                Log.d(TAG, "new SPayArray");
                SPay_array_display = new ArrayList<SPayData>();
            }
            if (SPay_array_all == null) {
                SPay_array_all = new ArrayList<SPayData>();
            }
            makeDeepCopySPay(SPay_array_display, SPay_array_all);

            makeDeepCopySPay(SPay_array_display, SPay_array_original);
            prepareInteractiveSearch();

            if(mVIKeywords != null && mVIKeywords.size() > 0){
                Log.d(TAG, "mVIKeywords size : " + mVIKeywords.size());
            }
            checkSelectedStore_SPay();
        }
    }

    /**
     * Builds keywords only when there is no barcode. The original-data wrapper is created once
     * from SPay_array_all, with SPayData added as IVisionItemInterface, and then kept. Later text
     * and keyword matches therefore search that first full set, not the filtered display list.
     */
    private void prepareInteractiveSearch() {
        Log.d(TAG, "prepareInteractiveSearch()");

        if (isFirstUpdated) {
            if(mBarcodeContent == null) {
                Log.d(TAG, "INTERACTIVE_SEARCH");
                ArrayList<IVisionItemInterface> items = new ArrayList<>();

                if (mode == Mode.SPAY) {
                    items.addAll(SPay_array_all);
                }

                if (originalDataReaderWrapper == null) {
                    originalDataReaderWrapper = new VisionData(CategoryType.SHOPPING, items);
                }
                recommendKeyword(originalDataReaderWrapper);
            }
        }
    }

    /**
     * Handles a finished text or keyword server search. It clears isFromTextSearch, then either
     * shows the text no-result state or appends the server items. When the server returned nothing
     * but local matches exist, the local list stays as it is. The no-result state restores the
     * title and clears the action buttons only while expanded.
     */
    private void prepareInteractiveSearchDataFromServer_SPay() {
        Log.d(TAG, "prepareInteractiveSearchDataFromServer_SPay()");

        isFromTextSearch = false;

        if(rSPayinfo != null) {
            resSPay = rSPayinfo.getSamsungPayResult();

            if (resSPay == null || resSPay.PRODUCT_ITEM == null) {
                Log.d(TAG, "resSPay.PRODUCT_ITEM null");
                if(SPay_array_display!= null && SPay_array_display.size() > 0){
                    Log.d(TAG, "only matching from original data");
                } else {
                    isFilterVisible = false;
                    isNoresultFromTextSearch = true;
                    Log.d(TAG, "isNoresultFromTextSearch: " + isNoresultFromTextSearch);
                    visibleNoResult_text();
                    mFilterImageView.setVisibility(View.INVISIBLE);
                    if(isExpanded()){
                        Log.d(TAG, "no result : isExpanded");
                        if(actionBarCallback != null) {
                            if (title != null) {
                                actionBarCallback.setTitle(title);
                            }
                            actionBarCallback.clearButtonItems();
                        }
                    }
                }
                return;
            } else {
                int count = resSPay.PRODUCT_ITEM.length;
                Log.d(TAG, "count " + count);
            }
        }

        addSPayDataFromServer();
        updateSimpleView();
    }

    /**
     * Asks the library for keywords for the original data, keeps at most six, and sorts them by
     * type: category names, brand preferences, and frequent brands. The chips are filled with top
     * brands first, then preferred brands, then categories. Example: 2 frequent brands, 1
     * preference and 2 categories fill slots 0-1, 2 and 3-4.
     */
    private void recommendKeyword(VisionData originalData) {
        Context context = getContext();
        mVIKeywords = VisionIntelligenceInterface.getKeywords(context, originalData);

        if (mVIKeywords != null) {
            // Only as many keywords as there are slots are kept.
            if (mVIKeywords.size() > keywordArray.length) {
                mVIKeywords.subList(keywordArray.length, mVIKeywords.size()).clear();
            }
            categoryList = new ArrayList<Keyword>();
            brandList = new ArrayList<Keyword>();
            mVIKeywords_sort = new ArrayList<Keyword>();
            topbrandList = new ArrayList<Keyword>();

            List<String> brand = new ArrayList<String>();
            Log.d(TAG, "mVIKeywords size: " + mVIKeywords.size());

            for (int i = 0; i < mVIKeywords.size(); i++) {
                if (mVIKeywords.get(i).getType() == KeywordType.CATEGORY_NAME) {
                    categoryList.add(mVIKeywords.get(i));
                } else if (mVIKeywords.get(i).getType() == KeywordType.BRAND_PREFERENCE) {
                    brand.add(mVIKeywords.get(i).getText());
                    brandList.add(mVIKeywords.get(i));
                }
            }

            // A frequent brand whose text is already a preference is skipped, so the same brand
            // does not get two chips.
            for (int i = 0; i < mVIKeywords.size(); i++) {
                if (mVIKeywords.get(i).getType() == KeywordType.BRAND_FREQUENT) {
                    if (!brand.contains(mVIKeywords.get(i).getText())) {
                        topbrandList.add(mVIKeywords.get(i));
                    }
                }
            }

            if (topbrandList != null && topbrandList.size() > 0) {
                updateKeyword(topbrandList, true, false);
            }
            if (brandList != null && brandList.size() > 0) {
                updateKeyword(brandList, false, false);
            }
            if (categoryList != null && categoryList.size() > 0) {
                updateKeyword(categoryList, false, true);
            }
        } else {
            Log.d(TAG, "keyword is null for recommendation");
        }

    }

    /**
     * Starts a new daemon search thread that writes into rSPayinfo. A running thread first gets
     * the ignore listener and is interrupted, so its late completion cannot post over the new
     * search. The flag picks the query: text from the search field, the history image path, or the
     * selected keyword. With a barcode, or any other flag, no text or path is set here.
     */
    private void runSPayThread(int flag){
        if (spayThread != null && spayThread.isAlive()) {
            spayThread.setOnSPayProductSearchResultListener(mIgnoreSPayListener);
            spayThread.interrupt();
            spayThread = null;
        }
        if (rSPayinfo == null) {
            rSPayinfo = new SPayInfo();
        }
        spayThread = new SPayProductSearchMain(rSPayinfo);

        if(mBarcodeContent != null) {
            Log.d(TAG, "Barcode: " + mBarcodeContent);
        }
        else {
            if (flag == FLAG_SEARCH_TEXT) {
                spayThread.setImagePath(null);
                spayThread.setSearchText(mSearchTextView.getText().toString());

                Log.d(TAG, "FLAG_SEARCH_TEXT: " + mSearchTextView.getText().toString());
            } else if (flag == FLAG_HISTORY) {
                spayThread.setImagePath(historyImagePath);
            } else if (flag == FLAG_SEARCH_KEYWORD) {
                spayThread.setImagePath(null);
                spayThread.setSearchText(mSelectedKeyword);
            }
        }

        // The listener is attached only after the query is set and just before start, so a
        // completion always reaches mOnSPayListener.
        spayThread.setDaemon(true);
        spayThread.setOnSPayProductSearchResultListener(mOnSPayListener);
        spayThread.start();
    }

    /**
     * Clears the selected flag and restores the default look of all six chips. It does nothing
     * when the chips were never created, as in the barcode case.
     */
    private void setDefaultKeywordBackground(){
        if(mKeyword != null && mKeyword.length > 0) {
            for (int i = 0; i < mKeyword.length;  i++) {
                mKeywordTable[i] = false;
                mKeyword[i].setBackgroundResource(KEYWORD_DEFAULT_SHAPE);
                mKeyword[i].setTextAppearance(R.style.recommendedKeyword);
            }
        }
    }

    /**
     * Re-applies day or night colours and re-finds the search view's framework children by their
     * "android:id/..." names. It skips the keyword slots and the search view when they do not
     * exist, as onCreateView2 sets them up only when there is no barcode.
     */
    private void setLayoutRefresh() {
        Log.d(TAG, "setLayoutRefresh");
        if (mLayoutMain != null) {
            mLayoutMain.setBackground(mContext.getDrawable(R.drawable.main_bg));
        }

        if (mLegalNotice != null) {
            mLegalNotice.setTextColor(mContext.getColor(R.color.legalnotice_text_n_color));
        }

        if(mNoResultTV != null)
            mNoResultTV.setTextColor(mContext.getColor(R.color.no_result_text_color));
        if(mNoResultGuideTV != null)
            mNoResultGuideTV.setTextColor(mContext.getColor(R.color.no_result_text_color));
        if(mNoResultIV != null)
            mNoResultIV.getBackground().setTint(mContext.getColor(R.color.no_result_ic_color));
        if(mNoResultTextTV != null)
            mNoResultTextTV.setTextColor(mContext.getColor(R.color.no_result_text_color));

        // Only slots that hold a recommended keyword are recoloured. The bound is
        // mVIKeywords.size(), which recommendKeyword keeps at six or fewer.
        for (int i = 0; mVIKeywords != null && mKeyword != null && i < mVIKeywords.size(); i++) {
            if (mKeyword[i] != null) {
                mKeyword[i].setBackground(mContext.getDrawable(R.drawable.recommended_keyword_dim));
                mKeyword[i].setTextColor(mContext.getColor(R.color.legalnotice_text_n_color));
            }
        }

        if (mSearchView == null) {
            return;
        }
        mSearchView.setBackgroundColor(getContext().getColor(R.color.search_bg_color_n));

        mSearchView.setBackgroundResource(R.drawable.recomm_background_n_selector);
        // The framework's SearchView children are looked up by resource name at run time, so this
        // code depends on those ids existing in the platform's layout.
        int search_mag_icon_id = mSearchView.getContext().getResources().getIdentifier("android:id/search_button", null, null);
        ImageView SearchActionIcon = (ImageView)mSearchView.findViewById(search_mag_icon_id);
        SearchActionIcon.setImageResource(R.drawable.ic_action_search_selector);

        mSearchView.setOnSearchClickListener(v -> setExpansion(true));

        int id = mSearchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        mSearchTextView = (TextView)mSearchView.findViewById(id);
        mSearchTextView.setImeOptions(mSearchTextView.getImeOptions() | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        mSearchTextView.setPrivateImeOptions("disableEmoticonInput=false;disableVoiceInput=true;disableImage=true;disableLiveMessage=true;disableGifKeyboard=true;disableSticker=true");
        mSearchTextView.setOnClickListener(v -> setExpansion(true));
    }

    /**
     * Opens ShoppingFilterView as a dialog that targets this fragment with request code 0, which
     * onActivityResult checks. Nothing opens while the no-result bar is visible. The dialog
     * receives the current display list and 1 for grid or 0 for list, but only when the list is
     * not empty and there is no barcode.
     */
    private void showFilterDialog() {
        Log.d(TAG, "showFilterDialog()");
        SAUtil.setSAScreenId("240", false);
        if (mode == Mode.SPAY) {
            if(mNoResultBar.getVisibility() == View.VISIBLE){
                Log.d(TAG,"no data visible");
                return;
            }

            if(mShoppingFilter == null){
                mShoppingFilter = new ShoppingFilterView();
            }

            FragmentManager fm = getFragmentManager();
            mShoppingFilter.setTargetFragment(this, 0);
            mShoppingFilter.show(fm, null);



            if(SPay_array_display!=null && SPay_array_display.size()>0 && mBarcodeContent == null) {
                if (isGridView) {
                    // send grid view flag
                    mShoppingFilter.setShoppingDatas(SPay_array_display, 1);
                } else {
                    mShoppingFilter.setShoppingDatas(SPay_array_display, 0);
                }

                Log.d(TAG, "SPAY: showFilterDialog data array:" + SPay_array_display.size());
            }
        }
    }

    /**
     * Resets the chips and the focus, matches the query as a wildcard against the original items,
     * and posts the text-search message with arg1 101. The handler then rebuilds the list and may
     * start a server search. Without the original-data wrapper, matchingItems stays null and only
     * the server is asked.
     */
    private void startTextSearch(String mSearchTextView) {
        clearSearchViewHighLight();
        setDefaultKeywordBackground();
        matchingItems = null;

        Map<SearchTypes, String> searchMap = new HashMap<SearchTypes, String>();
        searchMap.put(SearchTypes.WILDCARD, mSearchTextView);

        // Matches against originalDataReaderWrapper, which holds the unfiltered items. When it is
        // null, no local match is made, and it is only built in prepareInteractiveSearch.
        if (originalDataReaderWrapper != null) {
            matchingItems = VisionIntelligenceInterface.getMatchingItems(getContext(), CategoryType.SHOPPING, originalDataReaderWrapper.getVisionItems(), searchMap);
        }

        Message msg = mHandler.obtainMessage();
        FLAG_SEARCH = FLAG_SEARCH_TEXT;
        msg.what = HANDLER_UPDATE_SIMPLEVIEW_FROM_TEXT_SEARCH;
        msg.arg1 = FLAG_SEARCH;
        mHandler.sendMessage(msg);
    }

    /**
     * Each keyword fills slot i + int_offset of mKeyword, which has keywordArray.length (6)
     * entries; recommendKeyword keeps no more keywords than that. Every keyword is also appended
     * to mVIKeywords_sort.
     */
    private void updateKeyword(List<Keyword> keywordList, boolean isBrand, boolean isCategory) {
        // Slot offsets: top brands start at 0, preferred brands follow the top brands, and
        // categories follow both. Example: 2 top brands and 1 preferred brand put the first
        // category in slot 3.
        List<Keyword> preference = null;
        int int_offset = 0;

        if (isCategory) {
            preference = topbrandList;
            int_offset = preference.size() + brandList.size();
        } else if (!isBrand) {
            preference = topbrandList;
            int_offset = preference.size();
        }

        for (int i = 0; i < keywordList.size(); i++) {
            mVIKeywords_sort.add(keywordList.get(i));
            mKeyword[i + int_offset].setText(keywordList.get(i).getText());
            mKeyword[i + int_offset].setBackgroundResource(KEYWORD_DEFAULT_SHAPE);
            mKeyword[i + int_offset].setContentDescription(keywordList.get(i).getText() + getString(R.string.button_content_desc));
            mKeyword[i + int_offset].setTextAppearance(R.style.recommendedKeyword);
            mKeyword[i + int_offset].setVisibility(View.VISIBLE);
            mKeywordTable[i + int_offset] = false;
        }

    }

    /**
     * Handles HANDLER_UPDATE_SIMPLEVIEW. Outside history mode it builds a new adapter over
     * SPay_array_display with 2 spans for the grid or 1 for the list, and makes the list visible.
     * In history mode it rebuilds the display list from the last server result in rSPayinfo, when
     * there is one, and sets a new adapter over it.
     */
    private void updateSPaySimpleView()
    {
        if (isFirstUpdated && !mHistoryMode) {
         Log.d(TAG, "spay: isFirstUpdated && !mHistoryMode, GridView: " + isGridView);

            int spanCount = isGridView ? 2:1;
           spayAdapter = new SPayDataAdapter(getContext(), SPay_array_display, spanCount, mSPayItemClick);
            recyclerView.setAdapter(spayAdapter);

            updateSimpleView();
            recyclerView.setVisibility(View.VISIBLE);
            isFirstUpdated = true;
        }
        if (mHistoryMode) {
            Log.d(TAG, "historyImagePath!=null: SPAY");

            if (rSPayinfo != null) {
                resSPay = rSPayinfo.getSamsungPayResult();
            }
            if (resSPay != null) {
                // The history list is replaced by a new object rather than refilled, which is why
                // a new adapter is built right after.
                SPay_array_display = makeData2(resSPay);
            }
            Log.d(TAG, "HANDLER_UPDATE_SIMPLEVIEW: history: SPay_array_display size : "
                    + SPay_array_display.size() + ", GridView: " + isGridView);

            int spanCount = isGridView ? 2:1;
            spayAdapter = new SPayDataAdapter(getContext(), SPay_array_display, spanCount, mSPayItemClick);
           recyclerView.setAdapter(spayAdapter);
            updateSimpleView();
        }
    }

    /**
     * Restores the list shown on entry. The display list is refilled with the same objects as
     * SPay_array_original, not copies, and then deep-copied into SPay_array_all. It also shows the
     * chips, clears the text no-result flag, shows the filter icon outside history mode, and
     * re-adds the filter action.
     */
    private void updateSimpleViewInit() {
        if(SPay_array_display != null && SPay_array_all != null && SPay_array_original != null) {
            SPay_array_display.clear();

            if(SPay_array_original != null && SPay_array_original.size() > 0) {
                for (int i = 0; i < SPay_array_original.size(); i++)
                {
                    SPayData sdata = SPay_array_original.get(i);
                    SPay_array_display.add(sdata);
                }
            }

            if(SPay_array_display != null && SPay_array_display.size() > 0){
                Log.d(TAG, "HANDLER_UPDATE_SIMPLEVIEW_INITIAL: SPay_array_original: " + SPay_array_original.size());
                makeDeepCopySPay(SPay_array_display, SPay_array_all);
            }

            visibleKeywords();

            isNoresultFromTextSearch = false;
            if(!mHistoryMode){
                mFilterImageView.setVisibility(View.VISIBLE);
            }

            if (actionBarCallback != null) {
                Log.d(TAG,"HANDLER_UPDATE_SIMPLEVIEW_INITIAL : addActionButtonItem");
                actionBarCallback.clearButtonItems();
                actionBarCallback.addActionButtonItem(
                        R.drawable.ic_line_type_filter_ic,
                        getResources().getString(R.string.voice_assistant_filter),
                        getActionBarClickListener());
                if(isExpanded()){
                    actionBarCallback.setAlphaCustomButton(1.0f);
                    actionBarCallback.setAlphaText(1.0f);
                    actionBarCallback.setVisibilityCustoms(true);
                }
                actionBarCallback.setTintColor(isExpanded());
                actionBarCallback.setAlphaBaseButton(1.0f);
            }
        }
    }

    /**
     * Empties SPay_array_all; the display list is left as it is.
     */
    public void clearAllData(){
        if(mode == Mode.SPAY){
            if(SPay_array_all!=null)
                SPay_array_all.clear();
        }
    }

    /**
     * Empties the list the adapter shows; callers refresh the adapter afterwards.
     */
    public void clearDisplayData(){
        if(mode == Mode.SPAY){
            if(SPay_array_display!=null)
                SPay_array_display.clear();
        }
    }

    /**
     * Action bar clicks go to onClick on this fragment, which chooses the action by the view's
     * tag.
     */
    public View.OnClickListener getActionBarClickListener(){
        return this;
    }

    /**
     * mode is always SPAY here, so this always returns the filter description and -1 is never
     * returned.
     */
    public int getActionBarDescriptionRight(){
        if(mode == Mode.SPAY){
            Log.d(TAG,"return voice_assistant_filter");
            return R.string.voice_assistant_filter;
        }

        Log.d(TAG,"return value:-1");
        return -1;
    }

    /**
     * mode is always SPAY here, so this always returns the filter drawable and -1 is never
     * returned.
     */
    public int getActionBarDrawableRight(){
        if(mode == Mode.SPAY){
            Log.d(TAG,"return ic_line_type_filter_ic");
            return R.drawable.ic_line_type_filter_ic;
        }

        Log.d(TAG,"return value:-1");
        return -1;
    }

    /**
     * Collapses an open search view and posts the reset to the entry state. It returns true only
     * when it collapsed something, so onBackPressed can consume the press.
     */
    public boolean iconfySearchView() {
        if (mSearchView != null && !mSearchView.isIconified()) {
            SAUtil.sendSAEventLog("8043");
            mSearchView.onActionViewCollapsed();
            mHandler.sendEmptyMessage(HANDLER_UPDATE_SIMPLEVIEW_INITIAL);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Hides both no-result bars and their parts. It does nothing before the view exists, and it
     * relies on onCreateView2 having found the parts.
     */
    public void invisibleNoResult(){
        Log.d(TAG, "invisibleNoResult");

        if(mView != null) {
            mNoResultBar = mView.findViewById(R.id.no_result_simple);
            mNoResultBar.setVisibility(View.INVISIBLE);
            mNoResultGuideTV.setVisibility(View.INVISIBLE);
            mNoResultIV.setVisibility(View.INVISIBLE);
            mNoResultTV.setVisibility(View.INVISIBLE);

            mNoResultBar_text = mView.findViewById(R.id.no_result_simple_text);
            mNoResultBar_text.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Replaces the contents of cpllist with new SPayData copies of each source item. A null or
     * empty source leaves the target untouched, not cleared. Example: a source of 3 and a target
     * of 5 leave 3 copies, while an empty source and a target of 5 keep all 5.
     */
    public void makeDeepCopySPay(ArrayList<SPayData> orgllist, ArrayList<SPayData> cpllist) {
        Log.d(TAG, "makeDeepCopySPay");
        if (orgllist != null && orgllist.size() > 0 && cpllist != null) {
            cpllist.clear();
            for (int i = 0; i < orgllist.size(); i++) {
                SPayData Data = new SPayData(orgllist.get(i));
                cpllist.add(Data);
            }
        }
    }

    /**
     * Handles the filter dialog result (request 0 with RESULT_OK). It applies the view type,
     * building a new layout manager and adapter, and unless a text search found nothing it refills
     * the display list from the filtered items. SPay_array_all is left as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult");

        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 0) {
            ShoppingFilterData shoppingFilterData = data.getParcelableExtra("filter_data");
            Log.d(TAG,"shoppingFilterData:"+shoppingFilterData);

            if (mode == Mode.SPAY) {
                mFilterListType = shoppingFilterData.getViewType();
                if(mFilterListType == 1){
                    isGridView = true;
                } else {
                    isGridView = false;
                }

                // The analytics value is 0 for the grid and 1 for the list.
                SAUtil.sendSAEventLog("2401", isGridView ? 0L : 1L);
                if(isGridView){
                    // View type 1 selects the two-column staggered grid; any other value selects
                    // the one-column grid layout.
                    layoutManager =  new StaggeredGridLayoutManager(ROW_2,StaggeredGridLayoutManager.VERTICAL);
                }else{
                    layoutManager = new GridLayoutManager(getContext(),ROW_1);
                }

                recyclerView.setLayoutManager(layoutManager);

                int spanCount = isGridView ? 2 : 1;
                spayAdapter = new SPayDataAdapter(getContext(), SPay_array_display, spanCount, mSPayItemClick);
                recyclerView.setAdapter(spayAdapter);

                ArrayList arrShoppingData = shoppingFilterData.getData();
                Log.d(TAG, "arrShoppingData.size(): "+ arrShoppingData.size());

                // The adapter already uses the new view type at this point; only the refill of the
                // list is skipped.
                if(isNoresultFromTextSearch) {
                    return;
                }
                clearDisplayData();
                addSPayDataFromMatchingItems(arrShoppingData);
                Log.d(TAG, "Filter later all size: " + SPay_array_all.size() + ", simpleview size: " + SPay_array_display.size());
                updateSimpleView();
            }
        }
    }

    /**
     * A back press first collapses an open search view. Otherwise it hands the full original data
     * and the grid flag back through fragmentCallback and consumes the press. Without
     * spayModeData, the default back handling is used.
     */
    @Override
    public boolean onBackPressed() {
        if (iconfySearchView())
            return true;
        if (spayModeData == null)
            return superOnBackPressed();
        String SPayName = getContext().getString(R.string.select_mode_shopping_spay);

        // The mode data is set up for the parent list: DPID off, mode name, current history flag,
        // and the flag that marks a return from a group.
        spayModeData.setDPIDFlag(false);
        spayModeData.setModeName(SPayName);
        spayModeData.setHistoryFlag(mHistoryMode);

        spayModeData.setfromGroupBackPressedFlag(true);

        if(SPay_array_original_all != null && SPay_array_original_all.size() > 0){
            Log.d(TAG,"Group BackPressed SPay_array_original_all:" + SPay_array_original_all.size() + " ,isGridView:" + isGridView);
        }
        // The parent gets the full list it passed in, unchanged, together with the grid choice
        // made here.
        spayModeData.setData(SPay_array_original_all);
        spayModeData.setGridViewFlag(isGridView);

        // send SPayData and flag of listgrid view
        fragmentCallback.onRequestTargetFragment(this, spayModeData);

        return true;
    }


    /**
     * Only a view tagged with the filter drawable id opens the dialog, and an untagged view is
     * ignored. onCreateView2 gives the filter icon this tag.
     */
    public void onClick(View v) {

        if (v.getTag() == null) {
            return;
        }

        switch ((int) v.getTag()) {
            case R.drawable.ic_line_type_filter_ic:
                showFilterDialog();
                SAUtil.sendSAEventLog("2301");
                break;
        }
    }


    /**
     * Colours are re-applied only when the night setting has really changed, so other
     * configuration changes keep the current look. The filter action is re-added after every
     * change.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged: ");
        super.onConfigurationChanged(newConfig);
        if (newConfig == null) {
            return;
        }
        boolean isNight = isNightMode(getContext().getResources().getConfiguration());
        if (isNightMode != isNight) {
            setLayoutRefresh();
            isNightMode = isNight;
        }
        mHandler.sendEmptyMessage(HANDLER_UPDATE_SIMPLEVIEW_WITH_FILTER_BUTTON);
    }

    /**
     * Builds the view for the data given earlier. With barcode air info only the base views are
     * set up. Otherwise the list, the bottom bar and, without a barcode, the chips and search view
     * are wired. It then chooses among the preset list, a history image search, history barcode
     * data and the no-result bar. HANDLER_UPDATE_SIMPLEVIEW is posted one second later in every
     * case.
     */
    public View onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView2");

        if(mode == Mode.SPAY) {
            isNightMode = isNightMode(getContext().getResources().getConfiguration());
            mView = inflater.inflate(R.layout.simpleview_general, container, false);

            mLayoutMain =  mView.findViewById(R.id.main_layout);

            mFilterImageView = mView.findViewById(R.id.simpleview_expand_listfilter_btn_dim);
            mFilterImageView.setTooltipText(mContext.getString(R.string.voice_assistant_filter));

            mTitleTextView = mView.findViewById(R.id.simpleview_header_text);
            mNoResultBar = mView.findViewById(R.id.no_result_simple);
            mNoResultBar_text = mView.findViewById(R.id.no_result_simple_text);
            mNoResultTV = mView.findViewById(R.id.no_result_simple_tv);
            mNoResultGuideTV = mView.findViewById(R.id.no_result_simple_guide);
            mNoResultIV = mView.findViewById(R.id.no_result_simple_iv);
            mNoResultTextTV = mView.findViewById(R.id.no_result_simple_text_tv);

            mSearchProgress = mView.findViewById(R.id.spinner);

            mUpperbar = mView.findViewById(R.id.upperbar);
            mUpperbar.setVisibility(View.GONE);
            // While expanded, the hidden upper bar gets the action bar height, so the layout below
            // it lines up.
            if(isExpanded())
                setActionBarLayoutHeight(mUpperbar);

            if (title != null) {
                Log.d(TAG, "onCreateView2:title "+title);
                mTitleTextView.setText(title);
                mView.setAccessibilityPaneTitle(title);
            }

            recyclerView = mView.findViewById(R.id.recyclerView);
            // The list stays invisible until updateSPaySimpleView shows it.
            recyclerView.setVisibility(View.INVISIBLE);
            recyclerView.setHasFixedSize(true);
            layoutManager = new GridLayoutManager(getContext(), ROW_1);
            recyclerView.setLayoutManager(layoutManager);

            viAIRinfo airInfo = null;
            if(spayModeData != null) {
                airInfo = spayModeData.getAirInfoData();
            }

            if (airInfo!= null && airInfo.getBarcode().text != null) {
                Log.d(TAG, "onCreateView2 airInfo.getBarcode().text");
            } else {
                if (historyBarcodeData != null) {
                    Log.d(TAG, "OnCreate historyBarcodePath Barcode: " + historyBarcodePath);
                } else {
                    if (SPay_array_display != null) {
                        Log.d(TAG, "OnCreate: SPay_array_display not null: ");
                        if(SPay_array_display.size() > 0){
                            Log.d(TAG, "OnCreate: SPay_array_display size : " + SPay_array_display.size());
                        }
                        spayAdapter = new SPayDataAdapter(getContext(), SPay_array_display, 1, mSPayItemClick);
                        recyclerView.setAdapter(spayAdapter);

                        // The same RecyclerView is found again, and the layout manager is then
                        // chosen from isGridView: a two-column staggered grid or a one-column
                        // grid.
                        recyclerView = mView.findViewById(R.id.recyclerView);
                        recyclerView.setHasFixedSize(true);
                        if(isGridView){
                            layoutManager = new StaggeredGridLayoutManager(ROW_2,StaggeredGridLayoutManager.VERTICAL);
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.setAdapter(spayAdapter);
                        }else{
                            layoutManager = new GridLayoutManager(getContext(), ROW_1);
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.setAdapter(spayAdapter);
                        }
                    }
                }

                mBottombar = mView.findViewById(R.id.bottom_bar_simple);
                mBottombar_border = mView.findViewById(R.id.bottom_bar_border);
                mIvLogo = mView.findViewById(R.id.ic_ftc_logo);
                mLegalNotice = mView.findViewById(R.id.legalnotice);


                if(isAdded()){
                    mBottombar_border.setContentDescription(getString(R.string.bottombar) + " "+ getString(R.string.legalnotice)
                            + " " + getString(R.string.button_content_desc));
                    mBottombar_border.setFocusable(true);
                }

                mBottombar.setVisibility(View.VISIBLE);
                mIvLogo.setImageResource(R.drawable.ic_ftc_logo);
                mIvLogo.setVisibility(View.VISIBLE);
                setLogoURL();
                mLegalNotice.setVisibility(View.VISIBLE);
                mBottombar_border.setVisibility(View.VISIBLE);

                if(mBarcodeContent == null) {
                    Log.d(TAG, "Keyword frame visible");
                    Log.d(TAG, "keywordArray size: " + keywordArray.length);
                    keywordFrame = (RelativeLayout) mView.findViewById(R.id.recom_keyword_frame);
                    keywordScrollView = (HorizontalScrollView) mView.findViewById(R.id.keyword_scroll_view_simple);
                    // The chip row is scrolled to its start now and again after 10 ms.
                    keywordScrollView.fullScroll(View.FOCUS_LEFT);
                    keywordFrame.setVisibility(View.VISIBLE);
                    keywordScrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            keywordScrollView.fullScroll(View.FOCUS_LEFT);
                        }
                    }, 10);

                    // One slot per id in keywordArray. Every chip starts invisible until
                    // updateKeyword fills it with text.
                    mKeyword = new TextView[keywordArray.length];
                    mKeywordTable = new boolean[keywordArray.length];

                    mKeyword[0] = mView.findViewById(keywordArray[0]);
                    mKeyword[1] = mView.findViewById(keywordArray[1]);
                    mKeyword[2] = mView.findViewById(keywordArray[2]);

                    mKeyword[1].setOnTouchListener(mKeywordTouch);
                    mKeyword[0].setOnTouchListener(mKeywordTouch);
                    mKeyword[2].setOnTouchListener(mKeywordTouch);

                    mKeyword[3] = mView.findViewById(keywordArray[3]);
                    mKeyword[4] = mView.findViewById(keywordArray[4]);
                    mKeyword[5] = mView.findViewById(keywordArray[5]);

                    mKeyword[3].setOnTouchListener(mKeywordTouch);
                    mKeyword[4].setOnTouchListener(mKeywordTouch);
                    mKeyword[5].setOnTouchListener(mKeywordTouch);

                    for (int i = 0; i < mKeyword.length; i++) {
                        mKeyword[i].setVisibility(View.INVISIBLE);
                    }

                    mSearchView = (SearchView)mView.findViewById(R.id.search_query_edit);
                    mSearchView.setVisibility(View.INVISIBLE);

                   initializeViewMargin(mSearchView);


                    // A submit clears both lists and the no-result views, then runs the local
                    // match. Returning false leaves the SearchView its default submit handling.
                    mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                        public boolean onQueryTextChange(String newText) {
                            return false;
                        }

                        public boolean onQueryTextSubmit(String text) {
                            Log.d(TAG, "submit text: " + text);

                            clearAllData();
                            clearDisplayData();
                            invisibleNoResult();

                            startTextSearch(text);
                            return false;
                        }
                    });

                    mSearchView.setOnSearchClickListener(v -> {
                        Log.d(TAG,"Search View onClick");
                        SAUtil.setSAScreenId("250", false);
                        SAUtil.sendSAEventLog("2302");
                        setExpansion(true);
                    });

                    // Ids of the framework's search close button, search icon and text field,
                    // looked up by name as in setLayoutRefresh.
                    int closebutton_id = mSearchView.getContext().getResources().getIdentifier("android:id/search_close_btn", null, null);
                    int search_mag_icon_id = mSearchView.getContext().getResources().getIdentifier("android:id/search_button", null, null);
                    int id = mSearchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
                    mSearchTextView = (TextView)mSearchView.findViewById(id);
                    mSearchTextView.setImeOptions(mSearchTextView.getImeOptions() | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
                    mSearchTextView.setPrivateImeOptions("disableEmoticonInput=false;disableVoiceInput=true;disableImage=true;disableLiveMessage=true;disableGifKeyboard=true;disableSticker=true");
                    mSearchTextView.setOnClickListener(v -> setExpansion(true));


                    ImageView SearchActionIcon = (ImageView)mSearchView.findViewById(search_mag_icon_id);
                    ImageView CloseButton = (ImageView)mSearchView.findViewById(closebutton_id);
                    SearchActionIcon.setImageResource(R.drawable.ic_action_search_selector);
                    if( CloseButton != null){
                        CloseButton.setContentDescription(mSearchView.getContext().getResources().getString(R.string.search_close_btn));
                    }
                }
                // Toggles the list flag of the tapped row (0 if it is selected, otherwise 1) and
                // wraps a copy of the item. The bounds check ignores positions outside the display
                // list.
                mSPayItemClick = new SPayViewHolder.ItemClick() {
                    public void onItemCLick(SPayData data, int position) {
                        Log.d(TAG, "onItemCLick");
                        visionCameraDefine.isJumpLanding = true;
                        SAUtil.sendSAEventLog("8034");

                        if (SPay_array_display != null && position >= 0 && position < SPay_array_display.size()) {
                            if (SPay_array_display.get(position).getSelected() == 1) {
                                SPay_array_display.get(position).setListFlag(0);
                            } else {
                                SPay_array_display.get(position).setListFlag(1);
                            }
                            Log.d(TAG, "SPay_array_display.get(position).getSelected(): "
                                    + SPay_array_display.get(position).getSelected());

                            ArrayList<IVisionItemInterface> items = new ArrayList<>();
                            items.add(new SPayData(data));

                            originalDataReaderWrapper2 = new VisionData(CategoryType.SHOPPING, items);

                            List<String> upIDMatchedItems = new ArrayList<>();
                            String upid = data.getPID();
                            upIDMatchedItems.add(upid);
                        }
                    }
                    @Override
                    public void onItemGroupCLick(SPayData data, int position) {
                        Log.e(TAG, "onItemGroupCLick clicked: ");
                    }
                };
                recyclerView.addOnItemTouchListener(mShoppingRecyclerTouchListener);

                // A preset list enables the filter icon and the search view, prepares the copies
                // and keywords, and hides the spinner.
                if(SPay_array_display != null && SPay_array_display.size() > 0) {
                    Log.d(TAG, "OnCreate: SPay_array_display.size():" + SPay_array_display.size());
                    mFilterImageView =  mView.findViewById(R.id.simpleview_expand_listfilter_btn_dim);
                    mFilterImageView.setTag(R.drawable.ic_line_type_filter_ic);
                    mFilterImageView.setTooltipText(mContext.getString(R.string.voice_assistant_filter));
                    isFilterVisible = true;
                    mFilterImageView.setOnClickListener(this);

                    if(mBarcodeContent == null) {
                        mFilterImageView.setVisibility(View.VISIBLE);
                    }

                    if(mSearchView != null){
                        mSearchView.setVisibility(View.VISIBLE);
                    }
                    prepareData();
                    mSearchProgress.setVisibility(View.INVISIBLE);
                } else if (mBarcodeContent != null) {
                    Log.d(TAG, "OnCreate mBarcodeContent: " + mBarcodeContent);
                } else {
                    // With a history image path, a server image search starts and the spinner
                    // stays visible until the result is posted.
                    if(historyImagePath != null) {
                        Log.d(TAG, "OnCreate historyImagePath: " + historyImagePath);

                        if (mBarcodeContent != null) {
                            Log.d(TAG, "history mBarcodeContent: " + mBarcodeContent);
                            runSPayThread(0);
                        } else {
                            Log.d(TAG, "OnCreate FLAG_HISTORY" + FLAG_HISTORY);
                            runSPayThread(FLAG_HISTORY);

                            if(mSearchView != null){
                                mSearchView.setVisibility(View.VISIBLE);
                            }
                            mSearchProgress.setVisibility(View.VISIBLE);
                        }
                    }else if(historyBarcodeData!=null){
                        Log.d(TAG, "OnCreate historyBarcodeData");
                        mBottombar.setVisibility(View.INVISIBLE);
                        mIvLogo.setVisibility(View.INVISIBLE);
                        mLegalNotice.setVisibility(View.INVISIBLE);
                        mBottombar_border.setVisibility(View.INVISIBLE);
                    } else {
                        // No list and no history data: the filter is disabled and the no-result
                        // bar is shown with its icon, text and guide.
                        isFilterVisible = false;
                        mFilterImageView.setVisibility(View.INVISIBLE);
                        Log.d(TAG, "spay Data is null");
                        mNoResultBar.setVisibility(View.VISIBLE);
                        mNoResultBar_text.setVisibility(View.INVISIBLE);
                        mNoResultIV.setVisibility(View.VISIBLE);
                        mNoResultTV.setVisibility(View.VISIBLE);
                        mNoResultGuideTV.setVisibility(View.VISIBLE);
                        mSearchProgress.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
        // Posted in every case, including the barcode case, so the adapter is built or refreshed
        // one second after the view is created.
        mHandler.sendEmptyMessageDelayed(HANDLER_UPDATE_SIMPLEVIEW,1000);
        return mView;
    }

    /**
     * Gives any search thread the ignore listener and interrupts it, then drops pending messages,
     * so no search result or queued update runs after destruction.
     */
    public void onDestroy() {

        Log.d(TAG, "onDestroy");
        if (spayThread != null) {
            spayThread.setOnSPayProductSearchResultListener(mIgnoreSPayListener);
            spayThread.interrupt();
        }
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();

    }

    public void onDestroyView() {

        Log.d(TAG, "onDestroyView");
        super.onDestroyView();

    }

    /**
     * When expanded, the title and, if enabled, the filter icon are hidden; when collapsed they
     * are fully shown. The upper bar height is reset only on collapse.
     */
    @Override
    public void onExpansionFinish(boolean isExpanded) {
        super.onExpansionFinish(isExpanded);

        if(!isExpanded) {
            setActionBarLayoutHeight(mUpperbar);
        }

        mTitleTextView.setAlpha(isExpanded ? 0f : 1.0f);

        if(SPay_array_display!= null && SPay_array_display.size() >0){
            Log.d(TAG, "isFilterVisible: " + isFilterVisible + ", isExpanded: " + isExpanded);

            if (mFilterImageView != null && isFilterVisible) {
                mFilterImageView.setAlpha(isExpanded ? 0f : 1.0f);
            }
        }
    }

    /**
     * Fades the title and filter icon linearly as progress rises to 50. Example: progress 25 gives
     * alpha 1 - 25/50 = 0.5, and any value above 50 gives 0.
     */
    @Override
    public void onExpansionProgress(float progress) {
        super.onExpansionProgress(progress);

        float alpha;
        if (progress > 50f) {
            alpha = 0f;
        } else {
            alpha = 1.0f - (progress / 50f);
        }

        setActionBarLayoutHeight(mUpperbar);

        mTitleTextView.setAlpha(alpha);
        if (mode == Mode.SPAY) {
            mFilterImageView.setAlpha(alpha);
        }
    }



    public void onPause() {
        Log.d(TAG, "onPause: ");
        super.onPause();

        // Clears the pane title while this page is selected, so accessibility does not announce it
        // after the pause.
        if(isFragmentSelected()) {
            Log.d(TAG, "onPause isFragmentSelected: ");
            if(mView !=null){
                Log.d(TAG, "onPause isFragmentSelected: mView.setAccessibilityPaneTitle(null) ");
                mView.setAccessibilityPaneTitle(null);
            }
        }

    }

    @Override
    public void onResume(){
        super.onResume();
        Log.d(TAG, "onResume");

        // Same night-mode check as onConfigurationChanged, because the setting may have changed
        // while the fragment was not visible.
        boolean isNight = isNightMode(getContext().getResources().getConfiguration());
        if (isNightMode != isNight) {
            setLayoutRefresh();
            isNightMode = isNight;
        }
        mHandler.sendEmptyMessage(HANDLER_UPDATE_SIMPLEVIEW_WITH_FILTER_BUTTON);
        SAUtil.setSAScreenId("231", false);
    }


    public void setActionBarCallback(IActionbarCallback callback){
        this.actionBarCallback = callback;
        Log.d(TAG,"setActionBarCallback");
    }

    public void setCallback(SimpleViewFragmentPagerAdapter.FragmentCallback callback) {
        this.fragmentCallback = callback;
    }

    /**
     * Receives the mode data on a back press; setCallback sets it.
     */
    public SimpleViewFragmentPagerAdapter.FragmentCallback fragmentCallback;

    public void setCapturedBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Must run before onCreateView2. SPayModeData sets the grid flag, title, history flag, the
     * full parent list and the group list. History data sets history mode, and sets the mode when
     * the configured shopping provider is SPAY. Any other type changes nothing.
     */
    public void setDataForInitializing(Object data) {
        Log.d(TAG, "setData");
        if(data instanceof SPayModeData){
            this.spayModeData = (SPayModeData)data;
            if(spayModeData != null){
                isGridView = spayModeData.getGridViewFlag();
                title = spayModeData.getDPIDTitle();
                mHistoryMode = spayModeData.getHistoryFlag();

                if(spayModeData.getData() != null){
                    SPay_array_original_all = (ArrayList<SPayData>) spayModeData.getData();
                }

                if(spayModeData != null && spayModeData.getDPIDData() != null) {
                    // The group list itself becomes the display list, not a copy, so flag changes
                    // made here also reach the mode data's list. Its deep copy becomes
                    // SPay_array_original.
                    SPay_array_display = (ArrayList<SPayData>) spayModeData.getDPIDData();
                    makeDeepCopySPay(SPay_array_display, SPay_array_original);

                    if(SPay_array_display != null && SPay_array_display.size() >0) {
                        Log.d(TAG, "DPID array size: " + SPay_array_display.size());

                        for (int i = 0; i < SPay_array_display.size(); i++) {
                            // Every group item is marked with group page flag 1.
                            SPay_array_display.get(i).setGroupPageFlag(1);
                        }
                    }
                    mode = Mode.SPAY;
                    /*Barcode case*/
                    viAIRinfo airInfo = spayModeData.getAirInfoData();
                   if( airInfo != null){
                       Log.d(TAG, "airInfo is not null");
                       // The barcode text comes from the air info when one is present. A non-null
                       // value turns off the chips and the search view in onCreateView2.
                       mBarcodeContent =  airInfo.getBarcode().text;
                   }
                }
            }
        }else if(data instanceof ShoppingHistoryBarcodeModeData){
            Log.d(TAG, "History Barcode Mode");
                    mHistoryMode = true;

                    Enum<?> cscCP = viCscUtil.getInstance().getFeatureShoppingCP();
                    if(cscCP != null) {
                        if (cscCP == CP.SPAY) {
                            mode = Mode.SPAY;
                        }
                    }
                } else if(data instanceof ShoppingHistoryModeData) {
                    Log.d(TAG, "History Mode");
                    mHistoryMode = true;
                    histroyModeData = (ShoppingHistoryModeData)data;
                    // Only the thumbnail path is taken from the history data, and onCreateView2
                    // uses it for the server image search.
                    historyData = (ShoppingHistoryData)histroyModeData.getData();
                    Log.d(TAG, "HistoryMode path: " +historyData.getThumbimagepath());
                    historyImagePath = historyData.getThumbimagepath();

                    Enum<?> cscCP = viCscUtil.getInstance().getFeatureShoppingCP();
                    if (cscCP != null) {
                        if (cscCP == CP.SPAY) {
                            Log.d(TAG, "HistoryMode SPAY " + Mode.SPAY);
                            mode = Mode.SPAY;
                        }
                    }
        }
    }

    public void setExternalCapturedPath(String path){
        mExternalCapturedPath = path;
    }

    /**
     * A tap on the logo opens a fixed web page through ACTION_VIEW in a new task. Any exception
     * while starting the activity is caught and printed.
     */
    public void setLogoURL() {
        mIvLogo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                try
                {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse("http://www.ftc.go.kr/www/bizCommView.do?key=232&apv_perm_no=2018301013030201453&pageUnit=10&searchCnd=wrkr_no&searchKrwd=8158101244&pageIndex=1"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    public boolean superOnBackPressed() {
        Log.d(TAG, "superOnBackPressed");
        return super.superOnBackPressed();
    }

    /**
     * Refreshes the adapter without replacing it, so the adapter must already hold the current
     * list object.
     */
    public void updateSimpleView() {
        Log.d(TAG, "updateSimpleView");
        if(mode == Mode.SPAY && spayAdapter != null){
            Log.d(TAG, "updateSimpleView: spayAdapter");
            spayAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows one chip per recommended keyword, starting at slot 0. There are at most six, because
     * recommendKeyword trims the list.
     */
    public void visibleKeywords(){
        if(mVIKeywords != null && mVIKeywords.size() > 0)
        {
            Log.d(TAG,"****$ mVIKeywords size : " + mVIKeywords.size());

            for(int i = 0; i< mVIKeywords.size(); i++) {
                mKeyword[i].setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows only the no-result bar and its main text; the icon and guide stay hidden.
     */
    public void visibleNoResult(){
        Log.d(TAG, "visibleNoResult");

        if(mView != null) {
            mNoResultBar = mView.findViewById(R.id.no_result_simple);
            mNoResultBar.setVisibility(View.VISIBLE);
            mNoResultGuideTV.setVisibility(View.INVISIBLE);
            mNoResultIV.setVisibility(View.INVISIBLE);
            mNoResultTV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the text-search no-result bar and hides the general one and its parts, so only one of
     * the two is ever visible.
     */
    public void visibleNoResult_text(){
        if(mView != null) {
            mNoResultBar_text = mView.findViewById(R.id.no_result_simple_text);
            mNoResultGuideTV.setVisibility(View.INVISIBLE);
            mNoResultIV.setVisibility(View.INVISIBLE);
            mNoResultTV.setVisibility(View.INVISIBLE);
            mNoResultBar_text.setVisibility(View.VISIBLE);
            mNoResultBar.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Chip touch logic. ACTION_DOWN highlights the chip. ACTION_UP on an unselected chip selects
     * it, resets the others, matches its keyword locally and posts the keyword-search message.
     * ACTION_UP on the selected chip clears all chips and restores the entry list. Returning true
     * consumes every event.
     */
    private View.OnTouchListener mKeywordTouch = new View.OnTouchListener() {
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View v, MotionEvent event) {

            // Any event after an ACTION_DOWN first restores the previous chip to its selected or
            // dim look, so a cancelled press leaves no highlight.
            if(pressedKeyword == true && index >=0) {
                pressedKeyword = false;

                //handling  if other keyword pressed then previous green highlight is removed
                if(!mKeywordTable[index]) {
                    mKeyword[index].setTextAppearance(R.style.recommendedKeyword);
                    mKeyword[index].setBackgroundResource(KEYWORD_DIM_SHAPE);
                }
                else {
                    mKeyword[index].setBackgroundResource(KEYWORD_PRESS_SHAPE);
                    mKeyword[index].setTextAppearance(R.style.recommendedKeywordPress);
                }
            }


            // An id not in keywordArray gives 6, which is outside mKeyword; only chips are given
            // this listener.
            index = getKeywordIndex(v.getId());

            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN: {
                    Log.i(TAG, "Keyword Action Down");
                    mKeyword[index].setBackgroundResource(KEYWORD_PRESS_SHAPE);
                    mKeyword[index].setTextAppearance(R.style.recommendedKeywordPress);
                    pressedKeyword = true;
                    break;
                }

                case MotionEvent.ACTION_UP: {
                    Log.i(TAG, "Keyword Action Up");
                    if(!mKeywordTable[index]) {
                        Log.d(TAG,"keyword FLAG :" + mKeywordTable[index]);
                        SAUtil.sendSAEventLog("2305", 1L);
                        mKeywordTable[index] = true;
                        mKeyword[index].setBackgroundResource(KEYWORD_PRESS_SHAPE);
                        mKeyword[index].setTextAppearance(R.style.recommendedKeywordPress);

                        pressedKeyword = false;
                        for (int i = 0; i < mKeyword.length; i++) {
                            if (i != index) {
                                mKeywordTable[i] = false;
                                mKeyword[i].setBackgroundResource(KEYWORD_DEFAULT_SHAPE);
                                mKeyword[i].setTextAppearance(R.style.recommendedKeyword);
                            }
                        }
                        Log.d(TAG, "index: " + index);
                        invisibleNoResult();

                        // The slot is mapped back to its keyword through mVIKeywords_sort, which
                        // is in chip order.
                        Keyword keyword = getKeyword(index, mVIKeywords_sort);
                        mSelectedKeyword = keyword.getText();
                        SearchTypes type = getPressedKeywordmap(keyword);
                        Map<SearchTypes, String> searchMap = new HashMap<SearchTypes, String>();
                        searchMap.put(type, keyword.getText());

                        matchingItems = null;

                        Message msg = mHandler.obtainMessage();

                        // Matches against the original items, so each keyword search starts from
                        // the full set, not from the previous result.
                        matchingItems = VisionIntelligenceInterface.getMatchingItems(mContext, CategoryType.SHOPPING, originalDataReaderWrapper.getVisionItems(), searchMap);
                        msg.what = HANDLER_UPDATE_SIMPLEVIEW_FROM_KEYWORD_SEARCH;

                        // Only a brand keyword sets arg1. Other types leave it 0, so the handler
                        // asks the server only when the local match returned null.
                        if (type == SearchTypes.BRAND_NAME) {
                            FLAG_SEARCH = FLAG_SEARCH_KEYWORD;
                            msg.arg1 = FLAG_SEARCH;
                        }
                        mHandler.sendMessage(msg);

                    } else {
                        Log.d(TAG,"keyword FLAG :" + mKeywordTable[index]);
                        SAUtil.sendSAEventLog("2305", 0L);
                            for(int i=0;i<mKeyword.length; i++) {
                                mKeywordTable[i] = false;
                                mKeyword[i].setBackgroundResource(KEYWORD_DEFAULT_SHAPE);
                                mKeyword[i].setTextAppearance(R.style.recommendedKeyword);
                            }
                        // After the reset every slot is false, so the count equals the keyword
                        // count and the entry list is restored.
                        int selectedCount = 0;
                        for (int i = 0; i < mVIKeywords.size(); i++) {
                            if (!mKeywordTable[i]) {
                                selectedCount++;
                            }
                        }
                        if (selectedCount == mVIKeywords.size()) {
                            mHandler.sendEmptyMessage(HANDLER_UPDATE_SIMPLEVIEW_INITIAL);
                        }
                    }
                    break;
                }
            }

                return true;
        }
        };
}
