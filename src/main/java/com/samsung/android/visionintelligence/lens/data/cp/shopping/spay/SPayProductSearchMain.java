/*
 * Runs one product search on its own thread and reshapes the answer into this package's types. run
 * builds a Korea11stProductSearchMain over a fresh Korea11stInfo, hands it the picture path and
 * search text, and calls its run directly, so the request happens on this thread. Afterwards the
 * status and a field-by-field copy of the answer go into the SPayInfo given at construction. The
 * listener, if one is set and the thread was not interrupted, then gets the success flag with this
 * thread's id. run reads the path, text and listener only when it executes, so set them before
 * start.
 */
package com.samsung.android.visionintelligence.lens.data.cp.shopping.spay;

import android.util.Log;

import com.samsung.android.visionintelligence.lens.data.cp.shopping.korea11st.Korea11stInfo;
import com.samsung.android.visionintelligence.lens.data.cp.shopping.korea11st.Korea11stProductSearchMain;

/**
 * Searches the Samsung Pay shopping server for products, by picture (setImagePath) or by words
 * (setSearchText), on its own thread. The request and its parsing are the shopping server's
 * product search (Korea11stProductSearchMain, run on this thread); the answer is stored in the
 * SPayInfo given at construction and the listener hears whether products were found, with this
 * thread's id so callers can tell concurrent searches apart.
 */
public class SPayProductSearchMain extends Thread {
    private static final String TAG = SPayProductSearchMain.class.getSimpleName();

    private final SPayInfo info;
    private String imagePath;
    private String searchText;
    /**
     * Volatile so that a flag set by interrupt on another thread is seen by run when it decides
     * whether to report.
     */
    private volatile boolean interrupted = false;
    private OnSPayProductSearchResultListener listener;

    public interface OnSPayProductSearchResultListener {
        void onComplete(boolean success, long threadId);
    }

    public SPayProductSearchMain(SPayInfo info) {
        this.info = info;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public void setOnSPayProductSearchResultListener(OnSPayProductSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean getInterruptedStatus() {
        return interrupted;
    }

    @Override
    public void interrupt() {
        // A repeated interrupt returns here, so only the first call reaches Thread.interrupt.
        if (interrupted) {
            return;
        }
        interrupted = true;
        super.interrupt();
    }

    @Override
    public void run() {
        Korea11stInfo found = new Korea11stInfo();
        // A one-element array because the lambda may only capture effectively final locals; it
        // stays false if the inner listener is never called.
        final boolean[] success = {false};
        Korea11stProductSearchMain search = new Korea11stProductSearchMain(found);
        search.setImagePath(imagePath);
        search.setSearchText(searchText);
        search.setOnKorea11stProductSearchResultListener((ok, tid) -> success[0] = ok);
        // Runs the search's request on this thread rather than starting a second one.
        search.run();

        // These are stored even on failure or interrupt, so info always holds the latest run; the
        // result is null when the search returned none.
        info.setSPayStatus(found.getKorea11stStatus());
        info.setSamsungPayResult(convert(found.getKorea11stResult()));
        Log.d(TAG, "search done, found: " + success[0] + ", interrupted: " + interrupted);
        // An interrupted search still fills info but stays silent, so a caller that abandoned it
        // gets no callback.
        if (listener != null && !interrupted) {
            listener.onComplete(success[0], getId());
        }
    }

    /**
     * Copies the answer between the two packages' types; null in gives null out. A null product
     * slot becomes an empty Item, so the array keeps its length and indices.
     */
    private static Result convert(com.samsung.android.visionintelligence.lens.data.cp.shopping.korea11st.Result from) {
        if (from == null) {
            return null;
        }
        Result result = new Result();
        result.COUNT = from.COUNT;
        if (from.PRODUCT_ITEM != null) {
            result.PRODUCT_ITEM = new Item[from.PRODUCT_ITEM.length];
            for (int i = 0; i < from.PRODUCT_ITEM.length; i++) {
                com.samsung.android.visionintelligence.lens.data.cp.shopping.korea11st.Result.Item src = from.PRODUCT_ITEM[i];
                Item item = new Item();
                if (src != null) {
                    item.PID = src.PID;
                    item.DPID = src.DPID;
                    item.NAME = src.NAME;
                    item.THUMBNAIL_URL = src.THUMBNAIL_URL;
                    item.BRAND = src.BRAND;
                    item.PRICE = src.PRICE;
                    item.DISCOUNTPRICE = src.DISCOUNTPRICE;
                    item.MERCHANTNAME = src.MERCHANTNAME;
                    item.MERCHANTID = src.MERCHANTID;
                    item.CATEGORY = src.CATEGORY;
                    item.PAGEURL = src.PAGEURL;
                }
                result.PRODUCT_ITEM[i] = item;
            }
        }
        // The prohibited block is copied only when the source has one; otherwise PROHIBITED_ITEMS
        // stays null.
        if (from.PROHIBITED_ITEMS != null) {
            result.PROHIBITED_ITEMS = new ProhibitedItems();
            result.PROHIBITED_ITEMS.CIGARETTE = from.PROHIBITED_ITEMS.CIGARETTE;
            result.PROHIBITED_ITEMS.ALCOHOL = from.PROHIBITED_ITEMS.ALCOHOL;
            result.PROHIBITED_ITEMS.DRUGS = from.PROHIBITED_ITEMS.DRUGS;
        }
        return result;
    }
}
