/*
 * Turns an OCR result into touchable word shapes laid over a displayed image and runs text
 * selection on them. It scales OCR polygons into view coordinates, draws a dim layer with
 * cut-outs, entity underlines, selection highlights and two drag handles, and turns touch events
 * into selection changes. createRectList fills selectableWordList, wordMap and the dim and
 * underline lists, which drawing, hit testing and text building all read, and each word's
 * wordIndex doubles as its list position. Selection state lives in each SelectableWord;
 * invalidateSelectedText derives the selected string and its neighbouring text from it and
 * notifies the listener when it changes. init must run before drawing, touch handling or clearing,
 * and a bitmap, bitmap rect and OCR result must be set before a selection starts, because
 * initTextSelection first reads the image size and then builds the word list once per session.
 */
package com.samsung.android.app.sdk.deepsky.visiontext.selectionui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.os.SemSystemProperties;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.Magnifier;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.app.sdk.deepsky.visiontext.VisionTextDrawHelper;
import com.samsung.android.app.sdk.deepsky.visiontext.ocrwrapper.OcrResult;
import com.samsung.android.app.sdk.deepsky.visiontext.ocrwrapper.OcrResult.BlockInfo;
import com.samsung.android.app.sdk.deepsky.visiontext.ocrwrapper.OcrResult.EntityInfo;
import com.samsung.android.app.sdk.deepsky.visiontext.ocrwrapper.OcrResult.LineInfo;
import com.samsung.android.app.sdk.deepsky.visiontext.ocrwrapper.OcrResult.UnderlineInfo;
import com.samsung.android.app.sdk.deepsky.visiontext.ocrwrapper.OcrResult.WordInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Implements VisionTextDrawHelper for one host view with two touch models chosen by
 * mLegacyBehaviorEnabled: the default one starts selection from coordinates, and the legacy one
 * starts from a long click and clears the selection after a plain tap once MULTITOUCH_TIME_OUT ms
 * have passed.
 */
public class VisionTextDrawHelperImpl implements VisionTextDrawHelper {
    private static final String TAG = "VisionTextDrawHelperImpl";
    /**
     * Debug switches are read once, when the class is initialised, from system properties; any
     * non-zero value turns them on.
     */
    private static final boolean DEBUG_TEXT_INFO = SemSystemProperties.getInt("visiontext.debug.text.info", 0) != 0;
    private static final boolean DEBUG_LOG = SemSystemProperties.getInt("visiontext.debug", 0) != 0;
    private static final boolean DEBUG_DRAW = SemSystemProperties.getInt("visiontext.debug.draw", 0) != 0;
    /**
     * Static, so every instance shares it: each SelectableWord constructor appends its text,
     * createRectList hands the result to the view, and clearAllSelection resets it to empty.
     */
    private static String mViewContentDesc = "";
    /**
     * Cap, in characters, on each adjacent-text string built by makeAdjacentStr.
     */
    private static final int ADJACENT_STR_MAX = 120;
    /**
     * Direction codes for makeAdjacentStr; any other value yields an empty string.
     */
    private static final int ADJACENT_DIRECTION_LEFT = 1;
    private static final int ADJACENT_DIRECTION_RIGHT = 2;
    /**
     * Delay before a pending touch in legacy mode clears the selection
     */
    private static final int MULTITOUCH_TIME_OUT = 300;

    /**
     * Bound to the looper of the thread that calls init; the legacy clear-on-tap Runnable is
     * posted to it, so init must run before handleTouchEventLegacy.
     */
    private Handler mHandler;
    private boolean mNeedToInit = true;
    private Paint paintFillClear = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Context mContext;
    private OcrResult mOcrResult = null;
    private String mReselectedTextData = "";
    private String mLeftAdjacentTextData = null;
    private String mRightAdjacentTextData = null;
    private String mLanguageTags = null;

    /**
     * Set when a selection was started on a word; the next ACTION_UP reshows the popup and clears
     * it.
     */
    private boolean mHitText = false;
    /**
     * Makes the next setInitialSelection rebuild through updateRectList, which keeps the selected
     * word indices, instead of a plain createRectList; cleared after one use.
     */
    private boolean mNeedtoUpdate = false;
    /**
     * Bitmap-to-view scale computed in getImageInfo; OCR coordinates are multiplied by it and then
     * shifted by mCenterOffset.
     */
    private float mImageRatio = 1.0f;
    private int mImageWidth;
    private int mImageHeight;
    private RectF mImageRect = new RectF();
    /**
     * Top-left of the displayed bitmap inside the view, truncated from mImageRect in getImageInfo.
     */
    private Point mCenterOffset = new Point(0, 0);
    /**
     * Global visible rect of the view, refreshed by getImageInfo; showPopupMenu keeps only
     * selected words with a corner inside it.
     */
    private Rect mViewRect = new Rect();
    /**
     * True from the first initTextSelection until finishTextSelection; while set, starting a
     * selection does not rebuild the word list.
     */
    boolean mSelectionStarted = false;
    private Bitmap mBitmap;
    private boolean mDimEnabled = false;
    private int mOrientation;
    private boolean mIsImageScale = true;

    /**
     * Current canvas zoom: handle sizes are divided by it so they keep a constant on-screen size,
     * and popup rectangles are multiplied by it.
     */
    private float mScaleFactor = 1.0f;
    private int mScaleState = SCALE_STATE_NONE;
    private int mTranslationState = TRANSLATION_STATE_NONE;
    /**
     * Latched during a gesture once scale or translation is seen in progress on ACTION_MOVE, so
     * the popup is reshown at ACTION_UP even if the zoom has ended by then.
     */
    private boolean mOnScaleOrTranslation = false;
    private boolean mEnableShowPopup = true;
    private boolean mIsUnderlineVisible = true;
    /**
     * Marks a selection begun by a long click or by a coordinate start with showPopup; in default
     * mode it lets ACTION_MOVE pick a handle by direction, and doVibrate uses it to pick the
     * stronger effect and then clears it.
     */
    private boolean mHitFromLongClick = false;
    private VisionTextActionModeHelper mActionModeHelper;
    private boolean mLegacyBehaviorEnabled = false;
    /**
     * When enabled, mEntityFilterType decides which entities stay selectable, underlined and cut
     * out of the dim layer; an empty string admits every entity.
     */
    private boolean mEntityFilterEnabled = false;
    private String mEntityFilterType = null;
    private View mView;
    /**
     * Rounded position of the last ACTION_DOWN or ACTION_UP in default mode, used by
     * startTextSelectionByLastTouch.
     */
    private int mLastTouchX = 0;
    private int mLastTouchY = 0;
    private Path mDimLinePath = new Path();
    private int mDimLinePathMargin = 0; // Additional margin for mDimLinePath
    Paint mUnderLinePaint;
    /**
     * Chooses the effect in doVibrate: 1 selects the heavy click and any other value the tick.
     */
    private int hapticPatternIndex = 41;
    private int effectID;
    private VibrationEffect vibrationEffect;
    private AccessibilityManager mAccessibilityManager = null;
    public static final int TRANSLATION_STATE_NONE = 0;
    public static final int TRANSLATION_STATE_PROGRESS = 1;
    public static final int SCALE_STATE_NONE = 0;
    public static final int SCALE_STATE_PROGRESS = 1;
    /**
     * Reused Runnable that clears the selection; posted on a legacy-mode ACTION_DOWN away from the
     * handles and removed once scale or translation starts.
     */
    private ClearMultiTouch mPendingClearMultiTouch;
    VisionTextDrawHelper.OnSelectedTextChangeListener mOnSelectedTextChangeListener;

    /**
     * Entity polygons in view coordinates, used as dim cut-outs when the entity filter is on.
     */
    private final List<EntityDimDrawInfo> mEntityDimDrawInfoList = new ArrayList<>();
    private final List<UnderLineDrawInfo> underLineDrawInfoList = new ArrayList<>();
    /**
     * Words and inter-word gaps in reading order; an entry's position here equals its wordIndex,
     * which selection ranges, handle placement and wordMap all rely on.
     */
    private final List<SelectableWord> selectableWordList = new ArrayList<>();
    /**
     * Dim cut-out shapes used when the entity filter is off: one box per straight line, or one per
     * word on a curved line.
     */
    private final List<Point[]> mBlockMinAreaRectList = new ArrayList<>();
    /**
     * Maps wordIndex to its OCR word, with null for gap entries; invalidateSelectedText and
     * makeAdjacentStr turn a null entry into a single space.
     */
    private final Map<Integer, WordInfo> wordMap = new HashMap<>();

    private Handle handleStart = new Handle(true);
    private Handle handleEnd = new Handle(false);
    /**
     * Which handle, if any, follows the finger; IDLE means no handle is being dragged.
     */
    private HANDLE_MODE handleMode = HANDLE_MODE.IDLE;
    /**
     * Index of the entry hit by setNewSelectWord, or -1; findMoveDirection compares later touches
     * with it.
     */
    private int mSelectedWordIndex = -1;
    private Magnifier magnifier;
    private Handler magnifyHandler;
    private Vibrator vibrator;
    private Handler vibratorHandler;
    /**
     * Reused output rectangles for the popup, in window coordinates.
     */
    Rect startHandleRect = new Rect();
    Rect endHandleRect = new Rect();
    ArrayList<Rect> visibleWordsRect = new ArrayList<>();

    /**
     * VisionTextDrawHelperImpl
     * @param context context
     */
    public VisionTextDrawHelperImpl(Context context) {
        // Only stores the context and creates the action mode helper; no view work happens until
        // init.
        Log.d(TAG, "create VisionTextDrawHelperImpl context=" + context);
        mContext = context;
        mActionModeHelper = new VisionTextActionModeHelper(this);
    }

    @Override
    public void init(@NonNull View view) {
        // The view is stored on every call, but initInternal sets up the layer, paints and handles
        // only on the first.
        mView = view;
        initInternal();

        // Kept so isTalkBackEnabled can refuse coordinate and long-click starts while touch
        // exploration is on.
        mAccessibilityManager = (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    @Override
    public void clearAllSelection() {
        // Deselects every entry, hides the popup and empties both handles; empty handle rects make
        // drawHandles skip drawing and make Handle.contains return false, so no handle can be
        // grabbed afterwards. It uses mView, so init must have run.
        Log.i(TAG, "clearAllSelection");
        mViewContentDesc = "";
        for (int i = 0; i < selectableWordList.size(); i++) {
            SelectableWord selectableWord = selectableWordList.get(i);
            selectableWord.setSelected(false);
        }
        mActionModeHelper.stopActionMode();
        handleStart.setEmpty();
        handleEnd.setEmpty();
        mView.invalidate();
        // Going through setReselectedTextData means the listener hears about the reset, and if the
        // orientation changed since the last check the old text is kept instead.
        setReselectedTextData("");
    }

    @Override
    public void dismissPopupMenu() {
        // With popups disabled the action mode is left as it is.
        if (mEnableShowPopup) {
            if (mActionModeHelper != null) {
                mActionModeHelper.stopActionMode();
            }
        }
    }

    @Override
    public void drawSelection(Canvas canvas) {
        if (DEBUG_LOG) {
            Log.d(TAG, "drawSelection mScaleFactor=" + mScaleFactor + " selectableWordList size=" + selectableWordList.size());
        }
        // Layers are painted in order, each covering the earlier ones: dim layer, entity
        // underlines, word highlights, then the handles on top.
        canvas.save();
        canvas.drawColor(Color.TRANSPARENT);
        if (mDimEnabled) {
            drawDimLinePath(canvas);
        }
        if (mIsUnderlineVisible) {
            drawUnderLines(canvas, mUnderLinePaint);
        }
        selectableWordList.forEach(selectableWord -> selectableWord.drawRect(canvas));
        drawHandles(canvas);
    }

    String exportReselectedTextData() {
        // Rebuilds the text from the current selection before returning it.
        return getSelectedText();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.R)
    public void finishTextSelection() {
        Log.i(TAG, "finishTextSelection");
        // Clearing and then resetting mSelectionStarted makes the next start build the word list
        // from scratch.
        clearAllSelection();
        mSelectionStarted = false;
    }

    Context getContext() {
        return mContext;
    }

    String getLanguageTags() {
        return mLanguageTags;
    }

    <T> T getLastItem(List<T> list) {
        // Throws on an empty list; callers check emptiness first.
        return list.get(list.size() - 1);
    }

    public OcrResult getOcrResult() {
        return mOcrResult;
    }

    /**
     * Get selected text data
     * @return ReselectedTextData
     */
    @Override
    public String getSelectedText() {
        // Recomputes from the word states on every call, which can also fire the change listener.
        invalidateSelectedText();
        return mReselectedTextData;
    }

    View getView() {
        return mView;
    }

    /**
     * handle touche path in order to draw rect by dragging text
     * @param event MotionEvent
     * @return boolean
     */
    @Override
    public boolean handleTouchEvent(MotionEvent event) {
        // Legacy mode has its own state machine; everything below is the default one.
        if (mLegacyBehaviorEnabled) {
            return handleTouchEventLegacy(event);
        }

        // Rounds to the nearest pixel for non-negative coordinates, e.g. 10.6 becomes 11 and 10.4
        // becomes 10.
        int touchX = (int) (event.getX() + 0.5f);
        int touchY = (int) (event.getY() + 0.5f);

        if (event.getActionMasked() != MotionEvent.ACTION_MOVE || DEBUG_LOG) {
            Log.i(TAG, "handleTouchEvent " + touchX + ", " + touchY + " actionMasked=" + event.getActionMasked() + " handleMode=" + handleMode + " mOnScaleOrTranslation=" + mOnScaleOrTranslation + " mScaleState=" + mScaleState);
        }

        // ACTION_DOWN closes any popup and resets the scale latch; its position is kept for
        // startTextSelectionByLastTouch.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastTouchX = touchX;
            mLastTouchY = touchY;
            mActionModeHelper.stopActionMode();
            mOnScaleOrTranslation = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            if (!mOnScaleOrTranslation) {
                mOnScaleOrTranslation = mScaleState == SCALE_STATE_PROGRESS || mTranslationState == TRANSLATION_STATE_PROGRESS;
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            mLastTouchX = touchX;
            mLastTouchY = touchY;
            // The popup comes back after a touch that started a selection or after a zoom or pan,
            // and both flags are cleared so a later plain tap does not reshow it.
            if (mHitText || mOnScaleOrTranslation) {
                mOnScaleOrTranslation = false;
                mHitText = false;
                showPopupMenu();
            }
        }

        // Lifting the finger from a handle drag snaps that handle to its end word and reshows the
        // popup; returning true keeps the event from going further.
        if (handleMode != HANDLE_MODE.IDLE && (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL)) {
            finishHandleControlling();
            return true;
        }

        // A drag starts only when ACTION_DOWN lands inside a handle's touch area, which is the
        // drawable rect grown by the margins set in Handle.
        if (handleMode == HANDLE_MODE.IDLE && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (handleStart.contains(touchX, touchY)) {
                handleMode = HANDLE_MODE.START_MOVING;
                return true;
            } else if (handleEnd.contains(touchX, touchY)) {
                handleMode = HANDLE_MODE.END_MOVING;
                return true;
            }
        }

        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            if (handleMode == HANDLE_MODE.START_MOVING) {
                // The selection is recomputed only after the finger leaves the handle's own touch
                // area, so small movements on the handle change nothing.
                if (!handleStart.contains(touchX, touchY)) {
                    updateSelectedRegionFromHandleStart(touchX, touchY);
                }
                mView.invalidate();
                return true;
            }

            if (handleMode == HANDLE_MODE.END_MOVING) {
                if (!handleEnd.contains(touchX, touchY)) {
                    updateSelectedRegionFromHandleEnd(touchX, touchY);
                }
                mView.invalidate();
                return true;
            }

            // After a long-click style start, the first move only decides which handle follows:
            // findMoveDirection sets handleMode, and the next ACTION_MOVE runs one of the handle
            // branches above.
            if (mHitText && mHitFromLongClick) {
                mActionModeHelper.stopActionMode();
                findMoveDirection(touchX, touchY);
                mView.invalidate();
                return true;
            }
        }
        // Unconsumed events still redraw, then fall through to the caller.
        mView.invalidate();

        return false;
    }

    /**
     * Handle touch events in legacy mode.
     * @param event touch points
     * @return boolean
     */
    public boolean handleTouchEventLegacy(MotionEvent event) {
        // Same flow as handleTouchEvent, except that touch positions are not recorded, a tap away
        // from the handles schedules ClearMultiTouch, and a move after any text hit picks a handle
        // without needing mHitFromLongClick.
        int touchX = (int) (event.getX() + 0.5f);
        int touchY = (int) (event.getY() + 0.5f);

        if ((event.getActionMasked() != MotionEvent.ACTION_MOVE) || DEBUG_LOG) {
            Log.i(TAG, "handleTouchEvent " + touchX + ", " + touchY + " actionMasked=" + event.getActionMasked() + " handleMode=" + handleMode + " mOnScaleOrTranslation=" + mOnScaleOrTranslation + " mScaleState=" + mScaleState);
        }

        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mActionModeHelper.stopActionMode();
            mOnScaleOrTranslation = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            if (!mOnScaleOrTranslation) {
                mOnScaleOrTranslation = mScaleState == SCALE_STATE_PROGRESS || mTranslationState == TRANSLATION_STATE_PROGRESS;
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (mHitText || mOnScaleOrTranslation) {
                mOnScaleOrTranslation = false;
                mHitText = false;
                showPopupMenu();
            }
        }

        // Once a scale or translation is seen, the pending clear is dropped so a pinch does not
        // wipe the selection.
        if (mOnScaleOrTranslation) {
            removePendingClearMultiTouch();
        }

        if (handleMode != HANDLE_MODE.IDLE
                && (event.getActionMasked() == MotionEvent.ACTION_UP
                || event.getActionMasked() == MotionEvent.ACTION_CANCEL)) {
            finishHandleControlling();
            Log.i(TAG, "handleTouchEvent finishHandleControlling " + touchX + ", " + touchY);
            return true;
        }

        if (handleMode == HANDLE_MODE.IDLE && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (handleStart.contains(touchX, touchY)) {
                handleMode = HANDLE_MODE.START_MOVING;
                return true;
            } else if (handleEnd.contains(touchX, touchY)) {
                handleMode = HANDLE_MODE.END_MOVING;
                return true;
            } else {
                // With no handle grabbed, the selection is cleared MULTITOUCH_TIME_OUT ms later
                // unless a scale or translation cancels it first.
                postCheckForMultiTouch(MULTITOUCH_TIME_OUT);
            }
        }

        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            if (handleMode == HANDLE_MODE.START_MOVING) {
                if (!handleStart.contains(touchX, touchY)) {
                    updateSelectedRegionFromHandleStart(touchX, touchY);
                }
                mView.invalidate();
                return true;
            }

            if (handleMode == HANDLE_MODE.END_MOVING) {
                if (!handleEnd.contains(touchX, touchY)) {
                    updateSelectedRegionFromHandleEnd(touchX, touchY);
                }
                mView.invalidate();
                return true;
            }

            if (mHitText) {
                findMoveDirection(touchX, touchY);
                mView.invalidate();
                return true;
            }
        }
        mView.invalidate();

        return false;
    }

