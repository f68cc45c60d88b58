/*
 * Overlays an image view so the user can zoom and select recognized text. initVTHelper creates the
 * text extraction draw helper. setOcrResult then reads text data from TextDataTempRepo, measures
 * where the bitmap sits on screen, and gives the helper the bitmap, that rectangle and the text
 * data; onLayout remeasures later. Each touch event goes first to the zoom controller and the
 * image view, unless the helper consumed the previous move. The view then tracks taps and long
 * presses itself, and the helper sees the event last. Zoom callbacks forward scale and translation
 * state to the helper.
 */
package com.samsung.android.visionintelligence.lens.text;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.samsung.android.app.sdk.deepsky.textextraction.TextExtraction;
import com.samsung.android.app.sdk.deepsky.textextraction.TextExtractionProvider;
import com.samsung.android.app.sdk.deepsky.textextraction.result.TextData;
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper;
import com.samsung.android.visionintelligence.feature.FeatureInitializer;
import com.samsung.android.visionintelligence.lens.text.data.LocalOcrResultConverter;
import com.samsung.android.visionintelligence.lens.text.util.OcrResultParsingUtil;
import com.samsung.android.visionintelligence.main.image.viImageView;

import app.imageactivity.ZoomControl;
import app.zoom.ZoomStateListener;
import app.zoom.ZoomTouchEventController;

import org.apache.commons.lang3.tuple.Triple;

