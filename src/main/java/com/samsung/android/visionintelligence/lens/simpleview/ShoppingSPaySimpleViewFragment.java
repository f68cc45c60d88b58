/*
 * Shows product results for the SPay shopping mode as a grouped RecyclerView list, with keyword
 * slots, a text search field and a filter dialog that narrow or extend the list. Items come from
 * mode data, from local matching through VisionIntelligenceInterface, or from a background
 * SPayProductSearchMain thread. All of them become SPayData in SPay_array_all, while
 * SPay_array_original keeps a deep copy for restoring the first state. makeGroupingSPay turns the
 * working list into SPay_array_simpleview, the list the adapter displays, keeping the first item
 * of each run of equal DPIDs. Integer messages to mHandler drive every list and view change, and
 * the search thread reports back only through such messages; setDataForInitializing is expected to
 * run before onCreateView2, which reads the state it sets.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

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
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.callback.IActionbarCallback;
import com.samsung.android.visionintelligence.define.viAIRinfo;
import com.samsung.android.visionintelligence.define.visionCameraDefine;
import com.samsung.android.visionintelligence.feature.csc.CscShopping;
import com.samsung.android.visionintelligence.feature.csc.viCscUtil;
import com.samsung.android.visionintelligence.lens.data.cp.shopping.ShoppingCommonImgUtil;
import com.samsung.android.visionintelligence.lens.data.cp.shopping.spay.Result;
import com.samsung.android.visionintelligence.lens.data.cp.shopping.spay.SPayInfo;
import com.samsung.android.visionintelligence.lens.data.cp.shopping.spay.SPayProductSearchMain;
import com.samsung.android.visionintelligence.lens.data.cp.shopping.spay.SPayProductSearchMain.OnSPayProductSearchResultListener;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.SPayData;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.SPayModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.ShoppingHistoryBarcodeModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.ShoppingHistoryModeData;
import com.samsung.android.visionintelligence.lens.shop.filter.domain.ShoppingFilterData;
import com.samsung.android.visionintelligence.lens.shop.filter.view.ShoppingFilterView;
import com.samsung.android.visionintelligence.provider.visionCommon.cpdatawrapper.Filter;
import com.samsung.android.visionintelligence.provider.visionCommon.datawrapper.VisionData;
import com.samsung.android.visionintelligence.provider.visionCommon.interfaces.IShoppingItemInterface;
import com.samsung.android.visionintelligence.provider.visionCommon.interfaces.IVisionItemInterface;
import com.samsung.android.visionintelligence.provider.visionCommon.interfaces.VisionIntelligenceInterface;
import com.samsung.android.visionintelligence.provider.visionCommon.interfaces.VisionServiceInterface;
import com.samsung.android.visionintelligence.ui.legalnotice.LegalNoticeTextView;
import com.samsung.android.visionintelligence.util.logging.SAUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * Implements View.OnClickListener so the fragment itself serves as the action-bar click listener
 * (getActionBarClickListener returns this) and as the filter icon's listener; onClick acts only on
 * views tagged with the filter id.
 */
public class ShoppingSPaySimpleViewFragment extends ShoppingCommonSimpleViewFragment implements View.OnClickListener {
    private static final String TAG = "ShoppingSPaySimpleViewFragment";

    /**
     * Set through setActionBarCallback; every use checks it for null, so without it the list still
     * works, just without the filter action button.
     */
    private IActionbarCallback actionBarCallback;
    /**
     * Must be set through setCallback before a group is opened, because TransitFragment calls it
     * without a null check.
     */
    public SimpleViewFragmentPagerAdapter.FragmentCallback fragmentCallback;

    /**
     * Selection state of the keyword slots, index-aligned with mKeyword and keywordArray; at most
     * one entry is true, because selecting a slot clears all others.
     */
    public boolean[] mKeywordTable;
    public TextView mTitleTextView;
    private ProgressBar mSearchProgress;
    /**
     * Set when a keyword search runs and not cleared anywhere in this class; together with
     * isFromTextSearch it makes showFilterDialog offer the current list instead of the original
     * one.
     */
    public boolean isFromKeywordSearch;
    public Bitmap bitmap;

    private RelativeLayout keywordFrame = null;
    private HorizontalScrollView keywordScrollView = null;
    /**
     * Result of filtering the wrapped items by the selected store in checkSelectedStore_SPay.
     */
    public List<IVisionItemInterface> matchingItems_byCP = null;
    /**
     * Wraps SPay_array_all as it was when prepareInteractiveSearch first ran; it is built only
     * while null, so later keyword and text searches match against that first item set, not the
     * current list.
     */
    public VisionData originalDataReaderWrapper = null;
    /**
     * One-item wrapper around a copy of the last tapped product, built in onItemCLick.
     */
    public VisionData originalDataReaderWrapper2 = null;

    private RelativeLayout mNoResultBar = null;
    private RelativeLayout mNoResultBar_text = null;

    private TextView mNoResultTextTV = null;
    private TextView mNoResultGuideTV = null;
    private TextView mNoResultTV = null;
    private ImageView mNoResultIV = null;


    public View mView = null;

    private RelativeLayout mLayoutMain = null;
    public RelativeLayout mUpperbar = null;
    public RecyclerView recyclerView = null;

    /**
     * Background drawable ids for keyword slots: the default one marks an unselected slot, the
     * press one a touched or selected slot.
     */
    public final int KEYWORD_DIM_SHAPE = 2131231208;
    public final int KEYWORD_DEFAULT_SHAPE = 2131231208;
    public final int KEYWORD_PRESS_SHAPE = 2131231209;

    // Max Keyword counts (to sixth)
    private int[] keywordArray = {
            R.id.keyword_en0,
            R.id.keyword_en1,
            R.id.keyword_en2,
            R.id.keyword_en3,
            R.id.keyword_en4,
            R.id.keyword_en5};

    /**
     * Created in onCreateView2 only when there is neither barcode content nor barcode history;
     * entry i is the TextView whose id is keywordArray[i].
     */
    private TextView[] mKeyword = null;
    /**
     * True between an ACTION_DOWN on a slot and the next touch event; mKeywordTouch uses it to
     * undo the pressed look of the slot named by index.
     */
    public boolean pressedKeyword = false;
    /**
     * Local match result from getMatchingItems; null makes both search handlers start a server
     * search as well.
     */
    public ArrayList<IVisionItemInterface> matchingItems = null;
    /**
     * Keywords in slot order, filled by updateKeyword, so element i belongs to slot i;
     * mKeywordTouch looks up the touched keyword here.
     */
    public ArrayList<VisionServiceInterface.Keyword> mVIKeywords_sort = null;
    /**
     * Keywords returned for the wrapped items, cut to at most six; its size decides how many slots
     * visibleKeywords shows.
     */
    public ArrayList<VisionServiceInterface.Keyword> mVIKeywords = null;
    public List<VisionServiceInterface.Keyword> categoryList = null;
    public List<VisionServiceInterface.Keyword> brandList = null;
    public List<VisionServiceInterface.Keyword> topbrandList = null;
    /**
     * Rebuilt on message 1 and when the filter dialog changes the layout; updateSimpleView only
     * notifies it, so it must already wrap SPay_array_simpleview.
     */
    private SPayDataAdapter spayAdapter = null;
    /**
     * Slot last touched, from getKeywordIndex; -1 before any touch.
     */
    private int index = -1;

    /**
     * Passed as msg.arg1 and on to runSPayThread to choose which text the server search sends.
     */
    private final int FLAG_SEARCH_TEXT = 101;
    private final int FLAG_SEARCH_KEYWORD = 102;

    private String clickedProductName;
    private String clickedDPID;
    private String mSelectedKeyword = null;

    /**
     * Column counts: ROW_1 builds a single-column GridLayoutManager, ROW_2 a two-column
     * StaggeredGridLayoutManager, and the same value goes to SPayDataAdapter.
     */
    public static final int ROW_1 = 1;
    public static final int ROW_2 = 2;

    private String historyImagePath = null;
    private String historyBarcodePath = null;

    private RecyclerView.LayoutManager layoutManager = null;
    private SPayViewHolder.ItemClick mSPayItemClick;

    /**
     * Search flag that makes runSPayThread send historyImagePath instead of text; its value keeps
     * it apart from the two text flags.
     */
    private int FLAG_HISTORY = 10000;

    public SPayModeData spayModeData;
    public Result resSPay;


    /**
     * Deep copy of the items first handed over in setDataForInitializing; message 8 restores
     * SPay_array_all from it, and the filter dialog and group page use it when no search is
     * active.
     */
    private ArrayList<SPayData> SPay_array_original = new ArrayList<>();
    /**
     * Working list for the current view: replaced by search results or filter output, extended by
     * server items, then grouped into SPay_array_simpleview.
     */
    private ArrayList<SPayData> SPay_array_all = new ArrayList<>();
    /**
     * The list the adapter displays; it is only cleared and refilled in place, never reassigned,
     * so an adapter built on it stays valid and notifyDataSetChanged is enough. Its entries are
     * the same objects as in SPay_array_all.
     */
    private ArrayList<SPayData> SPay_array_simpleview = new ArrayList<>();
    /**
     * Items sharing the clicked DPID, collected by updateSPayArray and handed to the next fragment
     * in TransitFragment.
     */
    private ArrayList<SPayData> SPay_array_sameGroup = new ArrayList<>();

    private boolean isNightMode = false;

    /**
     * Routes the search thread's completion: while true, onComplete sends message 7 so server
     * items are appended to the current list. It also makes TransitFragment and showFilterDialog
     * use SPay_array_all instead of SPay_array_original.
     */
    public boolean isFromTextSearch = false;
    /**
     * Set when a server text search returned nothing and nothing is shown; onActivityResult then
     * applies only the layout choice, and message 8 clears it.
     */
    public boolean isNoresultFromTextSearch = false;
    /**
     * Upper bound for SPay_array_all when server items are appended, and the threshold below which
     * a search also asks the server.
     */
    private final int maxItemCount = 100;

    /**
     * Declared volatile so that a replacement made in runSPayThread is visible to onComplete,
     * which reads it.
     */
    private volatile SPayProductSearchMain spayThread = null;
    /**
     * Result holder shared with the search thread. The search handlers null it just before
     * runSPayThread, which then gives the new thread a fresh one; status and products are read
     * from it afterwards.
     */
    private SPayInfo rSPayinfo = new SPayInfo();


