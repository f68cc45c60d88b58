/*
 * Converts JD image-search hits from JdUtil into a Result for a single image path. runImage fills
 * the status and result, which callers read afterwards through the getters. The status stays -1
 * unless the search returns no items.
 */
package com.samsung.android.visionintelligence.lens.data.cp.shopping.jd;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class JDSearch {
    private static final String TAG = "JDSearch";

    private boolean mInterrupted;
    private Result mResult;
    private int mStatus = -1;

    public JDSearch() {
    }

    public boolean getInterruptedStatus(){

        return mInterrupted;
    }

    public Result getResult(){
        return mResult;
    }

    public int getStatus() {
        return mStatus;
    }

    public boolean runImage(String imagePath){
        List<JdUtil.JdItem> itemList = JdUtil.search(imagePath);
        // An empty hit list sets status 5 and leaves mResult unchanged.
        if(itemList.size() == 0) {
            mStatus = 5;
            return false;
        }

        List<Result.Item> items = new ArrayList<>();

        int itemCount = itemList.size();
        for(int i = 0; i < itemCount; ++i) {
            JdUtil.JdItem jdItem = itemList.get(i);

            // Null hits are skipped, so the result may hold fewer items than the search returned.
            if(jdItem == null) {
                Log.e(TAG, "run: item is null.");
                continue;
            }

            Result.Item item = new Result.Item();

            item.setQueryImagePath(jdItem.getQueryImagePath());
            item.setTitle(jdItem.getSkuName());
            String url = jdItem.getKeplerUrl();

            Log.d(TAG, "runImage: keplerUrl: " + url);
            item.setUrl(url);
            // The price gets a full-width ￥ prefix, so a SKU price of 99 becomes "￥99".
            item.setPrice("￥" + jdItem.getSkuPrice());
            item.setThumbnail(jdItem.getImageUrl());
            item.setId(jdItem.getSkuId());
            item.setLocation(jdItem.getWareLabel());
            items.add(item);
        }

        mResult = new Result();

        int count = items.size();

        // count always equals items.length and counts only non-null hits. For example, 5 hits with
        // one null give 4. If every hit is null, the method still returns true with count 0.
        mResult.count = count;
        mResult.items = new Result.Item[count];

        for(int i = 0; i < count; ++i) {
            mResult.items[i] = items.get(i);
        }

        return true;
    }

    public void setInterruptionFlag() {
        mInterrupted = true;
    }

    public void disconnect(){
        Log.d(TAG, "disconnect.");

    }
}
