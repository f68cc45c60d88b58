/*
 * Runs an image search on a worker thread and turns its answer into mData. startDataUpdate saves a
 * crop of the preview region, stores the region, and starts a PinterestSearchMain daemon thread
 * with a new PinterestInfo. That thread stores its result in the info and then calls
 * handleSearchComplete on itself. Only the thread held in pinterestThread may report, so a search
 * that was replaced by a newer one or dropped by stopDataUpdate reports no status. A usable result
 * becomes PinterestData items and keywords in mData with STATUS_COMPLETE; otherwise the status is
 * STATUS_NORESULT.
 */
package com.samsung.android.visionintelligence.lens.data.cp.image;

import vision.lens.search.GenericSearchData;
import vision.lens.search.ImageSearchBase;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;

import app.vision.preview.PreviewRegion;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.image.PinterestData;

import java.util.ArrayList;
import java.util.Locale;

public class PinterestModeRequester extends ImageModeRequester {

  private static final String TAG = PinterestModeRequester.class.getSimpleName();

  /**
   * Written on the caller's thread and read on the worker thread in handleSearchComplete; volatile
   * makes a change visible there.
   */
  private volatile PinterestSearchMain pinterestThread;
  private PinterestInfo rinfo = new PinterestInfo();

  // result reference
  public Result result;
  private String imgPath = null;

  public PinterestModeRequester(final Context context, ImageSearchBase data) {
    super(context, data);
  }

  /**
   * Result arrays are read in parallel by index, with ThumbURL's length as the count, so PinURL,
   * PinWebURL, Description and Attribution must be at least as long.
   */
  private ArrayList<PinterestData> makeData(final Result result) {
    ArrayList<PinterestData> pinterestResultList = new ArrayList<PinterestData>();

    for (int i = 0; i < result.ThumbURL.length; i++) {
      PinterestData pinterestItem = new PinterestData();

      pinterestItem.pinUrl = result.PinURL[i];
      pinterestItem.pinWebUrl = result.PinWebURL[i];
      pinterestItem.thumbUrl = result.ThumbURL[i];

      String desc;
      // A null, empty or single-space description shows the no_title string.
      if (TextUtils.isEmpty(result.Description[i]) || " ".equals(result.Description[i])) {
        desc = mContext.getString(R.string.no_title);
      } else {
        desc = result.Description[i];
      }

      String source =
          (TextUtils.isEmpty(result.Attribution[i]) || " ".equals(result.Attribution[i]))
          ? "" : result.Attribution[i];

      String comma = mContext.getString(R.string.comma);

      if (TextUtils.isEmpty(source) || " ".equals(source)) {
        // Example: description "Red chair" with a blank attribution gives "Red chair" + comma +
        // link text; a non-blank attribution is inserted with its own comma before the link text.
        pinterestItem.talkbackText = desc + comma + mContext.getText(R.string.voice_assistant_link);
      } else {
        pinterestItem.talkbackText = desc + comma + source + comma
            + mContext.getText(R.string.voice_assistant_link);
      }
      // The raw description and attribution are stored, not the substituted display text.
      pinterestItem.description = result.Description[i];
      pinterestItem.attribution = result.Attribution[i];
      pinterestItem.poweredByPin = result.PoweredbyPin;

      pinterestResultList.add(pinterestItem);
    }

    return pinterestResultList;
  }

  private ArrayList<String> makeKeywords(final Result result) {
    ArrayList<String> resultKeywords = new ArrayList<String>();

    if (result.KEYWORD != null) {
      for (String keyword : result.KEYWORD) {
        Log.d(TAG, "keyword: " + keyword);
        resultKeywords.add(keyword);
      }
    }

    return resultKeywords;
  }

  private void searchPinterest() {
    // Built as language-country, such as "en-US"; a locale without a country gives "en-".
    String pinterLocale =
        Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();

    // A fresh info for each search keeps an older thread's result out of the new search's info.
    rinfo = new PinterestInfo();
    pinterestThread = new PinterestSearchMain(mContext, rinfo);
    if (pinterestThread != null) {
      pinterestThread.setPinterLocale(pinterLocale);
      pinterestThread.setImagePath(imgPath);
      pinterestThread.setDaemon(true);
      pinterestThread.setOnPinterestSearchResultListener(mOnPinterListener);

      pinterestThread.start();
    }
  }

  private void handleSearchComplete(boolean completeSuccessfully, long threadId) {
    // Runs on the worker thread; a thread that is no longer current, after a newer search or
    // stopDataUpdate, is ignored.
    if (Thread.currentThread() != pinterestThread) {
      return;
    }
    if (completeSuccessfully) {
      Result searchResult = rinfo.getSearchResult();
      result = searchResult;
      // Even a successful search counts as no result without thumbnails.
      if (searchResult == null || searchResult.ThumbURL == null
          || searchResult.ThumbURL.length == 0) {
        updateNoResult();
      } else {
        Log.d(TAG, "onComplete");
        updateComplete();
      }
    } else {
      Log.d(TAG, "no result");
      updateNoResult();
    }
  }

  private PinterestSearchMain.OnPinterestSearchResultListener mOnPinterListener =
      PinterestModeRequester.this::handleSearchComplete;

  @SuppressWarnings("unchecked")
  private void updateComplete() {
    result = rinfo.getSearchResult();
    ArrayList<PinterestData> pinterestList = makeData(result);
    ArrayList<String> keywordList = makeKeywords(result);

    GenericSearchData data = ((GenericSearchData) super.mData);
    // get(0) relies on the thumbnail check in handleSearchComplete, which makes the list
    // non-empty.
    Log.d(TAG, "set data :" + pinterestList.get(0).description);

    data.results = (ArrayList) pinterestList;
    String log = "Image Mode data: "
        + ((PinterestData) data.results.get(0)).description;
    Log.d(data.tag, log);

    data.tags = keywordList;
    onUpdateFinish(BaseModeData.Status.STATUS_COMPLETE);
  }

  private void updateNoResult() {
    onUpdateFinish(BaseModeData.Status.STATUS_NORESULT);
  }

  @Override
  public void startDataUpdate(Bitmap bitmap, PreviewRegion previewRegion) {
    Log.d(TAG, "startDataUpdate");
    // Without a region nothing starts and no status is reported.
    if (previewRegion == null) {
      return;
    }

    Rect mRoi = previewRegion.rect;

    // Cleared first so a failed save leaves null; the search still starts with that null path.
    imgPath = null;

    com.samsung.android.visionintelligence.util.logging.SAUtil.setSAScreenId("310");

    try {
      imgPath = PtrImgUtil.saveCropImage(mContext, bitmap, mRoi);
    } catch (Exception e) {
      Log.d(TAG, String.valueOf(e.getMessage()));
    }

    ((ImageSearchBase) mData).roiRect = new Rect(mRoi);

    searchPinterest();
  }

  @Override
  public void stopDataUpdate() {
    Log.d(TAG, "StopDataUpdate");

    // Only the reference is dropped. The thread is not interrupted, but its listener no longer
    // reports a status.
    pinterestThread = null;
  }
}