    /**
     * View type chosen in the filter dialog: 1 means grid, any other value list.
     */
    private int mFilterListType = 0;
    public ShoppingFilterView mShoppingFilter;
    private ImageView mFilterImageView = null;
    private SearchView mSearchView = null;
    private TextView mSearchTextView = null;
    /**
     * True once onCreateView2 has shown the filter icon; the expansion callbacks change the icon's
     * alpha only while it is set.
     */
    private boolean isFilterVisible = false;
    /*
     * button id
     * 2131230844 : Filter Icon
     */

    private ImageView mIvLogo = null;
    private RelativeLayout mBottombar = null;
    private RelativeLayout mBottombar_border = null;
    private LegalNoticeTextView mLegalNotice = null;


    /**
     * Accepts either SPayModeData, which supplies the product list and view flags, or
     * ShoppingHistoryModeData, which supplies only a thumbnail path for a search by image; any
     * other object is ignored.
     */
    @Override
    public void setDataForInitializing(Object o) {
        Log.d(TAG, "setData");
        if (o instanceof SPayModeData) {
            spayModeData = (SPayModeData) o;
            isGridView = spayModeData.getGridViewFlag();
            if (spayModeData.getData() != null) {
                // The mode data's own list object becomes the working list, so the group page flag
                // reset below also changes the mode data's items; the deep copy then keeps a
                // separate original.
                SPay_array_all = (ArrayList<SPayData>) spayModeData.getData();
                for (int i = 0; i < SPay_array_all.size(); i++) {
                    SPay_array_all.get(i).setGroupPageFlag(0);
                }
                // makeDeepCopySPay leaves SPay_array_original untouched when the list is empty.
                makeDeepCopySPay(SPay_array_all, SPay_array_original);

                Log.d(TAG, "setDataForInitializing- SPay_array_original :" + SPay_array_original.size());

                // The history and group-return flags are read only when the mode data has a list;
                // otherwise they keep their previous values.
                mHistoryMode = spayModeData.getHistoryFlag();
                Log.d(TAG, "setDatafor: " + mHistoryMode);
                // True when returning from a group page; in history mode onCreateView2 then still
                // schedules message 1 to rebuild the adapter.
                isFromDPID = spayModeData.getfromGroupBackPressedFlag();
            }
        }
        else if (o instanceof ShoppingHistoryModeData) {
            Log.d(TAG, "History Mode");
            mHistoryMode = true;
            isHistoryFirstUpdated = true;
            Enum<CscShopping.CP> cp = viCscUtil.getInstance().getFeatureShoppingCP();
            histroyModeData = (ShoppingHistoryModeData) o;
            historyData = (ShoppingHistoryModeData.ShoppingHistoryData) histroyModeData.getData();
            Log.d(TAG, "HistoryMode path: " + historyData.getThumbimagepath());
            // With no product list present, onCreateView2 uses this path to start a server search
            // by image.
            historyImagePath = historyData.getThumbimagepath();
            // A null CP returns before mode is assigned.
            if (cp == null) {
                return;
            } else if (cp == CscShopping.CP.SPAY) {
                mode = Mode.SPAY;
            }
        }
    }

    public void setCallback(SimpleViewFragmentPagerAdapter.FragmentCallback callback) {
        fragmentCallback = callback;
    }

    private boolean isHistoryFirstUpdated = false;
    /**
     * Layout choice: true gives two staggered columns, false one; it comes from the mode data or
     * from the filter dialog.
     */
    private boolean isGridView = false;
    private ShoppingHistoryModeData.ShoppingHistoryData historyData = null;
    private ShoppingHistoryModeData histroyModeData = null;
    private boolean isFromDPID = false;
    private String mExternalCapturedPath = null;
    private Mode mode = Mode.SPAY;
    private String mBarcodeContent = null;
    private ShoppingHistoryBarcodeModeData.ShoppingHistoryBarcodeData historyBarcodeData = null;

    public enum Mode {
        SPAY
    }

    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that created the fragment. Every list and view change, including the search thread's
     * results, passes through these message codes.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Rebuilds the adapter around SPay_array_simpleview with the current layout type
                // and item click listener.
                case 1:
                    handlerUpdateSimpleView();
                    break;
                // no result from the server
                case 2:
                // Server search ended without products or with an unexpected status: hide the
                // filter icon and show the no-result bar.
                case 4:
                    mFilterImageView.setVisibility(View.INVISIBLE);
                    visibleNoResult();
                    break;
                // Return to the initial list, after a keyword is deselected or the search field is
                // closed.
                case 8:
                    handlerUpdateSimpleViewInitial();
                    break;
                // Local keyword matches are ready.
                case 6:
                    handlerUpdateSimpleViewFromKeywordSearch(msg);
                    break;
                // Re-add the filter action button after resume or a configuration change.
                case 11:
                    handlerUpdateSimpleViewWithFilterButton();
                    break;

                // Server products from a text or keyword search are ready to be appended.
                case 7:
                    prepareInteractiveSearchDataFromServer_SPay();
                    break;
                // Local text matches are ready; onComplete also sends this code for HTTP_CREATED.
                case 5:
                    handlerUpdateSimpleViewFromTextSearch(msg);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Replaces the working list with the local text matches and shows them at once. When there are
     * none, or fewer than maxItemCount, it also starts a server text search whose products are
     * appended later through message 7; for example 30 local matches show now and the server can
     * add up to 70 more.
     */
    private void handlerUpdateSimpleViewFromTextSearch(Message msg) {
        Log.d(TAG, "HANDLER_UPDATE_SIMPLEVIEW_FROM_TEXT_SEARCH");
        clearAllData();
        addSPayDataFromMatchingItems(matchingItems);
        // Stays false when the local matches are enough, so showFilterDialog and TransitFragment
        // then use the original list.
        isFromTextSearch = false;

        // An empty message carries arg1 0, as for HTTP_CREATED from onComplete, so it starts a
        // server search here only when matchingItems is null.
        if (matchingItems == null || (msg.arg1 == FLAG_SEARCH_TEXT && matchingItems.size() < maxItemCount)) {
            Log.d(TAG, "FLAG_SEARCH_TEXT");
            // Nulling the holder makes runSPayThread create a fresh SPayInfo, so the previous
            // result is not read again.
            rSPayinfo = null;
            isFromTextSearch = true;
            runSPayThread(msg.arg1);
        }

        makeGroupingSPay(SPay_array_all);
        updateSimpleView();
    }

    /**
     * Restores the state before any keyword or text search: slot looks reset, no-result bars
     * hidden, working list rebuilt from the original copy and grouped, keywords and filter icon
     * shown, and the filter action button re-added.
     */
    private void handlerUpdateSimpleViewInitial() {
        setDefaultKeywordBackground();
        invisibleNoResult();
        // With an empty original, the working list is left as it is.
        if (SPay_array_original != null && SPay_array_original.size() > 0) {
            Log.d(TAG, "HANDLER_UPDATE_SIMPLEVIEW_INITIAL: SPay_array_original: " + SPay_array_original.size());
            makeDeepCopySPay(SPay_array_original, SPay_array_all);
        }

        makeGroupingSPay(SPay_array_all);
        visibleKeywords();
        isNoresultFromTextSearch = false;
        mFilterImageView.setVisibility(View.VISIBLE);
        if (actionBarCallback != null) {
            Log.d(TAG, "HANDLER_UPDATE_SIMPLEVIEW_INITIAL : addActionButtonItem");
            actionBarCallback.addActionButtonItem(2131230844, getResources().getString(2131822479), getActionBarClickListener());
            // Text and custom-button alphas are restored only while the card is expanded.
            if (isExpanded()) {
                actionBarCallback.setAlphaText(1f);
                actionBarCallback.setAlphaCustomButton(1f);
                actionBarCallback.setVisibilityCustoms(true);
            }
            actionBarCallback.setAlphaBaseButton(1f);
            actionBarCallback.setTintColor(isExpanded());
        }
        updateSimpleView();
    }

    /**
     * Same flow as the text handler: local keyword matches replace the working list, a server
     * search may follow, and the grouped list is shown at once.
     */
    private void handlerUpdateSimpleViewFromKeywordSearch(Message msg) {
        Log.d(TAG, "SPay HANDLER_UPDATE_SIMPLEVIEW_FROM_KEYWORD_SEARCH");
        // Marks the list as search output, so showFilterDialog offers it instead of the original
        // list.
        isFromKeywordSearch = true;
        clearAllData();
        addSPayDataFromMatchingItems(matchingItems);

        // Groups as matchingItems == null || (arg1 == FLAG_SEARCH_KEYWORD && size < maxItemCount),
        // so a null match list always goes to the server.
        if (matchingItems == null || msg.arg1 == FLAG_SEARCH_KEYWORD && matchingItems.size() < maxItemCount) {
            Log.d(TAG, "FLAG_SEARCH_KEYWORD: interactive search");
            rSPayinfo = null;
            isFromTextSearch = true;
            runSPayThread(msg.arg1);
        }
        makeGroupingSPay(SPay_array_all);
        updateSimpleView();
    }

    /**
     * Re-adds the filter action button and recolors the filter view; the handler runs it on resume
     * and on configuration changes, after the theme may have changed.
     */
    private void handlerUpdateSimpleViewWithFilterButton() {
        if (actionBarCallback != null) {
            Log.d(TAG, "HANDLER_UPDATE_SIMPLEVIEW_WITH_FILTER_BUTTON : addActionButtonItem");
            actionBarCallback.addActionButtonItem(2131230844, getResources().getString(2131822479), getActionBarClickListener());
            if (isExpanded()) {
                actionBarCallback.setAlphaText(1f);
                actionBarCallback.setAlphaCustomButton(1f);
                actionBarCallback.setVisibilityCustoms(true);
            }
            actionBarCallback.setAlphaBaseButton(1f);
            actionBarCallback.setTintColor(isExpanded());
        }
        if (mShoppingFilter != null)
            mShoppingFilter.changeColor();
        updateSimpleView();
    }

    /**
     * A new adapter picks up the current mSPayItemClick and layout type, which an adapter from
     * onCreateView2 may lack; the progress bar is hidden because results are in.
     */
    private void handlerUpdateSimpleView() {
        if (mSearchProgress != null) {
            mSearchProgress.setVisibility(View.INVISIBLE);
        }
        Log.d(TAG, " spay: " + ((isGridView) ? ", GridView" : ", ListView"));
        spayAdapter = new SPayDataAdapter(getContext(), SPay_array_simpleview, (isGridView) ? ROW_2 : ROW_1, mSPayItemClick);
        recyclerView.setAdapter(spayAdapter);
        updateSimpleView();
    }


