/*
 * Runs one image search per startDataUpdate as three parallel answers fed into RxJava
 * SingleSubjects: keywords and similar-image items from a BstImageFinder, and an info entry from a
 * BaiduBaikeFinder. Each answer waits at most five seconds, and a timeout or error becomes an
 * empty value. buildImageData writes the keywords and items into mData, the entry is attached
 * afterwards, and the result reports STATUS_COMPLETE, or STATUS_NORESULT on error. Listener
 * callbacks complete whichever subjects are current, so startDataUpdate creates new subjects
 * before the finders start, and stopDataUpdate ends both finders and drops the subscription.
 */
package com.samsung.android.visionintelligence.lens.data.cp.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import androidx.activity.StringLogHelpers;

import com.samsung.android.sdk.bixbyvision.bst.lib.image.BstImageFinder;
import com.samsung.android.sdk.bixbyvision.bst.lib.image.BstImageItem;
import com.samsung.android.sdk.ocr.service.DebugLogger;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.image.BaiduBaikeInfo;

import app.vision.preview.PreviewRegion;
import vision.lens.search.BaiduSearchData;
import vision.lens.search.ImageSearchBase;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.subjects.SingleSubject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class BaiduModeRequester extends ImageModeRequester {
  private static final String TAG = BaiduModeRequester.class.getSimpleName();
  private static final int TIMEOUT_SECONDS = 5;

  private BstImageFinder mFinder;
  /**
   * A SingleSubject takes only one value or error, so these are replaced at the start of each
   * update; the initial instances serve only until then.
   */
  private SingleSubject<ArrayList<String>> keywordSingle = SingleSubject.create();
  private SingleSubject<BstImageItem[]> bstItemSingle = SingleSubject.create();
  private SingleSubject<BaiduBaikeInfo> baikeSingle = SingleSubject.create();
  private CompositeDisposable disposables = new CompositeDisposable();
  private BstImageFinder.BstImageListener listener = new BstImageFinder.BstImageListener() {

    @Override
    public void onResponse(String[] keywords) {
      final ArrayList<String> keywordList = new ArrayList<>();
      if (keywords != null && keywords.length > 0) {
        for (int i = 0; i < keywords.length; i++) {
          DebugLogger.log(new StringBuilder("keyword: "), keywords[i], TAG);
          keywordList.add(keywords[i]);
        }
      }
      // Only this callback completes keywordSingle; a finder failure leaves it to end through the
      // five-second timeout as an empty list.
      keywordSingle.onSuccess(keywordList);
    }

    @Override
    public void onResponse(BstImageItem[] items) {
      // A null array becomes an empty one, so the subject gets a value that the zip can pass to
      // buildImageData.
      BstImageItem[] filteredItems = items == null ? new BstImageItem[0] : items;
      if (filteredItems.length > 0) {
        Log.d(TAG, "BstImageFinder : " + filteredItems[0].getThumbUrl());
      }
      bstItemSingle.onSuccess(filteredItems);
    }

    @Override
    public void onFailure(String errorMsg) {
      Log.i(TAG, "BstImageFinder onFailure:" + errorMsg);
      // Only the item subject gets the error; onErrorReturn in startDataUpdate turns it into an
      // empty array, so the search can still finish.
      bstItemSingle.onError(new Throwable(StringLogHelpers.concat("BstImageFinder onFailure:", errorMsg)));
    }
  };

  public BaiduModeRequester(Context context, ImageSearchBase data) {
    super(context, data);

    // Field initializers run before this body wherever they appear, so baikeListener is already
    // set here; mBaikeFinder has no initializer and keeps this value.
    mBaikeFinder = new BaiduBaikeFinder(baikeListener);
  }

  public BaiduBaikeFinder.BaiduBaikeListener baikeListener =
      new BaiduBaikeFinder.BaiduBaikeListener() {
        @Override
        public void onLoadBaikeFailure(String errorMsg) {
          StringLogHelpers.logDebugText("onLoadBaikeFailure: ", errorMsg, TAG);
          // A failed lookup completes with an empty info instead of an error, so the final zip
          // still succeeds.
          baikeSingle.onSuccess(new BaiduBaikeInfo());
        }

        @Override
        public void onLoadBaikeResponse(String thumbnailUrl, String title,
            String description, String clickUrl) {
          BaiduBaikeInfo info = new BaiduBaikeInfo();
          info.setData(title, description, clickUrl, thumbnailUrl);
          info.setErrorImage(
              new BitmapDrawable(mContext.getResources(), ((ImageSearchBase) mData).thumbnail));

          Log.d(TAG, "onLoadBaikeResponse()  name:" + title + " desc:" + description);
          baikeSingle.onSuccess(info);
        }
      };

  private BaiduBaikeFinder mBaikeFinder;

  /**
   * Used with onErrorReturn: the error is dropped and an empty value takes its place.
   */
  public static ArrayList<String> newEmptyKeywords(Throwable error) {
    return new ArrayList<>();
  }

  public static BstImageItem[] newEmptyImageItems(Throwable error) {
    return new BstImageItem[0];
  }

  private BaiduSearchData buildImageData(Bitmap bitmap, ArrayList<String> keywords,
      BstImageItem[] bstImageItems) {
    // data and every cast below are the same mData object, which is modified in place and
    // returned.
    BaiduSearchData data = (BaiduSearchData) super.mData;

    // Existing results are replaced only when items arrive; null leaves them as they were.
    if (bstImageItems != null) {
      ((BaiduSearchData) super.mData).results =
          new ArrayList<>(Arrays.asList(bstImageItems));
      if (bstImageItems.length > 0) {
        String log = "Image Mode data: "
            + ((BstImageItem) ((BaiduSearchData) super.mData).results.get(0)).getThumbUrl();
        Log.d(((BaiduSearchData) super.mData).tag, log);
      }
    }

    ((BaiduSearchData) super.mData).thumbnail = bitmap;
    ((BaiduSearchData) super.mData).tags = keywords;

    return data;
  }

  /** The zip step of startDataUpdate: keywords and image items written into the requester's data. */
  @SuppressWarnings("unchecked")
  public static BaiduSearchData mergeResults(BaiduModeRequester requester, Bitmap bitmap,
      ArrayList keywords, BstImageItem[] bstImageItems) {
    return requester.buildImageData(bitmap, keywords, bstImageItems);
  }

  public static BaiduBaikeInfo newEmptyBaikeInfo(Throwable error) {
    return new BaiduBaikeInfo();
  }

  public static BaiduSearchData attachBaike(BaiduSearchData content,
      BaiduBaikeInfo baikeItem) {
    final BaiduSearchData imageData = content;
    imageData.baikeInfo = baikeItem;
    return imageData;
  }

  /**
   * The content is ignored because buildImageData already stored it in mData.
   */
  private void finishComplete(BaiduSearchData content) {
    onUpdateFinish(BaseModeData.Status.STATUS_COMPLETE);
  }

  private void finishError(Throwable e) {
    Log.d(TAG, "error : " + e.getMessage());
    onUpdateFinish(BaseModeData.Status.STATUS_NORESULT);
  }

  /** Result callbacks (BaiduResultHandler): the search finished with content, or failed. */
  public static void onDataComplete(BaiduModeRequester requester, BaiduSearchData content) {
    requester.finishComplete(content);
  }

  public static void onDataError(BaiduModeRequester requester, Throwable e) {
    requester.finishError(e);
  }

  @Override
  public void startDataUpdate(Bitmap bitmap, PreviewRegion previewRegion) {
    keywordSingle = SingleSubject.create();
    bstItemSingle = SingleSubject.create();
    baikeSingle = SingleSubject.create();
    // A new finder for each update; an earlier one is finished only by stopDataUpdate.
    mFinder = new BstImageFinder(listener);
    if (mBaikeFinder == null) {
      mBaikeFinder = new BaiduBaikeFinder(baikeListener);
    }

    // previewRegion must not be null; it is read outside the try block below.
    Rect roi = previewRegion.rect;

    ((ImageSearchBase) mData).roiRect = new Rect(roi);

    // The timeout counts from the subscribe call below, which comes before either finder is asked.
    final Single<ArrayList<String>> keywordTimeoutSingle =
        keywordSingle.timeout(TIMEOUT_SECONDS, TimeUnit.SECONDS).onErrorReturn(
            BaiduModeRequester::newEmptyKeywords);
    final Single<BstImageItem[]> imageReferenceTimeoutSingle =
        bstItemSingle.timeout(TIMEOUT_SECONDS, TimeUnit.SECONDS).onErrorReturn(
            BaiduModeRequester::newEmptyImageItems);
    final Single<BaiduSearchData> contentSingle =
        Single.zip(keywordTimeoutSingle, imageReferenceTimeoutSingle,
            (keywords, referenceItems) -> buildImageData(bitmap, keywords, referenceItems));
    final Single<BaiduBaikeInfo> baikeTimeoutSingle =
        baikeSingle.timeout(TIMEOUT_SECONDS, TimeUnit.SECONDS).onErrorReturn(
            BaiduModeRequester::newEmptyBaikeInfo);
    // The outer zip waits for both the merged content and the info entry, so the slowest of the
    // three answers, capped near five seconds, sets when the status is reported.
    final Single<BaiduSearchData> contentZipSingle =
        Single.zip(contentSingle, baikeTimeoutSingle, BaiduModeRequester::attachBaike);

    Consumer<BaiduSearchData> onSuccess = this::finishComplete;
    Consumer<Throwable> onError = this::finishError;
    ConsumerSingleObserver<BaiduSearchData> observer =
        new ConsumerSingleObserver<>(onSuccess, onError);
    // SingleSubject keeps its value, so an answer that arrives before or after this subscription
    // is delivered the same way.
    contentZipSingle.subscribe(observer);
    // Held so stopDataUpdate can dispose the observer.
    disposables.add(observer);

    // If cropping or starting a search throws, no answer arrives; all three time out into empty
    // values and the update still reports STATUS_COMPLETE after about five seconds.
    try {
      String cropImgPath = BaiduImgUtil.saveCropImage(mContext, bitmap, roi);

      Log.d(TAG, new StringBuilder().append("startDataUpdate() bitmap.W: ")
          .append(bitmap.getWidth())
          .append(" bitmap.W:")
          .append(bitmap.getHeight())
          .append(" roiRect: ")
          .append(roi)
          .append(" imagePath: ")
          .append(cropImgPath != null ? Boolean.valueOf(!cropImgPath.isEmpty()) : null)
          .toString());
      // The path is null when the bitmap was null or recycled.
      mFinder.searchSimilarImage(mContext, cropImgPath);
      mBaikeFinder.searchBaiduBaike(mContext, cropImgPath);
    } catch (Exception e) {
      Log.e(TAG, String.valueOf(e.getMessage()));
    }
  }

  @Override
  public void stopDataUpdate() {

    if (mFinder != null) {
      mFinder.finish();
    }
    mFinder = null;

    if (mBaikeFinder != null) {
      mBaikeFinder.finish();
    }
    mBaikeFinder = null;

    if (disposables != null && !disposables.isDisposed()) {
      // clear disposes the held observers but leaves the container usable for the next update,
      // unlike dispose.
      disposables.clear();
    }
  }
}