public class VisionTextReselectView extends TextReselectViewBase implements
    View.OnTouchListener, ZoomControl {

  private static final String TAG = VisionTextReselectView.class.getSimpleName();
  private static final boolean DEBUG_LOG = false;
  private final Context mContext;

  private ZoomTouchEventController mVisionTextZoomController;
  private viImageView mCaptureView;
  /**
   * Keeps the helper's scale and translation state in step with the zoom controller; each call is
   * skipped while the helper is absent, before initVTHelper or after onDetach.
   */
  private ZoomStateListener mZoomTouchEventCallback = new ZoomStateListener() {
    @Override
    public void setOnTranslationState(int state) {
      if (mTextExtractionDrawHelper != null) {
        mTextExtractionDrawHelper.setOnTranslationState(state);
      }
    }

    @Override
    public void setOnScaleState(int state) {
      if (mTextExtractionDrawHelper != null) {
        mTextExtractionDrawHelper.setOnScaleState(state);
      }
    }

    @Override
    public void setScaleFactor(float scaleFactor) {
      if (mTextExtractionDrawHelper != null) {
        mTextExtractionDrawHelper.setScaleFactor(scaleFactor);
      }
    }
  };

  private TextExtraction mTextExtraction;
  private TextExtractionDrawHelper mTextExtractionDrawHelper;
  /**
   * Set when a drag passes the touch slop, so the UP that ends the drag is not treated as a tap;
   * the next UP or CANCEL without a long press clears it.
   */
  public boolean mIgnoreLastTouchUp = false;
  /**
   * True only when the helper consumed the last MOVE; while set, the zoom controller and the image
   * view skip events, so dragging a selection does not also pan the image.
   */
  private boolean mIsTextExtractionDrawHelperConsumeMove = false;

  private Rect mRoiRect = null;
  private TextData mTextData = null;
  private Bitmap mBitmap;
  private RectF mBitmapRect = new RectF();

  private float mLastMotionX = 0;
  private float mLastMotionY = 0;
  private boolean mHasPerformedLongPress;
  private CheckForLongPress mPendingCheckForLongPress;
  /**
   * Reflects whether the last setOcrResult found text data; taps and long presses start a
   * selection only when it is true.
   */
  private boolean mHasTextData = false;

  /**
   * Stays 0 until initVTHelper runs, so before that any movement at all cancels the long press.
   */
  private int mTouchSlop;
  private Handler mHandler;
  private TextReselectViewBase.onTouchHandleListener onTouchListener;

  public VisionTextReselectView(@NonNull Context context) {
      super(context);
      mContext = context;
      init(context);
  }

  public VisionTextReselectView(@NonNull Context context,
      @Nullable AttributeSet attrs) {
    super(context, attrs);
    mContext = context;
    init(context);
  }

  public VisionTextReselectView(@NonNull Context context,
      @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mContext = context;
    init(context);
  }

  /**
   * Static entry point that delegates to the private instance method of the same name.
   */
  public static void restoreOcrSelection(VisionTextReselectView reselectView) {
    reselectView.restoreOcrSelection();
  }

  @RequiresApi(api = Build.VERSION_CODES.R)
  public void setBitmapRect() {
    if (mCaptureView != null) {
      mBitmap = mCaptureView.getLoadedBitmap();
      Rect rect = getBitmapRectFromImageView(mBitmap);
      mBitmapRect.left = rect.left;
      mBitmapRect.top = rect.top;
      mBitmapRect.right = rect.right;
      mBitmapRect.bottom = rect.bottom;
    } else {
      Log.e(TAG, "setBitmapRect() error.  mCaptureView is null");
    }
  }

  @RequiresApi(api = Build.VERSION_CODES.R)
  private Rect getBitmapRectFromImageView(Bitmap bitmap) {
    Rect rect = new Rect();

    // first, get bound.
    if (mCaptureView != null) {
      if (mCaptureView.getDrawable() != null) {
        Drawable drawable = mCaptureView.getDrawable();
        drawable.copyBounds(rect);
      }

      RectF bound = new RectF(rect);
      // second, get mImageView's transform.
      mCaptureView.getImageMatrix().mapRect(bound);

      // third, round
      bound.round(rect);

      Log.i(TAG, "mImageView w=" + mCaptureView.getWidth() + " h=" + mCaptureView.getHeight());
    } else {
      Log.e(TAG, "getBitmapRectFromImageView() error.  mCaptureView is null");
    }

    Log.i(TAG, "bitmap rect=" + rect + " original bitmap size:"
        + (bitmap != null ? bitmap.getWidth() : "null") + "x" + (bitmap != null ? bitmap.getHeight() : "null"));
    return rect;
  }

  private void init(@NonNull Context context) {
    Log.d(TAG, hashCode() + "/init()");
    // The callback field is already set here, because field initializers run after super() and
    // before the constructor body.
    mVisionTextZoomController = new ZoomTouchEventController(this, mZoomTouchEventCallback);
  }

  /**
   * Clears first, so the restored state never stacks on an old selection; text data then turns on
   * dimming and starts button-driven selection, and an ROI rect additionally selects everything.
   */
  private void restoreOcrSelection() {

    if (mTextExtractionDrawHelper != null) {
      mTextExtractionDrawHelper.clearAllSelection();

      if (mTextData != null) {
        mTextExtractionDrawHelper.setDimEnabled(true);
        mTextExtractionDrawHelper.startTextSelectionByButton();
      }

      if (mRoiRect != null) {
        mTextExtractionDrawHelper.selectAll();
      }
    }
  }

  @Override
  public void onDetach() {
      // After this, draw and touch code skip the helper until initVTHelper runs again.
      if (mTextExtractionDrawHelper != null) {
          mTextExtractionDrawHelper.clearAllSelection();
          mTextExtractionDrawHelper = null;
      }
  }

  @Override
  public void dispatchDraw(Canvas canvas) {
    // The selection is drawn before the children, so any child views appear on top of it.
    if (mTextExtractionDrawHelper != null) {
      mTextExtractionDrawHelper.setUnderlineVisible(true);
      mTextExtractionDrawHelper.drawSelection(canvas);
    }
    super.dispatchDraw(canvas);
  }

  @Override
  public Triple<String, String, Double> exportReselectedTextData() {
    return null;
  }

  @Override
  public boolean hasText() {
    // Reads the shared repository, not mTextData, so it answers even before setOcrResult; the
    // result is false when there is no data or the recognized text is empty.
    TextData textData = TextDataTempRepo.getWrapperTextData();

    return !TextUtils.isEmpty(textData != null ? OcrResultParsingUtil.getRecognizedText(
        LocalOcrResultConverter.convertDeepSkyResultToLocalResult(textData, 1f, ""), null,
        OcrResultParsingUtil.RecognizedTextType.TYPE_NONE) : null);
  }

  /**
   * Must run before setOcrResult and onLayout with text data, which use the helper without a null
   * check. The handler posts long-press checks on the main looper; without it, no long press is
   * ever detected.
   */
  public void initVTHelper() {
    Log.d(TAG, "initVTHelper()");

    mTextExtraction = TextExtractionProvider.with(mContext).getTextExtraction();
    mTextExtractionDrawHelper = mTextExtraction.getTextExtractionDrawHelper(mContext);
    mTextExtractionDrawHelper.init(this);
    mHandler = new Handler(Looper.getMainLooper());
    ViewConfiguration config = ViewConfiguration.get(mContext);
    mTouchSlop = config.getScaledTouchSlop();
  }

  @Override
  public boolean isCleared() {
    return false;
  }

  @Override
  public boolean isTextSelected() {
      if (mTextExtractionDrawHelper != null) {
          return mTextExtractionDrawHelper.isTextSelected();
      }
      return false;
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    Log.d(TAG, "onConfigurationChanged orientation=" + newConfig.orientation);
    super.onConfigurationChanged(newConfig);
  }

  @Override
  @RequiresApi(api = Build.VERSION_CODES.R)
  public void onLayout(boolean changed, int l, int t, int r, int b) {
    // Remeasures before super.onLayout so the selection follows the image's new on-screen
    // position.
    updateTextSelectionRect();
    super.onLayout(changed, l, t, r, b);
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    return false;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    Log.d(TAG, "onTouchEvent event=" + event);
    if (mVisionTextZoomController != null) {
      if (!mIsTextExtractionDrawHelperConsumeMove) {
        mVisionTextZoomController.handleTouchEvent(event);
      }
    }

    if (mCaptureView != null && !mIsTextExtractionDrawHelperConsumeMove) {
      // Re-enables touch handling on the image view before forwarding each event to it.
      mCaptureView.enableOnTouchEvent(true);
      mCaptureView.onTouchEvent(event);
    }

    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN: {
        // The long press later fires at these DOWN coordinates, since MOVE never updates them.
        mLastMotionX = event.getX();
        mLastMotionY = event.getY();
        mHasPerformedLongPress = false;
        postCheckForLongClick();
      }
      break;
      case MotionEvent.ACTION_MOVE: {
        float x = event.getX();
        float y = event.getY();
        // The casts truncate toward zero. With a slop of 8, a move from x=100 to x=107.9 gives
        // (int)(-7.9) = -7, so deltaX is 7; that is under the slop and the long press stays
        // pending.
        int deltaX = Math.abs((int) (mLastMotionX - x));
        int deltaY = Math.abs((int) (mLastMotionY - y));
        // Once a long press has fired, later moves neither cancel anything nor mark the UP as
        // ignored.
        if ((deltaX < mTouchSlop && deltaY < mTouchSlop) || mHasPerformedLongPress) {
          break;
        }
        Log.d(TAG, "ACTION_MOVE removeLongPressCallback");
        removeLongPressCallback();
        mIgnoreLastTouchUp = true;
      }
      break;
      case MotionEvent.ACTION_POINTER_DOWN: {
        // A second finger means a pinch, so the pending long press is dropped.
        Log.d(TAG, "ACTION_POINTER_DOWN removeLongPressCallback");
        removeLongPressCallback();
      }
      break;
      case MotionEvent.ACTION_UP:
      // CANCEL is handled like UP, except that a cancelled gesture never starts a selection.
      case MotionEvent.ACTION_CANCEL: {
        if (onTouchListener != null) {
            onTouchListener.onTouchUp();
        }
        if (!mHasPerformedLongPress) {
          // This is a tap, so remove the longpress check
          removeLongPressCallback();

          // The flag suppresses exactly one tap and is reset here.
          if (mIgnoreLastTouchUp) {
            mIgnoreLastTouchUp = false;
          } else {
            if (mTextExtractionDrawHelper != null && mHasTextData
                && event.getActionMasked() == MotionEvent.ACTION_UP) {
              Log.d(TAG, "startTextSelectionWithCoordinate()");
              // A tap passes false, while a long press passes true through performLongClick.
              mTextExtractionDrawHelper.startTextSelectionWithCoordinate(event.getX(), event.getY(), false);
            }
          }
        }
        if (mTextExtractionDrawHelper != null) {
          // Every UP or CANCEL resets the helper's translation state to 0, long press or not.
          mTextExtractionDrawHelper.setOnTranslationState(0);
        }
      }
      break;
      default:
        break;
    }

    // Any consumed DOWN or UP clears the flag, so only a consumed MOVE blocks the next event from
    // the zoom controller and the image view.
    if (mTextExtractionDrawHelper != null && mTextExtractionDrawHelper.handleTouchEvent(event)) {
      Log.d(TAG, "mVisionTextDrawHelper.handleTouchEvent(event) true. then return true");
      mIsTextExtractionDrawHelperConsumeMove =
          (event.getActionMasked()) == MotionEvent.ACTION_MOVE;
    } else {
      mIsTextExtractionDrawHelperConsumeMove = false;
    }
    return true;
  }

  @Override
  public boolean performLongClick(float x, float y) {
    if (mHasTextData && mTextExtractionDrawHelper != null) {
      mTextExtractionDrawHelper.startTextSelectionWithCoordinate(x, y, true);
    }
    return true;
  }

  @Override
  public void refreshZoom() {
      if (mVisionTextZoomController != null) {
          mVisionTextZoomController.refreshZoom();
      }
  }

  /**
   * Stores the image view, which setBitmapRect reads. Only when zoom is supported, also copies its
   * scale and translation so the overlay lines up with it; the X scale is used as the single zoom
   * factor.
   */
  @RequiresApi(api = Build.VERSION_CODES.R)
  public void setCaptureViewForZoomInOut(viImageView view) {
    boolean status = FeatureInitializer.supportZoomInOut;
    Log.d(TAG, "setCaptureViewForZoomInOut() : " + status);
    mCaptureView = view;
    if (status) {
      setScaleX(view.getScaleX());
      setScaleY(view.getScaleY());
      setTranslationX(view.getTranslationX());
      setTranslationY(view.getTranslationY());

      if (mTextExtractionDrawHelper != null) {
        mTextExtractionDrawHelper.setScaleFactor(view.getScaleX());
      }

      if (mVisionTextZoomController != null) {
        mVisionTextZoomController.scaleFactor = view.getScaleX();
      }
    }
  }

  @Override
  public void setDefaultZoom() {
    if (mVisionTextZoomController != null) {
      mVisionTextZoomController.resetZoom(false);
    }
  }

  public void setDefaultAnimatedZoom() {
    if (mVisionTextZoomController != null) {
      mVisionTextZoomController.resetZoom(true);
    }
  }

  @Override
  public void setOcrResult(float imageScale, @NonNull viImageView imageView) {
    Log.i(TAG, "setOcrResult(): " + imageScale);

    setCaptureViewForZoomInOut(imageView);

    mTextData = TextDataTempRepo.getWrapperTextData();

    setBitmapRect();

    if (mTextData != null) {
      mTextExtractionDrawHelper.setBitmap(mBitmap);
      mTextExtractionDrawHelper.setBitmapRect(mBitmapRect);
      mTextExtractionDrawHelper.setTextData(mTextData);
    } else {
      Log.w(TAG, "setOcrResult(): mTextData == null");
    }

    if (!mHasTextData) {
      postDelayed(new ViewActionRunnable(this, 3), 100L);
    }

    mHasTextData = mTextData != null;
  }

  @Override
  public void setOnTouchHandleListener(TextReselectViewBase.onTouchHandleListener listener) {
    Log.d(TAG, "setOnTouchHandleListener");
    onTouchListener = listener;
  }


  @Override
  public void setRoiRect(Rect rect) {
    Log.i(TAG, "setRoiRect() " + rect);
    mRoiRect = rect;
  }

  /**
   * Runs only once text data exists, and relies on the helper created by initVTHelper.
   */
  private void updateTextSelectionRect() {
    if (mTextData != null) {
      setBitmapRect();
      mTextExtractionDrawHelper.updateTextSelection(mBitmapRect);
      Log.d(TAG, "onLayout() mBitmapRect:" + mBitmapRect);
    }
  }

  /**
   * This hook and the ones below it are left empty in this view.
   */
  @Override
  public void updateContextPopup() {
  }

  @Override
  public void clearAllSelection() {
  }

  @Override
  public void clear() {
  }

  @Override
  public void setReselectModeRequestListener(ReselectModeRequestListener l) {
  }

  @Override
  public void disableTouchEvent() {
  }

  @Override
  public void enableTouchEvent() {
  }

  /**
   * Reuses a single runnable instance. If the handler is absent (initVTHelper not called), nothing
   * is posted and no long press happens.
   */
  private void postCheckForLongClick() {
    mHasPerformedLongPress = false;
    if (mPendingCheckForLongPress == null) {
      mPendingCheckForLongPress = new CheckForLongPress();
    }
    Log.d(TAG, " postCheckForLongClick");
    if (mHandler != null) {
      mHandler.postDelayed(mPendingCheckForLongPress, ViewConfiguration.getLongPressTimeout());
    }
  }

  private void removeLongPressCallback() {
    if (mPendingCheckForLongPress != null && mHandler != null) {
      mHandler.removeCallbacks(mPendingCheckForLongPress);
    }
  }


  /**
   * Runs on the main looper after the system long-press timeout, unless a move past the slop, a
   * second finger, or a tap-up removes it first.
   */
  public final class CheckForLongPress implements Runnable {

    private CheckForLongPress() {
      Log.d(TAG, "create CheckForLongPress");
    }

    @Override
    public void run() {
      Log.d(TAG, "CheckForLongPress run mLastMotionX=" + mLastMotionX + " mLastMotionY=" + mLastMotionY);
      if (performLongClick(mLastMotionX, mLastMotionY)) {
        mHasPerformedLongPress = true;
      }
    }
  }
}