    /**
     * Converts each local match to SPayData and appends it to SPay_array_all; the cast requires
     * every item to implement IShoppingItemInterface. Null or empty input adds nothing.
     */
    private void addSPayDataFromMatchingItems(List<IVisionItemInterface> VisionItems) {
        if (VisionItems != null && VisionItems.size() > 0) {
            for (IVisionItemInterface item : VisionItems) {
                makeSPayDataFromMatchingItems((IShoppingItemInterface) item);
            }
        }
    }

    /**
     * The first item's selected index names the item whose merchant becomes a STORES filter over
     * the wrapped items; an index of -1 or an empty list skips all of it. It reads
     * originalDataReaderWrapper, which prepareData builds first through prepareInteractiveSearch.
     * A null result is posted as message 10 with the merchant as obj, any other as message 9.
     */
    private void checkSelectedStore_SPay() {
        int index = -1;
        if (SPay_array_all != null && SPay_array_all.size() > 0) {
            index = SPay_array_all.get(0).getSelectedIndex();
        }

        if (index > -1) {
            List<String> merchantList = new ArrayList<>();
            // The index is used on SPay_array_all without a range check, so it must be below the
            // list size.
            String merchant = SPay_array_all.get(index).getMerchant();
            merchantList.add(merchant);
            List<Filter> filterList = new ArrayList<>();
            filterList.add(new Filter(Filter.FilterType.STORES, null, null, merchantList));
            matchingItems_byCP = VisionIntelligenceInterface.getFilterList(VisionServiceInterface.CategoryType.SHOPPING, originalDataReaderWrapper.getVisionItems(), filterList);
            if (matchingItems_byCP == null) {
                Log.d(TAG, "matchingItems_byCP is null");
                Message msg = mHandler.obtainMessage();
                msg.obj = merchant;
                msg.what = 10;
                mHandler.sendMessage(msg);
            } else {
                mHandler.sendEmptyMessage(9);
            }
        }
    }

    /**
     * Moving focus to the keyword layout takes it away from the search field, removing its
     * highlight.
     */
    private void clearSearchViewHighLight() {
        // 2131296665 R.id.keyword_layout
        RelativeLayout dummyCreateFocus = (RelativeLayout) mView.findViewById(R.id.keyword_layout);
        dummyCreateFocus.requestFocus();
    }

    /**
     * Linear search of keywordArray for a view id; an id not in the array yields
     * keywordArray.length, which is out of range for mKeyword and mKeywordTable.
     */
    private int getKeywordIndex(int id) {
        int i = 0;
        for (; i < keywordArray.length; i++) {
            if (keywordArray[i] == id) {
                Log.d(TAG, "keywordArray: " + keywordArray[i]);
                break;
            }
        }
        return i;
    }

    /**
     * Called when a search thread finishes; it only posts messages, so the UI work happens on
     * mHandler. The checks run in order: a search flagged by isFromTextSearch sends 7, a completed
     * search 1, an interrupted thread 3; otherwise the status in rSPayinfo sends 2 for HTTP_OK, 5
     * for HTTP_CREATED and 4 for anything else.
     */
    private OnSPayProductSearchResultListener mOnSPayListener = new OnSPayProductSearchResultListener() {
        @Override
        public void onComplete(boolean completed, long tic) {
            Log.d(TAG, "SPayProductSearchMain : get SPay complete : " + completed);
            if (isFromTextSearch) {
                mHandler.sendEmptyMessage(7);
            } else if (completed) {
                mHandler.sendEmptyMessage(1);
            } else if (spayThread.getInterruptedStatus()) {
                mHandler.sendEmptyMessage(3);
            } else {
                Log.i(TAG, "*** *** Inturrption flag is OFF");
                // Read without a null check; the handlers null the holder only just before
                // runSPayThread replaces it.
                int mStatus = rSPayinfo.getSPayStatus();
                if (mStatus == HttpsURLConnection.HTTP_OK) {
                    mHandler.sendEmptyMessage(2);
                } else if (mStatus == HttpsURLConnection.HTTP_CREATED) {
                    mHandler.sendEmptyMessage(5);
                } else {
                    mHandler.sendEmptyMessage(4);
                }
            }
        }
    };

    /**
     * Starts a new server search. A running thread is interrupted and dropped first, and the new
     * thread shares rSPayinfo. The query depends on the flag: the search field's text for
     * FLAG_SEARCH_TEXT, the selected keyword for FLAG_SEARCH_KEYWORD, the history image for
     * FLAG_HISTORY; any other flag, or barcode content, sets no query here.
     */
    private void runSPayThread(int searchFlag) {
        if (spayThread != null && spayThread.isAlive()) {
            spayThread.interrupt();
            spayThread = null;
        }
        if (rSPayinfo == null) {
            rSPayinfo = new SPayInfo();
        }
        spayThread = new SPayProductSearchMain(rSPayinfo);
        if (mBarcodeContent == null) {
            if (searchFlag == FLAG_SEARCH_TEXT) {
                spayThread.setSearchText(mSearchTextView.getText().toString());
                spayThread.setImagePath(null);
                Log.d(TAG, "FLAG_SEARCH_TEXT: " + mSearchTextView.getText().toString());
            } else if (searchFlag == FLAG_SEARCH_KEYWORD) {
                spayThread.setSearchText(mSelectedKeyword);
                Log.d(TAG, "FLAG_SEARCH_KEYWORD: " + mSelectedKeyword);
                spayThread.setImagePath(null);
            } else if (searchFlag == FLAG_HISTORY) {
                Log.d(TAG, "FLAG_HISTORY: " + historyImagePath);
                spayThread.setImagePath(historyImagePath);
            }
        }
        // As a daemon, the thread does not keep the process alive on exit.
        spayThread.setDaemon(true);

        // The listener is attached before start, so the completion cannot arrive before it is set.
        spayThread.setOnSPayProductSearchResultListener(mOnSPayListener);
        spayThread.start();
    }

    /**
     * Maps every product of a server Result to SPayData in order, with no count limit; null input
     * or a null product array gives an empty list.
     */
    private ArrayList<SPayData> makeData2(Result mSamsungPayResult) {
        Log.d(TAG, "makeData2");
        ArrayList<SPayData> arr_mSPay = new ArrayList<>();
        if (mSamsungPayResult != null && mSamsungPayResult.PRODUCT_ITEM != null) {
            for (int i = 0; i < mSamsungPayResult.PRODUCT_ITEM.length; i++) {
                SPayData newdata = new SPayData();
                newdata.setProductName(mSamsungPayResult.PRODUCT_ITEM[i].NAME);
                newdata.setMerchant(mSamsungPayResult.PRODUCT_ITEM[i].MERCHANTNAME);
                newdata.setMerchantId(mSamsungPayResult.PRODUCT_ITEM[i].MERCHANTID);
                newdata.setLandingUrl(mSamsungPayResult.PRODUCT_ITEM[i].PAGEURL);
                newdata.setCompany(mSamsungPayResult.PRODUCT_ITEM[i].BRAND);
                newdata.setPrice(mSamsungPayResult.PRODUCT_ITEM[i].PRICE);
                newdata.setDiscountPrice(mSamsungPayResult.PRODUCT_ITEM[i].DISCOUNTPRICE);
                // The price fallbacks run in order, and later ones win: an empty or null PRICE
                // takes DISCOUNTPRICE, a PRICE containing "true" or "false" also takes
                // DISCOUNTPRICE, and a null DISCOUNTPRICE puts PRICE back. For example, PRICE
                // "true" with a null DISCOUNTPRICE ends with price "true" and discount flag 0.
                if (mSamsungPayResult.PRODUCT_ITEM[i].PRICE == null || mSamsungPayResult.PRODUCT_ITEM[i].PRICE.length() < 1) {
                    newdata.setPrice(mSamsungPayResult.PRODUCT_ITEM[i].DISCOUNTPRICE);
                    newdata.setDiscountFlag(0);
                }
                if (mSamsungPayResult.PRODUCT_ITEM[i].PRICE != null
                        && (mSamsungPayResult.PRODUCT_ITEM[i].PRICE.contains("true") || mSamsungPayResult.PRODUCT_ITEM[i].PRICE.contains("false"))) {
                    newdata.setPrice(mSamsungPayResult.PRODUCT_ITEM[i].DISCOUNTPRICE);
                    newdata.setDiscountFlag(0);
                }
                if (mSamsungPayResult.PRODUCT_ITEM[i].DISCOUNTPRICE == null) {
                    newdata.setPrice(mSamsungPayResult.PRODUCT_ITEM[i].PRICE);
                    newdata.setDiscountFlag(0);
                }
                newdata.setPID(mSamsungPayResult.PRODUCT_ITEM[i].PID);
                newdata.setDPID(mSamsungPayResult.PRODUCT_ITEM[i].DPID);
                newdata.setImage(mSamsungPayResult.PRODUCT_ITEM[i].THUMBNAIL_URL);
                newdata.setCategory(mSamsungPayResult.PRODUCT_ITEM[i].CATEGORY);
                arr_mSPay.add(newdata);
            }
        }
        return arr_mSPay;
    }

