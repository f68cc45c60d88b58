package com.samsung.android.visionintelligence.lens.data.cp.image;

import android.content.Context;
import android.util.Log;

import com.samsung.android.sdk.ocr.service.DebugLogger;
import com.samsung.android.visionintelligence.feature.csc.CscImageSearch;

/**
 * A single search request: it starts once and reports once through the listener when run() ends.
 */
public class PinterestSearchMain extends Thread {
  private static final String TAG = PinterestSearchMain.class.getSimpleName();

  private volatile boolean interruptionFlag = false;

  private PinterestInfo rinfo;
  private String mPinterLocale = null;
  private Context mContext = null;
  private PinterestSearchURLConnection urlConnection = null;
  private OnPinterestSearchResultListener mOnPinterestSearchResultListener;
  private String mCroppedImagePath;
  private String mKeyword;
  private String mTextQuery;
  private boolean mSeePinsData = true;
  /** The info's session when this search was made; a later session does not take its result. */
  private final int mSession;

  public boolean getInterruptedStatus() {
    return interruptionFlag;
  }

  /**
   * Only the first call interrupts the thread. getInterruptedStatus reports this flag, not
   * Thread.isInterrupted().
   */
  @Override
  public void interrupt() {
    if (interruptionFlag) {
      return;
    }

    super.interrupt();
    interruptionFlag = true;
  }

  public interface OnPinterestSearchResultListener {
    void onComplete(boolean isResultAvailable, long threadId);
  }

  public PinterestSearchMain(Context context, PinterestInfo info) {
    mContext = context;
    rinfo = info;
    mSession = info != null ? info.getSession() : 0;
  }

  public void setPinterLocale(String pinterLocale) {
    mPinterLocale = pinterLocale;
    DebugLogger.log(new StringBuilder("setPinterLocale, mPinterLocale: "), mPinterLocale, TAG);
  }

  public void setImagePath(String croppedImagePath) {
    this.mCroppedImagePath = croppedImagePath;
  }

  /** Searches pins for a keyword the previous result offered; null searches by the image. */
  public void setKeyword(String keyword) {
    mKeyword = keyword;
  }

  /** Searches pins for words the user typed; null searches by the image. */
  public void setTextQuery(String textQuery) {
    mTextQuery = textQuery;
  }

  /** Whether the pins themselves are read from the answer (true) or only its keywords. */
  public void seePinsData(boolean seePinsData) {
    mSeePinsData = seePinsData;
  }

  public void setOnPinterestSearchResultListener(
      OnPinterestSearchResultListener listener) {
    mOnPinterestSearchResultListener = listener;
  }

  /**
   * Thread allows only one start, so every search needs a new instance.
   */
  @Override
  public synchronized void start() {
    com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("9501", CscImageSearch.CP.PINTEREST.getImageSearchCPName());
    super.start();
  }

  @Override
  public void run() {
    // Created on the worker thread, so the network request never runs on the caller's thread.
    urlConnection = new PinterestSearchURLConnection(mContext);
    urlConnection.setQuery(mKeyword, mTextQuery, mSeePinsData);
    Log.d(TAG, "SearchMain:: pinter run");

    boolean isResultAvailable =
        urlConnection.run(mCroppedImagePath, mPinterLocale, rinfo);
    if (isResultAvailable) {
      Result pinterestResult = urlConnection.getResult();
      // Stored before the listener fires, so handleSearchComplete can read it from rinfo. A
      // closed session keeps nothing.
      if (rinfo.getSession() == mSession) {
        rinfo.setSearchResult(pinterestResult);
      }
      com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("9502", "Image," + CscImageSearch.CP.PINTEREST.getImageSearchCPName());

    } else {
      Log.i(TAG, "NO RESULT from ImageQuery!!");
      com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("9503", "Image," + CscImageSearch.CP.PINTEREST.getImageSearchCPName()
              + ",Http error: " + urlConnection.getStatus());
    }
    // The listener must be set before start(). Otherwise this call throws at the end of run().
    mOnPinterestSearchResultListener.onComplete(isResultAvailable, getId());
  }
}
