/*
 * Overlays OCR results on a captured image as a selectable text layer: it dims the view, cuts out
 * line blocks, underlines detected links and lets the user pick words by tapping or by dragging
 * two handles. setOcrResult drives setup: createRectList builds per-line block polygons and
 * per-word SelectableWord polygons scaled into view coordinates, then link data is requested and
 * the handles are placed. onTouch turns taps and handle drags into isSelected flags on
 * selectableWordList, and the positions in that list define the selected range. Events onTouch
 * leaves unconsumed reach onTouchEvent, which feeds zoom and pan to the zoom controller and the
 * capture view. After each selection change, the selected text and language counts are stored in
 * TextDataTempRepo before the context popup is shown, because the popup reads its text from there.
 */
package com.samsung.android.visionintelligence.lens.text;

import android.content.Context;
import android.content.res.Resources;
import android.gesture.GesturePoint;
import android.gesture.GestureUtils;
import android.gesture.OrientedBoundingBox;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.ActivityLogger;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.samsung.android.sdk.ocr.service.DebugLogger;
import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.feature.FeatureInitializer;
import com.samsung.android.visionintelligence.lens.text.data.LinkData;
import com.samsung.android.visionintelligence.lens.text.data.OcrResult;
import com.samsung.android.visionintelligence.lens.text.util.OcrResultParsingUtil;
import com.samsung.android.visionintelligence.lens.text.util.TxtLinkifyUtil;
import com.samsung.android.visionintelligence.main.image.viImageView;
import com.samsung.android.visionintelligence.util.FileUtil;
import com.samsung.android.visionintelligence.util.ViewLayoutUtil;

import app.imageactivity.ZoomControl;
import app.zoom.ZoomStateListener;
import app.zoom.ZoomTouchEventController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.LocaleUtils;
import org.apache.commons.lang3.tuple.Triple;

/**
 * Becomes its own touch listener once enableTouchEvent runs; whatever onTouch does not consume
 * reaches onTouchEvent, which handles zooming.
 */
public class TextReselectView extends TextReselectViewBase implements View.OnTouchListener, ZoomControl, ITextReselectViewHelpable {
    private static final String TAG = TextReselectView.class.getSimpleName();

    /**
     * Which handle, if any, the current gesture is dragging; a drag can flip to the other handle
     * when one handle crosses the opposite end of the selection.
     */
    public enum HANDLE_MODE {
        IDLE,
        START_MOVING,
        END_MOVING
    }

    private static final boolean FEATURE_UNDERLINE_LINKDATA = true;

    private static final boolean DEBUG_LOG = false;

    /**
     * Reused for every block polygon in drawLinePolygon and reset before each one, so it holds no
     * state between draws.
     */
    Path linePath = new Path();
    /**
     * Draws with CLEAR, so a block polygon erases the dim background painted earlier in the same
     * pass.
     */
    private Paint paintFillClear = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Faint white fill (alpha 13 of 255) laid over each cleared block.
     */
    private Paint paintFillTextBlock = new Paint(Paint.ANTI_ALIAS_FLAG);



    /**
     * Background color channel value drawn behind the text blocks.
     * value : 0-255 for RGB
     */
    private static final int BACKGROUND_COLOR_1CH = 0;
    /**
     * Background alpha drawn behind the text blocks.
     */
    private final static int backgroundAlpha = 0x80;

    /**
     * Padding in pixels (2 dp) added on every side of each straight line's block box.
     */
    int linePathMargin;

    /**
     * Block polygons in view coordinates: one per straight line, or one per word on a curved line;
     * onDraw cuts each one out of the dim background.
     */
    private List<Point[]> mBlockMinAreaRectList = new ArrayList<>();
    /**
     * Detected links in OCR image coordinates, scaled by mRatio each time they are drawn or
     * hit-tested; it starts as an empty immutable list until link data arrives.
     */
    private List<LinkData> mUnderlineLinkDataList = Collections.emptyList();

    /**
     * Selectable words in build order; the selection is handled as a contiguous range of positions
     * in this list, from the first to the last word whose isSelected flag is set.
     */
    List<SelectableWord> selectableWordList = new ArrayList<>();
    /**
     * Maps each SelectableWord's wordIndex to its OCR word; words without a rectangle also get an
     * entry, though no SelectableWord carries their index.
     */
    Map<Integer, OcrResult.WordInfo> wordMap = new HashMap<>();
    private Paint mUnderLinePaint;
    IImageTextContextPopup mIImageTextContextPopup;
    TxtLinkifyUtil mTxtLinkifyUtil;
    private viImageView mCaptureView;
    private TextReselectViewBase.onTouchHandleListener onTouchListener;
    private HANDLE_MODE handleMode = HANDLE_MODE.IDLE;
    private TextHandle handleStart = new TextHandle(true);
    private TextHandle handleEnd = new TextHandle(false);
    /**
     * Factor from OCR image coordinates to view coordinates, kept from the last setOcrResult call
     * for scaling link polygons.
     */
    private float mRatio;
    /**
     * OCR result the current lists were built from; updateRectList rebuilds from it when
     * setOcrResult is called while TextDataTempRepo holds no new result.
     */
    private OcrResult result;
    /**
     * Keeps init's one-time setup from running twice; the zoom controller is still recreated on
     * every init call.
     */
    private boolean needToInit = true;

    /**
     * Selection summary flags, kept by the selection methods and read by isAllSelected,
     * isAllNotSelected and isTextSelected.
     */
    private boolean mIsAllSelected;
    private boolean mIsAllNotSelected = true;
    /**
     * Signed word count of the last haptic tick during a drag (negative for the start handle);
     * reset to 0 on each handle touch-down.
     */
    private int mUpdateSelectedRegionCnt;

    private ZoomTouchEventController mZoomTouchEventController;
    /**
     * Raised while the zoom controller reports a scale or pan gesture, so that the finger's
     * release is not treated as a tap; both flags are lowered on every release.
     */
    private boolean mIsScaling;
    private boolean mIsScrolling;
    /**
     * Region of interest in OCR image coordinates; words not fully inside it are skipped and links
     * outside it are dropped. It must be set before setOcrResult to affect the build.
     */
    private Rect mRoiRect;
    private View mTalkbackSelectView;

    /**
     * Receives gesture state from the zoom controller: state 1 hides the popup and raises the
     * matching flag, and any other value updates the popup and lowers it. The flag checks make
     * repeated reports of the same state do nothing.
     */
    private ZoomStateListener mZoomTouchEventCallback = new ZoomStateListener() {
        @Override
        public void setOnScaleState(int scaleState) {
            if (1 == scaleState) {
                if (mIsScaling) {
                    return;
                }
                mIImageTextContextPopup.dismiss();
                mIsScaling = true;
                ActivityLogger.logValue(scaleState, "setOnScaleState() scaleState:", TAG);
            } else {
                if (!mIsScaling) {
                    return;
                }
                // Passes whether the whole text is selected, as stored in the repository by the
                // last export.
                mIImageTextContextPopup.update(TextDataTempRepo.isReselectedAllTextData());
                mIsScaling = false;
                ActivityLogger.logValue(scaleState, "setOnScaleState() scaleState:", TAG);
            }
        }

        @Override
        public void setOnTranslationState(int translationState) {
            if (1 == translationState) {
                if (mIsScrolling) {
                    return;
                }
                mIImageTextContextPopup.dismiss();
                mIsScrolling = true;
                ActivityLogger.logValue(translationState, "setOnTranslationState() translationState:", TAG);
            } else {
                if (!mIsScrolling) {
                    return;
                }
                mIImageTextContextPopup.update(TextDataTempRepo.isReselectedAllTextData());
                mIsScrolling = false;
                ActivityLogger.logValue(translationState, "setOnTranslationState() translationState:", TAG);
            }
        }

        @Override
        public void setScaleFactor(float scaleFactor) { }
    };

    /**
     * Each constructor runs init, which sets up paints and handles once and creates the zoom
     * controller when zoom is supported.
     */
    public TextReselectView(Context context) {
        super(context);
        init();
    }



    /**
     * Language codes treated as right-to-left in addition to the locale layout direction.
     */
    private static final HashSet<String> sRTLLangCodeSet = new HashSet<>();

    {
        sRTLLangCodeSet.add("ar");
        sRTLLangCodeSet.add("dv");
        sRTLLangCodeSet.add("fa");
        sRTLLangCodeSet.add("ha");
        sRTLLangCodeSet.add("he");
        sRTLLangCodeSet.add("iw");
        sRTLLangCodeSet.add("ji");
        sRTLLangCodeSet.add("ps");
        sRTLLangCodeSet.add("ur");
        sRTLLangCodeSet.add("yi");
    }