    /**
     * Appends the products of resSPay after the items already in the working list and stops once
     * the list holds maxItemCount entries; with 95 local items and 20 server products, only 5 are
     * added.
     */
    private void addSPayDataFromServer() {
        if ((resSPay != null) && (resSPay.PRODUCT_ITEM != null)) {
            int length = resSPay.PRODUCT_ITEM.length;
            for (int i = 0; i < length; i++) {
                SPayData newdata = new SPayData();
                newdata.setProductName(resSPay.PRODUCT_ITEM[i].NAME);
                newdata.setMerchant(resSPay.PRODUCT_ITEM[i].MERCHANTNAME);
                newdata.setMerchantId(resSPay.PRODUCT_ITEM[i].MERCHANTID);
                newdata.setCompany(resSPay.PRODUCT_ITEM[i].BRAND);
                newdata.setPrice(resSPay.PRODUCT_ITEM[i].PRICE);
                newdata.setDiscountPrice(resSPay.PRODUCT_ITEM[i].DISCOUNTPRICE);
                // Same fallbacks as makeData2, but the null-DISCOUNTPRICE step comes before the
                // "true"/"false" step, so PRICE "true" with a null DISCOUNTPRICE ends with a null
                // price here.
                if (resSPay.PRODUCT_ITEM[i].PRICE == null || resSPay.PRODUCT_ITEM[i].PRICE.length() < 1) {
                    newdata.setDiscountFlag(0);
                    newdata.setPrice(resSPay.PRODUCT_ITEM[i].DISCOUNTPRICE);
                }
                if (resSPay.PRODUCT_ITEM[i].DISCOUNTPRICE == null) {
                    newdata.setDiscountFlag(0);
                    newdata.setPrice(resSPay.PRODUCT_ITEM[i].PRICE);
                }
                if (resSPay.PRODUCT_ITEM[i].PRICE != null
                        && (resSPay.PRODUCT_ITEM[i].PRICE.contains("true") || resSPay.PRODUCT_ITEM[i].PRICE.contains("false"))) {
                    newdata.setDiscountFlag(0);
                    newdata.setPrice(resSPay.PRODUCT_ITEM[i].DISCOUNTPRICE);
                }
                newdata.setLandingUrl(resSPay.PRODUCT_ITEM[i].PAGEURL);
                newdata.setDPID(resSPay.PRODUCT_ITEM[i].DPID);
                newdata.setPID(resSPay.PRODUCT_ITEM[i].PID);
                newdata.setImage(resSPay.PRODUCT_ITEM[i].THUMBNAIL_URL);
                newdata.setCategory(resSPay.PRODUCT_ITEM[i].CATEGORY);
                if (SPay_array_all != null) {
                    SPay_array_all.add(newdata);
                    if (SPay_array_all.size() >= maxItemCount)
                        return;
                }
            }
        }
    }

    // Marks and collects the items that share the clicked DPID
    private void updateSPayArray(ArrayList<SPayData> SPayArray) {
        int i = 0;
        // Nothing is collected when no DPID was clicked. The caller clears SPay_array_sameGroup
        // first, and the collected entries are the same objects as in the scanned list, so their
        // group page flag changes there too.
        if (clickedDPID != null) {
            for (i = 0; i < SPayArray.size(); i++) {
                if (SPayArray.get(i).getDPID() != null && SPayArray.get(i).getDPID().equals(clickedDPID)) {
                    SPayArray.get(i).setGroupPageFlag(1);
                    SPay_array_sameGroup.add(SPayArray.get(i));
                }
            }
        }
    }

    /**
     * Builds an SPayData from a local match and appends it to SPay_array_all when that list
     * exists. The price steps run null DISCOUNTPRICE first, then empty price, then "true"/"false",
     * and a later step overrides an earlier one: price "" with a null discount price ends with a
     * null price.
     */
    private void makeSPayDataFromMatchingItems(IShoppingItemInterface item) {
        Log.d(TAG, "makeSPayDataFromMatchingItems");
        SPayData data = new SPayData();
        data.setProductName(item.getProductName());
        data.setCategory(item.getFullCategory());
        data.setCompany(item.getProductBrand());
        data.setImage(item.getTumbnailUrl());
        data.setPrice(item.getPrice());
        data.setDiscountPrice(item.getDiscountPrice());
        if (item.getDiscountPrice() == null) {
            data.setDiscountFlag(0);
            data.setPrice(item.getPrice());
        }
        if (item.getPrice() == null || item.getPrice().length() < 1) {
            data.setDiscountFlag(0);
            data.setPrice(item.getDiscountPrice());
        }
        if (item.getPrice() != null && (item.getPrice().contains("true") || item.getPrice().contains("false"))) {
            data.setDiscountFlag(0);
            data.setPrice(item.getDiscountPrice());
        }
        data.setPID(item.getId());
        data.setDPID(item.getDPId());
        data.setLandingUrl(item.getPageUrl());
        data.setMerchant(item.getMerchant());
        data.setMerchantId(item.getMerchantId());
        if (SPay_array_all != null) {
            SPay_array_all.add(data);
        }
    }

    /**
     * Cleared in place, so an adapter built on this list keeps a valid reference.
     */
    public void clearSimpleViewData() {
        if (mode == Mode.SPAY) {
            if (SPay_array_simpleview != null) {
                SPay_array_simpleview.clear();
            }
        }
    }

    /**
     * Cleared in place; SPay_array_original is not touched, which lets message 8 restore the first
     * results.
     */
    public void clearAllData() {
        if (mode == Mode.SPAY) {
            if (SPay_array_all != null) {
                SPay_array_all.clear();
            }
        }
    }


    /**
     * Fills the keyword slots from the wrapped items; nothing happens with barcode content or when
     * no keywords come back. Keywords are sorted into preferred brands, frequent brands not
     * already preferred, and categories; other types get no slot. Example: [preferred X, category
     * C, frequent X, frequent Y] gives slot 0 X, slot 1 Y, slot 2 C.
     */
    private void prepareInteractiveSearch() {
        Log.d(TAG, "prepareInteractiveSearch()");
        if (mBarcodeContent == null) {
            Log.d(TAG, "INTERACTIVE_SEARCH");
            ArrayList<IVisionItemInterface> visionItems = new ArrayList<>();
            if (mode == Mode.SPAY) {
                Log.d(TAG, "SPay_array_all.size():" + SPay_array_all.size());
                visionItems.addAll(SPay_array_all);
            }
            // Built only once, so later calls and all searches reuse the first item set.
            if (originalDataReaderWrapper == null) {
                originalDataReaderWrapper = new VisionData(VisionServiceInterface.CategoryType.SHOPPING, visionItems);
            }

            mVIKeywords = VisionIntelligenceInterface.getKeywords(getContext(), originalDataReaderWrapper);
            if (mVIKeywords == null)
                return;
            // Only as many keywords as there are slots are kept.
            if (mVIKeywords.size() > keywordArray.length) {
                mVIKeywords.subList(keywordArray.length, mVIKeywords.size()).clear();
            }
            // These lists are rebuilt on every call, and mVIKeywords_sort gets entries only
            // through updateKeyword.
            topbrandList = new ArrayList<VisionServiceInterface.Keyword>();
            mVIKeywords_sort = new ArrayList<VisionServiceInterface.Keyword>();
            categoryList = new ArrayList<VisionServiceInterface.Keyword>();
            brandList = new ArrayList<VisionServiceInterface.Keyword>();
            List<String> tempBrandList = new ArrayList<String>();
            int i = 0;
            Log.d(TAG, "mVIKeywords size: " + mVIKeywords.size());
            if (mVIKeywords != null) {
                for (i = 0; i < mVIKeywords.size(); i++) {
                    if (mVIKeywords.get(i).getType() == VisionServiceInterface.KeywordType.CATEGORY_NAME) {
                        categoryList.add(mVIKeywords.get(i));
                    } else if (mVIKeywords.get(i).getType() == VisionServiceInterface.KeywordType.BRAND_PREFERENCE) {
                        brandList.add(mVIKeywords.get(i));
                        tempBrandList.add(mVIKeywords.get(i).getText());
                    }
                }
                for (i = 0; i < mVIKeywords.size(); i++) {
                    if (mVIKeywords.get(i).getType() == VisionServiceInterface.KeywordType.BRAND_FREQUENT) {
                        if (!tempBrandList.contains(mVIKeywords.get(i).getText())) {
                            topbrandList.add(mVIKeywords.get(i));
                        }
                    }
                }
                // updateKeyword appends to mVIKeywords_sort in call order, so this brand, frequent
                // brand, category order keeps element i matched to slot i.
                if (brandList != null && brandList.size() > 0) {
                    Log.d(TAG, "## brandList.size(): " + brandList.size());
                    updateKeyword(brandList, false, false);
                }
                if (topbrandList != null && topbrandList.size() > 0) {
                    int listSize = brandList.size();
                    updateKeyword(topbrandList, true, false);
                }
                if (categoryList != null && categoryList.size() > 0) {
                    Log.d(TAG, "## categoryList.size(): " + categoryList.size());
                    updateKeyword(categoryList, false, true);
                }
            }
        }
    }

    /**
     * Handles message 7 after a text or keyword search also went to the server. Without server
     * products, local results stay if any are shown; otherwise the text no-result bar replaces the
     * list, and the filter icon and action buttons go away. With products, they are appended up to
     * maxItemCount and the list is regrouped.
     */
    private void prepareInteractiveSearchDataFromServer_SPay() {
        Log.d(TAG, "prepareInteractiveSearchDataFromServer_SPay()");
        // When the holder is null, the product check is skipped and resSPay keeps its previous
        // value.
        if (rSPayinfo != null) {
            resSPay = rSPayinfo.getSamsungPayResult();
            if (resSPay == null || resSPay.PRODUCT_ITEM == null) {
                Log.d(TAG, "resSPay.PRODUCT_ITEM null");
                if (SPay_array_simpleview != null && SPay_array_simpleview.size() > 0) {
                    // Leaves isFromTextSearch set, so the filter dialog and group page keep using
                    // the search list.
                    isFromTextSearch = true;
                } else {
                    isNoresultFromTextSearch = true;
                    isFilterVisible = false;
                    visibleNoResult_text();
                    mFilterImageView.setVisibility(View.INVISIBLE);
                    if (isExpanded() && actionBarCallback != null) {
                        actionBarCallback.setTitle(2131821201);
                        actionBarCallback.clearButtonItems();
                    }

                }
                return;
            }
            int count = resSPay.PRODUCT_ITEM.length;
            Log.d(TAG, "count " + count);
        }
        addSPayDataFromServer();
        makeGroupingSPay(SPay_array_all);
        updateSimpleView();
    }