    @Override
    public void hapticFeedback() {
        // Honours the system haptic setting; when it is off nothing vibrates and mHitFromLongClick
        // is not cleared.
        if (isVibrationOff()) {
            Log.i(TAG, "Vibration is off");
            return;
        }
        doVibrate();
    }

    /**
     * Whether every enabled word is selected.
     * @return boolean
     */
    public boolean isAllreselected() {
        // Disabled entries are ignored, and an empty list counts as all selected.
        for (SelectableWord selectableWord : selectableWordList) {
            if (selectableWord.isEnabled && !selectableWord.isSelected()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isTextSelected() {
        // Only enabled entries count; SelectableWord.isSelected already reports false for disabled
        // ones.
        for (SelectableWord selectableWord : selectableWordList) {
            if (selectableWord.isEnabled) {
                if (selectableWord.isSelected()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void selectAll() {
        Log.i(TAG, "select all text");
        if (!selectableWordList.isEmpty()) {
            // Clearing first stops the popup, empties the handles and resets the text, so the
            // listener sees the change.
            clearAllSelection();
            // setSelected has no effect on disabled entries, so only words admitted by the entity
            // filter become selected.
            selectableWordList.stream().forEach(selectableWord -> selectableWord.setSelected(true));
            SelectableWord start = findStartFromSelection();
            SelectableWord end = findEndFromSelection();
            int endWordIndex = 0;
            // If every entry is disabled nothing is selected and both handles fall back to entry
            // 0.
            int startWordIndex = (start != null) ? selectableWordList.indexOf(start) : 0;
            if (end != null) {
                endWordIndex = selectableWordList.indexOf(end);
            }
            handleStart.updateRect(selectableWordList.get(startWordIndex).poly);
            handleEnd.updateRect(selectableWordList.get(endWordIndex).poly);
            // The text and adjacent strings must be rebuilt before showPopupMenu passes them on.
            invalidateSelectedText();
            showPopupMenu();
            mView.postInvalidate();
        }
    }

    @Override
    public void setBitmap(@NonNull Bitmap bitmap) {
        mBitmap = bitmap;
    }

    /**
     * When isImageScale is false, the original image size is used (ratio 1.0);
     * otherwise the image is fitted to the view size.
     * @param bitmap bitmap
     * @param isImageScale isImageScale
     */
    @Override
    public void setBitmap(@NonNull Bitmap bitmap, boolean isImageScale) {
        mBitmap = bitmap;
        mIsImageScale = isImageScale;
    }

    @Override
    public void setBitmapRect(@NonNull RectF rect) {
        // Only the left and top of this rect are read, by getImageInfo, as the bitmap's offset in
        // the view.
        mImageRect = rect;
    }

    @Override
    public void setDimEnabled(boolean enabled) {
        Log.i(TAG, "setDimEnabled enabled:" + enabled);
        mDimEnabled = enabled;
    }

    @Override
    public void setEnableCopyPastePopup(boolean enable) {
        Log.i(TAG, "setEnableCopyPastePopup enable=" + enable);
        mEnableShowPopup = enable;
    }

    public void setEntityFilterEnabled(boolean enabled, String type) {
        // Changing the filter re-enables entries, rebuilds the dim path and ends in
        // clearAllSelection, so any current selection is dropped; this needs init to have run.
        Log.i(TAG, "setEntityFilterEnabled " + enabled + ", " + type);
        mEntityFilterEnabled = enabled;
        mEntityFilterType = type;

        invalidateSelectableWordList();
        invalidateDimLinePath();
    }

    @Override
    public void setLegacyBehaviorEnabled(boolean enabled) {
        Log.i(TAG, "setLegacyBehaviorEnabled enabled:" + enabled);
        mLegacyBehaviorEnabled = enabled;
    }

    @Override
    public void setOcrResult(OcrResult ocrResult) {
        // Only stored; the word shapes are built from it later, in createRectList, when a
        // selection starts or is updated.
        this.mOcrResult = ocrResult;
        mLanguageTags = ocrResult == null ? null : ocrResult.getLanguageTags();

        if (DEBUG_TEXT_INFO) {
            Log.i(TAG, "setOcrResult " + ocrResult + ", LanguageTags : " + mLanguageTags);
            for (int i = 0; i < ocrResult.getBlockInfoList().size(); i++) {
                BlockInfo blockInfo = ocrResult.getBlockInfoList().get(i);
                Log.i(TAG, "blockInfo" + i + " (" + blockInfo.getPoly()[0].x + ", " + blockInfo.getPoly()[0].y + "), ("
                        + blockInfo.getPoly()[1].x + ", " + blockInfo.getPoly()[1].y + "), ("
                        + blockInfo.getPoly()[2].x + ", " + blockInfo.getPoly()[2].y + "), ("
                        + blockInfo.getPoly()[3].x + ", " + blockInfo.getPoly()[3].y + ") " + blockInfo.getRect()
                        + "\n" + blockInfo.getString());

                for (int j = 0; j < blockInfo.getLineInfo().size(); j++) {
                    LineInfo lineInfo = blockInfo.getLineInfo().get(j);
                    Log.i(TAG, "    lineInfo" + j + " (" + lineInfo.getPoly()[0].x + ", " + lineInfo.getPoly()[0].y + "), ("
                            + lineInfo.getPoly()[1].x + ", " + lineInfo.getPoly()[1].y + "), ("
                            + lineInfo.getPoly()[2].x + ", " + lineInfo.getPoly()[2].y + "), ("
                            + lineInfo.getPoly()[3].x + ", " + lineInfo.getPoly()[3].y + ") " + lineInfo.getRect()
                            + " " + lineInfo.getString());

                    for (int k = 0; k < lineInfo.getWordInfo().size(); k++) {
                        WordInfo wordInfo = lineInfo.getWordInfo().get(k);
                        Log.i(TAG, "        wordInfo " + k + ", entity " + wordInfo.getLabel()
                                + " (" + wordInfo.getPoly()[0].x + ", " + wordInfo.getPoly()[0].y + "), ("
                                + wordInfo.getPoly()[1].x + ", " + wordInfo.getPoly()[1].y + "), ("
                                + wordInfo.getPoly()[2].x + ", " + wordInfo.getPoly()[2].y + "), ("
                                + wordInfo.getPoly()[3].x + ", " + wordInfo.getPoly()[3].y + ") " + wordInfo.getRect() + " "
                                + wordInfo.getString());
                    }
                }
            }

            for (int i = 0; i < ocrResult.getEntityInfoList().size(); i++) {
                EntityInfo entityInfo = ocrResult.getEntityInfoList().get(i);
                Log.i(TAG,"entityInfo " + entityInfo.getLabel()
                        + " (" + entityInfo.getPoly()[0].x + ", " + entityInfo.getPoly()[0].y + "), ("
                        + entityInfo.getPoly()[1].x + ", " + entityInfo.getPoly()[1].y + "), ("
                        + entityInfo.getPoly()[2].x + ", " + entityInfo.getPoly()[2].y + "), ("
                        + entityInfo.getPoly()[3].x + ", " + entityInfo.getPoly()[3].y + ") " + entityInfo.getRect() + " "
                        + entityInfo.getText() + " " + entityInfo.getType());

                int length = entityInfo.getUnderlines().length;
                for (int j = 0; j < length; j++) {
                    Log.i(TAG, "    underline start : " + entityInfo.getUnderlines()[j].getStart().x + ", " + entityInfo.getUnderlines()[j].getStart().y
                            + ", stop : " + entityInfo.getUnderlines()[j].getStop().x + ", " + entityInfo.getUnderlines()[j].getStop().y);
                }
            }
        }
    }

    @Override
    public void setOnScaleState(int state) {
        // In default mode every scale state change clears mHitText, so only the
        // mOnScaleOrTranslation latch can bring the popup back at ACTION_UP.
        mScaleState = state;
        if (!mLegacyBehaviorEnabled) {
            mHitText = false;
        }
    }

    @Override
    public void setOnSelectedTextChangeListener(VisionTextDrawHelper.OnSelectedTextChangeListener listener) {
        mOnSelectedTextChangeListener = listener;
    }

    @Override
    public void setOnTranslationState(int state) {
        mTranslationState = state;
        if (!mLegacyBehaviorEnabled) {
            mHitText = false;
        }
    }

    @Override
    public void setScaleFactor(float scaleFactor) {
        mScaleFactor = scaleFactor;
    }

    @Override
    public void setUnderlineVisible(boolean visible) {
        // Redraws only when the value actually changes and a view is attached.
        if (mIsUnderlineVisible != visible) {
            mIsUnderlineVisible = visible;
            if (mView != null) {
                mView.invalidate();
            }
        }
    }

    /**
     * Show the copy & paste popup through VisionTextActionModeHelper, positioned by the handles
     * and the selected words that are visible in the view.
     */
    @Override
    public void showPopupMenu() {
        // Nothing is shown while zooming, with popups disabled, before init, or when no enabled
        // entry is selected.
        if (!mEnableShowPopup || mScaleState == SCALE_STATE_PROGRESS || mView == null || !isTextSelected()) {
            Log.i(TAG, "Cancel showing copy&paste popup mEnableShowPopup=" + mEnableShowPopup + " mScaleState=" + mScaleState + " isTextSelected=" + isTextSelected() + " mView=" + mView);
            return;
        }
        // Handle rects are in canvas units; multiplying by mScaleFactor and adding the view's
        // window position gives window coordinates, e.g. left 100 at scale 1.5 with the view at x
        // 20 becomes 170.
        int[] pos = new int[2];
        mView.getLocationInWindow(pos);
        final int viewX = pos[0];
        final int viewY = pos[1];

        // set offset to position handle rect on the current screen
        startHandleRect.left = (int) (handleStart.rect.left * mScaleFactor + viewX);
        startHandleRect.top = (int) (handleStart.rect.top * mScaleFactor + viewY);
        startHandleRect.right = (int) (handleStart.rect.right * mScaleFactor + viewX);
        startHandleRect.bottom = (int) (handleStart.rect.bottom * mScaleFactor + viewY);
        endHandleRect.left = (int) (handleEnd.rect.left * mScaleFactor + viewX);
        endHandleRect.top = (int) (handleEnd.rect.top * mScaleFactor + viewY);
        endHandleRect.right = (int) (handleEnd.rect.right * mScaleFactor + viewX);
        endHandleRect.bottom = (int) (handleEnd.rect.bottom * mScaleFactor + viewY);

        if (DEBUG_LOG) {
            Log.d(TAG, "showPopupMenu: view location" +
                    " x=" + viewX +
                    " y=" + viewY +
                    " scale=" + mScaleFactor +
                    "handleStart rect=" + startHandleRect +
                    " handleEnd rect=" + endHandleRect);
        }
        // A selected entry counts as visible when any one of its polygon corners, in window
        // coordinates, lies inside mViewRect; its bounding rect is added once and the corner loop
        // stops.
        if (selectableWordList.size() > 0) {
            visibleWordsRect.clear();
            for (SelectableWord selectableWord : selectableWordList) {
                if (selectableWord.isSelected) {
                    for (int i = 0; i < selectableWord.poly.length; i++) {
                        int x = (int) (selectableWord.poly[i].x * mScaleFactor);
                        int y = (int) (selectableWord.poly[i].y * mScaleFactor);
                        int windowX = x + viewX;
                        int windowY = y + viewY;
                        if (windowX >= mViewRect.left && windowX <= mViewRect.right && windowY >= mViewRect.top && windowY <= mViewRect.bottom) {
                            Rect visibleWordRect = new Rect();
                            visibleWordRect.left = (int) (selectableWord.rect.left * mScaleFactor + viewX);
                            visibleWordRect.top = (int) (selectableWord.rect.top * mScaleFactor + viewY);
                            visibleWordRect.right = (int) (selectableWord.rect.right * mScaleFactor + viewX);
                            visibleWordRect.bottom = (int) (selectableWord.rect.bottom * mScaleFactor + viewY);
                            visibleWordsRect.add(visibleWordRect);
                            if (DEBUG_LOG) {
                                Log.i(TAG, "showPopupMenu " + selectableWord.getText()
                                        + " scaledX:" + x + " scaledY:" + y
                                        + " selectableWord.rect:" + selectableWord.rect
                                        + " visibleWordRect:" + visibleWordRect);
                            }
                            break;
                        }
                    }
                }
            }
        } else {
            Log.e(TAG, "showPopupMenu error ");
        }
        // With no selected entry on screen the popup is closed instead of shown.
        if (visibleWordsRect.isEmpty()) {
            dismissPopupMenu();
        } else {
            showPopupMenuAt(startHandleRect, endHandleRect, visibleWordsRect);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.R)
    public boolean startTextSelectionByButton() {
        Log.i(TAG, "startTextSelectionByButton");

        // The coordinates are only logged here; they do not choose a word.
        initTextSelection(0,0);
        // The rebuild leaves nothing selected, so the line with the largest visible area is selected.
        drawDefaultSelectedPaint(mOcrResult, mImageRatio);
        mView.invalidate();
        // Success means at least one enabled entry ended up selected.
        SelectableWord start = findStartFromSelection();
        if (start != null) {
            Log.d(TAG,"find a valid text");
            return true;
        }
        return false;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.R)
    public boolean startTextSelectionByLastTouch(boolean showPopup) {
        // Refused in legacy mode and while touch exploration is on; otherwise it reuses the last
        // rounded touch recorded by handleTouchEvent.
        if (mLegacyBehaviorEnabled || isTalkBackEnabled()) {
            Log.e(TAG, "startTextSelectionByLastTouch is not supported on legacy mode!");
            return false;
        }

        Log.i(TAG, "startTextSelectionByLastTouch: "+mLastTouchX+", " +mLastTouchY);
        return startTextSelectionWithCoordinate(mLastTouchX, mLastTouchY, showPopup);
    }

    /**
     * startTextSelectionByLongClick
     * trigger text selection by long press
     * @param touchX long press point x
     * @param touchY long press point y
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.R)
    public boolean startTextSelectionByLongClick(float touchX, float touchY) {
        // The opposite gate to the coordinate starts: only legacy mode is accepted.
        if (!mLegacyBehaviorEnabled || isTalkBackEnabled()) {
            Log.e(TAG, "startTextSelectionByLongClick is supported only on legacy mode!");
            return false;
        }

        Log.i(TAG, "startTextSelectionByLongClick: " + touchX + ", " + touchY);
        initTextSelection(touchX, touchY);

        int touchIntX = (int) (touchX + 0.5f);
        int touchIntY = (int) (touchY + 0.5f);

        // On a hit, mHitFromLongClick is set before hapticFeedback so doVibrate picks the heavy
        // effect, and mHitText lets the next ACTION_UP show the popup.
        if (setNewSelectWord(touchIntX, touchIntY)) {
            Log.d(TAG,"hit a text");
            mView.invalidate();
            mHitFromLongClick = true;
            hapticFeedback();
            mHitText = true;
            return true;
        } else {
            Log.d(TAG, "hit no text");
            mHitText = false;
            mHitFromLongClick = false;
            return false;
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.R)
    public boolean startTextSelectionWithCoordinate(float touchX, float touchY, boolean showPopup) {
        if (mLegacyBehaviorEnabled || isTalkBackEnabled()) {
            Log.e(TAG, "startTextSelectionWithCoordinate is not supported on legacy mode!");
            return false;
        }

        // A start request during a zoom or pan is ignored.
        if (mScaleState == SCALE_STATE_PROGRESS || mTranslationState == TRANSLATION_STATE_PROGRESS) {
            return false;
        }

        Log.i(TAG, "startTextSelectionWithCoordinate: " + touchX + ", " + touchY);
        initTextSelection(touchX, touchY);

        int touchIntX = (int) (touchX + 0.5f);
        int touchIntY = (int) (touchY + 0.5f);

        if (setNewSelectWord(touchIntX, touchIntY)) {
            Log.d(TAG,"hit a text");
            mView.invalidate();
            // With showPopup the popup waits for the ACTION_UP in handleTouchEvent, which reshows
            // it because mHitText is set; without it the popup appears at once.
            if (showPopup) {
                mHitText = true;
                mHitFromLongClick = true;
                hapticFeedback();
            } else {
                mHitFromLongClick = false;
                showPopupMenu();
            }
            return true;
        } else {
            Log.d(TAG, "hit no text");
            mHitText = false;
            // A miss drops any previous selection.
            clearAllSelection();
            return false;
        }
    }

    void updateIsSelected(int from, int to, boolean selected) {
        // Works on the half-open range, e.g. (2, 5, true) selects entries 2, 3 and 4.
        for (int i = from; i < to; ++i) {
            SelectableWord selectableWord = selectableWordList.get(i);
            selectableWord.setSelected(selected);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.R)
    public void updateTextSelection(@NonNull RectF bitmapRect) {
        Log.i(TAG, "updateTextSelection mImageRatio="+ mImageRatio +" bitmap rect=" + bitmapRect);
        mActionModeHelper.stopActionMode();
        // mNeedtoUpdate makes setInitialSelection rebuild through updateRectList, which keeps the
        // selected word indices while the shapes are recomputed for the new bitmap rect.
        mNeedtoUpdate = true;
        setBitmapRect(bitmapRect);
        getImageInfo();
        setInitialSelection(mImageRatio, mImageWidth, mImageHeight);
        SelectableWord start = findStartFromSelection();
        SelectableWord end = findEndFromSelection();

        // Handles move to the first and last selected entries at the new geometry.
        if (start != null) {
            handleStart.updateRect(start.poly);
            Log.d(TAG,"updateTextSelection startIndex=" + start.wordIndex);
        }
        if (end != null) {
            handleEnd.updateRect(end.poly);
            Log.d(TAG,"updateTextSelection startIndex=" + end.wordIndex);
        }

        showPopupMenu();
        mView.invalidate();
    }

    /**
     * Static entry points through which WordLineBlockMinAreaRect reaches the private vector
     * helpers.
     */
    static Point getVector(Point StartPoint, Point EndPoint) {
        return calcVector(StartPoint, EndPoint);
    }

    static float dotProduct(PointF U, Point V) {
        return dotOperation(U, V);
    }

    static List fixPolyDimensions(Point[] point, float ratio, Point offset) {
        return fixDimensions(point, ratio, offset);
    }

    private static Point calcLocation(Point StartPoint, PointF U, float D) {
        // Moves StartPoint by distance D along unit vector U and rounds each coordinate, e.g. (10,
        // 20) with U (0.6, 0.8) and D 5 gives (13, 24).
        return new Point(StartPoint.x + (int) (U.x * D + 0.5f), StartPoint.y + (int) (U.y * D + 0.5f));
    }

    private static PointF calcUnitVector(Point V) {
        // A zero vector has magnitude 0, and the float division then gives NaN or infinity instead
        // of throwing.
        float mag = calcVectorMag(V);

        return new PointF((V.x / mag), (V.y / mag));
    }

    private static Point calcVector(Point StartPoint, Point EndPoint) {
        return new Point(EndPoint.x - StartPoint.x, EndPoint.y - StartPoint.y);
    }

    private static float calcVectorMag(Point V) {
        return (float) Math.sqrt(V.x * V.x + V.y * V.y);
    }

    /**
     * Convert dp to pixels.
     * @param context Context
     * @param px dp value
     * @return int
     */
    static int convertDpToPx(Context context, float px) {
        // Adds 0.5 before truncating, so positive results round to the nearest pixel.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, px, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    @RequiresApi(api = Build.VERSION_CODES.R)
    private void createRectList(OcrResult ocrResult, float ratio, int imageWidth, int imageHeight) {
        try {
            // Every derived list is emptied first, so the build replaces the previous geometry
            // rather than adding to it.
            mBlockMinAreaRectList.clear();
            selectableWordList.clear();
            wordMap.clear();
            underLineDrawInfoList.clear();
            mEntityDimDrawInfoList.clear();

            List<EntityInfo> entityInfoList = ocrResult.getEntityInfoList();
            if (DEBUG_TEXT_INFO) {
                Log.i(TAG, "Generated entity infos");
            }
            for (int i = 0; i < entityInfoList.size(); ++i) {
                EntityInfo entityInfo = entityInfoList.get(i);
                if (DEBUG_TEXT_INFO) {
                    Log.i(TAG, "entity " + i);
                }

                // EntityDimDrawInfo copies the polygon, so the in-place scaling below leaves the
                // OCR result's points untouched.
                EntityDimDrawInfo dimInfo = new EntityDimDrawInfo(entityInfo.getLabel(), entityInfo.getType(), entityInfo.getPoly());
                {
                    for (int k = 0; k < dimInfo.points.length; ++k) {
                        // The image-to-view mapping used throughout: scale by ratio, shift by
                        // mCenterOffset, round.
                        dimInfo.points[k].x = (int) (dimInfo.points[k].x * ratio + mCenterOffset.x + 0.5f);
                        dimInfo.points[k].y = (int) (dimInfo.points[k].y * ratio + mCenterOffset.y + 0.5f);
                        if (DEBUG_TEXT_INFO) {
                            Log.i(TAG, "    point " + k + ", start x : " + dimInfo.points[k].x + ", start y : " + dimInfo.points[k].y);
                        }
                    }
                    mEntityDimDrawInfoList.add(dimInfo);
                }

                {
                    for (int k = 0, n = entityInfo.getUnderlines().length; k < n; ++k) {
                        UnderLineDrawInfo underLineDrawInfo = new UnderLineDrawInfo(entityInfo.getLabel(), entityInfo.getType(), entityInfo.getUnderlines()[k]);
                        // Underline ends stay as floats, so the 0.5 is added but never truncated.
                        underLineDrawInfo.start.x = underLineDrawInfo.start.x * ratio + mCenterOffset.x + 0.5f;
                        underLineDrawInfo.start.y = underLineDrawInfo.start.y * ratio + mCenterOffset.y + 0.5f;
                        underLineDrawInfo.stop.x = underLineDrawInfo.stop.x * ratio + mCenterOffset.x + 0.5f;
                        underLineDrawInfo.stop.y = underLineDrawInfo.stop.y * ratio + mCenterOffset.y + 0.5f;
                        if (DEBUG_TEXT_INFO) {
                            Log.i(TAG,"        underline " + underLineDrawInfoList.size() + ", start x : " + underLineDrawInfo.start.x + ", start y : " + underLineDrawInfo.start.y + ", stop x : " + underLineDrawInfo.stop.x + ", stop y : " + underLineDrawInfo.stop.y);
                        }
                        underLineDrawInfoList.add(underLineDrawInfo);
                    }
                }
            }

            // wordIndex counts every entry added, gaps included; lastMinXPoly and lastMinXTopRight
            // keep the previous word's bottom-right and top-right corners for building the next
            // gap.
            int wordIndex = 0;
            Point lastMinXPoly = new Point();
            Point lastMinXTopRight = new Point();
            List<LineInfo> lineInfoList = ocrResult.getLineInfoList();
            for (int i = 0; i < lineInfoList.size(); i++) {
                Point[] lineMinAreaRectExpendY = null;
                // mar collects a straight line's box: it starts as the first word's box, and each
                // later word replaces its right-hand corners.
                Point[] mar = new Point[4];
                mar[0] = new Point(0,0);
                mar[1] = new Point(0,0);
                mar[2] = new Point(0,0);
                mar[3] = new Point(0,0);

                LineInfo lineInfo = lineInfoList.get(i);
                List<WordInfo> wordInfoList = lineInfo.getWordInfo();
                // A curved line gets one dim box per word and uses each word's own polygon as the
                // reference shape; a straight line uses the line polygon, computed once at its
                // first word.
                boolean isCurved = isCurved(lineInfo);
                for (int j = 0; j < wordInfoList.size(); j++) {
                    WordInfo wordInfo = wordInfoList.get(j);
                    if (isCurved) {
                        lineMinAreaRectExpendY = fixDimensions(wordInfo.getPoly(), ratio, mCenterOffset).toArray(new Point[0]);
                        mBlockMinAreaRectList.add(lineMinAreaRectExpendY);
                    } else {
                        if (j == 0) {
                            lineMinAreaRectExpendY = fixDimensions(lineInfo.getPoly(), ratio, mCenterOffset).toArray(new Point[0]);
                        }
                    }

                    if (lineMinAreaRectExpendY == null) {
                        Log.e(TAG,"createRectList(): mar==null");
                    } else {
                        // Words without a rect get no shape of their own; see the else branch.
                        if (wordInfo.getRect() != null) {
                            final WordLineBlockMinAreaRect wordMinAreaRect;
                            // A single-word line keeps the word's own scaled polygon; with more
                            // words each word box is projected onto the line so all words of the
                            // line share its top and bottom edges.
                            if (wordInfoList.size() <= 1) {
                                wordMinAreaRect = new WordLineBlockMinAreaRect(wordInfo, ratio, mCenterOffset);
                            } else {
                                wordMinAreaRect = new WordLineBlockMinAreaRect(wordInfo, lineMinAreaRectExpendY, ratio, mCenterOffset, imageWidth, imageHeight);
                            }

                            // The first word of a line needs no gap before it.
                            if (j == 0) {
                                selectableWordList.add(SelectableWord.create(i, wordIndex,
                                        wordInfo.getLabel(),
                                        wordInfo.getString(),
                                        new Point[] {
                                                wordMinAreaRect.getTopLeft_0(), wordMinAreaRect.getTopRight_1(),
                                                wordMinAreaRect.getBottomRight_2(), wordMinAreaRect.getBottomLeft_3()
                                        },
                                        wordInfo.getRect(),
                                        false));

                                if (!isCurved) {
                                    mar = wordMinAreaRect.getWordLineBlockMinAreaRect();
                                }
                            } else {
                                int label = -1;
                                if (wordInfo.getLabel() == wordInfoList.get(j - 1).getLabel()) {
                                    // The gap belongs to the entity only when both neighbouring words do
                                    label = wordInfo.getLabel();
                                }

                                // The gap spans from the previous word's right edge to this word's
                                // left edge: its corners are that word's top-right, this word's
                                // top-left and bottom-left, then that word's bottom-right. Its
                                // text is a single space and its wordMap entry is null.
                                selectableWordList.add(SelectableWord.create(i, wordIndex,
                                        label,
                                        " ",
                                        new Point[] {
                                                lastMinXTopRight, wordMinAreaRect.getTopLeft_0(),
                                                wordMinAreaRect.getBottomLeft_3(), lastMinXPoly
                                        },
                                        new Rect(),
                                        false));
                                wordMap.put(wordIndex, null);

                                // The gap consumes its own wordIndex, so the word after it gets
                                // the next one.
                                wordIndex++;


                                selectableWordList.add(SelectableWord.create(i, wordIndex,
                                        wordInfo.getLabel(),
                                        wordInfo.getString(),
                                        new Point[] {
                                                wordMinAreaRect.getTopLeft_0(), wordMinAreaRect.getTopRight_1(),
                                                wordMinAreaRect.getBottomRight_2(), wordMinAreaRect.getBottomLeft_3()
                                        },
                                        wordInfo.getRect(),
                                        false));

                                // Extends the line's box to this word's right side.
                                if (!isCurved) {
                                    mar[1] = wordMinAreaRect.getTopRight_1();
                                    mar[2] = wordMinAreaRect.getBottomRight_2();
                                }
                            }
                            // Kept for the gap before the next word; the values carry over into
                            // the next line, but the first word of a line creates no gap, so they
                            // are not used there.
                            lastMinXPoly = wordMinAreaRect.getBottomRight_2();
                            lastMinXTopRight = wordMinAreaRect.getTopRight_1();

                            // Only words that got a SelectableWord consume a wordIndex, so every
                            // wordIndex equals the word's position in selectableWordList.
                            wordMap.put(wordIndex, wordInfo);
                            wordIndex++;
                        } else {
                            // A word without a rect gets no shape and no wordIndex of its own, and
                            // its text is appended to the previous selectable word.
                            if (!selectableWordList.isEmpty()) {
                                SelectableWord lastSelectedWord = getLastItem(selectableWordList);
                                lastSelectedWord.wordData = lastSelectedWord.wordData + wordInfo.getString();
                            }
                        }
                    }
                }

                // getStraightBoundingBox grows the line box outward by mDimLinePathMargin and
                // moves the given Point objects in place; these are shared with the line's first
                // and last entry polygons, so a non-zero margin also shifts those corners after
                // their highlight paths were built.
                if (!isCurved) {
                    mBlockMinAreaRectList.add(getStraightBoundingBox(mar, mar, mDimLinePathMargin, mDimLinePathMargin));
                }
            }

            // Set before invalidateSelectableWordList, because that ends in clearAllSelection,
            // which empties mViewContentDesc.
            mView.setContentDescription(mViewContentDesc);
            mView.setFocusableInTouchMode(true);
            mView.setFocusable(true);
            mView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

            // New entries are enabled according to the current entity filter and left unselected,
            // and the dim path is rebuilt from the new boxes.
            invalidateSelectableWordList();
            invalidateDimLinePath();
        } catch (Exception e) {
            Log.e(TAG, "Failed to change background", e);
        }

        Log.i(TAG,"createRectList selectableWordList size = " + selectableWordList.size());
    }

    private void doVibrate() {
        // The vibrator and its thread are created on the first vibration.
        vibratorInit();
        // The long-click flag is used once: it picks the heavy effect and is cleared, so later
        // drags vibrate with the tick.
        if (mHitFromLongClick) {
            hapticPatternIndex = 1;
            mHitFromLongClick = false;
        } else {
            hapticPatternIndex = 41;
        }

        // The maker's haptic pattern table is not on the platform: its predefined effects stand in for it.
        effectID = hapticPatternIndex == 1 ? VibrationEffect.EFFECT_HEAVY_CLICK : VibrationEffect.EFFECT_TICK;
        vibrationEffect = VibrationEffect.createPredefined(effectID);
        // The vibration runs on the dedicated vibrator thread, not on the caller's thread.
        vibratorHandler.post(new Runnable() {
            @Override
            public void run() {
                vibrator.vibrate(vibrationEffect);
            }
        });
    }

    private static float dotOperation(PointF U, Point V) {
        // Dot product of a float vector and an integer vector; with a unit U it is the length of
        // V's projection onto U.
        return (U.x * V.x + U.y * V.y);
    }

    private int dotOperation(Point U, Point V) {
        // Integer dot product used by findTouchedWordIndex.
        return ((U.x * V.x) + (U.y * V.y));
    }

    private void drawDefaultSelectedPaint(OcrResult ocrResult, float ratio) {
        Log.d(TAG, "drawDefaultSelectedPaint ratio=" + ratio);
        // Selects every entry, gaps included, whose lineIndex equals the chosen line; disabled
        // entries stay unselected because setSelected ignores them.
        if (!selectableWordList.isEmpty()) {
            int largestMarIndex = findLargestMarIndex(ocrResult.getLineInfoList(), ratio);
            Log.d(TAG, "drawDefaultSelectedPaint largestMarIndex = " + largestMarIndex);
            selectableWordList.stream().filter(item -> item.lineIndex == largestMarIndex)
                    .forEach(item -> item.setSelected(true));
        }
    }

    /**
     * Draw the dim color everywhere except inside mDimLinePath.
     * @param canvas canvas of view
     */
    private void drawDimLinePath(Canvas canvas) {
        // Bitmap.createBitmap throws when the view width or height is 0, so the dim layer can only
        // be drawn once the view has a size.
        Bitmap dimBitmap = Bitmap.createBitmap(mView.getWidth(), mView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas dimCanvas = new Canvas(dimBitmap);

        int dimColor = mView.getResources().getColor(R.color.visiontext_dim_color);
        dimCanvas.drawColor(dimColor);

        // CLEAR punches the cut-out shapes out of the dim color, leaving them fully transparent.
        paintFillClear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        dimCanvas.drawPath(mDimLinePath, paintFillClear);

        // Fill the cleared area with the clear color
        paintFillClear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        // SRC replaces pixels instead of blending, so the cut-outs take exactly paintFillClear's
        // color, and its stroke width and corner effect widen and round them.
        dimCanvas.drawPath(mDimLinePath, paintFillClear);

        // The layer is built off-screen so the CLEAR step erases only the dim layer, not what is
        // already on the canvas.
        canvas.drawBitmap(dimBitmap, 0, 0, null);

        // Recycled at once because a new bitmap is made on every draw.
        dimBitmap.recycle();
    }

    /**
     * Draw the start and end selection handles
     * @param canvas Canvas
     */
    private void drawHandles(Canvas canvas) {
        // Both handles are drawn only when both have a rect; clearAllSelection empties them.
        if (handleStart.isNotEmpty() && handleEnd.isNotEmpty()) {
            handleStart.draw(canvas);
            handleEnd.draw(canvas);
        }
    }

    /**
     * Draw underlines of the recognized entities.
     * @param canvas Canvas
     * @param paint Paint
     */
    private void drawUnderLines(Canvas canvas, Paint paint) {
        // An empty filter string shows every underline, and a non-empty one keeps underlines whose
        // entityType occurs as a substring of it, e.g. filter "phone,url" keeps type "phone". With
        // the filter off every underline is drawn.
        if (mEntityFilterEnabled && mEntityFilterType != null) {
            if (mEntityFilterType.isEmpty()) {
                underLineDrawInfoList.forEach(item -> item.draw(canvas, paint));
            } else {
                for (int i = 0, n = underLineDrawInfoList.size(); i < n; ++i) {
                    UnderLineDrawInfo underLineDrawInfo = underLineDrawInfoList.get(i);
                    if (mEntityFilterType.contains(underLineDrawInfo.entityType)) {
                        underLineDrawInfo.draw(canvas, paint);
                    }
                }
            }
        } else {
            underLineDrawInfoList.forEach(item -> item.draw(canvas, paint));
        }
    }

    /**
     * Place the handles at the first and last selected words.
     */
    private void enableTouchEvent() {
        // Places each handle on the first and last selected entries; a handle keeps its current
        // rect when nothing is selected.
        SelectableWord start = findStartFromSelection();
        if (start != null) {
            handleStart.updateRect(start.poly);
        }

        SelectableWord end = findEndFromSelection();
        if (end != null) {
            handleEnd.updateRect(end.poly);
        }
    }

    @Nullable
    private SelectableWord findEndFromSelection() {
        // Scans from the end, so the result is the last selected enabled entry, or null.
        for (int i = selectableWordList.size() - 1; i >= 0; --i) {
            SelectableWord selectableWord = selectableWordList.get(i);
            if (selectableWord.isSelected()) {
                return selectableWord;
            }
        }
        return null;
    }

    /**
     * Finds OCR coordinate that has the largest view area
     * @param lineInfoList ArrayList
     * @param ratio float
     * @return max area index
     */
    private int findLargestMarIndex(@NonNull List<LineInfo> lineInfoList, float ratio) {
        // Returns 0 when no line qualifies.
        int maxMarIndex = 0;
        int maxMarArea = 0;
        int marArea = 0;

        for (int j = 0; j < lineInfoList.size(); j++) {
            final Point[] mar = fixDimensions(lineInfoList.get(j).getPoly(), ratio, mCenterOffset).toArray(new Point[0]);

            // Lines whose top corners, in raw image coordinates, sit at or above the action bar
            // height are skipped.
            if (lineInfoList.get(j).getPoly()[0].y <= getActionBarHeight() || lineInfoList.get(j).getPoly()[1].y <= getActionBarHeight()) {
                continue;
            }

            // Score is the height at the middle word times the bottom-edge length, with height
            // taken from the middle word's top-right corner to the line's bottom edge. Four words
            // pick word 1; a top-right at (80, 100) over a bottom edge from (0, 120) to (200, 120)
            // gives 20 × 200 = 4000.
            int centerWordNum = (lineInfoList.get(j).getWordInfo().size() - 1) / 2;
            marArea = getDistancePointToLine(lineInfoList.get(j).getWordInfo().get(centerWordNum).getPoly()[1], lineInfoList.get(j)) *
                    (int) getDistance(lineInfoList.get(j).getPoly()[3], lineInfoList.get(j).getPoly()[2]);

            // The strict comparison keeps the earliest line on ties.
            if (marArea > maxMarArea) {
                maxMarArea = marArea;
                maxMarIndex = j;
            }
        }
        return maxMarIndex;
    }

    private void findMoveDirection(int x, int y) {
        // Reset to IDLE first, so a move back onto the start entry, or any move without a start
        // entry, leaves no handle active.
        handleMode = HANDLE_MODE.IDLE;

        if (selectableWordList.size() == 0) {
            return;
        }

        // A touch on an entry after the start entry drives the end handle, one before it the start
        // handle.
        if (mSelectedWordIndex != -1) {
            Point curPoint = new Point();
            curPoint.x = x;
            curPoint.y = y;
            int wordIndex = findTouchedWordIndex(curPoint);
            if (wordIndex == -1) {
                wordIndex = findNearestCharIndex(curPoint);
            }

            if (wordIndex != -1) {
                if (wordIndex > mSelectedWordIndex) {
                    handleMode = HANDLE_MODE.END_MOVING;
                } else if (wordIndex < mSelectedWordIndex) {
                    handleMode = HANDLE_MODE.START_MOVING;
                }
            }
        }
    }

    private int findNearestCharIndex(Point Touchpoint) {
        // Picks the entry with the nearest polygon corner. Disabled entries score
        // Integer.MAX_VALUE and lose to any enabled one, and the result defaults to 0, so it is
        // never -1.
        int wordDistance = 0;
        int minDistance = Integer.MAX_VALUE;
        int wordIndex = 0;

        for (int i = 0; i < selectableWordList.size(); i++) {
            wordDistance = getNearestLine(Touchpoint, i);
            if (wordDistance < minDistance) {
                wordIndex = i;
                minDistance = wordDistance;
            }
        }

        return wordIndex;
    }

    @Nullable
    private SelectableWord findStartFromSelection() {
        // Returns the first selected enabled entry in list order, or null.
        for (int i = 0; i < selectableWordList.size(); ++i) {
            SelectableWord selectableWord = this.selectableWordList.get(i);
            if (selectableWord.isSelected()) {
                return selectableWord;
            }
        }
        return null;
    }

    private int findTouchedWordIndex(Point curPoint) {
        // Hit test by projection: a point is inside when its projection on the top edge
        // poly[0]→poly[1] and on the right edge poly[1]→poly[2] both fall within the edge. For
        // poly (0,0),(10,0),(10,5),(0,5) and point (4,2): 40 lies in (0,100] and 10 in (0,25], so
        // it hits. Disabled entries are skipped.
        for (int i = 0, n = selectableWordList.size(); i < n; i++) {
            if (selectableWordList.get(i).isEnabled) {
                // poly[0] and poly[1] form the top edge, poly[1] and poly[2] the right edge
                Point abUList = calcVector(selectableWordList.get(i).poly[0], selectableWordList.get(i).poly[1]);
                Point abCurPoint = calcVector(selectableWordList.get(i).poly[0], curPoint);
                Point sUList = calcVector(selectableWordList.get(i).poly[1], selectableWordList.get(i).poly[2]);
                Point sCurPoint = calcVector(selectableWordList.get(i).poly[1], curPoint);
                int dotAB = dotOperation(abUList, abCurPoint);
                int abAB = dotOperation(abUList, abUList);
                int dotS = dotOperation(sUList, sCurPoint);
                int abS = dotOperation(sUList, sUList);
                if (dotAB > 0 && dotAB <= abAB && dotS > 0 && dotS <= abS) {
                    // A hit on a gap returns the word after it, unless the gap is the last entry.
                    if (" ".equals(selectableWordList.get(i).wordData) && i != n - 1) {
                        i++;
                    }
                    return i;
                }
            }
        }
        return -1;
    }

    private void finishHandleControlling() {
        boolean needPopup = false;

        // Snaps the dragged handle to the current first or last selected entry; the popup is
        // reshown only if such an entry exists.
        if (handleMode == HANDLE_MODE.START_MOVING) {
            SelectableWord start = findStartFromSelection();
            if (start != null) {
                handleStart.updateRect(start.poly);
                needPopup = true;
            }
        } else if (handleMode == HANDLE_MODE.END_MOVING) {
            SelectableWord end = findEndFromSelection();
            if (end != null) {
                handleEnd.updateRect(end.poly);
                needPopup = true;
            }
        }

        // handleMode must return to IDLE so the next ACTION_DOWN can grab a handle again.
        handleMode = HANDLE_MODE.IDLE;

        invalidateSelectedText();

        if (needPopup) {
            showPopupMenu();
        }
        mView.invalidate();
    }

    private static List<Point> fixDimensions(Point[] point, float ratio, Point offset) {
        // Builds new Points and leaves the input alone; e.g. (100, 50) with ratio 0.5 and offset
        // (10, 20) gives (60, 45).
        return Stream.of(point).map(item -> new Point((int) (item.x * ratio + offset.x + 0.5f), (int) (item.y * ratio + offset.y + 0.5f))).collect(Collectors.toList());
    }

    private int getActionBarHeight() {
        // Resolves the theme's actionBarSize in pixels, or 0 when the theme has none.
        TypedArray actionBarTypedArray = mContext.getTheme().obtainStyledAttributes(new int[] {android.R.attr.actionBarSize});
        int actionBarHeight = (int) actionBarTypedArray.getDimension(0, 0);
        actionBarTypedArray.recycle();
        return actionBarHeight;
    }

    private double getDistance(Point p_1, Point p_2) {
        return Math.sqrt(Math.pow(Math.abs(p_2.x - p_1.x), 2) + Math.pow(Math.abs(p_2.y - p_1.y), 2));
    }

    private int getDistancePointToLine(Point point, LineInfo line) {
        // Distance from the point to the infinite line through the bottom edge poly[3]→poly[2],
        // written as a·x + b·y + c = 0 and truncated to int; for an edge from (0,120) to (200,120)
        // and point (80,100) it gives 20.
        Point p_1 = line.getPoly()[3];
        Point p_2 = line.getPoly()[2];
        float a = p_1.y - p_2.y;
        float b = p_2.x - p_1.x;
        float c = p_1.x * p_2.y - p_2.x * p_1.y;
        return (int) (Math.abs(a * point.x + b * point.y + c) / (float) Math.sqrt(a * a + b * b));
    }

    @RequiresApi(api = Build.VERSION_CODES.R)
    private void getImageInfo() {
        Log.i(TAG, "getImageInfo bitmap=" + mBitmap);
        // Does nothing without a bitmap, leaving the last ratio, offset and image size in place.
        if (mBitmap != null) {
            int vw = mView.getWidth();
            int vh = mView.getHeight();

            mImageWidth = mBitmap.getWidth();
            mImageHeight = mBitmap.getHeight();
            mView.getGlobalVisibleRect(mViewRect);

            // Fit-inside scale: for a 1080×1920 view and a 2160×3000 image, min(0.5, 0.64) gives
            // 0.5.
            if (mIsImageScale) {
                mImageRatio = Math.min(vw / (float) (mImageWidth), vh / (float) (mImageHeight));
            } else {
                mImageRatio = 1.0f;
            }
            mCenterOffset.x = (int) mImageRect.left;
            mCenterOffset.y = (int) mImageRect.top;

            Log.i(TAG, " mImageWidth=" + mImageWidth + " mImageHeight=" + mImageHeight + " rawWidth=" + vw +
                    " rawHeight=" + vh + " mImageRatio=" + mImageRatio + " mCenterOffset=" + mCenterOffset + " mImageRect=" + mImageRect + " view rect=" + mViewRect);

            // Handles read the view for their edge checks, so getImageInfo must run with a bitmap
            // before any handle rect is updated.
            handleStart.setImageInfo(mImageRatio, mImageWidth, mImageHeight, mView);
            handleEnd.setImageInfo(mImageRatio, mImageWidth, mImageHeight, mView);
        }
    }

    private int getNearestLine(Point touchPoint, int index) {
        // Returns Integer.MAX_VALUE for a disabled entry, otherwise the distance to its closest
        // corner.
        int minDistance = Integer.MAX_VALUE;
        int distance;
        if (selectableWordList.get(index).isEnabled) {
            for (int i = 0; i < 4; ++i) {
                distance = (int) getDistance(touchPoint, selectableWordList.get(index).poly[i]);
                if (distance < minDistance) {
                    minDistance = distance;
                }
            }
        }
        return minDistance;
    }

    /**
     * To generate box with straight line shape.
     * @param startPoly startPoly
     * @param endPoly endPoly
     * @return mar
     */
    private static Point[] getStraightBoundingBox(Point[] startPoly, Point[] endPoly, int expandX, int expandY) {
        // Takes the left corners from startPoly and the right corners from endPoly and grows the
        // box by expandX sideways and expandY vertically; the Point objects are moved in place,
        // not copied.
        Point[] mar;
        if (startPoly == null || endPoly == null) {
            Log.w(TAG, "Bounding poly cannot be found, because startPoly=" +
                    Arrays.toString(startPoly) + " endPoly=" + Arrays.toString(endPoly));
            return null;
        }

        mar = new Point[] {startPoly[0], endPoly[1], endPoly[2], startPoly[3]};
        // Sideways growth follows the box's direction: when [0] is left of [1] the left corners
        // move left and the right ones right, otherwise the signs flip, so the box always grows
        // outward.
        if (mar[0].x < mar[1].x) {
            mar[0].x -= expandX;
            mar[1].x += expandX;
            mar[2].x += expandX;
            mar[3].x -= expandX;
        } else {
            mar[0].x += expandX;
            mar[1].x -= expandX;
            mar[2].x -= expandX;
            mar[3].x += expandX;
        }

        // Expand to top and bottom
        mar[0].y -= expandY;
        mar[1].y -= expandY;
        mar[2].y += expandY;
        mar[3].y += expandY;

        return mar;
    }

    /**
     * When vision text feature requires a class to be initialized, assign needToInit and use it as a flag
     * to avoid duplicate initialization. After initialization being done, this flag requires to be flipped.
     */
    private void initInternal() {
        if (mNeedToInit) {
            Log.d(TAG, hashCode() + "/init");
            mView.setWillNotDraw(false); // TO ENABLE onDraw method call !IMPORTANT
            mView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            Resources resources = mView.getResources();

            handleStart.init(mContext, this);
            handleEnd.init(mContext, this);

            paintFillClear.setStyle(Paint.Style.FILL_AND_STROKE);
            paintFillClear.setColor(resources.getColor(R.color.visiontext_clear_color));
            paintFillClear.setStrokeJoin(Paint.Join.ROUND);
            paintFillClear.setStrokeCap(Paint.Cap.ROUND);
            // The corner effect rounds the cut-outs that drawDimLinePath paints with this paint.
            paintFillClear.setPathEffect(new CornerPathEffect(resources.getDimensionPixelSize(R.dimen.visiontext_bg_corner_radius)));
            paintFillClear.setStrokeWidth(resources.getDimensionPixelSize(R.dimen.visiontext_bg_stroke_width));
            paintFillClear.setAntiAlias(true);
            // Cleared here so a later init on the same instance skips this setup.
            mNeedToInit = false;

            mHandler = new Handler();

            mUnderLinePaint = new Paint();
            mUnderLinePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
            mUnderLinePaint.setColor(resources.getColor(R.color.visiontext_entity_underline_color));
            mUnderLinePaint.setStyle(Paint.Style.STROKE);
            mUnderLinePaint.setStrokeWidth(resources.getDimensionPixelSize(R.dimen.visiontext_entity_underline_width));

            // Baseline for the orientation check in setReselectedTextData.
            mOrientation = mView.getResources().getConfiguration().orientation;
        } else {
            Log.d(TAG, hashCode() + "/init_skip");
        }
    }

    /**
     * Given the selection start coordinate, initTextSelection starts to select text
     * automatically in order to fast process user's touch event.
     * @param touchX User selection start point x coordinate
     * @param touchY User selection start point y coordinate
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    private void initTextSelection(float touchX, float touchY) {
        Log.i(TAG, "initTextSelection x=" + touchX + " y=" + touchY + " mSelectionStarted=" + mSelectionStarted);
        // Image geometry is refreshed on every start, but the word list is built only once per
        // session; later starts reuse it.
        getImageInfo();
        if (!mSelectionStarted) {
            mSelectionStarted = true;
            setInitialSelection(mImageRatio, mImageWidth, mImageHeight);
            // After a plain build nothing is selected, so the handles stay empty here.
            enableTouchEvent();

            if (DEBUG_TEXT_INFO) {
                printAllWordInfoFromSelectableWordList();
            }
        }
    }

    /**
     * Rebuild the dim path from the entity polygons or the text block boxes.
     */
    private void invalidateDimLinePath() {
        Log.i(TAG, "invalidateDimLinePath()");

        // Rebuilt from scratch: cut-outs come from entity polygons, filtered the same way as the
        // underlines, when the filter is on, and from mBlockMinAreaRectList otherwise.
        mDimLinePath.reset();
        if (mEntityFilterEnabled && mEntityFilterType != null) {
            if (mEntityFilterType.isEmpty()) {
                mEntityDimDrawInfoList.forEach(info -> {
                    Path path = new Path();
                    path.moveTo(info.points[0].x, info.points[0].y);
                    for (int i = 1, n = info.points.length; i < n; ++i) {
                        path.lineTo(info.points[i].x, info.points[i].y);
                    }
                    path.close();
                    mDimLinePath.addPath(path);
                });
            } else {
                for (int i = 0, n = mEntityDimDrawInfoList.size(); i < n; ++i) {
                    EntityDimDrawInfo info = mEntityDimDrawInfoList.get(i);
                    if (mEntityFilterType.contains(info.entityType)) {
                        Path path = new Path();
                        path.moveTo(info.points[0].x, info.points[0].y);
                        for (int k = 1, m = info.points.length; k < m; ++k) {
                            path.lineTo(info.points[k].x, info.points[k].y);
                        }
                        path.close();
                        mDimLinePath.addPath(path);
                    }
                }
            }
        } else {
            mBlockMinAreaRectList.forEach(item -> {
                Path path = new Path();
                path.moveTo(item[0].x, item[0].y);
                path.lineTo(item[1].x, item[1].y);
                path.lineTo(item[2].x, item[2].y);
                path.lineTo(item[3].x, item[3].y);
                path.close();
                mDimLinePath.addPath(path);
            });
        }

        mView.invalidate();
    }

    /**
     * Enable the selectable words according to the entity filter
     */
    private void invalidateSelectableWordList() {
        int size = selectableWordList.size();
        Log.i(TAG, "invalidateSelectableWordList() "+size);

        // Filter on with an empty string enables only entries tied to an entity; a non-empty
        // string enables entries whose entity type, trimmed, is a substring of it; filter off
        // enables everything. Disabling also deselects.
        for (int i = 0; i < size; i++) {
            SelectableWord selectableWord = selectableWordList.get(i);
            if (mEntityFilterEnabled && mEntityFilterType != null) {
                if (mEntityFilterType.isEmpty()) {
                    selectableWord.setEnabled(selectableWord.entityIndex != -1);
                } else {
                    if (selectableWord.entityIndex != -1) {
                        // entityIndex indexes the OCR entity list directly.
                        String tmp = mOcrResult.getEntityInfoList().get(selectableWord.entityIndex).getType().trim();
                        selectableWord.setEnabled(mEntityFilterType.contains(tmp));
                    } else {
                        selectableWord.setEnabled(false);
                    }
                }
            } else {
                selectableWord.setEnabled(true);
            }

            if (DEBUG_LOG) {
                Log.i(TAG, "word " + i + " isEnabled : " + selectableWord.isEnabled);
            }
        }
        // Every refresh ends with the selection and popup cleared; this uses mView, so init must
        // have run.
        clearAllSelection();
    }

    private void invalidateSelectedText() {
        StringBuilder sb = new StringBuilder();
        int startIndex = 0;
        int endIndex = 0;
        // The previous text decides whether the listener must be told.
        String newText = mReselectedTextData;

        if (selectableWordList.size() > 0) {
            boolean isFirstWord = true;
            int curLine = 0;

            for (SelectableWord selectableWord : selectableWordList) {
                if (selectableWord.isSelected()) {
                    WordInfo wordInfo = wordMap.get(selectableWord.wordIndex);
                    if (wordInfo != null) {
                        if (isFirstWord) {
                            isFirstWord = false;
                            // startIndex is the first selected real word; a leading selected gap
                            // does not count.
                            startIndex = selectableWord.wordIndex;
                            curLine = selectableWord.lineIndex;
                        } else if (curLine != selectableWord.lineIndex) {
                            curLine = selectableWord.lineIndex;
                            sb.append("\n");
                        }
                        sb.append(selectableWord.getText());
                    } else {
                        sb.append(" ");
                    }

                    // Holds wordIndex values, which are list positions. Both stay 0 when nothing
                    // is selected.
                    endIndex = selectableWord.wordIndex;

                    if (DEBUG_LOG) {
                        Log.d(TAG, "invalidateSelectedText : startWordIndex = " + startIndex + " " + selectableWordList.get(startIndex).getText());
                        Log.d(TAG, "invalidateSelectedText : endWordIndex = " + endIndex + " " + selectableWordList.get(endIndex).getText());
                    }
                }
            }
        }
        mReselectedTextData = sb.toString();

        // Text on each side of the selection goes to the popup together with the selection.
        mLeftAdjacentTextData = makeAdjacentStr(startIndex, ADJACENT_DIRECTION_LEFT);
        mRightAdjacentTextData = makeAdjacentStr(endIndex, ADJACENT_DIRECTION_RIGHT);

        Log.d(TAG, "invalidateSelectedText : selected text = " + mReselectedTextData);
        if (DEBUG_LOG) {
            Log.d(TAG, "invalidateSelectedText : Left adjacent text = " + mLeftAdjacentTextData);
            Log.d(TAG, "invalidateSelectedText : Right adjacent text = " + mRightAdjacentTextData);
        }
        Log.d(TAG, "invalidateSelectedText, old : " + newText + ", new : " + mReselectedTextData);
        // The listener fires only when the text really changed.
        if (newText == null || !newText.equals(mReselectedTextData)) {
            onSelectedTextChanged();
        }
    }

    private boolean isCurved(LineInfo lineInfo) {
        // Curved means the words' top-left y values bow: some word sits more than three quarters
        // of the tallest word height above both end words, or below both. Height is the left-edge
        // length and the division is integer: with tallest 40 the margin is 30, so ends at y 100
        // and a word at 60 (60 + 30 < 100) make the line curved. A line with no words throws on
        // get(0).
        boolean isCurved = false;

        List<WordInfo> wordInfoList = lineInfo.getWordInfo();

        int firstPoint = wordInfoList.get(0).getPoly()[0].y;
        int lastPoint = wordInfoList.get(wordInfoList.size() - 1).getPoly()[0].y;
        int heightMax = (int) getDistance(wordInfoList.get(0).getPoly()[3], wordInfoList.get(0).getPoly()[0]);
        int centerMax = wordInfoList.get(0).getPoly()[0].y;
        int centerMin = wordInfoList.get(0).getPoly()[0].y;

        for (int i = 0; i < wordInfoList.size(); i++) {
            WordInfo wordInfo = wordInfoList.get(i);
            if (heightMax < (int) getDistance(wordInfo.getPoly()[3], wordInfo.getPoly()[0])) {
                heightMax = (int) getDistance(wordInfo.getPoly()[3], wordInfo.getPoly()[0]);
            }
            if (centerMax < wordInfo.getPoly()[0].y) {
                centerMax = wordInfo.getPoly()[0].y;
            }
            if (centerMin > wordInfo.getPoly()[0].y) {
                centerMin = wordInfo.getPoly()[0].y;
            }
        }

        if (centerMin + (heightMax * 3 / 4) < firstPoint && centerMin + (heightMax * 3 / 4) < lastPoint) {
            isCurved = true;
        }

        if (centerMax > firstPoint + (heightMax * 3 / 4) && centerMax > lastPoint + (heightMax * 3 /4)) {
            isCurved = true;
        }
        return isCurved;
    }

    private boolean isTalkBackEnabled() {
        // True only while accessibility is on and touch exploration is active.
        return (mAccessibilityManager != null)
                && (mAccessibilityManager.isEnabled())
                && (mAccessibilityManager.isTouchExplorationEnabled());
    }

    private boolean isVibrationOff() {
        // The setting counts as on when it has no value.
        return Settings.System.getInt(mContext.getContentResolver(),
                Settings.System.HAPTIC_FEEDBACK_ENABLED, 1) == 0;
    }

    private void magnifierInit() {
        if (magnifier == null) {
            HandlerThread magnifyThread = new HandlerThread("Magnify Handler Thread");
            magnifyThread.start();
            magnifyHandler = new Handler(magnifyThread.getLooper());
            magnifier = new Magnifier(mView);
        }
    }

    /**
     * Build the text adjacent to a word, up to ADJACENT_STR_MAX characters
     * @param baseIndex index of word in the list of selectable words
     * @param direction ADJACENT_DIRECTION_LEFT means left, ADJACENT_DIRECTION_RIGHT means right, others are impossible
     * @return String
     */
    private String makeAdjacentStr(int baseIndex, int direction) {
        // Walks outward from baseIndex, adding word texts, a single space for each gap and a line
        // break where lineIndex changes, and stops before a word that would push the length over
        // ADJACENT_STR_MAX; e.g. at length 115 a 9-character word ends the walk because 124 > 120.
        Log.d(TAG, "makeAdjacentStr : baseIndex = " + baseIndex + " direction = " + direction);
        StringBuilder sb = new StringBuilder();
        int curLine = 0;
        if (direction == ADJACENT_DIRECTION_LEFT) {
            // search left
            int start = baseIndex - 1;
            // Leftward words are prepended so the result still reads in order; the loop stops
            // before entry 0.
            for (int i = start; i > 0; --i) {
                SelectableWord selectableWord = selectableWordList.get(i);
                WordInfo wordInfo = wordMap.get(selectableWord.wordIndex);
                if (wordInfo != null) {
                    if (i == start) {
                        curLine = selectableWord.lineIndex;
                        if (curLine != baseIndex) {
                            sb.append("\n");
                        }
                    } else if (curLine != selectableWord.lineIndex) {
                        curLine = selectableWord.lineIndex;
                        sb.insert(0, "\n");
                    }
                    if (sb.length() + selectableWord.getText().length() > ADJACENT_STR_MAX) {
                        break;
                    }
                    sb.insert(0, selectableWord.getText());
                } else {
                    sb.insert(0, " ");
                }
            }
        } else if (direction == ADJACENT_DIRECTION_RIGHT) {
            // search right
            int start = baseIndex + 1;
            // Rightward words are appended until the list ends or the cap is reached.
            for (int i = start; i < selectableWordList.size(); ++i) {
                SelectableWord selectableWord = selectableWordList.get(i);
                WordInfo wordInfo = wordMap.get(selectableWord.wordIndex);
                if (wordInfo != null) {
                    if (i == start) {
                        curLine = selectableWord.lineIndex;
                        if (curLine != baseIndex) {
                            sb.append("\n");
                        }
                    } else if (curLine != selectableWord.lineIndex) {
                        curLine = selectableWord.lineIndex;
                        sb.append("\n");
                    }
                    if (sb.length() + selectableWord.getText().length() > ADJACENT_STR_MAX) {
                        break;
                    }
                    sb.append(selectableWord.getText());
                } else {
                    sb.append(" ");
                }
            }
        }
        return sb.toString();
    }

    /**
     * Show the popup menu for the selected text
     * @param starthandlerect start handle
     * @param endhandlerect end handle
     * @param visibleWordRects visible word
     */
    private void showPopupMenuAt(Rect starthandlerect, Rect endhandlerect, ArrayList<Rect> visibleWordRects) {
        Log.d(TAG, "showPopupMenuAt starhandlerect:" + starthandlerect + " endhandlerect:" + endhandlerect + " mReselectedTextData=" + mReselectedTextData);

        if (DEBUG_LOG) {
            for (Rect rect : visibleWordRects) {
                Log.i(TAG, "showPopupMenuAt visibleRect=" + rect);
            }
        }

        // The helper receives window-space handle and word rects plus the selected text and its
        // surrounding text.
        mActionModeHelper.startActionMode(starthandlerect, endhandlerect, visibleWordRects, mReselectedTextData, mLeftAdjacentTextData, mRightAdjacentTextData);
    }

    private void removePendingClearMultiTouch() {
        // removeCallbacks drops every queued post of this Runnable.
        if(mPendingClearMultiTouch != null) {
            Log.d(TAG, "removePendingClearMultiTouch");
            mHandler.removeCallbacks(mPendingClearMultiTouch);
        }
    }

    private void postCheckForMultiTouch(int delayTime) {
        // One Runnable is reused; each ACTION_DOWN away from the handles queues another delayed
        // run of it.
        if (mPendingClearMultiTouch == null) {
            mPendingClearMultiTouch = new ClearMultiTouch();
        }

        Log.d(TAG, "postCheckForMultiTouch");
        mHandler.postDelayed(mPendingClearMultiTouch, (long)delayTime);
    }
    private void showMagnifier() {
        magnifierInit();
        magnifyHandler.post(new Runnable() {
            @Override
            public void run() {
                getHostView(VisionTextDrawHelperImpl.this).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        if (!isHitFromLongClick(VisionTextDrawHelperImpl.this)) {
                            return false;
                        } else {
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                case MotionEvent.ACTION_MOVE:
                                    getMagnifier(VisionTextDrawHelperImpl.this).show(event.getX(), event.getY());
                                    return false;
                                case MotionEvent.ACTION_UP:
                                    setHitFromLongClick(VisionTextDrawHelperImpl.this, false);
                                    getMagnifier(VisionTextDrawHelperImpl.this).dismiss();
                                default:
                                    return false;
                            }
                        }
                    }
                });
            }
        });
    }

    private void printAllWordInfoFromSelectableWordList() {
        // Debug dump of each entry's indices, flags, polygon and text; called only when
        // DEBUG_TEXT_INFO is on.
        Log.d(TAG,"============== WordInfo in VisionTextDrawHelper DB ===============");
        if ((selectableWordList != null) && (selectableWordList.size() > 0)) {
            for (SelectableWord selectableWord : selectableWordList) {
                StringBuffer sb = new StringBuffer();

                sb.append(" word index:" + selectableWord.wordIndex);
                sb.append(" line index:" + selectableWord.lineIndex);
                sb.append(" entity index:" + selectableWord.entityIndex);
                sb.append(", enabled : " + selectableWord.isEnabled);
                sb.append(", selected : " + selectableWord.isSelected);

                Point[] pointX = selectableWord.poly;
                sb.append(" poly: " + "[0](" + pointX[0].x + "," + pointX[0].y + ")");
                sb.append(" [1](" + pointX[1].x + "," + pointX[1].y + ")");
                sb.append(" [2](" + pointX[2].x + "," + pointX[2].y + ")");
                sb.append(" [3](" + pointX[3].x + "," + pointX[3].y + ")");

                sb.append(" rect:" + selectableWord.rect);
                sb.append(", text : " + selectableWord.getText());
                Log.i(TAG, sb.toString());
            }
        }
    }

    /**
     * Create the vibrator and its handler thread on first use.
     */
    private void vibratorInit() {
        // Created once; the thread is given urgent-audio priority.
        if (vibrator == null) {
            HandlerThread vibrationThread = new HandlerThread("Vibration thread", Process.THREAD_PRIORITY_URGENT_AUDIO);
            vibrationThread.start();
            vibratorHandler = new Handler(vibrationThread.getLooper());
            vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        }
    }

    /**
     * Static accessors through which the static nested classes read class and instance state.
     */
    static String getViewContentDesc() {
        return mViewContentDesc;
    }

    static boolean isDebugDraw() {
        return DEBUG_DRAW;
    }

    static boolean isDebugLog() {
        return DEBUG_LOG;
    }

    static boolean isHitFromLongClick(VisionTextDrawHelperImpl vtdhi) {
        return vtdhi.mHitFromLongClick;
    }

    private void updateIsSelectedWord(int wordIndex) {
        // Leaves exactly one entry selected, if it is enabled; wordIndex must be a valid list
        // position.
        selectableWordList.forEach(word -> word.setSelected(false));
        selectableWordList.get(wordIndex).setSelected(true);
    }

    /**
     * Changes selected rectangle position by given the area where selected by touching rectangle and select area ratio.
     *
     * @param ratio        the selected screen size and bitmap ratio
     * @param curImageWidth  the image width when selected
     * @param curImageHeight the image height when selected
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    private void updateRectList(float ratio, int curImageWidth, int curImageHeight) {
        // Without an OCR result nothing is rebuilt.
        if (mOcrResult == null) {
            Log.e(TAG, "updateRectList_skip_result==null");
            return;
        }
        Log.d(TAG, "updateRectList - E");
        // Selected wordIndex values are saved before the rebuild; they map to the same words as
        // long as the same OCR result yields the same entry order.
        List<Integer> indexes = selectableWordList.stream().filter(SelectableWord::isSelected)
                .map(SelectableWord::getWordIndex).collect(Collectors.toList());

        createRectList(mOcrResult, ratio, curImageWidth, curImageHeight);

        // find OCR coordinate which has largest view area
        drawDefaultSelectedPaint(mOcrResult, ratio);
        // Each entry's state is then set from the saved indices, so enabled entries end up with
        // the selection they had before the rebuild.
        selectableWordList.forEach(item -> item.setSelected(indexes.contains(item.wordIndex)));
    }

    private void updateSelectedRegionFromHandleEnd(int touchX, int touchY) {
        // Nothing to do without entries.
        if (selectableWordList.size() == 0) {
            Log.i(TAG, "updateSelectedRegionFromHandleEnd failed because selectableWordList is 0");
            return;
        }

        Point curPoint = new Point();
        curPoint.x = touchX;
        // Shift the touch point up by half the handle's touchable area height
        curPoint.y = touchY - handleEnd.touchableAreaRect.height() / 2;
        // The fallback to findNearestCharIndex never returns -1, so wordIndex is a valid position
        // from here on.
        int wordIndex = findTouchedWordIndex(curPoint);

        if (wordIndex == -1) {
            wordIndex = findNearestCharIndex(curPoint);
        }

        SelectableWord start = findStartFromSelection();
        SelectableWord end = findEndFromSelection();

        // The end handle follows the touched entry at once, even when the selection below does not
        // change.
        handleEnd.updateRect(selectableWordList.get(wordIndex).poly);

        if (wordIndex == -1 || start == null || end == null || wordIndex == end.wordIndex) {
            return;
        }

        int startIndex = start.wordIndex;
        int endIndex = end.wordIndex;

        // detect Flip
        if (wordIndex < startIndex) {
            // Flip: dragging the end handle before the start selects from the touched entry to the
            // one before the old start, and the start handle takes over the drag. E.g. selection
            // 5..9 with the end dragged to 2 becomes 2..4 and handleMode becomes START_MOVING.
            int tmp = startIndex;
            startIndex = wordIndex;
            endIndex = tmp - 1;

            handleStart.updateRect(selectableWordList.get(startIndex).poly);
            handleEnd.updateRect(selectableWordList.get(endIndex).poly);
            handleMode = HANDLE_MODE.START_MOVING;
        } else {
            endIndex = wordIndex;
        }

        // The selection becomes exactly startIndex..endIndex; everything else is deselected.
        updateIsSelected(0, startIndex, false);
        updateIsSelected(startIndex, endIndex + 1, true);
        updateIsSelected(endIndex + 1, selectableWordList.size(), false);

        invalidateSelectedText();
        // Each change is marked by a vibration unless haptics are off.
        hapticFeedback();
    }

    private void updateSelectedRegionFromHandleStart(int touchX, int touchY) {
        Point curPoint = new Point();
        curPoint.x = touchX;
        // Shift the touch point up by half the handle's touchable area height
        curPoint.y = touchY - handleEnd.touchableAreaRect.height() / 2;
        // As with the end handle, the fallback keeps wordIndex from being -1.
        int wordIndex = findTouchedWordIndex(curPoint);

        if (wordIndex == -1) {
            wordIndex = findNearestCharIndex(curPoint);
        }

        SelectableWord end = findEndFromSelection();
        SelectableWord start = findStartFromSelection();

        handleStart.updateRect(selectableWordList.get(wordIndex).poly);

        if (wordIndex == -1 || end == null || start == null || wordIndex == start.wordIndex) {
            return;
        }

        int endIndex = end.wordIndex;
        int startIndex = start.wordIndex;

        // detect flip
        if (wordIndex > endIndex) {
            // Flip: dragging the start handle past the end selects from the entry after the old
            // end to the touched entry, and the end handle takes over. E.g. 5..9 with the start
            // dragged to 12 becomes 10..12 and handleMode becomes END_MOVING.
            startIndex = endIndex + 1;
            endIndex = wordIndex;

            handleStart.updateRect(selectableWordList.get(startIndex).poly);
            handleEnd.updateRect(selectableWordList.get(endIndex).poly);
            handleMode = HANDLE_MODE.END_MOVING;
        } else {
            startIndex = wordIndex;
        }

        updateIsSelected(0, startIndex, false);
        updateIsSelected(startIndex, endIndex + 1, true);
        updateIsSelected(endIndex + 1, selectableWordList.size(), false);

        invalidateSelectedText();
        hapticFeedback();
    }

    static boolean isDebugTextInfo() {
        return DEBUG_TEXT_INFO;
    }

    static float getScaleFactor(VisionTextDrawHelperImpl vtdhi) {
        return vtdhi.mScaleFactor;
    }

    static View getHostView(VisionTextDrawHelperImpl vtdhi) {
        return vtdhi.mView;
    }

    /**
     * Pushes the current text to the listener, if one is set.
     */
    private void onSelectedTextChanged() {
        Log.d(TAG, "selectedTextChanged! " + mReselectedTextData);
        if (mOnSelectedTextChangeListener != null) {
            mOnSelectedTextChangeListener.onChanged(mReselectedTextData);
        }
    }

    static Magnifier getMagnifier(VisionTextDrawHelperImpl vtdhi) {
        return vtdhi.magnifier;
    }

    static VibrationEffect getVibrationEffect(VisionTextDrawHelperImpl vtdhi) {
        return vtdhi.vibrationEffect;
    }

    static Vibrator getVibrator(VisionTextDrawHelperImpl vtdhi) {
        return vtdhi.vibrator;
    }

    static PointF getUnitVector(Point V) {
        return calcUnitVector(V);
    }

    static Point offsetPoint(Point StartPoint, PointF U, float D) {
        return calcLocation(StartPoint, U, D);
    }

    static void setViewContentDesc(String viewContentDesc) {
        VisionTextDrawHelperImpl.mViewContentDesc = viewContentDesc;
    }

    static void setHitFromLongClick(VisionTextDrawHelperImpl vtdhi, boolean hitFromLongClick) {
        vtdhi.mHitFromLongClick = hitFromLongClick;
    }

    /**
     * init selectableWordList for given image
     *
     * @param ratio ratio of image
     * @param imageWidth width of image (bitmap)
     * @param imageHeight height of image (bitmap)
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    private void setInitialSelection(float ratio, int imageWidth, int imageHeight) {
        mOcrResult = getOcrResult();
        // After updateTextSelection the rebuild keeps the selection; otherwise the list is built
        // fresh with nothing selected.
        if (mNeedtoUpdate) {
            updateRectList(ratio, imageWidth, imageHeight);
            mNeedtoUpdate = false;
        } else {
            createRectList(mOcrResult, ratio, imageWidth, imageHeight);
        }
    }

    /**
     * Select the word, or the whole entity, under the touch point and place the handles.
     * @param touchIntX int
     * @param touchIntY int
     * @return boolean
     */
    private boolean setNewSelectWord(int touchIntX, int touchIntY) {
        // A hit on an entity word grows the selection over the contiguous run of entries with the
        // same entityIndex, gaps included when they carry that label; e.g. entries 3 to 7 with
        // entity 2 and a touch on 5 give start 3 and end 7.
        mSelectedWordIndex = -1;
        mSelectedWordIndex = findTouchedWordIndex(new Point(touchIntX, touchIntY));

        String combinedData = null;
        int startWordIndex = mSelectedWordIndex;
        int endWordIndex = mSelectedWordIndex;
        int count = selectableWordList.size();
        boolean hasEntity = false;
        if (mSelectedWordIndex != -1) {
            int entityIndex = selectableWordList.get(mSelectedWordIndex).entityIndex;
            if (entityIndex != -1) {
                hasEntity = true;
                // loop backward to find start index of the same entityIndex
                for (int i = mSelectedWordIndex; i > 0; --i) {
                    if (selectableWordList.get(i - 1).entityIndex == entityIndex) {
                        startWordIndex = i - 1;
                    } else {
                        break;
                    }
                }

                // loop forward to find end index of the same entityIndex
                for (int i = mSelectedWordIndex; i < (count - 1); ++i) {
                    if (selectableWordList.get(i + 1).entityIndex == entityIndex) {
                        endWordIndex = i + 1;
                    } else {
                        break;
                    }
                }

                // The entity's own text from the OCR result, not the joined word texts.
                combinedData = mOcrResult.getEntityInfoList().get(entityIndex).getText();
            }

            Log.i(TAG, "setNewSelectWord wordIndex : " + mSelectedWordIndex + ", start : " + startWordIndex + ", end : " + endWordIndex);

            // All other entries are deselected before the range is applied.
            updateIsSelectedWord(mSelectedWordIndex);
            handleStart.updateRect(selectableWordList.get(startWordIndex).poly);
            handleEnd.updateRect(selectableWordList.get(endWordIndex).poly);
            updateIsSelected(startWordIndex, endWordIndex + 1, true);
        }

        // invalidateSelectedText then rebuilds mReselectedTextData from the selected entries and
        // calls the listener again when that differs from what is stored.
        if (hasEntity) {
            setReselectedTextData(combinedData);
        }
        invalidateSelectedText();
        return mSelectedWordIndex != -1;
    }

    private void setReselectedTextData(String ReselectedTextData) {
        // If the configuration orientation differs from the stored one, the old text is kept and
        // only the stored orientation is updated; the listener is called whenever the requested
        // text differs from the previous text, even when it was not stored.
        String tmpReselectedTextData = mReselectedTextData;
        int orientation = mView.getResources().getConfiguration().orientation;
        if (orientation == mOrientation) {
            mReselectedTextData = ReselectedTextData;
        } else {
            mReselectedTextData = tmpReselectedTextData;
            mOrientation = orientation;
        }

        Log.d(TAG, "setReselectedTextData, old : " + tmpReselectedTextData + ", new : " + mReselectedTextData);
        if (tmpReselectedTextData == null || !tmpReselectedTextData.equals(ReselectedTextData)) {
            onSelectedTextChanged();
        }
    }

    /**
     * Holds its own copy of an entity polygon, scaled into view coordinates by createRectList,
     * plus the entity type the filter is matched against.
     */
    static class EntityDimDrawInfo {
        final int entityLabel;
        final String entityType;

        Point[] points = null;

        @RequiresApi(api = Build.VERSION_CODES.R)
        EntityDimDrawInfo(int entityLabel, String entityType, Point[] points) {
            this.entityLabel = entityLabel;
            this.entityType = entityType;

            // Each Point is copied, so the in-place scaling leaves the OCR result unchanged.
            this.points = new Point[points.length];
            for (int i = 0; i < points.length; ++i) {
                this.points[i] = new Point(points[i]);
            }
        }
    }

    /**
     * An entity underline segment with its own float copy of the endpoints, scaled in place by
     * createRectList.
     */
    static class UnderLineDrawInfo {
        final int entityLabel;
        final String entityType;

        final PointF start;
        final PointF stop;

        @RequiresApi(api = Build.VERSION_CODES.R)
        UnderLineDrawInfo(int entityLabel, String entityType, UnderlineInfo underlineInfo) {
            this.entityLabel = entityLabel;
            this.entityType = entityType;

            start = new PointF(underlineInfo.getStart());
            stop = new PointF(underlineInfo.getStop());
        }

        void draw(Canvas canvas, Paint paint) {
            canvas.drawLine(start.x, start.y, stop.x, stop.y, paint);
        }
    }

    /**
     * Handle position when selector move start or end point of selection
     */
    private static class Handle {
        /**
         * rect aliases rectLeft or rectRight, whichever applyScaledRect chose, and bounds the
         * drawable; touchableAreaRect is rect grown by the touch margins and is what contains()
         * tests.
         */
        Rect rect = new Rect();
        Rect rectLeft = new Rect(); // new Rect for measure left handle only
        Rect rectRight = new Rect(); // new Rect for measure right handle only
        Rect touchableAreaRect = new Rect();
        final boolean isStartHandle;
        /**
         * The drawable currently in use, one of the four loaded in init.
         */
        Drawable drawable_2;
        Drawable drawableLeft;
        Drawable drawableRight;
        Drawable drawableReverseLeft;
        Drawable drawableReverseRight;
        /**
         * Sizes and margins in view pixels; applyScaledRect divides them by the scale factor.
         */
        int mDrawableWidth;
        int mDrawableHeight;
        int mDrawablePinPointOffset; // pinpoint bottom offset
        int mTouchAreaMarginTop;
        int mTouchAreaMarginBottom;
        int mTouchAreaMarginStart;
        int mTouchAreaMarginEnd;
        float mImageRatio = 1.0f;
        int mImageWidth;
        int mImageHeight;
        /**
         * Copy of the last array passed to updateRect; draw recomputes from it so a zoom change
         * resizes the handle.
         */
        Point[] mPoly;
        VisionTextDrawHelperImpl mHelper;
        View mView;
        /**
         * Intrinsic drawable sizes and the pin offset are divided by this.
         */
        static final int drawableResizeRatio = 3;

        /**
         * Handle init
         * @param isStart boolean
         */
        Handle(boolean isStart) {
            isStartHandle = isStart;
        }

        void applyScaledRect(Point[] poly) {
            // Skipped without a polygon or with a zero scale factor, which the divisions below
            // would hit. Sizes are divided by the scale so the handle keeps its screen size: width
            // 30 at scale 2 becomes 15 canvas units.
            if (poly == null || getScaleFactor(mHelper) == 0f) {
                return;
            }

            int drawableWidth = (int) ((float) mDrawableWidth / getScaleFactor(mHelper));
            int drawableHeight = (int) ((float) mDrawableHeight / getScaleFactor(mHelper));
            int drawablePinPointOffset = (int) ((float) mDrawablePinPointOffset / getScaleFactor(mHelper));
            int touchableMarginTop = (int) ((float) mTouchAreaMarginTop / getScaleFactor(mHelper));
            int touchableMarginBottom = (int) ((float) mTouchAreaMarginBottom / getScaleFactor(mHelper));
            int touchableMarginStart = (int) ((float) mTouchAreaMarginStart / getScaleFactor(mHelper));
            int touchableMarginEnd = (int) ((float) mTouchAreaMarginEnd / getScaleFactor(mHelper));

            // The start handle hangs from the word's bottom-left corner poly[3], the end handle
            // from its bottom-right poly[2]; both left and right variants are laid out so either
            // can be chosen below.
            if (isStartHandle) {
                rectLeft.left = poly[3].x - drawableWidth + drawablePinPointOffset;
                rectLeft.top = poly[3].y;
                rectLeft.right = rectLeft.left + drawableWidth;
                rectLeft.bottom = poly[3].y + drawableHeight;

                rectRight.left = poly[3].x + drawablePinPointOffset * -1;
                rectRight.top = poly[3].y;
                rectRight.right = rectRight.left + drawableWidth;
                rectRight.bottom = poly[3].y + drawableHeight;
            } else {
                rectLeft.left = poly[2].x - drawableWidth + drawablePinPointOffset;
                rectLeft.top = poly[2].y;
                rectLeft.right = rectLeft.left + drawableWidth;
                rectLeft.bottom = poly[2].y + drawableHeight;

                rectRight.left = poly[2].x + drawablePinPointOffset * -1;
                rectRight.top = poly[2].y;
                rectRight.right = rectRight.left + drawableWidth;
                rectRight.bottom = poly[2].y + drawableHeight;
            }

            // By default the start handle uses the left variant and the end handle the right one.
            rect = isStartHandle ? rectLeft : rectRight;
            drawable_2 = isStartHandle ? drawableLeft : drawableRight;

            // Check Right Left
            Rect viewRect = new Rect();
            mView.getGlobalVisibleRect(viewRect);
            if (VisionTextDrawHelperImpl.isDebugLog()) {
                Log.d(TAG, "Handle.updateRect() isStartHandle:" + isStartHandle + " rect.left:" + rect.left + " rect.top:" + rect.top + " rect.right:" + rect.right + " rect.bottom:" + rect.bottom + " mImageWidth:" + mImageWidth + " mImageHeight:" + mImageHeight + " mImageRatio:" + mImageRatio + " viewRect=" + viewRect);
            }
            // A start handle past the view's left edge, or an end handle past its right edge,
            // switches to the other variant.
            if ((rect.left < viewRect.left && isStartHandle) || (rect.right > viewRect.right && !isStartHandle)) {
                rect = !isStartHandle ? rectLeft : rectRight;
                drawable_2 = !isStartHandle ? drawableLeft : drawableRight;
                if (VisionTextDrawHelperImpl.isDebugLog()) {
                    Log.d(TAG, "swapped left / right handle drawable rect.left:" + rect.left + " rect.right:" + rect.right);
                }
            }

            // Check Top Bottom
            // considering the view's offset in the window
            int[] pos = new int[2];
            mView.getLocationInWindow(pos);

            // When the handle would reach below the view it is moved above the corner, using
            // poly[3].y for either handle, and a reverse drawable is used.
            if (rect.bottom + pos[1] > viewRect.bottom) {
                rect.top = poly[3].y - drawableHeight;
                rect.bottom = poly[3].y;
                drawable_2 = !isStartHandle ? drawableReverseRight : drawableReverseLeft;
                if (VisionTextDrawHelperImpl.isDebugLog()) {
                    Log.d(TAG, "swapped top / bottom handle drawable rect.bottom:" + rect.bottom + " viewRect.bottom:" + viewRect.bottom + " offsetX=" + pos[0] + " offsetY=" + pos[1]);
                }
            }


            // The touch area is rect grown by the margins, with the start and end margins swapped
            // for the end handle.
            if (isStartHandle) {
                touchableAreaRect.set(rect.left - touchableMarginStart,
                        rect.top - touchableMarginTop,
                        rect.right + touchableMarginEnd,
                        rect.bottom + touchableMarginBottom);
            } else {
                touchableAreaRect.set(rect.left - touchableMarginEnd,
                        rect.top - touchableMarginTop,
                        rect.right + touchableMarginStart,
                        rect.bottom + touchableMarginBottom);
            }
        }

        /**
         * An empty touch area contains no point, so a cleared handle cannot be grabbed.
         */
        boolean contains(int touchX, int touchY) {
            return touchableAreaRect.contains(touchX, touchY);
        }

        void draw(Canvas canvas) {
            // Recomputes from the stored polygon on every draw so the current scale factor
            // applies; setImageInfo must have run first because this reads mView.
            applyScaledRect(mPoly);
            drawable_2.setBounds(rect);
            drawable_2.draw(canvas);

            if (VisionTextDrawHelperImpl.isDebugDraw()) {
                Paint paint = new Paint();
                paint.setColor(Color.GREEN);
                paint.setStyle(Paint.Style.FILL);

                canvas.drawRect(touchableAreaRect, paint);

                paint.setColor(Color.RED);
                canvas.drawRect(rect, paint);
            }
        }

        /**
         * Loads all four drawables and takes the base size from the normal variant for this side.
         */
        void init(Context context, VisionTextDrawHelperImpl searchImpl) {
            mHelper = searchImpl;
            Resources resources = context.getResources();
            drawableLeft = resources.getDrawable(R.drawable.sem_text_select_handle_left_material, null);
            drawableRight = resources.getDrawable(R.drawable.sem_text_select_handle_right_material, null);
            drawableReverseLeft = resources.getDrawable(R.drawable.sem_text_select_reverse_handle_left_material, null);
            drawableReverseRight = resources.getDrawable(R.drawable.sem_text_select_reverse_handle_right_material, null);

            drawable_2 = isStartHandle ? drawableLeft : drawableRight;

            mDrawableWidth = drawable_2.getIntrinsicWidth() / drawableResizeRatio;
            mDrawableHeight = drawable_2.getIntrinsicHeight() / drawableResizeRatio;
            mDrawablePinPointOffset = VisionTextDrawHelperImpl.convertDpToPx(context, 22) / drawableResizeRatio;
            mTouchAreaMarginTop = resources.getDimensionPixelSize(R.dimen.visiontext_handle_touch_margin_top);
            mTouchAreaMarginBottom = resources.getDimensionPixelSize(R.dimen.visiontext_handle_touch_margin_bottom);
            mTouchAreaMarginStart = resources.getDimensionPixelSize(R.dimen.visiontext_handle_touch_margin_start);
            mTouchAreaMarginEnd = resources.getDimensionPixelSize(R.dimen.visiontext_handle_touch_margin_end);
        }

        boolean isNotEmpty() {
            return !rect.isEmpty();
        }

        void setEmpty() {
            rect.setEmpty();
            touchableAreaRect.setEmpty();
        }

        void setImageInfo(float ratio, int imageWidth, int imageHeight, View view) {
            mImageRatio = ratio;
            mImageWidth = imageWidth;
            mImageHeight = imageHeight;
            mView = view;
        }

        /**
         * Updates the handle Rect information, derived value from selectableWordList
         * @param mar_result polygon of the word
         */
        void updateRect(Point[] mar_result) {
            // Copies the array but not the Points inside it.
            final Point[] poly = Arrays.copyOf(mar_result, mar_result.length);
            mPoly = poly;
            applyScaledRect(poly);
        }
    }

    enum HANDLE_MODE {
        IDLE, START_MOVING, END_MOVING, ;
    }

    /**
     * A word, or the gap between two words of a line, with its polygon in view coordinates, its
     * line and list position, and its entity index (-1 for none). Disabled entries always report
     * unselected and ignore setSelected.
     */
    static class SelectableWord {
        int lineIndex;
        int wordIndex;
        int entityIndex;

        Path path = new Path();
        boolean isSelected;
        Point[] poly;
        Rect rect = new Rect();
        /**
         * Start values for the bounds scan; if every x or y is below -1 or above 50000, the bound
         * stays at these values.
         */
        static final int MIN = -1;
        static final int MAX = 50000;

        static Paint paintSelected = new Paint(Paint.ANTI_ALIAS_FLAG);
        boolean isEnabled = true;

        String wordData;

        static {
            paintSelected.setStyle(Paint.Style.FILL);
            paintSelected.setARGB(102, 102, 203, 255); //semi-transparent blue
        }

        /**
         * rect is set to the polygon's axis-aligned bounds, and the path is left open because
         * filling closes it. Each new entry also appends its text to the shared content
         * description.
         */
        SelectableWord(int lineIndex, int wordIndex, int entityIndex, String wordData, Point[] poly, Rect rect, boolean isSelected) {
            this.lineIndex = lineIndex;
            this.wordIndex = wordIndex;
            this.entityIndex = entityIndex;
            this.wordData = wordData;
            this.poly = poly;
            this.isSelected = isSelected;
            path.moveTo(poly[0].x, poly[0].y);
            path.lineTo(poly[1].x, poly[1].y);
            path.lineTo(poly[2].x, poly[2].y);
            path.lineTo(poly[3].x, poly[3].y);

            int x_min = MAX;
            int x_max = MIN;
            int y_min = MAX;
            int y_max = MIN;
            for (Point point : poly) {
                x_min = Math.min(x_min, point.x);
                x_max = Math.max(x_max, point.x);
                y_min = Math.min(y_min, point.y);
                y_max = Math.max(y_max, point.y);
            }
            this.rect.set(x_min, y_min, x_max, y_max);

            // Append the word to the view's content description
            VisionTextDrawHelperImpl.setViewContentDesc(VisionTextDrawHelperImpl.getViewContentDesc().concat(this.wordData));
        }

        static SelectableWord create(int lineIndex, int wordIndex, int entityIndex, String wordData, Point[] poly, Rect rect, boolean isSelected) {
            return new SelectableWord(lineIndex, wordIndex, entityIndex, wordData, poly, rect, isSelected);
        }

        void drawRect(Canvas canvas) {
            // Only enabled, selected entries are highlighted.
            if (isEnabled && isSelected) {
                canvas.drawPath(path, paintSelected);
            }
        }

        String getText() {
            return wordData;
        }

        int getWordIndex() {
            return wordIndex;
        }

        boolean isSelected() {
            return isEnabled ? isSelected : false;
        }

        void setEnabled(boolean enabled) {
            isEnabled = enabled;

            if (!isEnabled) {
                isSelected = false;
            }
        }

        void setSelected(boolean selected) {
            if (isEnabled) {
                isSelected = selected;
            }
        }
    }

    /**
     * The OCR boundary area is made into a polygon figure, which is useful for recognizing characters using touch events.
     */
    private static class WordLineBlockMinAreaRect {
        /**
         * The four corners, top-left, top-right, bottom-right and bottom-left, of a word box in
         * view coordinates.
         */
        Point[] mWordLineBlockMinAreaRect = {new Point(0,0), new Point(0,0), new Point(0,0), new Point(0,0)};

        /**
         * getWordLineBlockMinAreaRect constructor
         * @param wordInfo Word info
         * @param ratio Ratio
         * @param offset CenterOffset
         */
        WordLineBlockMinAreaRect(WordInfo wordInfo, float ratio, Point offset) {
            // Single-word case: the box is the word's scaled polygon as is.
            Point[] wordPoly = fixDimensions(wordInfo.getPoly(), ratio, offset).toArray(new Point[0]);

            mWordLineBlockMinAreaRect[0] = wordPoly[0];
            mWordLineBlockMinAreaRect[1] = wordPoly[1];
            mWordLineBlockMinAreaRect[2] = wordPoly[2];
            mWordLineBlockMinAreaRect[3] = wordPoly[3];

            if (isDebugTextInfo()) {
                Log.i(TAG,"__ mWordLineBlockMinAreaRect:[0]("+mWordLineBlockMinAreaRect[0].x+","+mWordLineBlockMinAreaRect[0].y+")[1]("+mWordLineBlockMinAreaRect[1].x+","+mWordLineBlockMinAreaRect[1].y+")[2]("+mWordLineBlockMinAreaRect[2].x+","+mWordLineBlockMinAreaRect[2].y+")[3]("+mWordLineBlockMinAreaRect[3].x+","+mWordLineBlockMinAreaRect[3].y+")" + wordInfo.getString());
            }
        }

        /**
         * getWordLineBlockMinAreaRect constructor
         * @param wordInfo Word info
         * @param lineMinAreaRectExpendY line minAreaRect expend Y value
         * @param ratio Ratio
         * @param offset CenterOffset
         * @param curImageWidth ImageWidth
         * @param curImageHeight ImageHeight
         */
        WordLineBlockMinAreaRect(WordInfo wordInfo, Point[] lineMinAreaRectExpendY, float ratio, Point offset, int curImageWidth, int curImageHeight) {
            if (isDebugTextInfo()) {
                Log.i(TAG,"lineMinAreaRect:[0](" + lineMinAreaRectExpendY[0].x + "," + lineMinAreaRectExpendY[0].y +
                        ")[1](" + lineMinAreaRectExpendY[1].x + "," + lineMinAreaRectExpendY[1].y +
                        ")[2](" + lineMinAreaRectExpendY[2].x + "," + lineMinAreaRectExpendY[2].y +
                        ")[3](" + lineMinAreaRectExpendY[3].x + "," + lineMinAreaRectExpendY[3].y + ")" + wordInfo.getString());
            }

            // Multi-word case: each word box spans the full line height. Its bottom corners are
            // projected onto the line's bottom edge to get distances along the line, and the box
            // is rebuilt at those distances from the line's left corners; e.g. line
            // (0,0),(100,0),(100,20),(0,20) with word bottom corners (30,18) and (50,18) gives
            // distances 30 and 50 and the box (30,0),(50,0),(50,20),(30,20).
            PointF leftUnitVector = getUnitVector(getVector(lineMinAreaRectExpendY[3], lineMinAreaRectExpendY[2]));
            PointF rightUnitVector = getUnitVector(getVector(lineMinAreaRectExpendY[0], lineMinAreaRectExpendY[1]));

            Point[] wordPoly = fixDimensions(wordInfo.getPoly(), ratio, offset).toArray(new Point[0]);
            if (isDebugTextInfo()) {
                Log.i(TAG,"wordPoly:[0](" + wordPoly[0].x + "," + wordPoly[0].y +
                        ") [1](" + wordPoly[1].x + "," + wordPoly[1].y +
                        ") [2](" + wordPoly[2].x + "," + wordPoly[2].y +
                        ") [3](" + wordPoly[3].x + "," + wordPoly[3].y +
                        ")" + wordInfo.getString());
            }

            Point vectorC3 = getVector(lineMinAreaRectExpendY[3], wordPoly[3]);
            float dotC3 = dotProduct(leftUnitVector, vectorC3);

            Point vectorC2 = getVector(lineMinAreaRectExpendY[3], wordPoly[2]);
            float dotC2 = dotProduct(leftUnitVector, vectorC2);
            if (isDebugTextInfo()) {
                Log.i(TAG," BU" + leftUnitVector + " TU" + rightUnitVector + " vC3" + vectorC3 + " dotC3" + dotC3 + " vC2" + vectorC2 + " dotC2" + dotC2);
            }

            mWordLineBlockMinAreaRect[0] = offsetPoint(lineMinAreaRectExpendY[0], rightUnitVector, dotC3);
            mWordLineBlockMinAreaRect[1] = offsetPoint(lineMinAreaRectExpendY[0], rightUnitVector, dotC2);
            mWordLineBlockMinAreaRect[2] = offsetPoint(lineMinAreaRectExpendY[3], leftUnitVector, dotC2);
            mWordLineBlockMinAreaRect[3] = offsetPoint(lineMinAreaRectExpendY[3], leftUnitVector, dotC3);

            if (isDebugTextInfo()) {
                Log.i(TAG,"mWordLineBlockMinAreaRect:[0](" + mWordLineBlockMinAreaRect[0].x + ","+mWordLineBlockMinAreaRect[0].y +
                        ") [1]("+mWordLineBlockMinAreaRect[1].x+","+mWordLineBlockMinAreaRect[1].y+
                        ") [2]("+mWordLineBlockMinAreaRect[2].x+","+mWordLineBlockMinAreaRect[2].y+
                        ") [3]("+mWordLineBlockMinAreaRect[3].x+","+mWordLineBlockMinAreaRect[3].y+")" + wordInfo.getString());
            }
        }

        public Point getBottomLeft_3() {
            return mWordLineBlockMinAreaRect[3];
        }

        public Point getBottomRight_2() {
            return mWordLineBlockMinAreaRect[2];
        }

        public Point getTopLeft_0() {
            return mWordLineBlockMinAreaRect[0];
        }

        public Point getTopRight_1() {
            return mWordLineBlockMinAreaRect[1];
        }

        public Point[] getWordLineBlockMinAreaRect() {
            return mWordLineBlockMinAreaRect;
        }
    }

    /**
     * Runs on mHandler after MULTITOUCH_TIME_OUT and clears the whole selection.
     */
    private final class ClearMultiTouch implements Runnable {
        private ClearMultiTouch() {
            Log.d(TAG, "create ClearMultiTouch");
        }

        @Override
        public void run() {
            Log.d(TAG, "ClearMultiTouch");
            clearAllSelection();
        }
    }
}