    public TextReselectView(Context context, @androidx.annotation.Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextReselectView(Context context, @androidx.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Ends a handle drag: the dragged handle is re-anchored on the first or last selected word,
     * then the exported selection is stored before showPopup, which reads the text back from the
     * repository. It runs on every release, so when no drag happened it only exports and shows the
     * popup.
     */
    private void finishHandleControlling() {
        if (handleMode == HANDLE_MODE.START_MOVING) {
            SelectableWord word = findStartFromSelection();
            if (word != null) {
                handleStart.updateRect(word.poly, word.isVerticalWritting(), word.isRTL());
            }
        } else if (handleMode == HANDLE_MODE.END_MOVING){
            SelectableWord word = findEndFromSelection();
            if (word != null) {
                handleEnd.updateRect(word.poly, word.isVerticalWritting(), word.isRTL());
            }
        }
        handleMode = HANDLE_MODE.IDLE;

        TextDataTempRepo.setReselectedTextData(exportReselectedTextData(), mSelectedTextlangCodeCounterMap, isAllSelected());
        showPopup();
    }

    /**
     * True once either handle has been placed on a word; setOcrResult uses it to decide whether to
     * show the popup.
     */
    private boolean isTouchEventEnabled() {
        return handleStart.isNotEmpty() || handleEnd.isNotEmpty();
    }

    private void init() {
        if (needToInit) {
            Log.d(TAG, hashCode() + "/init");

            setWillNotDraw(false);
            // Drawing into a hardware layer lets the CLEAR paint in onDraw erase within this
            // view's own layer.
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
            linePathMargin = convertDpToPx(getContext(), 2);

            handleStart.init(getContext());
            handleEnd.init(getContext());

            paintFillClear.setStyle(Paint.Style.FILL);
            paintFillClear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            paintFillClear.setStrokeJoin(Paint.Join.ROUND);
            paintFillClear.setStrokeCap(Paint.Cap.ROUND);
            // Rounds block corners by 5 dp; drawLinePolygon repeats the first edge so that the
            // starting corner is rounded as well.
            paintFillClear.setPathEffect(new CornerPathEffect(FileUtil.dpToPx(5)));
            paintFillClear.setAntiAlias(true);

            paintFillTextBlock.setStyle(Paint.Style.FILL);
            paintFillTextBlock.setARGB(13, 255, 255, 255);
            paintFillTextBlock.setStrokeJoin(Paint.Join.ROUND);
            paintFillTextBlock.setStrokeCap(Paint.Cap.ROUND);
            paintFillTextBlock.setPathEffect(new CornerPathEffect(FileUtil.dpToPx(5)));
            paintFillTextBlock.setAntiAlias(true);

            Resources resources = getResources();
            mUnderLinePaint = new Paint();
            mUnderLinePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
            mUnderLinePaint.setColor(resources.getColor(R.color.visiontext_entity_underline_color, null));
            mUnderLinePaint.setStyle(Paint.Style.STROKE);
            mUnderLinePaint.setStrokeWidth(resources.getDimensionPixelSize(R.dimen.visiontext_entity_underline_width));

            needToInit = false;
            mIsAllNotSelected = true;
            mIsAllSelected = false;
        } else {
            Log.d(TAG, hashCode() + "/init_skip");
        }

        // Runs even when setup was skipped, so each init call replaces the zoom controller.
        if (FeatureInitializer.supportZoomInOut) {
            mZoomTouchEventController = new ZoomTouchEventController(this, mZoomTouchEventCallback);
        }
    }

    /**
     * Copies the image view's current scale and translation onto this overlay and seeds the zoom
     * controller with the same scale, so both start aligned. The controller exists here because
     * init creates it under the same flag.
     */
    public void setCaptureViewForZoomInOut(viImageView captureView) {
        Log.d(TAG, "setCaptureViewForZoomInOut() : " + FeatureInitializer.supportZoomInOut);
        if (FeatureInitializer.supportZoomInOut) {
            this.mCaptureView = captureView;
            setScaleX(this.mCaptureView.getScaleX());
            setScaleY(this.mCaptureView.getScaleY());
            setTranslationX(this.mCaptureView.getTranslationX());
            setTranslationY(this.mCaptureView.getTranslationY());
            mZoomTouchEventController.scaleFactor = this.mCaptureView.getScaleX();
        }
    }

    /**
     * Builds one focusable child that carries all recognized text, with newlines turned into
     * spaces, so a screen reader can announce it; the child is created once and reused. Its touch
     * listener returns false, so it consumes no touches. With empty text the child keeps its old
     * description, but its visibility still follows the screen reader state.
     */
    private void setTalkbackSelectView(StringBuilder textSelectViewText) {
        if (textSelectViewText.length() > 0) {
            if (mTalkbackSelectView == null) {
                mTalkbackSelectView = new FrameLayout(getContext());
                addView(mTalkbackSelectView);
            }
            mTalkbackSelectView.setOnTouchListener((v, event) -> false);
            mTalkbackSelectView.setFocusable(true);
            mTalkbackSelectView.setContentDescription(textSelectViewText.toString().replaceAll("\n", " "));
        }
        if (ViewLayoutUtil.isScreenReaderEnabled(getContext())) {
            visibleTalkbackSelectView();
        } else {
            goneTalkbackSelectView();
        }
    }

    private void visibleTalkbackSelectView() {
        if (mTalkbackSelectView != null) {
            mTalkbackSelectView.setVisibility(View.VISIBLE);
        }
    }

    private void goneTalkbackSelectView() {
        if (mTalkbackSelectView != null) {
            mTalkbackSelectView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDetach() {
    }

    /**
     * Only links flagged as fitting their words get an underline in onDraw.
     */
    static boolean isWordFitting(LinkData linkData) {
        return linkData.isIsWordFitting();
    }

    /**
     * A word is right-to-left when its locale's layout direction is RTL or its language code is in
     * sRTLLangCodeSet. A null word, or a code that LocaleUtils rejects with
     * IllegalArgumentException, gives false.
     */
    private boolean isRTLWord(OcrResult.WordInfo mWordInfo) {
        boolean ret = false;
        if (mWordInfo != null) {
            try {
                Log.d(TAG, "isRTLWord(), " + mWordInfo.getLangCode());
                Locale locale = LocaleUtils.toLocale(mWordInfo.getLangCode());
                ret = (TextUtils.getLayoutDirectionFromLocale(locale)  == View.LAYOUT_DIRECTION_RTL);

                if (true == sRTLLangCodeSet.contains(mWordInfo.getLangCode())) {
                    ret = true;
                }
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "Failed to isRTLword", e);
            }
        }
        return ret;
    }

    /**
     * Scales each coordinate and rounds by adding 0.5 before truncating: (10, 7) scaled by 1.5
     * gives 15.0 and 10.5, so the result is (15, 11).
     */
    static Point scalePoint( float scaleFactor, Point src) {
        int centerX = (int) (src.x * scaleFactor + 0.5f);
        int centerY = (int) (src.y * scaleFactor + 0.5f);
        return new Point(centerX, centerY);
    }

    /**
     * Returns new points and leaves the input polygon as it is.
     */
    private static List<Point> fixDimensions(Point[] polygon, float ratio) {
        return Stream
                .of(polygon)
                .map(point -> scalePoint(ratio, point))
                .collect(Collectors.toList());
    }

    /**
     * Builds a four-corner box from corners 0 and 3 of the first polygon and corners 1 and 2 of
     * the second, padded outward by the corrections. Corners 0 and 1 are treated as the top edge,
     * and the horizontal padding direction depends on whether corner 0 lies left of corner 1.
     * Example: (10,10),(50,10),(50,30),(10,30) with both corrections 2 gives
     * (8,8),(52,8),(52,32),(8,32). Returns null if either polygon is null.
     */
    private static Point[] mergePolyForErrorCase(Point[] linePoly, Point[] wordPoly, int correctionWidth, int correctionHeight) {
        if (linePoly != null && wordPoly != null) {
            Point[] marFixedDimension = {linePoly[0],wordPoly[1],wordPoly[2],linePoly[3]};
            if (marFixedDimension[0].x < marFixedDimension[1].x) {
                marFixedDimension[0].x -= correctionWidth;
                marFixedDimension[1].x += correctionWidth;
                marFixedDimension[2].x += correctionWidth;
                marFixedDimension[3].x -= correctionWidth;
            } else {
                marFixedDimension[0].x += correctionWidth;
                marFixedDimension[1].x -= correctionWidth;
                marFixedDimension[2].x -= correctionWidth;
                marFixedDimension[3].x += correctionWidth;
            }
            marFixedDimension[0].y -= correctionHeight;
            marFixedDimension[1].y -= correctionHeight;
            marFixedDimension[2].y += correctionHeight;
            marFixedDimension[3].y += correctionHeight;

            return marFixedDimension;
        } else {
            Log.w(TAG, "Bounding poly cannot be found, because startPoly=" + Arrays.toString(linePoly) + " endPoly=" + Arrays.toString(wordPoly));
            return null;
        }
    }

    /**
     * Turns an oriented box into four integer corners: each corner is placed around the origin at
     * half the width and half the height plus the corrections, rotated by the box orientation in
     * degrees, then moved to the box centre. For vertical text the local corner signs shift one
     * place, so corner 0 becomes the top-right of the unrotated box and the order follows the
     * vertical reading direction. An orientation of exactly 90 or -90 gives null.
     */
    private Point[] orientedBoundingBoxtoPointArrays(OrientedBoundingBox orientedBoundingBox, boolean isVertical, int correctionWidth, int correctionHeight) {
        if (orientedBoundingBox.orientation == -90 || orientedBoundingBox.orientation == 90) {
            Log.e(TAG, "orientedBoundingBoxtoPointArrays() orientedBoundingBox.orientation is 90 or -90."
                    + "Can NOT handle these value. return null");
            return null;
        }

        float[] top_left = new float[2];
        float[] top_right = new float[2];
        float[] bottom_left = new float[2];
        float[] bottom_right = new float[2];

        Point[] corners = {new Point(0,0), new Point(0,0), new Point(0,0), new Point(0,0)};

        // Top left
        top_left[0] = (-1 + (isVertical ? 2 : 0)) * (orientedBoundingBox.width / 2 + correctionWidth);
        top_left[1] = -1 * (orientedBoundingBox.height / 2 + correctionHeight);
        // One matrix, rotation first and then translation to the centre, serves all four corners.
        Matrix matrix = new Matrix();
        matrix.setRotate(orientedBoundingBox.orientation);
        matrix.postTranslate(orientedBoundingBox.centerX, orientedBoundingBox.centerY);
        matrix.mapPoints(top_left);
        corners[0].set((int) (top_left[0] + 0.5f), (int) (top_left[1] + 0.5f));

        // top right
        top_right[0] = orientedBoundingBox.width / 2 + correctionWidth;
        top_right[1] = (-1 + (isVertical ? 2 : 0)) * (orientedBoundingBox.height / 2 + correctionHeight);
        matrix.mapPoints(top_right);
        corners[1].set((int) (top_right[0] + 0.5f), (int) (top_right[1] + 0.5f));

        // bottom right
        bottom_right[0] = (1 + (isVertical ? -2 : 0)) * (orientedBoundingBox.width / 2 + correctionWidth);
        bottom_right[1] = orientedBoundingBox.height / 2 + correctionHeight;
        matrix.mapPoints(bottom_right);
        corners[2].set((int) (bottom_right[0] + 0.5f), (int) (bottom_right[1] + 0.5f));


// bottom left
        bottom_left[0] = -1 * (orientedBoundingBox.width / 2 + correctionWidth);
        bottom_left[1] = (-1 + (!isVertical ? 2 : 0)) * (orientedBoundingBox.height / 2 + correctionHeight);
        matrix.mapPoints(bottom_left);
        corners[3].set((int) (bottom_left[0] + 0.5f), (int) (bottom_left[1] + 0.5f));

        return corners;
    }


    /**
     * Fits an oriented bounding box around all the polygon's points with the gesture library. When
     * the box cannot be converted (null) or collapses onto the origin, the first four points
     * padded by mergePolyForErrorCase are used instead, so the polygon needs at least four points.
     */
    private Point[] getOrientedBoundingBox(Point[] polygon, boolean isVertical,int correctionWidth, int correctionHeight) {
        ArrayList<GesturePoint> gesturePoints = new ArrayList<>();
        for (int i = 0; i < polygon.length; i++) {
            gesturePoints.add(new GesturePoint(polygon[i].x, polygon[i].y, 0));
        }
        OrientedBoundingBox orientedBoundingBox = GestureUtils.computeOrientedBoundingBox(gesturePoints);
        Point[] ret = orientedBoundingBoxtoPointArrays(orientedBoundingBox,isVertical, correctionWidth, correctionHeight);

        if (null == ret || isAllOrigin(ret)) {
            ret = mergePolyForErrorCase(polygon, polygon, correctionWidth, correctionHeight);
        }

        return ret;
    }

    /**
     * Collects copies of every corner of every word in the line, including words outside the ROI,
     * and boxes them using the line's writing direction, giving one box for the whole line.
     */
    private Point[] getOrientedBoundingBox(List<OcrResult.WordInfo> wordInfoList, OcrResult.LineInfo lineInfo, int correctionWidth, int correctionHeight) {
        boolean isVertical = isVerticalWritting(lineInfo);

        ArrayList<Point> polyAll = new ArrayList<>();

        for (OcrResult.WordInfo wordInfo : wordInfoList) {
            for (Point p : wordInfo.getPoly()) {
                polyAll.add(new Point(p.x, p.y));
            }
        }

        Point[] polyAllArray = polyAll.toArray(new Point[0]);

        return getOrientedBoundingBox(polyAllArray, isVertical, correctionWidth, correctionHeight);
    }

    /**
     * Rebuilds block polygons, selectable words and wordMap from the OCR result, resetting the
     * selection flags first. For each line, words outside mRoiRect are skipped. On a curved line
     * each word's own scaled polygon becomes a block; otherwise one oriented box of the whole
     * line, computed at its first kept word, frames every word. Any exception is logged, and the
     * lists stay as far as they were built.
     */
    private void createRectList(OcrResult mOcrResult, float ratio, int bmWidth, int bmHeight) {
        Log.d(TAG, "createRectList - E");

        try {
            mBlockMinAreaRectList.clear();
            selectableWordList.clear();
            wordMap.clear();
            mIsAllNotSelected = true;
            mIsAllSelected = false;

            // Carry points holding corners of the previous word's area, read when building the
            // next word's polygon; they are not reset between lines.
            Point rightPo = new Point();
            Point leftPo = new Point();
            Point rightLine = new Point();
            Point leftLine = new Point();

            Point[] mar;
            List<OcrResult.LineInfo> mLineInfoList = mOcrResult.getLineInfoList();
            StringBuilder textSelectViewText = new StringBuilder();

            // Running index over kept words across all lines; it becomes each word's wordIndex and
            // wordMap key, so skipped words take no index.
            int indexCursor = 0;

            for (int lineIndex = 0; lineIndex < mLineInfoList.size(); lineIndex++) {
                Point[] line_mar = { new Point(0, 0), new Point(0, 0), new Point(0, 0), new Point(0, 0) };

                OcrResult.LineInfo linePolyInfo = mLineInfoList.get(lineIndex);
                List<OcrResult.WordInfo> wordInfoList = linePolyInfo.getWordInfo();

                boolean isVerticalWritting = isVerticalWritting(linePolyInfo);
                boolean isCurved = isCurved(linePolyInfo);

                // Position of the first kept word in the line; it advances only while skipped
                // words lead the line, so a skipped word after a kept one leaves it in place.
                int realFirstIndex = 0;
                mar = null;

                for (int index = 0; index < wordInfoList.size(); index++) {
                    OcrResult.WordInfo mWordInfo = wordInfoList.get(index);

                    if (!isVaildBound(mRoiRect, mWordInfo.getPoly())) {
                        if(realFirstIndex == index){
                            realFirstIndex++;
                        }
                        continue;
                    }

                    if (isCurved) {
                        mar = fixDimensions(mWordInfo.getPoly(), ratio).toArray(new Point[0]);
                        mBlockMinAreaRectList.add(mar);
                    } else if (index == realFirstIndex){
                        mar = getOrientedBoundingBox(wordInfoList, linePolyInfo,0,0);
                        mar = fixDimensions(mar, ratio).toArray(new Point[0]);
                    }

                    if (mar == null) {
                        Log.e(TAG,"createRectList(): mar==null");
                        continue;
                    }

                    // Words without a rectangle get no polygon; their text is appended to the
                    // previous selectable word.
                    if (!(mWordInfo.getRect() == null)) {
                        boolean isRTLword = isRTLWord(mWordInfo);

                        WordLineBlockMinAreaRect mWordLineBlockMinAreaRect;
                        // A word that is alone in its line is built from its own geometry, without
                        // the line box.
                        if (wordInfoList.size() <= 1) {
                            mWordLineBlockMinAreaRect = new WordLineBlockMinAreaRect(mWordInfo, ratio);
                        } else {
                            mWordLineBlockMinAreaRect = new WordLineBlockMinAreaRect(mWordInfo, mar, ratio, bmWidth, bmHeight,
                                    isVerticalWritting, isRTLword);
                        }

                        // The first kept word uses its full area, and on a straight line that area
                        // also starts line_mar.
                        if (index == realFirstIndex ) {
                            Point[] wordPolygon = new Point[]{mWordLineBlockMinAreaRect.getTopLeft_0(), mWordLineBlockMinAreaRect.getTopRight_1(),
                                    mWordLineBlockMinAreaRect.getBottomRight_2(), mWordLineBlockMinAreaRect.getBottomLeft_3()};
                            selectableWordList.add(SelectableWord.create(indexCursor, mWordInfo.getString(), wordPolygon, false, isVerticalWritting, isRTLword));
                            if (!isCurved) {
                                line_mar = mWordLineBlockMinAreaRect.getWordLineBlockMinAreaRect();
                            }
                        } else {
                            // Horizontal: the polygon starts at two corners stored by the previous
                            // word and ends at this word's corners 1 and 2, so neighbouring words
                            // meet without gaps; the line block's corners 1 and 2 move to this
                            // word.
                            if (!isVerticalWritting) {
                                Point[] wordPolygon = new Point[]{
                                        isRTLword ? rightLine : leftPo,
                                        mWordLineBlockMinAreaRect.getTopRight_1(),
                                        mWordLineBlockMinAreaRect.getBottomRight_2(),
                                        isRTLword ? leftLine: rightPo};
                                selectableWordList.add(
                                        SelectableWord.create(indexCursor, mWordInfo.getString(), wordPolygon, false, isVerticalWritting, isRTLword));
                                if (!isCurved) {
                                    line_mar[1] = mWordLineBlockMinAreaRect.getTopRight_1();
                                    line_mar[2] = mWordLineBlockMinAreaRect.getBottomRight_2();
                                }
                            } else {
                                // Vertical: after a left-to-right word, the polygon runs from that
                                // word's bottom corners down to this word's bottom corners, and
                                // the line block's bottom corners move down.
                                Point[] wordPolygon = new Point[]{leftLine,rightPo,
                                        mWordLineBlockMinAreaRect.getBottomRight_2(), mWordLineBlockMinAreaRect.getBottomLeft_3()};
                                selectableWordList.add(
                                        SelectableWord.create(indexCursor, mWordInfo.getString(), wordPolygon, false, isVerticalWritting, isRTLword));
                                if (!isCurved) {
                                    line_mar[2] = mWordLineBlockMinAreaRect.getBottomRight_2();
                                    line_mar[3] = mWordLineBlockMinAreaRect.getBottomLeft_3();
                                }
                            }
                        }

                        // Store this word's corners for the next word; right-to-left words store
                        // the opposite-side corners in each slot.
                        if (!isRTLword) {
                            rightPo = mWordLineBlockMinAreaRect.getBottomRight_2();
                            leftPo = mWordLineBlockMinAreaRect.getTopRight_1();
                            rightLine = mWordLineBlockMinAreaRect.getTopLeft_0();
                            leftLine = mWordLineBlockMinAreaRect.getBottomLeft_3();
                        } else {
                            rightPo = mWordLineBlockMinAreaRect.getBottomLeft_3();
                            leftPo = mWordLineBlockMinAreaRect.getTopLeft_0();
                            rightLine = mWordLineBlockMinAreaRect.getTopRight_1();
                            leftLine = mWordLineBlockMinAreaRect.getBottomRight_2();
                        }

                    } else {
                        if (!selectableWordList.isEmpty()) {
                            SelectableWord mSelectableWord = getLastItem(selectableWordList);
                            String append = mSelectableWord.wordData + mWordInfo.getString();
                            mSelectableWord.wordData = append;
                        }
                    }
                    // Text-only words are indexed too, so the wordIndex values of selectable words
                    // can skip numbers.
                    wordMap.put(indexCursor, mWordInfo);
                    indexCursor++;

                }

                // Padded by linePathMargin on each side; curved lines have already added one block
                // per word.
                if (!isCurved) {
                    mBlockMinAreaRectList.add(getOrientedBoundingBox(line_mar, isVerticalWritting,linePathMargin, linePathMargin));
                }

                // Collects line texts for the screen reader description.
                textSelectViewText.append(linePolyInfo.getString());
            }

            setTalkbackSelectView(textSelectViewText);

        } catch (Exception e) {
            Log.e(TAG, "Failed to change background",e);
        }

        Log.d(TAG, "createRectList - X");
    }

    /**
     * Delegates to DebugLogger.getFromEnd with offset 1; the unchecked cast relies on the list's
     * element type.
     */
    public <T> T getLastItem(List<T> list) {
        return (T) DebugLogger.getFromEnd(1, list);
    }

    /**
     * True when every point is (0, 0), which also holds for an empty array; used to detect a
     * degenerate box.
     */
    private boolean isAllOrigin(Point[] points) {
        boolean ret = true;
        for(Point p : points){
            if (!(0 == p.x && 0 == p.y)) {
                ret = false;
                break;
            }
        }
        return ret;
    }

    /**
     * Marks a line as curved when the first and last words' top-left y values both sit more than
     * three quarters of the tallest left edge below the line's highest top-left, or both sit that
     * far above its lowest, meaning a middle word rises or dips. Example: a tallest edge of 20
     * gives a margin of 15; tops of 100, 80 and 100 give 80 + 15 = 95, which is below both 100s,
     * so the line is curved. The line needs at least one word.
     */
    private boolean isCurved(OcrResult.LineInfo linePolyInfo) {
        boolean ret = false;
        List<OcrResult.WordInfo> wordInfoList = linePolyInfo.getWordInfo();

        int topleftWord1th = wordInfoList.get(0).getPoly()[0].y;
        int topleftWordMiddle = ((OcrResult.WordInfo) DebugLogger.getFromEnd(1, wordInfoList)).getPoly()[0].y;
        int vectorlength = (int) getDistance(wordInfoList.get(0).getPoly()[3], wordInfoList.get(0).getPoly()[0]);
        
        int topleftWordMax = wordInfoList.get(0).getPoly()[0].y;
        int topleftWordMin = wordInfoList.get(0).getPoly()[0].y;
        
        for (int index = 0; index < wordInfoList.size(); index++) {
            OcrResult.WordInfo mWordInfo = wordInfoList.get(index);              

            if(vectorlength < (int) getDistance(mWordInfo.getPoly()[3], mWordInfo.getPoly()[0])) {
                vectorlength = (int) getDistance(mWordInfo.getPoly()[3], mWordInfo.getPoly()[0]);
            }
            
            if(topleftWordMax < mWordInfo.getPoly()[0].y) {
                topleftWordMax = mWordInfo.getPoly()[0].y;
            }
            
            if(topleftWordMin > mWordInfo.getPoly()[0].y) {
                topleftWordMin = mWordInfo.getPoly()[0].y;
            }
        }

        if ((topleftWordMin + ((vectorlength * 3)/4) < topleftWord1th
                && topleftWordMin + ((vectorlength * 3)/4) < topleftWordMiddle)
                || (topleftWordMax > topleftWord1th + ((vectorlength * 3)/4)
                && topleftWordMax > topleftWordMiddle + ((vectorlength * 3)/4))) {
            ret = true;
        }

        return ret;
    }

    /**
     * A polygon counts as inside only when every point lies inside the ROI, edges included; a null
     * ROI or null points count as inside. Example: ROI (0,0)-(100,50) accepts (100,50) but rejects
     * (101,50).
     */
    private boolean isVaildBound(Rect roi, Point[] linePoints) {
        if (null == roi) {
            return true;
        }

        if (null == linePoints) {
            return true;
        }

        for (int i = 0; i < linePoints.length; i++) {
            if (roi.top > linePoints[i].y) {
                return false;
            }

            if (roi.bottom < linePoints[i].y) {
                return false;
            }

            if (roi.left > linePoints[i].x) {
                return false;
            }

            if (roi.right < linePoints[i].x) {
                return false;
            }
        }

        return true;
    }

    /**
     * Compares the direction of the first, middle and last words with the line direction
     * to determine whether the line is written vertically.
     */
    private boolean isVerticalWritting(OcrResult.LineInfo linePolyInfo) {
        // With several words, the first, middle and last are each compared with the line. A
        // difference under 50 degrees (or above 310) means horizontal, one between 130 and 230
        // means reversed, and either ends the check with false. The line is vertical only if all
        // three differ by a near-right angle: a 0-degree line with a 90-degree word gives 90, so
        // true.
        boolean ret = false;
        List<OcrResult.WordInfo> wordInfoList = linePolyInfo.getWordInfo();

        if (wordInfoList.size() > 1) {
            OcrResult.WordInfo wordInfos[] =  {wordInfoList.get(0),
                    wordInfoList.get((wordInfoList.size() - 1)/2),
                    (OcrResult.WordInfo) DebugLogger.getFromEnd(1, wordInfoList)};

            for (OcrResult.WordInfo wordInfo : wordInfos) {
                double dAngle = polyDirectionAngle(linePolyInfo.getPoly());
                double wordAngle = polyDirectionAngle(wordInfo.getPoly());
                double angle = Math.abs(dAngle - wordAngle);
                if ((angle < 50) || (angle > 310)) {
                    // Horizontal
                    ret = false;
                    break;
                } else if ((angle > 130) && (angle < 230)){
                    Log.d(TAG, "isVerticalWritting() It has reverse direction word than line direction." + "RTL");
                    ret = false;
                    break;
                }
                ret = true;
            }
        } else {
            // With one word, the gaps between its first two characters decide: a larger distance
            // from the first character's corner 2 to the second's corner 1 than from corner 1 to
            // corner 0 gives false, otherwise true. Fewer than two characters, or a missing
            // polygon, gives false.
            List<OcrResult.CharInfo> charInfoList = wordInfoList.get(0).getCharInfo();

            if(charInfoList.size()<2) return false;

            Point[] firstCharPoly = charInfoList.get(0).getPoly();
            Point[] secondCharPoly = charInfoList.get(1).getPoly();

            if(firstCharPoly ==null || secondCharPoly==null) {
                return false;
            }

            double diff_vertical = getDistance(firstCharPoly[2],secondCharPoly[1]);
            double diff_horisontal = getDistance(firstCharPoly[1],secondCharPoly[0]);
            if (diff_vertical > diff_horisontal) {
                return false;
            } else {
                return true;
            }
        }
        return ret;
    }

    /**
     * Returns the direction of the vector from start to end in degrees.
     */
    private double pointDirectionAngle(PointF start, PointF end) {
        // Multiplying by 180/π turns radians into degrees. atan only covers -90 to 90, so a
        // negative dX adds 180 and a negative dY with non-negative dX adds 360, giving 0 to 360;
        // dX -1 and dY 1 give -45 + 180 = 135.
        double dY = end.y - start.y;
        double dX = end.x - start.x;

        double angle = Math.atan(dY / dX) * 57.29577951308232;

        if (dX < 0) {
            angle = angle + 180;
        } else if (dY < 0) {
            angle = angle + 360;
        }
        return angle;
     }

    /**
     * Euclidean distance; callers truncate it to int.
     */
    private double getDistance(Point start, Point end) {
        double filedWidth = Math.pow(Math.abs(end.x - start.x), 2);
        double filedHeight = Math.pow(Math.abs(end.y - start.y), 2);

        return Math.sqrt(filedWidth + filedHeight);
    }

    /**
     * Direction from the middle of the left edge to the middle of the right edge.
     */
    private double polyDirectionAngle(Point[] polygon) {
        PointF start = midPoint(polygon[0], polygon[3]);
        PointF end = midPoint(polygon[1], polygon[2]);
        return pointDirectionAngle(start, end);
    }

    /**
     * Averages in float, so half-pixel midpoints are kept.
     */
    private PointF midPoint(Point a, Point b) {
        return new PointF(((float) a.x + b.x)/2, ((float) a.y + b.y)/2);
    }

    private static final int DEFAULT_BACKGROUND_ALPHA = 0x80;

    /**
     * Paints in layers: the dim background when there are words, then each block polygon is
     * cleared out and lightly tinted, then link underlines, word highlights and, only when both
     * handles are placed, the handles scaled by the clamped zoom factor.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Log.d(TAG, hashCode() +"/onDraw");

        canvas.drawColor(Color.TRANSPARENT);

        if (!selectableWordList.isEmpty()) {
            Log.e(TAG, "canvas.drawARGB(backgroundAlpha, BACKGROUND_COLOR_1CH, BACKGROUND_COLOR_1CH, BACKGROUND_COLOR_1CH)");
            // Half-transparent black dims the whole view; the block polygons drawn next erase it
            // again where text lies.
            canvas.drawARGB(backgroundAlpha, BACKGROUND_COLOR_1CH, BACKGROUND_COLOR_1CH, BACKGROUND_COLOR_1CH);
        }

        mBlockMinAreaRectList.forEach(drawLinePolygon(canvas));

        if (FEATURE_UNDERLINE_LINKDATA) {
            mUnderlineLinkDataList.stream()
                    .filter(TextReselectView::isWordFitting)
                    .forEach(drawUnderlineLine(canvas));
        }

        selectableWordList.forEach(d -> d.drawRect(canvas));

        if (handleStart.isNotEmpty() && handleEnd.isNotEmpty()) {
            float scaleFactor = mZoomTouchEventController == null ? 1 : mZoomTouchEventController.clampScaleFactor();
            handleStart.draw(canvas, scaleFactor);
            handleEnd.draw(canvas, scaleFactor);
        }
    }

    /**
     * The path goes round to corner 1 again so that corner 0 becomes an inner joint and is rounded
     * by the corner effect too. Each polygon is drawn twice: first to clear, then to tint.
     */
    private Consumer<Point[]> drawLinePolygon(Canvas canvas) {
        return d -> {
            linePath.reset();
            linePath.moveTo(d[0].x, d[0].y);
            linePath.lineTo(d[1].x, d[1].y);
            linePath.lineTo(d[2].x, d[2].y);
            linePath.lineTo(d[3].x, d[3].y);
            linePath.lineTo(d[0].x, d[0].y);
            linePath.lineTo(d[1].x, d[1].y);

            canvas.drawPath(linePath, paintFillClear);
            canvas.drawPath(linePath, paintFillTextBlock);
        };
    }

    /**
     * Underlines along the scaled link polygon's edge from corner 2 to corner 3.
     */
    private Consumer<LinkData> drawUnderlineLine(Canvas canvas) {
        return d -> {
            Point[] dimensionLinkMAR = fixDimensions(d.getPoly(), mRatio).toArray(new Point[0]);
            canvas.drawLine(dimensionLinkMAR[2].x, dimensionLinkMAR[2].y, dimensionLinkMAR[3].x, dimensionLinkMAR[3].y, mUnderLinePaint);
        };
    }

    /**
     * A release that ends no zoom, scroll or handle drag is a tap: on a link it selects the link's
     * words, on a word it selects that word, and elsewhere it clears the selection. A cancel is
     * no tap. The listener set by setOnTouchHandleListener must exist before the first release.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Event coordinates rounded to whole pixels.
        int x = (int) (event.getX() + 0.5f);
        int y = (int) (event.getY() + 0.5f);
        Log.d(TAG, hashCode() + "/touchOnText: " + x + ", " + y + " actionMasked:" + event.getActionMasked() + " handleMode:" + handleMode);
        // Release of Handle is UP event

        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // A link under the finger takes priority over a word, and its index is also checked
            // against the list size.
            if (!mIsScrolling && !mIsScaling && handleMode == HANDLE_MODE.IDLE
                    && event.getActionMasked() == MotionEvent.ACTION_UP) {
                int linkDataIndex;
                if (FEATURE_UNDERLINE_LINKDATA && -1 != (linkDataIndex = findTouchedLinkDataIndex(new Point(x, y)))
                        && linkDataIndex < mUnderlineLinkDataList.size()) {
                    drawInterestLinkDataSelectedPaint(mUnderlineLinkDataList.get(linkDataIndex), mRatio);

                    SelectableWord startSelectableWord = findStartFromSelection();
                    if (startSelectableWord != null) {
                        handleStart.updateRect(startSelectableWord.poly, startSelectableWord.isVerticalWritting(), startSelectableWord.isRTL());
                    }
                    SelectableWord endSelectableWord = findEndFromSelection();
                    if (endSelectableWord != null) {
                        handleEnd.updateRect(endSelectableWord.poly, endSelectableWord.isVerticalWritting(), endSelectableWord.isRTL());
                    }
                } else if (!setNewSelectWord(x, y)) {
                    onTouchListener.onEmptySpaceTouchDown();
                    clearAllSelectedword();
                }
            }
            // Runs for every release or cancel, whether or not a drag happened: zoom flags are
            // lowered, the listener hears the release, and finishHandleControlling re-anchors,
            // exports and shows the popup. Returning true consumes the release.
            clearTouchVariable();
            onTouchListener.onTouchUp();
            finishHandleControlling();
            invalidate();
            return true;
        }


        // A drag starts only with a press on a handle; the start handle is checked first when the
        // two overlap. mUpdateSelectedRegionCnt restarts at 0, so the first count that changes
        // gives a tick.
        if (handleMode == HANDLE_MODE.IDLE && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mUpdateSelectedRegionCnt = 0;
            if (handleStart.contains(x, y)) {
                onTouchListener.onTouchDown();
                handleMode = HANDLE_MODE.START_MOVING;
            } else if (handleEnd.contains(x, y)) {
                onTouchListener.onTouchDown();
                handleMode = HANDLE_MODE.END_MOVING;
            }
        }

        // Moves inside the current handle's own area change nothing; once the finger leaves it,
        // the selection is recomputed and a haptic tick follows any change in the count.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            if (handleMode == HANDLE_MODE.START_MOVING) {
                if (!handleStart.contains(x, y)) {
                    int cnt = updateSelectedRegionFromHandleStart(x, y);
                    performCusorMovingHapticFeedback(handleMode, cnt);
                }
            } else if (handleMode == HANDLE_MODE.END_MOVING) {
                if (!handleEnd.contains(x, y)) {
                    int cnt = updateSelectedRegionFromHandleEnd(x, y);
                    performCusorMovingHapticFeedback(handleMode, cnt);
                }
            }
        }


        invalidate();

        // Consumes events only while a handle is dragged; otherwise the event also reaches
        // onTouchEvent, which drives zoom and pan.
        return !(handleMode == HANDLE_MODE.IDLE);
    }

    /**
     * Called on each release, since a release ends any scale or pan gesture.
     */
    private void clearTouchVariable() {
        mIsScaling = false;
        mIsScrolling = false;
    }

    /**
     * First selected word in list order, or null when nothing is selected; the start handle
     * belongs on it.
     */
    @Nullable
    private SelectableWord findStartFromSelection() {
        for (int i = 0; i < selectableWordList.size(); i++) {
            SelectableWord selectableWord = selectableWordList.get(i);
            if (selectableWord.isSelected) {
                return selectableWord;
            }
        }
        return null;
    }

    /**
     * Last selected word, scanning from the end; null when nothing is selected.
     */
    @Nullable
    private SelectableWord findEndFromSelection() {
        for (int i = selectableWordList.size() - 1; i >= 0; i--) {
            SelectableWord selectableWord = selectableWordList.get(i);
            if (selectableWord.isSelected) {
                return selectableWord;
            }
        }
        return null;
    }

    /**
     * Gives a haptic tick whenever the selected-word count changes. The start handle's count is
     * negated, so the stored value also changes when a drag switches handles at the same count: 3
     * words by the start handle stores -3, and 3 words by the end handle then ticks. Any other
     * mode resets the stored count.
     */
    private void performCusorMovingHapticFeedback(HANDLE_MODE handleMode, int cnt) {
        if (handleMode == HANDLE_MODE.START_MOVING) {
            cnt = 0 - cnt;
        } else if (handleMode == HANDLE_MODE.END_MOVING) {
            // NOP
        } else {
            Log.w(TAG, "performCusorMovingHapticFeedback() handleMode are NOT correct. handleMode:" + handleMode);
            mUpdateSelectedRegionCnt = 0;
            return;
        }

        if (mUpdateSelectedRegionCnt != cnt) {
            mUpdateSelectedRegionCnt = cnt;
            performHapticFeedback(com.samsung.android.compat.SemCompat.semGetVibrationIndex(41));
            ActivityLogger.appendAndLog(new StringBuilder("performCusorMovingHapticFeedback() mUpdateSelectedRegionCnt:"),
                    mUpdateSelectedRegionCnt, TAG);
        }
    }

    /**
     * Moves the end handle to the given point and updates the selection.
     *
     * @return the number of selected words
     */
    private int updateSelectedRegionFromHandleEnd(int x, int y) {

        if(selectableWordList.size() == 0) {
            Log.i(TAG, "updateSelectedRegionFromHandleEnd failed because selectableWordList size is 0");
            return 0;
        }

        int operatedNumber = 0;Point Point = new Point();
        Point.x = x;
        Point.y = y;
        // A miss falls back to the nearest word, which is never -1 for a non-empty list, so the
        // get below succeeds and the index check passes.
        int index = findTouchedWordIndex(Point);

        if (index == -1) {
            index = findNearestCharIndex(Point);
        }
        handleEnd.updateRect(selectableWordList.get(index).poly, selectableWordList.get(index).isVerticalWritting(), selectableWordList.get(index).isRTL());
        // The first selected word anchors the range; with nothing selected, only the end handle
        // moves.
        SelectableWord startSelectableWord = findStartFromSelection();
        if (index != -1 && startSelectableWord != null) {
            int lastIndex = index;
            int firstIndex = selectableWordList.indexOf(startSelectableWord);
            // Dragged before the anchor: the range becomes the touched word up to the word before
            // the old start, the handles swap roles and the drag continues as a start drag.
            // Example: selection 5 to 8 with the end dragged to word 2 gives 2 to 4 and
            // START_MOVING.
            if (index < selectableWordList.indexOf(startSelectableWord)) {
                lastIndex = selectableWordList.indexOf(startSelectableWord) - 1;
                firstIndex = index;
                // Positions in selectableWordList are used here.
                handleStart.updateRect(selectableWordList.get(index).poly, selectableWordList.get(index).isVerticalWritting(), selectableWordList.get(index).isRTL());
                handleEnd.updateRect(selectableWordList.get(lastIndex).poly, selectableWordList.get(lastIndex).isVerticalWritting(), selectableWordList.get(lastIndex).isRTL());
                handleMode = HANDLE_MODE.START_MOVING;
            }
            // Deselect before the range, select the range, deselect after it; the middle call's
            // count is the result.
            updateIsSelected(0, firstIndex, false);
            operatedNumber = updateIsSelected(firstIndex, lastIndex + 1, true);
            updateIsSelected(lastIndex + 1, selectableWordList.size(), false);
            if (firstIndex == 0 && lastIndex + 1 == selectableWordList.size()) {
                mIsAllSelected = true;
            } else {
                mIsAllSelected = false;
            }
        }
        return operatedNumber;

    }

    /**
     * Works like updateSelectedRegionFromHandleEnd for the start handle: the last selected word
     * anchors the range, and a start dragged past it selects from the word after the old end up to
     * the touched word. Example: selection 5 to 8 with the start dragged to word 11 gives 9 to 11
     * and END_MOVING. Returns the number of selected words.
     */
    private int updateSelectedRegionFromHandleStart(int x, int y) {

        if(selectableWordList.size() == 0) {
            Log.i(TAG, "updateSelectedRegionFromHandleEnd failed because selectableWordList size is 0");
            return 0;
        }

        int operatedNumber = 0;

        Point Point = new Point();
        Point.x = x;
        Point.y = y;
        int index = findTouchedWordIndex(Point);
        if (index == -1) {
            index = findNearestCharIndex(Point);
        }

        handleStart.updateRect(selectableWordList.get(index).poly, selectableWordList.get(index).isVerticalWritting(), selectableWordList.get(index).isRTL());
        SelectableWord endSelectableWord = findEndFromSelection();
        if (index != -1 && endSelectableWord != null) {
            int lastIndex = selectableWordList.indexOf(endSelectableWord);
            int firstIndex = index;
            if (index > selectableWordList.indexOf(endSelectableWord)) {
                lastIndex = index;
                firstIndex = selectableWordList.indexOf(endSelectableWord) + 1;
                handleStart.updateRect(selectableWordList.get(firstIndex).poly, selectableWordList.get(firstIndex).isVerticalWritting(), selectableWordList.get(firstIndex).isRTL());
                handleEnd.updateRect(selectableWordList.get(lastIndex).poly, selectableWordList.get(lastIndex).isVerticalWritting(), selectableWordList.get(lastIndex).isRTL());
                handleMode = HANDLE_MODE.END_MOVING;
            }
            updateIsSelected(0, firstIndex, false);
            operatedNumber = updateIsSelected(firstIndex, lastIndex + 1, true);
            updateIsSelected(lastIndex + 1, selectableWordList.size(), false);
            if (firstIndex == 0 && lastIndex + 1 == selectableWordList.size()) {
                mIsAllSelected = true;
            } else {
                mIsAllSelected = false;
            }
        }
        return operatedNumber;

    }

    /**
     * Sets the flag on positions from start up to end (exclusive), ignoring positions past the
     * list end, and returns how many were set: start 3 and end 10 on 5 words sets 3 and 4 and
     * returns 2. A start at or after end sets nothing.
     */
    public int updateIsSelected(int start, int end, boolean isActive) {
        int i;
        int count = 0;
        for (i = start; i < end; i++) {
            if (selectableWordList.size() > i) {
                selectableWordList.get(i).isSelected = isActive;
                ++count;
            }
        }
        return count;
    }

    /**
     * Also empties both handles, which makes isTouchEventEnabled false, and hides the popup when
     * one is attached.
     */
    private void clearAllSelectedword() {
        updateIsSelected(0, selectableWordList.size(), false);
        mIsAllNotSelected = true;
        mIsAllSelected = false;
        handleStart.setEmpty();
        handleEnd.setEmpty();
        if (mIImageTextContextPopup != null) {
            mIImageTextContextPopup.dismiss();
        }
    }

    /**
     * A tap on a word selects just that word and places both handles on it; returns false when the
     * point is on no word.
     */
    private boolean setNewSelectWord(int x, int y) {
        int index = findTouchedWordIndex(new Point(x, y));
        if (index != -1) {
            updateIsSelectedWord(index);
            handleStart.updateRect(selectableWordList.get(index).poly, selectableWordList.get(index).isVerticalWritting(), selectableWordList.get(index).isRTL());
            handleEnd.updateRect(selectableWordList.get(index).poly, selectableWordList.get(index).isVerticalWritting(), selectableWordList.get(index).isRTL());
            updateIsSelected(index, index + 1, true);
            return true;
        }
        return false;
    }

    /**
     * Selects the words a link covers, starting from the midpoints of the link's left and right
     * edges; x values of 100 and 200 become 102 and 198. Each point is hit-tested, falling back to
     * the nearest word, and the range between the two words is selected.
     */
    private void drawInterestLinkDataSelectedPaint(LinkData linkData, float ratio) {
        Point[] mar = fixDimensions(linkData.getPoly(), ratio).toArray(new Point[0]);
        Point startPoint = new Point((mar[0].x + mar[3].x) / 2, (mar[0].y + mar[3].y) / 2);
        Point endPoint = new Point((mar[1].x + mar[2].x) / 2, (mar[1].y + mar[2].y) / 2);

        // Pull both points slightly towards each other so that they fall inside the edge words
        int startX = startPoint.x;
        int endX = endPoint.x;
        if (startX - endX > 5) {
            startPoint.x = startX - 2;
            endPoint.x += 2;
        } else if (endX - startX > 5) {
            startPoint.x = startX + 2;
            endPoint.x -= 2;
        }
        int startY = startPoint.y;
        int endY = endPoint.y;
        if (startY - endY > 5) {
            startPoint.y = startY - 2;
            endPoint.y += 2;
        } else if (endY - startY > 5) {
            startPoint.y = startY + 2;
            endPoint.y -= 2;
        }

        int startIndex = findTouchedWordIndex(startPoint);
        if (startIndex == -1) {
            startIndex = findNearestCharIndex(startPoint);
        }
        int endIndex = findTouchedWordIndex(endPoint);
        if (endIndex == -1) {
            endIndex = findNearestCharIndex(endPoint);
        }

        updateIsSelected(0, startIndex, false);
        updateIsSelected(startIndex, endIndex + 1, true);
        updateIsSelected(endIndex + 1, selectableWordList.size(), false);
        mIsAllNotSelected = false;
        if (startIndex == 0 && endIndex + 1 == selectableWordList.size()) {
            mIsAllSelected = true;
        } else {
            mIsAllSelected = false;
        }
    }

    /**
     * Parallelogram hit test: the touch is inside when its projection on edge 0→1 falls past
     * corner 0 and not beyond corner 1, and likewise on edge 1→2. Example: corners
     * (0,0),(10,0),(10,5) and touch (4,2) give K1 40 of K2 100 and K3 10 of K4 25, so the touch is
     * inside. Points on the two edges that meet at corner 0 count as outside, and the first
     * matching word wins.
     */
    private int findTouchedWordIndex(Point touchPoint) {
        for (int i = 0; i < selectableWordList.size(); i++) {
            Point v1 = calcVector(selectableWordList.get(i).poly[0], selectableWordList.get(i).poly[1]);
            Point v2 = calcVector(selectableWordList.get(i).poly[0], touchPoint);
            Point v3 = calcVector(selectableWordList.get(i).poly[1], selectableWordList.get(i).poly[2]);
            Point v4 = calcVector(selectableWordList.get(i).poly[1], touchPoint);
            int K1 = dotOperation(v1, v2);
            int K2 = dotOperation(v1, v1);
            int K3 = dotOperation(v3, v4);
            int K4 = dotOperation(v3, v3);
            if (!(K1 <= 0 || K1 > K2 || K3 <= 0 || K3 > K4)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same projection test as findTouchedWordIndex, applied to each link polygon scaled by mRatio;
     * returns -1 when no link is hit.
     */
    private int findTouchedLinkDataIndex(Point touchPoint) {
        for (int i = 0; i < mUnderlineLinkDataList.size(); i++) {
            Point[] mar = fixDimensions(mUnderlineLinkDataList.get(i).getPoly(), mRatio).toArray(new Point[0]);
            Point v1 = calcVector(mar[0], mar[1]);
            Point v2 = calcVector(mar[0], touchPoint);
            Point v3 = calcVector(mar[1], mar[2]);
            Point v4 = calcVector(mar[1], touchPoint);
            int K1 = dotOperation(v1, v2);
            int K2 = dotOperation(v1, v1);
            int K3 = dotOperation(v3, v4);
            int K4 = dotOperation(v3, v3);
            if (!(K1 <= 0 || K1 > K2 || K3 <= 0 || K3 > K4)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the index of the word that has the corner closest to the touch point.
     */
    private int findNearestCharIndex(Point touchPoint){
        // Ties keep the earlier word, and an empty list returns 0.
        int distanceNeerest = Integer.MAX_VALUE;
        int returnIndex = 0;
        for(int i=0;i<selectableWordList.size();i++){
            int nearestLine = getNearestLine(touchPoint,i);
            if(nearestLine < distanceNeerest) {
                distanceNeerest = nearestLine;
                returnIndex = i;
            }
        }
        return returnIndex;
    }

    /**
     * Smallest of the distances from the touch to the word's four corners, each truncated to int.
     */
    private int getNearestLine(Point touch, int wordIndex) {
        int ret = Integer.MAX_VALUE;
        for (int i = 0; i < 4; i++) {
            int distance = (int)getDistance(touch, selectableWordList.get(wordIndex).poly[i]);
            if (distance < ret) {
                ret = distance;
            }
        }
        return ret;
    }

    /**
     * Clears every flag, then selects only the target; the all-selected flag is true only when the
     * list holds that one word.
     */
    private void updateIsSelectedWord(int targetIndex) {
        selectableWordList.forEach(markWordDeselected());
        SelectableWord targetItem = selectableWordList.get(targetIndex);
        markWordSelected(targetItem);
        mIsAllNotSelected = false;
        if (selectableWordList.size() == 1) {
            mIsAllSelected = true;
            return;
        }
        mIsAllSelected = false;
    }

    private static Point calcVector(Point start, Point end) {
        return new Point(end.x - start.x, end.y - start.y);
    }

    /**
     * Integer dot product; it is positive when both vectors point roughly the same way.
     */
    private int dotOperation(Point v1, Point v2) {
        return v2.x * v1.x + v2.y * v1.y;
    }

    private Consumer<SelectableWord> markWordDeselected() {
        return d -> d.isSelected = false;
    }

    static void markWordDeselected(SelectableWord word) {
        word.isSelected = false;
    }

    /** The talkback select view lets every touch pass through. */
    static boolean onTalkbackTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Static wrappers that run the instance consumers on a single element.
     */
    static void drawLinePolygon(TextReselectView view, Canvas canvas, Point[] poly) {
        view.drawLinePolygon(canvas).accept(poly);
    }

    static void drawUnderlineLine(TextReselectView view, Canvas canvas, LinkData linkData) {
        view.drawUnderlineLine(canvas).accept(linkData);
    }

    static void appendWordText(TextReselectView view, StringBuilder builder, SelectableWord word) {
        view.appendWordText(builder).accept(word);
    }

    static void markWordSelected(SelectableWord word) {
        word.isSelected = true;
    }

    /**
     * Popup that the view dismisses, updates and shows around the selection.
     */
    public void setIImageTextContextPopup(IImageTextContextPopup iImageTextContextPopup) {
        mIImageTextContextPopup = iImageTextContextPopup;
    }

    /**
     * With a new result waiting in TextDataTempRepo, it clears the selection, builds the lists,
     * requests link data, selects everything when a ROI is set, then clears the repository's
     * result. The next call then rebuilds from the kept result at the new ratio and keeps the
     * selection. In both cases the handles learn the image size, touch handling is enabled, and
     * the export is stored before showPopup reads it.
     */
    @Override
    public void setOcrResult(float ratio, @NonNull viImageView captureView) {
        Log.d(TAG, "setOcrResult: " + ratio);
        int bmWidth = captureView.getLoadedBitmapWidth();
        int bmHeight = captureView.getLoadedBitmapHeight();

        setCaptureViewForZoomInOut(captureView);

        OcrResult ocrResult = TextDataTempRepo.getOcrResult();
        mRatio = ratio;
        if (ocrResult == null) {
            this.updateRectList(ratio, bmWidth, bmHeight);
        } else {
            clearAllSelectedword();
            result = ocrResult;
            createRectList(ocrResult, ratio, bmWidth, bmHeight);

            // Add Underline
            if (mTxtLinkifyUtil == null)
            {
                mTxtLinkifyUtil  = new TxtLinkifyUtil(getContext());
            }
            // Link data comes back through a callback that filters it and redraws.
            mTxtLinkifyUtil.getLinkData(result, data -> filterUnderlineLinkData(bmWidth, bmHeight, data));

            if (null != mRoiRect) {
                Log.i(TAG, "setOcrResult(): mRoiRect not null, select all words");
                // Marks every word selected; the handles follow in enableTouchEvent below.
                selectableWordList.forEach(TextReselectView::markWordSelectedForAll);
                mIsAllNotSelected = false;
                mIsAllSelected = true;
            }

            TextDataTempRepo.setOcrResult(null);
        }

        handleStart.setImageInfo(ratio, bmWidth, bmHeight);
        handleEnd.setImageInfo(ratio, bmWidth, bmHeight);

        this.enableTouchEvent();
        TextDataTempRepo.setReselectedTextData(exportReselectedTextData(), mSelectedTextlangCodeCounterMap, isAllSelected());
        if (result == null || isTouchEventEnabled()) {
            showPopup();
        }
        invalidate();
    }

    /**
     * Keeps only links inside the ROI, or inside the bitmap bounds when there is no ROI, then
     * drops links of type 7.
     */
    private void filterUnderlineLinkData(int bmWidth, int bmHeight, List<LinkData> linkDataList) {
        mUnderlineLinkDataList = linkDataList;
        if (mRoiRect != null) {
            mUnderlineLinkDataList = TxtLinkifyUtil.removeBoundArea(linkDataList,
                    new Rect(mRoiRect.left, mRoiRect.top, mRoiRect.right, mRoiRect.bottom));
        } else {
            mUnderlineLinkDataList = TxtLinkifyUtil.removeBoundArea(linkDataList, new Rect(0, 0, bmWidth, bmHeight));
        }
        mUnderlineLinkDataList = TxtLinkifyUtil.removeLinkType(mUnderlineLinkDataList, 7);
        invalidate();
    }

    /**
     * Listener told about handle touch-down, release and taps on empty space; onTouch calls it
     * without a null check.
     */
    @Override
    public void setOnTouchHandleListener(TextReselectViewBase.onTouchHandleListener listener) {
        Log.d(TAG, "setOnTouchHandleListener");
        onTouchListener = listener;
    }

    @Override
    public void setReselectModeRequestListener(ReselectModeRequestListener reselectModeRequestListener) { }

    /**
     * Zoom calls do nothing when zoom is unsupported, because no controller exists then.
     */
    @Override
    public void refreshZoom() {
        if (mZoomTouchEventController != null) {
            mZoomTouchEventController.refreshZoom();
        }
    }

    @Override
    public void setDefaultZoom() {
        if (mZoomTouchEventController != null) {
            mZoomTouchEventController.resetZoom(false);
        }
    }

    /**
     * Resets the zoom with animation, unlike setDefaultZoom.
     */
    public void setDefaultAnimatedZoom() {
        if (mZoomTouchEventController != null) {
            mZoomTouchEventController.resetZoom(true);
        }
    }

    @Override
    public String getReselectedTextData() {
        return TextDataTempRepo.getReselectedTextData();
    }

    @Override
    public Pair<String, Double> getReselectedTextDataDominantLangCode() {
        return TextDataTempRepo.getReselectedTextDataDominantLangCode();
    }

    /**
     * Recreates mSelectedTextlangCodeCounterMap on each call and fills it while appending selected
     * words in list order; callers pass that same map on to TextDataTempRepo. Returns the dominant
     * language code, the trimmed text and the value the base-class helper reports for that code.
     */
    @Override
    public Triple<String, String, Double> exportReselectedTextData() {
        Log.d(TAG, "exportReselectedTextData");

        StringBuilder selectedTextBuilder = new StringBuilder();
        mSelectedTextlangCodeCounterMap = new HashMap<>();
        selectableWordList.stream()
                .filter(TextReselectView::isWordSelected)
                .forEach(appendWordText(selectedTextBuilder));

        Pair<String, Double> langCodeInfo = findFrequencyOverHalfDominantLanguageCode(mSelectedTextlangCodeCounterMap);

        return Triple.of(langCodeInfo.first, selectedTextBuilder.toString().trim(), langCodeInfo.second);
    }

    private static boolean isWordSelected(SelectableWord word) {
        return word.isSelected;
    }

    /**
     * Words whose index has no OCR word are skipped entirely, with no text and no count. Each
     * selected word adds one to its language code's count, a null code included.
     */
    private Consumer<SelectableWord> appendWordText(StringBuilder builder) {
        return d -> {
            OcrResult.WordInfo wInfo = wordMap.get(d.wordIndex);
            if(null == wInfo) return;

            String langCode = wInfo.getLangCode();
            Integer integerVaule = mSelectedTextlangCodeCounterMap.get(langCode);
            if (integerVaule == null) {
                mSelectedTextlangCodeCounterMap.put(langCode, 1);
            } else {
                mSelectedTextlangCodeCounterMap.put(langCode, integerVaule + 1);
            }

            builder.append(d.getText());
        };
    }

    /**
     * Hides the handles, detaches the touch listener so events go straight to onTouchEvent, and
     * hides the screen reader view.
     */
    @Override
    public void disableTouchEvent() {
        Log.d(TAG, "disableTouchEvent");
        handleStart.setEmpty();
        handleEnd.setEmpty();
        setOnTouchListener(null);
        goneTalkbackSelectView();
    }

    /**
     * Places the handles on the current selection before attaching this view as its own touch
     * listener; this method only ever shows the screen reader view, never hides it.
     */
    @Override
    public void enableTouchEvent() {
        Log.d(TAG, "enableTouchEvent");
        SelectableWord startItem = findStartFromSelection();
        if (startItem != null) {
            handleStart.updateRect(startItem.poly, startItem.isVerticalWritting(), startItem.isRTL());
        }
        SelectableWord endItem = findEndFromSelection();
        if (endItem != null) {
            handleEnd.updateRect(endItem.poly, endItem.isVerticalWritting(), endItem.isRTL());
        }
        this.setOnTouchListener(this);
        if (ViewLayoutUtil.isScreenReaderEnabled(getContext())) {
            visibleTalkbackSelectView();
        }
    }

    /**
     * Asks OcrResultParsingUtil for the recognized text inside the ROI.
     */
    @Override
    public boolean hasText() {
        String text = OcrResultParsingUtil.getRecognizedText(result, mRoiRect, OcrResultParsingUtil.RecognizedTextType.TYPE_NONE);
        return !TextUtils.isEmpty(text);
    }

    @Override
    public boolean isTextSelected() {
        return !mIsAllNotSelected;
    }

    @Override
    public boolean isAllSelected() {
        return mIsAllSelected;
    }

    @Override
    public boolean isAllNotSelected() {
        return mIsAllNotSelected;
    }

    /**
     * Drops only the kept result; the lists and selection stay, and updateRectList will no longer
     * rebuild.
     */
    @Override
    public void clear() {
        Log.d(TAG, "clear");
        result = null;
        postInvalidate();
    }

    @Override
    public boolean isCleared() {
        return true;
    }

    /**
     * Resets the selection and handles, then empties the link, block and word lists and redraws;
     * wordMap keeps its entries until the next build.
     */
    @Override
    @UiThread
    public void clearAllSelection() {
        Log.d(TAG, "clearAllSelection");
        clearAllSelectedword();
        mUnderlineLinkDataList.clear();
        mBlockMinAreaRectList.clear();
        selectableWordList.clear();
        invalidate();
    }

    /**
     * Refreshes the popup only when words exist.
     */
    @Override
    public void updateContextPopup() {
        if (mIImageTextContextPopup != null && selectableWordList != null && selectableWordList.size() > 0) {
            mIImageTextContextPopup.update(TextDataTempRepo.isReselectedAllTextData());
        }
    }

    /**
     * Read by the next build, by link filtering and by hasText.
     */
    @Override
    public void setRoiRect(Rect roiRect) {
        Log.i(TAG, "setRoiRect() " + roiRect);
        mRoiRect = roiRect;
    }

    /**
     * The list positions of the first and last selected words give the handle words.
     */
    @Override
    public void selectAllSelectedPaint() {
        if (!selectableWordList.isEmpty()) {
            selectableWordList.stream().forEach(selectAllSelectableWord());
            mIsAllNotSelected = false;
            mIsAllSelected = true;

            // With every word selected, these are positions 0 and size - 1.
            SelectableWord selectableWord = findStartFromSelection();
            if (selectableWord != null) {
                int num = selectableWordList.indexOf(selectableWord);
                handleStart.updateRect(selectableWordList.get(num).poly, selectableWordList.get(num).isVerticalWritting(), selectableWordList.get(num).isRTL());
            }
            SelectableWord selectableWord2 = findEndFromSelection();
            if (selectableWord2 != null) {
                int num2 = selectableWordList.indexOf(selectableWord2);
                handleEnd.updateRect(selectableWordList.get(num2).poly, selectableWordList.get(num2).isVerticalWritting(), selectableWordList.get(num2).isRTL());
            }
            // Export comes before showPopup, which reads the stored text.
            TextDataTempRepo.setReselectedTextData(exportReselectedTextData(), mSelectedTextlangCodeCounterMap, isAllSelected());
            showPopup();
            postInvalidate();
        }
    }

    private Consumer<SelectableWord> selectAllSelectableWord() {
        return d -> d.isSelected = true;
    }

    static void markWordSelectedForAll(SelectableWord word) {
        word.isSelected = true;
    }


    /**
     * Passes every event to the zoom controller and to the image view so both zoom and pan
     * together, and always returns true so the rest of the gesture's events keep arriving.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.d(TAG, "onTouchEvent event="+event);
        if (mZoomTouchEventController != null) {
            mZoomTouchEventController.handleTouchEvent(event);
        }

        if (mCaptureView != null) {
            mCaptureView.enableOnTouchEvent(true);
            mCaptureView.onTouchEvent(event);
        }

        return true;
    }

    /**
     * Anchors the popup at the smallest x and the smallest y over all corners of the selected
     * words, which may come from different words: corners (30,40) and (20,60) give (20,40). With
     * zoom support, the anchor is multiplied by the clamped scale factor. Returns early when
     * nothing is selected.
     */
    private void showPopup() {
        if (isAllNotSelected()) {
            Log.d(TAG, "showpopup(), It is not selected any item");
            return;
        }
        if (mIImageTextContextPopup != null) {
            if (selectableWordList != null && selectableWordList.size() > 0) {
                int minX = Integer.MAX_VALUE;
                int minY = Integer.MAX_VALUE;

                for (SelectableWord item : selectableWordList) {
                    if (!item.isSelected) {
                        continue;
                    }
                    int x;
                    for (int i = 0; i < item.poly.length; i++) {
                        x = item.poly[i].x;
                        if (minX > x)
                            minX = x;

                        int y = item.poly[i].y;
                        if (minY > y)
                            minY = y;
                    }
                }

                if (FeatureInitializer.supportZoomInOut) {
                    minX = Math.round(minX * mZoomTouchEventController.clampScaleFactor());
                    minY = Math.round(minY * mZoomTouchEventController.clampScaleFactor());
                }
                mIImageTextContextPopup.showAtLocation(this, minX, minY, TextDataTempRepo.getReselectedTextData(), TextDataTempRepo.isReselectedAllTextData());
                Log.d(TAG, "showpopup() mIImageTextContextPopup minX:" + minX + " minY" + minY);
            } else {
                Log.e(TAG, "showpopup() startselectableWord error ");
            }
        }
    }

    /**
     * Rebuilds the lists from the kept result at a new ratio and restores the selection by
     * wordIndex, which stays the same while the result and ROI are unchanged. The flags start as
     * none-selected and all-selected, and each restored word lowers one of them.
     */
    private void updateRectList(float ratio, int bmWidth, int bmHeight) {
        if (result == null) {
            Log.e(TAG, "updateRectList_skip_result==null");
            return;
        }

        Log.d(TAG, "updateRectList - E");

        List<Integer> selectedIndexes = selectableWordList.stream()
                .filter(TextReselectView::isWordSelected)
                .map(d -> d.wordIndex)
                .collect(Collectors.toList());
        this.createRectList(result, ratio, bmWidth, bmHeight);
        mIsAllNotSelected = true;
        mIsAllSelected = true;
        selectableWordList.forEach(d -> restoreWordSelection(this, selectedIndexes, d));

        Log.d(TAG, "updateRectList - X");
    }

    /**
     * Example: selected indexes [2, 3] over words 1, 2 and 3 select words 2 and 3, clear the
     * none-selected flag on the first match, and clear the all-selected flag because of word 1.
     */
    static void restoreWordSelection(TextReselectView textReselectView, List<Integer> selectedIndexes, SelectableWord word) {
        boolean isReselected = selectedIndexes.contains(word.wordIndex);
        word.isSelected = isReselected;

        if (isReselected) {
            textReselectView.mIsAllNotSelected = false;
        }

        if (!isReselected) {
            textReselectView.mIsAllSelected = false;
        }
    }
}