    /**
     * Hides every no-result view and does nothing before the view exists; the bars are looked up
     * again from mView on each call.
     */
    public void invisibleNoResult() {
        if (mView != null) {
            mNoResultBar = (RelativeLayout) mView.findViewById(R.id.no_result_bar);
            mNoResultBar_text = (RelativeLayout) mView.findViewById(R.id.no_result_bar_text);
            mNoResultGuideTV.setVisibility(View.INVISIBLE);
            mNoResultIV.setVisibility(View.INVISIBLE);
            mNoResultTV.setVisibility(View.INVISIBLE);
            mNoResultBar.setVisibility(View.INVISIBLE);
            mNoResultBar_text.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows only the server no-result bar; its icon, text and guide stay hidden, unlike the empty
     * start state in onCreateView2, which shows them.
     */
    public void visibleNoResult() {
        Log.d(TAG, "visibleNoResult");
        if (mView != null) {
            mNoResultBar = (RelativeLayout) mView.findViewById(R.id.no_result_bar);
            mNoResultBar.setVisibility(View.VISIBLE);
            mNoResultIV.setVisibility(View.INVISIBLE);
            mNoResultTV.setVisibility(View.INVISIBLE);
            mNoResultGuideTV.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows the text-search no-result bar and hides the other no-result views, so only one bar is
     * visible.
     */
    public void visibleNoResult_text() {
        Log.d(TAG, "visibleNoResult_text");
        if (mView != null) {
            mNoResultBar_text = (RelativeLayout) mView.findViewById(R.id.no_result_bar_text);
            mNoResultBar_text.setVisibility(View.VISIBLE);
            mNoResultBar.setVisibility(View.INVISIBLE);
            mNoResultIV.setVisibility(View.INVISIBLE);
            mNoResultTV.setVisibility(View.INVISIBLE);
            mNoResultGuideTV.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows the first mVIKeywords.size() slots; prepareInteractiveSearch caps that size at six,
     * which keeps i inside mKeyword.
     */
    public void visibleKeywords() {
        if (mVIKeywords != null && mVIKeywords.size() > 0) {
            for (int i = 0; i < mVIKeywords.size(); i++) {
                mKeyword[i].setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Resets every slot to the unselected look and clears all selection flags; a null mKeyword, as
     * in the barcode layout, is skipped.
     */
    private void setDefaultKeywordBackground() {
        if (mKeyword != null && mKeyword.length > 0) {
            int length = mKeyword.length;
            for (int i = 0; i < length; i++) {
                mKeyword[i].setTextAppearance(2131886926);
                mKeyword[i].setBackgroundResource(KEYWORD_DEFAULT_SHAPE);
                mKeywordTable[i] = false;
            }
        }
    }

    /**
     * The first slot is 0 for preferred brands, brandList.size() for frequent brands and
     * brandList.size() plus topbrandList.size() for categories. prepareInteractiveSearch keeps no
     * more keywords than the six keyword views.
     */
    private void updateKeyword(List<VisionServiceInterface.Keyword> KeywordList, boolean isBrandFrequent, boolean isCategory) {
        int listSize = 0;
        if (isCategory) {
            listSize = brandList.size() + topbrandList.size();
        } else if (isBrandFrequent) {
            listSize = brandList.size();
        } else {
            listSize = 0;
        }
        // Each keyword is also appended to mVIKeywords_sort, so that list stays aligned with the
        // slot indexes as long as the three calls come in slot order.
        for (int i = 0; i < KeywordList.size(); i++) {
            mVIKeywords_sort.add(KeywordList.get(i));
            int index = (listSize + i);
            mKeyword[index].setText(KeywordList.get(i).getText());
            mKeyword[index].setBackgroundResource(KEYWORD_DEFAULT_SHAPE);
            mKeyword[index].setContentDescription(KeywordList.get(i).getText() + getString(2131820641));
            mKeyword[index].setTextAppearance(2131886926);
            mKeyword[index].setVisibility(View.VISIBLE);

            mKeywordTable[index] = false;
        }
    }

    /**
     * Reapplies theme-dependent colors and drawables after a night-mode switch; views that are
     * still null are skipped.
     */
    private void setLayoutRefresh() {
        Log.d(TAG, "setLayoutRefresh");
        if (mLayoutMain != null)
            mLayoutMain.setBackground(mContext.getDrawable(2131230941));
        if (mLegalNotice != null)
            mLegalNotice.setTextColor(mContext.getColor(2131099689));
        if (mNoResultGuideTV != null)
            mNoResultGuideTV.setTextColor(mContext.getColor(2131100219));
        if (mNoResultIV != null)
            mNoResultIV.getBackground().setTint(mContext.getColor(2131100218));
        if (mNoResultTV != null)
            mNoResultTV.setTextColor(mContext.getColor(2131100219));
        if (mNoResultTextTV != null)
            mNoResultTextTV.setTextColor(mContext.getColor(2131100219));

        if (mVIKeywords != null && mVIKeywords.size() > 0) {
            for (int i = 0; i < mVIKeywords.size(); i++) {
                if (mKeyword[i] != null) {
                    mKeyword[i].setBackground(mContext.getDrawable(2131231208));
                    mKeyword[i].setTextColor(mContext.getColor(2131099689));
                }
            }
        }

        // The SearchView's text field and search icon are reached through framework ids resolved
        // by name, because SearchView offers no getters for them.
        if (mSearchView != null) {
            int id = mSearchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
            int idSCImage = mSearchView.getContext().getResources().getIdentifier("android:id/search_button", null, null);

            mSearchView.setBackgroundColor(getContext().getColor(2131099803));
            mSearchView.setBackgroundResource(2131230817);
            ((ImageView) mSearchView.findViewById(idSCImage)).setImageResource(2131230815);

            // Re-fetches the same framework text field; runSPayThread reads the text query from
            // mSearchTextView.
            mSearchTextView = ((EditText) mSearchView.findViewById(id));
            mSearchTextView.setTextColor(getContext().getColor(2131099805));
            mSearchTextView.setHintTextColor(getContext().getColor(2131099805));
        }
    }

    /**
     * Handles slot touches itself and returns true for every event, so the slots get no click
     * events. DOWN shows the pressed look and UP toggles the selection. Any event first undoes a
     * pending pressed look on the previous slot, so a MOVE after DOWN reverts the look while the
     * following UP still selects.
     */
    private View.OnTouchListener mKeywordTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (pressedKeyword && index >= 0) {
                pressedKeyword = false;
                if (mKeywordTable[index] == true) {
                    Log.d(TAG, "keyword FLAG :" + mKeywordTable[index]);
                    mKeyword[index].setBackgroundResource(KEYWORD_PRESS_SHAPE);
                    mKeyword[index].setTextAppearance(2131886927);
                } else {
                    Log.d(TAG, "keyword FLAG :" + mKeywordTable[index]);
                    mKeyword[index].setBackgroundResource(KEYWORD_DEFAULT_SHAPE);
                    mKeyword[index].setTextAppearance(2131886926);
                }
            }

            index = getKeywordIndex(v.getId());

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Log.i(TAG, "Keyword Action Down");
                    mKeyword[index].setTextAppearance(2131886927);
                    mKeyword[index].setBackgroundResource(KEYWORD_PRESS_SHAPE);
                    pressedKeyword = true;
                    break;
                case MotionEvent.ACTION_UP:
                    Log.i(TAG, "Keyword Action Up");
                    // Touching the selected slot deselects all slots. Every flag has just been
                    // cleared, so the count below equals the keyword count and message 8 restores
                    // the initial list.
                    if (mKeywordTable[index] == true) {
                        Log.d(TAG, "keyword FLAG :" + mKeywordTable[index]);
                        SAUtil.sendSAEventLog("2305", 0L);
                        for (int i = 0; i < mKeyword.length; i++) {
                            mKeyword[i].setBackgroundResource(KEYWORD_DEFAULT_SHAPE);
                            mKeyword[i].setTextAppearance(2131886926);
                            mKeywordTable[i] = false;
                        }
                        int notSelectedKeyword = 0;

                        for (int i = 0; i < mVIKeywords.size(); i++) {
                            if (!mKeywordTable[i])
                                notSelectedKeyword++;
                        }
                        if (notSelectedKeyword == mVIKeywords.size()) {
                            mHandler.sendEmptyMessage(8);
                        }
                    } else {
                        // Selecting a slot clears every other slot, searches the wrapped items
                        // locally for the keyword, and posts the result as message 6.
                        Log.d(TAG, "keyword FLAG :" + mKeywordTable[index]);
                        SAUtil.sendSAEventLog("2305", 1L);
                        mKeyword[index].setBackgroundResource(KEYWORD_PRESS_SHAPE);
                        mKeyword[index].setTextAppearance(2131886927);
                        pressedKeyword = false;
                        mKeywordTable[index] = true;
                        for (int i = 0; i < mKeyword.length; i++) {
                            if (i != index) {
                                mKeyword[i].setBackgroundResource(KEYWORD_DEFAULT_SHAPE);
                                mKeyword[i].setTextAppearance(2131886926);
                                mKeywordTable[i] = false;
                            }
                        }
                        Log.d(TAG, "index: " + index);
                        invisibleNoResult();
                        // Looking up by slot index works because updateKeyword filled the slots
                        // and mVIKeywords_sort in the same order.
                        VisionServiceInterface.Keyword mVIkeyword = getKeyword(index, mVIKeywords_sort);


                        mSelectedKeyword = mVIkeyword.getText();
                        matchingItems = null;

                        VisionServiceInterface.SearchTypes type = getPressedKeywordmap(mVIkeyword);

                        Map<VisionServiceInterface.SearchTypes, String> searchKeywordMap = new HashMap<>();
                        searchKeywordMap.put(type, mVIkeyword.getText()); //search type
                        matchingItems = VisionIntelligenceInterface.getMatchingItems(mContext, VisionServiceInterface.CategoryType.SHOPPING, originalDataReaderWrapper.getVisionItems(),
                                searchKeywordMap);

                        Message msg = mHandler.obtainMessage();
                        // Only brand-name searches carry FLAG_SEARCH_KEYWORD; other types leave
                        // arg1 at 0, so message 6 sends them to the server only when no local
                        // match list came back.
                        if (type == VisionServiceInterface.SearchTypes.BRAND_NAME) {
                            FLAG_SEARCH = FLAG_SEARCH_KEYWORD;
                            msg.arg1 = FLAG_SEARCH;
                        }
                        msg.what = 6;
                        mHandler.sendMessage(msg);
                    }
                    break;
            }
            return true;
        }
    };
    /**
     * Flag of the last search posted; startTextSearch and brand keyword searches overwrite it
     * before copying it into arg1.
     */
    private int FLAG_SEARCH = FLAG_SEARCH_TEXT;

    /**
     * Receives the filter dialog's result; showFilterDialog registers this fragment as target with
     * request code 0. A result code other than -1 (Activity.RESULT_OK) is ignored, and data must
     * be present for request 0.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != -1) {
            return;
        } else if (requestCode == 0) {
            // Get the selected filtered items
            ShoppingFilterData selectedData = (ShoppingFilterData) data.getParcelableExtra("filter_data");
            if (mode == Mode.SPAY) {
                // The chosen view type applies first, even when nothing else changes: 1 gives two
                // staggered columns, any other value one column. A new adapter is built because
                // the column count it receives changes too.
                mFilterListType = selectedData.getViewType();
                isGridView = (mFilterListType == 1) ? true : false;
                SAUtil.sendSAEventLog("2401", (isGridView) ? 0L : 1L);
                layoutManager = (isGridView) ? new StaggeredGridLayoutManager(ROW_2, StaggeredGridLayoutManager.VERTICAL)
                        : new GridLayoutManager(getContext(), ROW_1);
                recyclerView.setLayoutManager(layoutManager);
                spayAdapter = new SPayDataAdapter(getContext(), SPay_array_simpleview, isGridView == true ? ROW_2 : ROW_1, mSPayItemClick);
                recyclerView.setAdapter(spayAdapter);
                ArrayList<IVisionItemInterface> arrShoppingData = selectedData.getData();
                Log.d(TAG, "arrShoppingData.size(): " + arrShoppingData.size());
                // After a text search with no results, the list stays empty and only the layout
                // choice is kept.
                if(isNoresultFromTextSearch){
                    return;
                }
                // The working list is replaced by the filtered items, while SPay_array_original is
                // kept, so message 8 can still undo the filter.
                clearAllData();
                addSPayDataFromMatchingItems(arrShoppingData);

                makeGroupingSPay(SPay_array_all);

                if (SPay_array_simpleview != null && SPay_array_simpleview.size() > 0) {
                    Log.d(TAG, "Filter later simpleview size: " + SPay_array_simpleview.size());
                }
                updateSimpleView();
            }
        }
    }

    @Override
    public View.OnClickListener getActionBarClickListener() {
        return this;
    }

    /**
     * Returns the filter description string id when the action button should appear, in history
     * mode or when items exist, in both cases only without barcode history data; -1 means no
     * button.
     */
    @Override
    public int getActionBarDescriptionRight() {
        if ((mHistoryMode && historyBarcodeData == null) || ((historyBarcodeData == null) && (SPay_array_all != null) && (SPay_array_all.size() > 0))) {
            return 2131822479;
        }
        return -1;
    }

    /**
     * Offers the filter drawable only while the working list has items, and -1 otherwise.
     */
    @Override
    public int getActionBarDrawableRight() {
        if (SPay_array_all != null && SPay_array_all.size() > 0) {
            Log.d(TAG, "getActionBarDrawableRight: Visible Filter");
            return 2131230844;
        } else {
            Log.d(TAG, "getActionBarDrawableRight: InVisible Filter");
            return -1;
        }
    }

    /**
     * Collapses an open search field and sends message 8 to return to the initial list. It returns
     * true only when it did so, which lets onBackPressed consume the back press.
     */
    public boolean iconfySearchView() {
        boolean processed = false;
        if (mSearchView != null && !mSearchView.isIconified()) {
            isFromTextSearch = false;
            SAUtil.sendSAEventLog("8043");
            mSearchView.onActionViewCollapsed();
            mHandler.sendEmptyMessage(8);
            processed = true;
        }
        return processed;
    }

    @Override
    public boolean onBackPressed() {
        if (iconfySearchView()) {
            return true;
        }
        Log.d(TAG, "supre.onBackPressed");
        return super.onBackPressed();
    }

    /**
     * Only views tagged with the filter id open the dialog. A null tag is ignored, and the tag is
     * cast to int, so any other tag must be an Integer.
     */
    @Override
    public void onClick(View v) {
        if (v.getTag() == null)
            return;

        if ((int) v.getTag() == 2131230844) {
            SAUtil.sendSAEventLog("2301");
            showFilterDialog();
        }
    }

    /**
     * Opens the filter dialog unless there is nothing to filter: an empty original list in history
     * mode, barcode content, or the server no-result bar showing. The same ShoppingFilterView is
     * reused and shown only if not yet added. It gets the search list after a keyword or text
     * search, else the original list, with 1 for grid or 0 for list, the coding onActivityResult
     * reads back.
     */
    private void showFilterDialog() {
        Log.d(TAG, "showFilterDialog(): isFromTextSearch: " + isFromTextSearch);
        SAUtil.setSAScreenId("240", false);
        if (mode == Mode.SPAY) {
            if (mHistoryMode) {
                if (SPay_array_original == null || SPay_array_original.size() <= 0) {
                    return;
                }
            }
            if (mBarcodeContent != null) {
                return;
            }
            if (mNoResultBar.getVisibility() == View.VISIBLE) {
                return;
            }
            if (mShoppingFilter == null)
                mShoppingFilter = new ShoppingFilterView();
            FragmentManager fm = getFragmentManager();
            // Request code 0 is what onActivityResult checks for.
            mShoppingFilter.setTargetFragment(this, 0);
            if (!mShoppingFilter.isAdded()) {
                mShoppingFilter.show(fm, null);
            }
            if (isFromKeywordSearch || isFromTextSearch) {
                if (SPay_array_all != null && SPay_array_all.size() > 0 && mBarcodeContent == null) {
                    mShoppingFilter.setShoppingDatas(SPay_array_all, (isGridView) ? 1 : 0);
                    Log.d(TAG, "SPAY: isFromTextSearch showFilterDialog SPay_array_all: " + SPay_array_all.size());
                }
            } else {
                if (SPay_array_original != null && SPay_array_original.size() > 0 && mBarcodeContent == null) {
                    mShoppingFilter.setShoppingDatas(SPay_array_original, (isGridView) ? 1 : 0);
                    Log.d(TAG, "SPAY: showFilterDialog data array:" + SPay_array_original.size());
                }
            }
        }
    }

    /**
     * Copies each item through the SPayData copy constructor, replacing the destination's
     * contents. Null lists or an empty source leave the destination unchanged rather than cleared.
     */
    public void makeDeepCopySPay(ArrayList<SPayData> arrSource, ArrayList<SPayData> arrDestination) {
        Log.d(TAG, "makeDeepCopySPay");
        if (arrSource == null || arrDestination == null || arrSource.size() <= 0)
            return;
        int length = arrSource.size();
        arrDestination.clear();
        for (int i = 0; i < length; i++) {
            arrDestination.add(new SPayData(arrSource.get(i)));
        }
    }

    /**
     * Matches the query as a WILDCARD against the wrapped items and posts message 5 with
     * FLAG_SEARCH_TEXT; the handler shows the matches and may also send the field's text to the
     * server.
     */
    private void startTextSearch(String keywordString) {
        clearSearchViewHighLight();
        setDefaultKeywordBackground();

        Map<VisionServiceInterface.SearchTypes, String> searchKeywordMap = new HashMap<>();
        searchKeywordMap.put(VisionServiceInterface.SearchTypes.WILDCARD, keywordString);

        matchingItems = null;
        matchingItems = VisionIntelligenceInterface.getMatchingItems(getContext(), VisionServiceInterface.CategoryType.SHOPPING, originalDataReaderWrapper.getVisionItems(), searchKeywordMap);


        if (matchingItems != null) {
            Log.d(TAG, "MatchingItem count: " + matchingItems.size());
        }

        Message msg = mHandler.obtainMessage();
        FLAG_SEARCH = FLAG_SEARCH_TEXT;
        msg.arg1 = FLAG_SEARCH;
        msg.what = 5;
        mHandler.sendMessage(msg);
    }

    /**
     * Rebuilds SPay_array_simpleview from the given list, which every caller here passes as the
     * field of the same name. Each run of adjacent items with equal DPIDs is shown by its first
     * item; an item whose own or preceding DPID is null is always shown. Each shown item then gets
     * the count of all items, adjacent or not, with its DPID: DPIDs [A, A, B, null, A] show [A, B,
     * null, A] with counts 3, 1, 0, 3.
     */
    public void makeGroupingSPay(ArrayList<SPayData> SPay_array_all) {
        int i, j;
        clearSimpleViewData();
        if (SPay_array_all == null || SPay_array_all.size() <= 0) {
            return;
        }
        // Group flags mark items that share a DPID with a neighbour. With one item the flag is 0;
        // with two, only item 0 is set, and only when both DPIDs are non-null.
        if (SPay_array_all != null && SPay_array_all.size() == 1) {
            SPay_array_all.get(0).setGroupFlag(0);
        }
        if (SPay_array_all != null && SPay_array_all.size() >= 2) {
            if (SPay_array_all.size() == 2) {
                String DPID = null;
                Log.d(TAG, "makeGrouping:" + SPay_array_all.size());
                if (SPay_array_all.get(0).getDPID() != null && SPay_array_all.get(1).getDPID() != null) {
                    DPID = SPay_array_all.get(0).getDPID();
                    if (SPay_array_all.get(1).getDPID().equals(DPID))
                        SPay_array_all.get(0).setGroupFlag(1);
                    else
                        SPay_array_all.get(0).setGroupFlag(0);
                }
            }
            // With three or more items, only indexes 1 to size-2 are flagged here, and an item
            // with a null DPID on either side, or its own, is skipped.
            if (SPay_array_all.size() >= 3) {
                for (i = 1; i <= SPay_array_all.size() - 2; i++) {
                    if (SPay_array_all.get(i - 1).getDPID() == null || SPay_array_all.get(i).getDPID() == null || SPay_array_all.get(i + 1).getDPID() == null)
                        continue;
                    String DPID = SPay_array_all.get(i).getDPID();
                    String DPIDbefore = SPay_array_all.get(i - 1).getDPID();
                    String DPIDnext = SPay_array_all.get(i + 1).getDPID();

                    if (DPIDbefore.equals(DPID) || DPIDnext.equals(DPID)) {
                        SPay_array_all.get(i).setGroupFlag(1);
                    } else
                        SPay_array_all.get(i).setGroupFlag(0);
                }
            }
        }
        if (SPay_array_all != null && SPay_array_all.size() >= 1) {
            SPay_array_simpleview.add(SPay_array_all.get(0));
        }
        // Only adjacent items are compared, so equal DPIDs separated by another item appear twice.
        for (i = 1; i < SPay_array_all.size(); i++) {
            if (SPay_array_all.get(i - 1).getDPID() == null || SPay_array_all.get(i).getDPID() == null) {
                SPay_array_simpleview.add(SPay_array_all.get(i));
            } else {
                if (!SPay_array_all.get(i - 1).getDPID().equals(SPay_array_all.get(i).getDPID())) {
                    SPay_array_simpleview.add(SPay_array_all.get(i));
                }
            }
        }
        // count the items sharing each shown item's DPID
        String tempID;
        for (i = 0; i < SPay_array_simpleview.size(); i++) {
            int count = 0;
            for (j = 0; j < SPay_array_all.size(); j++) {
                tempID = SPay_array_all.get(j).getDPID();
                if ((tempID != null) && SPay_array_simpleview.get(i).getDPID() != null && SPay_array_simpleview.get(i).getDPID().equals(tempID)) {
                    count = count + 1;
                }
            }
            // A shown item with a null DPID keeps a count of 0.
            SPay_array_simpleview.get(i).setDPIDnumbers(count);

        }
    }

    /**
     * Fades the filter icon and title as the card expands: alpha is 1 - progress/50 up to progress
     * 50 and 0 beyond, so progress 20 gives 0.6.
     */
    @Override
    public void onExpansionProgress(float progress) {
        super.onExpansionProgress(progress);
        float alpha = (progress > 50.0f) ? 0f : 1 - (progress / 50.0f);//maximum is 50
        setActionBarLayoutHeight(mUpperbar);
        if (mode == Mode.SPAY) {
            mFilterImageView.setAlpha(alpha);
        }
        mTitleTextView.setAlpha(alpha);
    }

    /**
     * When expanded, the title is hidden, and so is the filter icon if it is visible and more than
     * one entry is shown. When collapsed, the title returns, and the filter icon returns if it is
     * visible and the list has any entry.
     */
    @Override
    public void onExpansionFinish(boolean expanded) {
        super.onExpansionFinish(expanded);
        if (expanded) {
            Log.d(TAG, "onExpansionFinish isExpanded");
            mTitleTextView.setAlpha(0);
            if (mode == Mode.SPAY) {
                if (mBarcodeContent != null || (SPay_array_simpleview == null || SPay_array_simpleview.size() <= 1)) {
                    Log.d(TAG, "isExpanded: no result");
                } else {
                    Log.d(TAG, "isExpanded: spay data exist, not barcode: " + isFilterVisible);
                    if (mFilterImageView != null && isFilterVisible) {
                        mFilterImageView.setAlpha(0);
                    }
                }
            }
        } else {
            setActionBarLayoutHeight(mUpperbar);
            mTitleTextView.setAlpha(1f);
            Log.d(TAG, "onExpansionFinish not Expanded: mTitleTextView");
            if (mode == Mode.SPAY) {
                if(SPay_array_simpleview != null && SPay_array_simpleview.size() > 0){
                    Log.d(TAG, "is not Expanded isFilterVisible: " + isFilterVisible);
                    if (mFilterImageView != null && isFilterVisible) {
                        mFilterImageView.setAlpha(1f);
                    }
                }

            }
        }
    }

    /**
     * Builds the view from the state set earlier. After inflating it picks a layout manager, shows
     * the bottom bar and logo, sets up keyword slots and the search field when there is no barcode
     * content, creates the item click listener and groups the working list. One start state then
     * follows: items with filter and keywords, a server search by history image, a barcode case,
     * barcode history with the bottom bar hidden, or the empty no-result state.
     */
    @Override
    public View onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView2");
        if (mode == Mode.SPAY) {
            isNightMode = isNightMode(getContext().getResources().getConfiguration());
            mView = inflater.inflate(2131493134, container, false);
            mLayoutMain = mView.findViewById(R.id.fragment_card_simpleview_spay);
            mTitleTextView = mView.findViewById(R.id.expand_title);
            mFilterImageView = (ImageView) mView.findViewById(R.id.shopping_expand_filter);
            mFilterImageView.setTooltipText(mContext.getString(2131822479));
            mNoResultBar = (RelativeLayout) mView.findViewById(R.id.no_result_bar);
            mNoResultBar_text = (RelativeLayout) mView.findViewById(R.id.no_result_bar_text);
            mNoResultTV = (TextView) mView.findViewById(R.id.no_result_TV);
            mNoResultGuideTV = (TextView) mView.findViewById(R.id.search_barcode_tv);
            mNoResultTextTV = (TextView) mView.findViewById(R.id.no_result_TV_text);
            ShoppingCommonImgUtil.applyUpToLargeLevel(getContext(), mNoResultGuideTV);
            mNoResultIV = (ImageView) mView.findViewById(R.id.no_result_IV);
            mSearchProgress = mView.findViewById(R.id.search_progressbar);
            mUpperbar = (RelativeLayout) mView.findViewById(R.id.upper_bar);
            mUpperbar.setVisibility(View.GONE);

            if (isExpanded()) {
                setActionBarLayoutHeight(mUpperbar);
            }

            recyclerView = (RecyclerView) mView.findViewById(R.id.spayList);
            recyclerView.setHasFixedSize(true);
            // Barcode content always uses one column; otherwise the grid flag from the mode data
            // decides.
            if (mBarcodeContent != null) {
                Log.d(TAG, "OnCreate: spayModeData, mBarcodeContent:" + mBarcodeContent);
                layoutManager = new GridLayoutManager(getContext(), ROW_1);
                recyclerView.setLayoutManager(layoutManager);
            } else {
                layoutManager = (isGridView) ? new StaggeredGridLayoutManager(ROW_2, StaggeredGridLayoutManager.VERTICAL)
                        : new GridLayoutManager(getContext(), ROW_1);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(spayAdapter);
            }
            viAIRinfo spayAirinfo = null;
            if (spayModeData != null) {
                spayAirinfo = spayModeData.getAirInfoData();
            }

            // The remaining setup runs only when the mode data carries no barcode text.
            if (spayAirinfo == null || spayAirinfo.getBarcode().text == null) {

                if (historyBarcodeData != null) {
                    Log.d(TAG, "OnCreate historyBarcodePath Barcode: " + historyBarcodePath);

                } else if (SPay_array_simpleview != null && SPay_array_simpleview.size() > 0) {
                    Log.d(TAG, "OnCreate: SPay_array_simpleview not null");
                    // mSPayItemClick is assigned further down, so this adapter gets its earlier
                    // value; message 1, scheduled at the end, rebuilds the adapter with the
                    // current listener.
                    spayAdapter = new SPayDataAdapter(getContext(), SPay_array_simpleview, ROW_1, mSPayItemClick);
                    recyclerView = (RecyclerView) mView.findViewById(R.id.spayList);
                    recyclerView.setHasFixedSize(true);
                    layoutManager = (isGridView) ? new StaggeredGridLayoutManager(ROW_2, StaggeredGridLayoutManager.VERTICAL)
                            : new GridLayoutManager(getContext(), ROW_1);
                    recyclerView.setAdapter(spayAdapter);
                    recyclerView.setLayoutManager(layoutManager);
                }
                recyclerView.addOnItemTouchListener(mShoppingRecyclerTouchListener);
                mIvLogo = (ImageView) mView.findViewById(R.id.shopping_logo);
                mLegalNotice = (LegalNoticeTextView) mView.findViewById(R.id.bottom_bar_midtext);
                mBottombar = (RelativeLayout) mView.findViewById(R.id.bottom_bar);
                mBottombar_border = (RelativeLayout) mView.findViewById(R.id.bottom_bar_border);
                if (isAdded()) {
                    mBottombar_border.setContentDescription(getString(2131821225) + " " + getString(2131822474));
                    mBottombar_border.setFocusable(true);
                }
                mBottombar.setVisibility(View.VISIBLE);
                mIvLogo.setImageResource(2131230880);
                mIvLogo.setVisibility(View.VISIBLE);
                mLegalNotice.setVisibility(View.VISIBLE);
                mBottombar_border.setVisibility(View.VISIBLE);
                setLogoURL();


                if (historyBarcodeData == null && mBarcodeContent == null) {
                    Log.d(TAG, "Keyword frame visible");
                    Log.d(TAG, "keywordArray size: " + keywordArray.length);
                    keywordFrame = (RelativeLayout) mView.findViewById(R.id.keyword_layout);
                    keywordScrollView = (HorizontalScrollView) mView.findViewById(R.id.keyword_scroll_view);
                    mSearchView = (SearchView) mView.findViewById(R.id.shopping_searchview);
                    keywordFrame.setVisibility(View.VISIBLE);
                    // The scroll is repeated 10 ms later, so it also takes effect once the slots
                    // have been laid out.
                    keywordScrollView.fullScroll(View.FOCUS_LEFT);
                    keywordScrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            keywordScrollView.fullScroll(View.FOCUS_LEFT);
                        }
                    }, 10);
                    // Both arrays get one entry per keyword id, so keyword data can fill at most
                    // six slots.
                    mKeywordTable = new boolean[keywordArray.length];
                    mKeyword = new TextView[keywordArray.length];

                    for (int i = 0; i < mKeyword.length; i++) {
                        mKeyword[i] = (TextView) mView.findViewById(keywordArray[i]);
                        mKeyword[i].setOnTouchListener(mKeywordTouch);
                        // Slots stay hidden until updateKeyword fills them.
                        mKeyword[i].setVisibility(View.INVISIBLE);
                    }

                    mSearchView.setVisibility(View.INVISIBLE);
                    initializeViewMargin(mSearchView);
                    mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                        @Override
                        public boolean onQueryTextSubmit(String query) {
                            // A submitted query clears both lists and the no-result bars before
                            // the local search, so stale items are not shown while it runs.
                            clearSimpleViewData();
                            clearAllData();
                            invisibleNoResult();
                            startTextSearch(query);
                            // Returning false lets the SearchView also perform its default submit
                            // handling.
                            return false;
                        }

                        @Override
                        public boolean onQueryTextChange(String newText) {

                            return false;
                        }
                    });
                    // Opening the search field also expands the card.
                    mSearchView.setOnSearchClickListener(v -> {
                        SAUtil.sendSAEventLog("2302");
                        SAUtil.setSAScreenId("250", false);
                        setExpansion(true);
                    });

                    int id = mSearchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
                    int idSCImage = mSearchView.getContext().getResources().getIdentifier("android:id/search_button", null, null);
                    int idSCClose = mSearchView.getContext().getResources().getIdentifier("android:id/search_close_btn", null, null);
                    mSearchTextView = ((TextView) mSearchView.findViewById(id));
                    mSearchTextView.setImeOptions(mSearchTextView.getImeOptions() | 268435456);
                    // Passes keyboard-private options that turn off voice, image, live message,
                    // GIF and sticker input while leaving emoticons on.
                    mSearchTextView.setPrivateImeOptions("disableEmoticonInput=false;disableVoiceInput=true;disableImage=true;disableLiveMessage=true;disableGifKeyboard=true;disableSticker=true");
                    mSearchTextView.setOnClickListener(v -> setExpansion(true));

                    ImageView img = ((ImageView) mSearchView.findViewById(idSCImage));
                    img.setImageResource(2131230815);
                    ImageView imgClose = ((ImageView) mSearchView.findViewById(idSCClose));
                    if (imgClose != null)
                        imgClose.setContentDescription(mSearchView.getContext().getResources().getString(2131820755));
                }


                // An item tap only toggles the item's list flag and keeps a one-item wrapper of
                // the product; a group tap opens the group page through TransitFragment.
                mSPayItemClick = new SPayViewHolder.ItemClick() {
                    @Override
                    public void onItemCLick(SPayData data, int position) {
                        Log.d(TAG, "onItemCLick");
                        visionCameraDefine.isJumpLanding = true;
                        SAUtil.sendSAEventLog("8034");
                        // Out-of-range positions are ignored.
                        if (SPay_array_simpleview != null && (position >= 0 && position < SPay_array_simpleview.size())) {
                            // The list flag becomes the opposite of the selected state: selected 1
                            // gives flag 0, any other value gives 1.
                            if (SPay_array_simpleview.get(position).getSelected() == 1) {
                                SPay_array_simpleview.get(position).setListFlag(0);
                            } else {
                                SPay_array_simpleview.get(position).setListFlag(1);
                            }
                            Log.d(TAG, "SPay_array_simpleview.get(position).getSelected(): " + SPay_array_simpleview.get(position).getSelected());
                            ArrayList<IVisionItemInterface> tmpArr = new ArrayList<IVisionItemInterface>();
                            tmpArr.add(new SPayData(data));
                            originalDataReaderWrapper2 = new VisionData(VisionServiceInterface.CategoryType.SHOPPING, tmpArr);
                            List<String> targetProductIds = new ArrayList<String>();
                            targetProductIds.add(data.getPID());
                        }
                    }

                    @Override
                    public void onItemGroupCLick(SPayData data, int position) {
                        Log.e(TAG, "onItemGroupCLick clicked: ");
                        TransitFragment(data, position);
                    }
                };

                recyclerView.addOnItemTouchListener(mShoppingRecyclerTouchListener);
                // Grouping fills SPay_array_simpleview, whose size picks the start state below.
                makeGroupingSPay(SPay_array_all);
                if ((SPay_array_simpleview != null && SPay_array_simpleview.size() > 0)) {

                    Log.d(TAG, "OnCreate: SPay_array_simpleview.size():" + SPay_array_simpleview.size());
                    mFilterImageView = (ImageView) mView.findViewById(R.id.shopping_expand_filter);
                    mFilterImageView.setTag(2131230844);
                    mFilterImageView.setTooltipText(mContext.getString(2131822479));
                    isFilterVisible = true;
                    mFilterImageView.setOnClickListener(this);
                    if (mBarcodeContent == null)
                        mFilterImageView.setVisibility(View.VISIBLE);
                    if (!mHistoryMode && mSearchView != null) {
                        mSearchView.setVisibility(View.VISIBLE);
                    }
                    // With the list grouped, prepareData fills the keyword slots and checks the
                    // selected store.
                    prepareData();
                    mSearchProgress.setVisibility(View.INVISIBLE);
                } else if (historyImagePath != null) {
                    if (mBarcodeContent != null) {
                        runSPayThread(0);
                    } else {
                        runSPayThread(FLAG_HISTORY);
                        mSearchProgress.setVisibility(View.VISIBLE);
                    }
                } else if (mBarcodeContent != null) {
                    Log.d(TAG, "OnCreate mBarcodeContent: " + mBarcodeContent);
                } else if (historyBarcodeData != null) {
                    Log.d(TAG, "OnCreate historyBarcodeData");
                    mLegalNotice.setVisibility(View.INVISIBLE);
                    mBottombar_border.setVisibility(View.INVISIBLE);
                    mBottombar.setVisibility(View.INVISIBLE);
                    mIvLogo.setVisibility(View.INVISIBLE);
                } else {
                    // Empty start state: unlike visibleNoResult, the guide, icon and text of the
                    // no-result bar are shown.
                    isFilterVisible = false;
                    mFilterImageView.setVisibility(View.INVISIBLE);
                    Log.d(TAG, "spay Data is null");
                    mNoResultGuideTV.setVisibility(View.VISIBLE);
                    mSearchProgress.setVisibility(View.INVISIBLE);
                    mNoResultBar.setVisibility(View.VISIBLE);
                    mNoResultIV.setVisibility(View.VISIBLE);
                    mNoResultTV.setVisibility(View.VISIBLE);
                }
            }

        }
        // Message 1 after one second rebuilds the adapter with mSPayItemClick and the current
        // layout. In history mode this happens only when returning from a group page; otherwise
        // history mode waits for the search thread's completion message.
        if (!mHistoryMode) {
            mHandler.sendEmptyMessageDelayed(1, 1000L);
        }
        if (mHistoryMode && isFromDPID) {
            mHandler.sendEmptyMessageDelayed(1, 1000L);
        }
        return mView;
    }

    /**
     * Walks the whole view tree below the group depth-first and sets the left and right margins to
     * 0 on every child with margin layout params; top and bottom margins keep their values.
     */
    private static void initializeViewMargin(ViewGroup viewGroup) {
        int childSize = viewGroup.getChildCount();
        for (int index = 0; index < childSize; index++) {
            View childView = viewGroup.getChildAt(index);
            if (childView instanceof ViewGroup) {
                initializeViewMargin((ViewGroup) childView);
            }
            ViewGroup.LayoutParams layoutParams = childView.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin = 0;
                ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = 0;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Only notifies the existing adapter; with no adapter yet, as before message 1, nothing is
     * redrawn.
     */
    public void updateSimpleView() {
        Log.d(TAG, "updateSimpleView");
        if (mode == Mode.SPAY) {
            if (spayAdapter != null)
                spayAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The order matters: prepareInteractiveSearch creates originalDataReaderWrapper, which
     * checkSelectedStore_SPay reads.
     */
    private void prepareData() {
        Log.d(TAG, "prepareData()");
        if (mode == Mode.SPAY) {
            if (SPay_array_all == null) {
                Log.d(TAG, "new SPay_array_all");
                SPay_array_all = new ArrayList<SPayData>();
            }
            prepareInteractiveSearch();
            checkSelectedStore_SPay();
        }
    }

    /**
     * Opens the group page for the shown item at index. The clicked name and DPID come from
     * SPay_array_simpleview at index, not from targetData, and a null DPID keeps the previous
     * clickedDPID. Same-DPID items are gathered from the search list after a text search, else
     * from the original list, and passed to fragmentCallback with the original list and the grid
     * and history flags.
     */
    public void TransitFragment(SPayData targetData, int index) {
        Log.d(TAG, "TransitFragment Grid: " + isGridView);
        isFromDPID = false;
        if ((SPay_array_simpleview != null) && (index >= 0 && index < SPay_array_simpleview.size())) {
            if (SPay_array_simpleview.get(index).getProductName() != null) {
                clickedProductName = SPay_array_simpleview.get(index).getProductName();
                Log.d(TAG, "clickedProductName:" + clickedProductName);
            }
            if (SPay_array_simpleview.get(index).getDPID() != null) {
                clickedDPID = SPay_array_simpleview.get(index).getDPID();
                Log.d(TAG, "clickedDPID:" + clickedDPID);
            }

            SPay_array_sameGroup.clear();
            updateSPayArray((isFromTextSearch) ? SPay_array_all : SPay_array_original);
            // History mode builds new mode data; otherwise the SPayModeData from
            // setDataForInitializing is reused and must not be null.
            if (historyData != null) {
                spayModeData = new SPayModeData(mContext.getString(2131820922));
            }
            if (clickedProductName != null) {
                spayModeData.setDPIDTitle(clickedProductName);
            }
            spayModeData.setModeName(clickedProductName);
            spayModeData.setDPIDData(SPay_array_sameGroup);
            spayModeData.setData(SPay_array_original);
            spayModeData.setDPIDFlag(true);
            spayModeData.setGridViewFlag(isGridView);
            spayModeData.setHistoryFlag(mHistoryMode);
            fragmentCallback.onRequestTargetFragment(this, spayModeData);
        }
    }

    @Override
    public void setCapturedBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Reapplies colors only when night mode actually changed, then re-adds the filter action
     * button through message 11.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean isNightMode = isNightMode(getContext().getResources().getConfiguration());
        if (newConfig != null) {
            if (this.isNightMode != isNightMode) {
                setLayoutRefresh();
                this.isNightMode = isNightMode;
            }
            mHandler.sendEmptyMessage(11);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mView != null) {
            mView.setAccessibilityPaneTitle(null);
        }
    }

    /**
     * Refreshes colors on a night-mode change and re-adds the filter button like
     * onConfigurationChanged; the pane title and screen id are set only when this page is the
     * selected one, and onPause clears the title again.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        boolean isNightMode = isNightMode(getContext().getResources().getConfiguration());
        if (this.isNightMode != isNightMode) {
            setLayoutRefresh();
            this.isNightMode = isNightMode;
        }
        mHandler.sendEmptyMessage(11);

        if (isFragmentSelected()) {
            if (mView != null) {
                mView.setAccessibilityPaneTitle(getString(2131821239));
            }
            SAUtil.setSAScreenId("230", false);
        }
    }

    @Override
    public void onPageSelected(boolean selected) {
        super.onPageSelected(selected);
        if (selected) {
            SAUtil.setSAScreenId("230", false);
        }
    }

    public void setActionBarCallback(IActionbarCallback callback) {
        actionBarCallback = callback;
        Log.d(TAG, "setActionBarCallback");
    }

    /**
     * Tapping the logo opens a fixed page in a browser as a new task; a failure to start the
     * activity is caught and only printed.
     */
    public void setLogoURL() {
        mIvLogo.setOnClickListener(new View.OnClickListener() {
            public String landingURL = "http://www.ftc.go.kr/www/bizCommView.do?key=232&apv_perm_no=2018301013030201453&pageUnit=10&searchCnd=wrkr_no&searchKrwd=8158101244&pageIndex=1";

            @Override
            public void onClick(View v) {
                try {
                    Intent browserIntent = new Intent("android.intent.action.VIEW");
                    browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    final String linkData = landingURL;
                    browserIntent.setData(Uri.parse(linkData));
                    mContext.startActivity(browserIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setExternalCapturedPath(String path) {
        mExternalCapturedPath = path;
    }

    @Override
    public boolean superOnBackPressed() {
        return super.superOnBackPressed();
    }
}
