/*
 * Finds links in OCR text and turns each into a four-point image polygon. Each recognized line
 * goes through the platform TextClassifier, and each detected entity maps to an integer link type.
 * The span's character range is then matched against the per-character polygons of the OCR words.
 * Link gathering runs as an Rx job subscribed on MainThreadScheduler.SCHEDULER and observed on
 * MainScheduler, and the result goes to a listener. The classifier helper is a static field set by
 * the constructor and shared by every instance and by the nested trim-text task, so a
 * TxtLinkifyUtil must be built before any lookup. Static helpers then filter the list by vertical
 * bounds or by type, and test whether a tap on an EditText hits a link span.
 */
package com.samsung.android.visionintelligence.lens.text.util;

import android.app.RemoteAction;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.LocaleList;
import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.textclassifier.TextClassification;
import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;
import android.view.textclassifier.TextLinks;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.WorkerThread;

import com.samsung.android.sdk.ocr.service.DebugLogger;
import com.samsung.android.visionintelligence.lens.text.data.LinkData;
import com.samsung.android.visionintelligence.lens.text.data.OcrResult;

import app.scheduler.MainScheduler;
import threading.MainThreadScheduler;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TxtLinkifyUtil {
    private static final String TAG = "TxtLinkifyUtil";

    private static final boolean DEBUG = false;

    /**
     * Holds the latest subscription started by getLinkData. The success handler compares it with
     * its own subscription to tell whether a newer request has replaced it.
     */
    private Disposable mBackgroundTask;

    // for TextClassification
    private static TxtLinkHelpable sTxtLinkHelpable;


    /**
     * Implements the helper on the system TextClassifier and holds the context weakly. Once the
     * context is gone, both classifier calls return an empty array or null instead of classifying.
     */
    public static class TextClassifierHelper implements TxtLinkHelpable {
        private final WeakReference<Context> mContextRef;
        /**
         * Holds the start time of the current call and is used only for the elapsed-time log line.
         */
        private long mStartTime;

        public TextClassifierHelper(@NonNull Context context) {
            mContextRef = new WeakReference<>(context);
        }

        /**
         * Asks the classifier for links limited to the seven listed entity types and applies them
         * to the given spannable as TextLinkSpans, skipping any that would overlap existing
         * clickable spans. It then reads those spans back. The spannable is modified in place,
         * which is how callers later get span start and end offsets.
         */
        @Override
        @RequiresApi(api = Build.VERSION_CODES.Q)
        @WorkerThread
        public @NonNull ClickableSpan[] getClickableSpanArray(@NonNull Spannable spannable) {
            mStartTime = System.currentTimeMillis();

            if (mContextRef == null || mContextRef.get() == null) {
                Log.e(getTag(), "getClickableSpanArray fail : mContextRef null or mContextRef.get() is null");
                return new ClickableSpan[0];
            }

            TextClassificationManager textClassificationManager = mContextRef.get().getSystemService(TextClassificationManager.class);
            if (textClassificationManager == null) {
                Log.e(getTag(), "getClickableSpanArray fail : textClassificationManager null");
                return new ClickableSpan[0];
            }

            // These types fix which entities can appear. getWelnetixVisionLinkType gives each of
            // them a nonzero code. A type added here with no mapping there becomes 0, and
            // gatherLinksInLineInfo drops it.
            ArrayList<String> defaultWelnetixVisionTypes = new ArrayList<>(Arrays.asList(
                    TextClassifier.TYPE_URL,
                    TextClassifier.TYPE_EMAIL,
                    TextClassifier.TYPE_PHONE,
                    TextClassifier.TYPE_ADDRESS,
                    TextClassifier.TYPE_DATE,
                    TextClassifier.TYPE_DATE_TIME,
                    TextClassifier.TYPE_FLIGHT_NUMBER
                    ));

            TextClassifier.EntityConfig entityConfigBuilder = new TextClassifier.EntityConfig.Builder()
                    .setIncludedTypes(defaultWelnetixVisionTypes)
                    .build();

            TextLinks.Request request = new TextLinks.Request.Builder(spannable)
                    .setEntityConfig(entityConfigBuilder)
                    .build();

            TextClassifier classifier = textClassificationManager.getTextClassifier();
            TextLinks textLinks = classifier.generateLinks(request);
            textLinks.apply(spannable, TextLinks.APPLY_STRATEGY_IGNORE, null);
            Log.d(getTag(), "getClickableSpanArray() text:" + spannable.toString());

            // Only TextLinkSpan instances are collected, so other clickable spans already on the
            // spannable are not returned.
            TextLinks.TextLinkSpan[] spans = spannable.getSpans(0, spannable.length(), TextLinks.TextLinkSpan.class);
            for (int i = 0; i < spans.length; i++) {
                Log.d(getTag(), "getClickableSpanArray() spans[i].getUR_():" + spans[i].getTextLink());
            }

            Log.i(getTag(), "getClickableSpanArray() elapsed time(ms) :" + (System.currentTimeMillis() - mStartTime));

            return spans;
        }

        /**
         * Classifies the whole string as one range using the default locale list. It returns null
         * when the context or the service is missing. getRemoteActions reads the actions of the
         * result.
         */
        @Override
        public TextClassification getTextClassification(@NonNull String text) {
            mStartTime = System.currentTimeMillis();

            Context context = mContextRef.get();
            TextClassificationManager textClassificationManager = context == null ? null : context.getSystemService(TextClassificationManager.class);
            if (textClassificationManager == null) {
                Log.e(getTag(), "getTextClassification fail : textClassificationManager null");
                return null;
            }

            TextClassification.Request textClassificationRequest = new TextClassification.Request.Builder(text, 0, text.length())
                    .setDefaultLocales(LocaleList.getDefault())
                    .build();

            TextClassifier classifier = textClassificationManager.getTextClassifier();
            TextClassification textClassification = classifier.classifyText(textClassificationRequest);

            Log.i(getTag(), "getTextClassification() elapsed time(ms) :" + (System.currentTimeMillis() - mStartTime));

            return textClassification;
        }

        /**
         * Reads only the first entity of the span's TextLink. It returns 0 for spans that are not
         * TextLinkSpans and for links without entities, and callers treat 0 as "no link".
         */
        @Override
        public int getLinkType(ClickableSpan span) {
            int retType = 0;

            if (!(span instanceof TextLinks.TextLinkSpan)) {
                return retType;
            }

            TextLinks.TextLink textLink = ((TextLinks.TextLinkSpan)span).getTextLink();
            if (textLink != null && textLink.getEntityCount() > 0) {
                retType = getVisionLinkType(textLink.getEntity(0));
            }

            return retType;
        }
    }

    /**
     * Holds the polygons of the first and last OCR characters covered by a link, plus whether the
     * link starts at index 0 of a word. first and last may be null when no character matched the
     * start offset.
     */
    public static class EdgeCharPoly {
        final Point[] first;
        final Point[] last;
        final boolean isWordFitting;

        public static EdgeCharPoly of(Point[] first, Point[] last, boolean isWordFitting) {
            return create(first, last, isWordFitting);
        }

        public EdgeCharPoly(Point[] first, Point[] last, boolean isWordFitting) {
            this.first = first;
            this.last = last;
            this.isWordFitting =  isWordFitting;
        }

        private static EdgeCharPoly create(Point[] first, Point[] last, boolean isWordFitting) {
            return new EdgeCharPoly(first, last, isWordFitting);
        }
    }

    /**
     * Connects link gathering to the classifier. An implementation of getClickableSpanArray must
     * attach the returned spans to the spannable, because callers read span offsets from it.
     */
    public interface TxtLinkHelpable {
        @WorkerThread @NonNull ClickableSpan[] getClickableSpanArray(@NonNull Spannable spannable);
        TextClassification getTextClassification(@NonNull String text);
        int getLinkType(ClickableSpan span);
    }

    /**
     * Overwrites the shared static helper, so the most recently passed context is the one every
     * lookup uses.
     */
    public TxtLinkifyUtil(Context context) {
        sTxtLinkHelpable = new TextClassifierHelper(context);
    }

    // for callback
    public interface LinkDataListener {
        void onComplete(List<LinkData> linkDataList);
    }

    /**
     * Starts an Rx job that computes links for ocrResult and hands the list to the listener. The
     * one-element array lets the success lambda compare against its own Disposable. If this job is
     * still the latest, the result is delivered and the subscription disposed; otherwise the
     * listener still gets the list and mBackgroundTask is left alone. Errors are only logged, so
     * the listener is not called on failure.
     */
    public void getLinkData(OcrResult ocrResult, LinkDataListener listener) {
        final Disposable[] task = new Disposable[1];
        mBackgroundTask = task[0] = io.reactivex.Observable.fromCallable(() -> loadLinkData(ocrResult))
        .subscribeOn(MainThreadScheduler.SCHEDULER)
        .observeOn(MainScheduler.getScheduler()).subscribe(
                result -> {
                    if (mBackgroundTask == task[0]) {
                        deliverLinkDataResult(listener, result);
                    } else {
                        listener.onComplete((List<LinkData>) result);
                    }
                },
                error -> logGetLinkDataError(error));

    }

    /**
     * A null OCR result yields an empty list without touching the classifier.
     */
    private Object loadLinkData(OcrResult ocrResult) {
        return (ocrResult == null) ? Collections.emptyList() : getLinkData(ocrResult);
    }

    /**
     * Calls the listener first, then disposes mBackgroundTask, which at this point is the
     * subscription that produced the result.
     */
    private void deliverLinkDataResult(LinkDataListener listener, Object result) {
        listener.onComplete((List<LinkData>) result);

        if (mBackgroundTask != null) {
            mBackgroundTask.dispose();
        }
    }

    static void logLinkError(Throwable error) {
        logGetLinkDataError(error);
    }

    private static void logGetLinkDataError(Throwable in_error) {
        // Falls back to "Unknown error" when the throwable or its message is null.
        String errMsg = in_error != null && in_error.getMessage() != null ? in_error.getMessage() : "Unknown error";
        Log.e(TAG, "Error in getLinkData: " + errMsg);
    }

    /**
     * Classifies each OCR line in turn and appends its links, so the list is ordered by line and
     * then by span order within a line. It logs the count and elapsed milliseconds.
     */
    @NonNull
    @WorkerThread
    private List<LinkData> getLinkData(OcrResult result) {
        if (result == null) {
            return Collections.emptyList();
        }

        long startTime = System.currentTimeMillis();

        List<LinkData> linkDataList = new ArrayList<>();

        List<OcrResult.LineInfo> lineInfoList = result.getLineInfoList();
        for (OcrResult.LineInfo lineInfo : lineInfoList) {
            gatherLinksInLineInfo(lineInfo, linkDataList);
        }

        long elapsedTime = System.currentTimeMillis() - startTime;
        DebugLogger.appendAndLog(new StringBuilder("linkDataList.size():").append(linkDataList.size())
                .append("/").append(elapsedTime), "ms", TAG);

        return linkDataList;
    }

    /**
     * Measures how far (x, y) lies below the line y = slope*x + yIntercept, truncated to int. For
     * example, slope 0.5, intercept 10 and point (20, 25) give 25 - (10 + 10) = 5.
     */
    private int calculateDiff(int x, int y, float slope, int yIntercept) {
        return (int) (y - (slope * x + yIntercept));
    }

    /**
     * A vertical segment would divide by zero, so 99999 is returned as a sentinel that
     * calculateMaxDiff checks with > 99990. For example, (0, 10) to (40, 30) gives 20 / 40 = 0.5.
     */
    private float getSlop(int startX, int startY, int endX, int endY) {
        if (startX == endX) {
            return 99999.0F;
        }

        return ((float)(endY-startY)) / ((float)(endX-startX));
    }

    /**
     * Gives the intercept of the line with this slope through (x, y). For example, slope 0.5
     * through (20, 20) gives 20 - 10 = 10.
     */
    private int getYIntercept(int x, int y, float slope) {
        return (int) (y - (slope * x));
    }

    public static String getTag() {
        return TAG;
    }

    public static TxtLinkHelpable getTxtLinkHelper() {
        return sTxtLinkHelpable;
    }

    public static int getVisionLinkType(String input) {
        return getWelnetixVisionLinkType(input);
    }

    /**
     * Classifies one OCR line and keeps each entity whose type is nonzero. Date and date-time
     * entities are kept only if the classifier offers at least one action for their text.
     */
    @WorkerThread
    private void gatherLinksInLineInfo(OcrResult.LineInfo lineInfo, List<LinkData> linkDataList) {
        if (lineInfo == null) {
            Log.e(TAG, "linkify info : invalid parameter");
            return;
        }

        String line = lineInfo.getString();
        Spannable spannable = new SpannableString(line);

        ClickableSpan[] clickableSpanArray = sTxtLinkHelpable.getClickableSpanArray(spannable);
        if (clickableSpanArray == null || clickableSpanArray.length <= 0) {
            return;
        }
        for (ClickableSpan clickableSpan : clickableSpanArray) {
            int linkifyType = sTxtLinkHelpable.getLinkType(clickableSpan);
            int spanStart = spannable.getSpanStart(clickableSpan);
            int spanEnd = spannable.getSpanEnd(clickableSpan);

            // The span offsets index into the line string. For example, spanStart 5 and spanEnd 13
            // take characters 5 through 12.
            String text = spannable.toString().substring(spanStart, spanEnd);

            // check Remote Action
            if (usingRemoteAction(linkifyType)) {
                List<RemoteAction> remoteActions = getRemoteActions(text);
                if (remoteActions == null || remoteActions.size() == 0) {
                    Log.i(TAG, "gatherLinksInLineInfo() No RemoteAction");
                    continue;
                }
            }

            if (linkifyType != 0) {
                // The end passed here is inclusive (spanEnd - 1), matching the startOfWord > end
                // test in findEdgeCharPoly. That method maps offsets by summing word string
                // lengths, so it relies on line offsets lining up with that running sum.
                Pair<Point[], Boolean> polyPair = getLinkPoly(lineInfo, line, spannable.getSpanStart(clickableSpan),
                        spannable.getSpanEnd(clickableSpan) - 1);
                if(polyPair != null) {
                    // polyPair is null when no usable character polygon sits exactly at the span
                    // start, and such spans are dropped.
                    linkDataList.add(new LinkData(text, linkifyType, polyPair.first, polyPair.second));
                }
            }
        }
    }

    /**
     * Maps an entity string to a code by prefix. "datetime" must be tested before "date", because
     * it also starts with "date": "datetime" gives 6 and "date" gives 5. Any string starting with
     * "flight" gives 7. Unmatched strings log a warning and give 0.
     */
    private static int getWelnetixVisionLinkType(@NonNull String input) {
        if (input.startsWith("phone")) {
            return 1;
        } else if (input.startsWith("email")) {
            return 2;
        } else if (input.startsWith("url")) {
            return 3;
        } else if (input.startsWith("address")) {
            return 4;
        } else if (input.startsWith("datetime")) {
            return 6;
        } else if (input.startsWith("date")) {
            return 5;
        } else if (input.startsWith("flight")) {
            return 7;
        }

        Log.w(TAG, "TextClassifierHelper.getMyLinkType() unknown entity:" + input);
        return 0;
    }


    /**
     * Walks the words while keeping a running character offset, and considers a word when its
     * range [startOfWord, offset) overlaps [start, end]. first is the polygon of the character
     * whose offset equals start exactly. last ends as the polygon of the final usable character in
     * the last overlapping word. For example, with words "ab" and "cde", start 2 and end 3: "ab"
     * is skipped because offset 2 <= 2, 'c' becomes first with isWordFitting true, and 'e' becomes
     * last.
     */
    private EdgeCharPoly findEdgeCharPoly(@NonNull OcrResult.LineInfo lineInfo, int start, int end) {
        boolean bWordFitting = true;

        Point[] first = null;
        Point[] last = null;
        int offset = 0;
        for (OcrResult.WordInfo wordInfo: lineInfo.getWordInfo()) {
            if (wordInfo == null) {
                continue;
            }

            int length = wordInfo.getString().length();
            int startOfWord = offset;
            offset += length;

            if (offset <= start || startOfWord > end) {
                continue;
            }

            List<OcrResult.CharInfo> charInfoList = wordInfo.getCharInfo();

            if (charInfoList == null) {
                Log.e(TAG, "findEdgeCharPoly() : error, charInfoList == null");
                continue;
            }

            for(int i = 0; i < charInfoList.size(); i ++) {
                Point[] poly;

                OcrResult.CharInfo charInfo = charInfoList.get(i);
                if (charInfo == null) {
                    continue;
                }
                poly = charInfo.getPoly();
                // Characters with fewer than four points are skipped. If the character at start is
                // skipped, first stays null and the link is dropped.
                if (poly == null || poly.length < 4) {
                    continue;
                }

                if (first == null && startOfWord + i == start) {
                    bWordFitting = i == 0;
                    first = poly;
                    last = poly;
                } else {
                    last = poly;
                }
            }
        }

        return EdgeCharPoly.of(first, last, bWordFitting);
    }


    /**
     * Requires start < end, so a one-character span (start == end) returns null. It builds a quad
     * from points 0 and 3 of the first character and points 1 and 2 of the last. Points 0 and 1
     * serve as the top edge and points 2 and 3 as the bottom edge, as removeBoundArea also
     * assumes.
     */
    private Pair<Point[], Boolean> getLinkPoly(OcrResult.LineInfo lineInfo, String line, int start, int end) {
        if (lineInfo == null || start < 0 || start >= end) {
            Log.e(TAG, "getLinkPoly() : invalid (" + (lineInfo==null)+ "," + start + "," +end + ")");
            return null;
        }

        EdgeCharPoly edgeCharPoly = findEdgeCharPoly(lineInfo, start,  end);
        if (edgeCharPoly.first == null) {
            return null;
        }

        // New Point copies are made so that shifting the bottom edge below does not alter the OCR
        // character polygons.
        Point[] result = new Point[4];
        result[0] = new Point(edgeCharPoly.first[0]);
        result[1] = new Point(edgeCharPoly.last[1]);
        result[2] = new Point(edgeCharPoly.last[2]);
        result[3] = new Point(edgeCharPoly.first[3]);

        // When first and last are the same polygon, the quad is that character's own box and needs
        // no extension.
        if (edgeCharPoly.first == edgeCharPoly.last) {
            return new Pair<>(result, edgeCharPoly.isWordFitting);
        }

        // Lowers both bottom points by the largest distance any covered character's bottom lies
        // below the line from first[3] to last[2]. For example, with first[3] at (0, 40), last[2]
        // at (100, 40) and a middle character bottom at y 46, the diff is 6 and the bottom edge
        // moves to y 46.
        int maxCharHeight = calculateMaxDiff(lineInfo, edgeCharPoly, start, end);
        result[3].y += maxCharHeight;
        result[2].y += maxCharHeight;

        return new Pair<>(result, edgeCharPoly.isWordFitting);
    }

    /**
     * Repeats the word-range walk of findEdgeCharPoly and measures points 3 and 2 of every usable
     * character in overlapping words against the line through begin and finish. The result is
     * never negative because it starts at 0.
     */
    private int calculateMaxDiff(OcrResult.LineInfo lineInfo, EdgeCharPoly edgeCharPoly, int start, int end)
    {
        int maxLowerDiff = 0;

        Point begin = edgeCharPoly.first[3];
        Point finish = edgeCharPoly.last[2];
        float slope = getSlop(begin.x, begin.y, finish.x, finish.y);
        // A vertical reference line cannot be expressed as slope and intercept, so no extension is
        // applied.
        if (slope > 99990.0F) {
            return 0;
        }

        int yIntercept = getYIntercept(begin.x, begin.y, slope);

        int offset = 0;
        for(OcrResult.WordInfo wordInfo : lineInfo.getWordInfo())
        {
            if (wordInfo == null) {
                continue;
            }

            int length = wordInfo.getString().length();
            int startOfWord = offset;
            offset += length;

            if (offset <= start || startOfWord > end || wordInfo.getCharInfo() == null) {
                continue;
            }

            for(OcrResult.CharInfo charInfo : wordInfo.getCharInfo())
            {
                if (charInfo == null) {
                    continue;
                }
                Point[] poly = charInfo.getPoly();
                if (poly == null || poly.length < 4) {
                    continue;
                }

                int diff = calculateDiff(poly[3].x, poly[3].y, slope, yIntercept);
                maxLowerDiff = Math.max(maxLowerDiff, diff);
                diff = calculateDiff(poly[2].x, poly[2].y, slope, yIntercept);
                maxLowerDiff = Math.max(maxLowerDiff, diff);
            }
        }

        return maxLowerDiff;
    }

    /**
     * Keeps an entry only when its top points are at or below boundaryArea.top and its bottom
     * points at or above boundaryArea.bottom, so x is ignored. Entries with missing or short
     * polygons are dropped. A null boundary returns the same list object rather than a new one.
     */
    public static List<LinkData> removeBoundArea(List<LinkData> linkDataList, Rect boundaryArea) {
        if (boundaryArea == null) {
            Log.e(TAG, "Boundary area is null. return origin linkDataList");
            return linkDataList;
        }

        List<LinkData> result = new ArrayList<>();
        for (LinkData linkData : linkDataList) {
            Point[] poly = linkData.getPoly();
            if (poly == null || poly.length < 4) {
                continue;
            }

            if (poly[0].y >= boundaryArea.top && poly[1].y >= boundaryArea.top && poly[2].y <= boundaryArea.bottom && poly[3].y <= boundaryArea.bottom) {
                result.add(linkData);
            }
        }
        return result;
    }

    /**
     * Builds a new list without entries of the given type codes. For example, removeLinkType(list,
     * 5, 6) drops date and date-time entries, and passing no codes returns a plain copy.
     */
    public static List<LinkData> removeLinkType(List<LinkData> linkDataList, Integer... removeLinkType) {
        Set<Integer> removeSet = new HashSet<>(Arrays.asList(removeLinkType));

        List<LinkData> result = new ArrayList<>();
        for (LinkData linkData : linkDataList) {
            if (!removeSet.contains(linkData.getType())) {
                result.add(linkData);
            }
        }
        return result;
    }

    /**
     * Receives type 0 with null actions when the text is not exactly one link. Date types also
     * pass the actions that were found.
     */
    public interface LinkTypeCallback {
        void linkTypeCallback(int linkType, List<RemoteAction> remoteActions);
    }

   // for Trim text
    public void getLinkTypeWithFullTrimText(String text, LinkTypeCallback callback) {
        if (text == null) {
            Log.e(TAG, "getLinkTypeWithFullTrimText() text is null");
            return;
        }

        new LinkTypeWithFullTrimTextTask(text, callback).doRxExecute();
    }

    /**
     * A one-shot job that decides whether an entire trimmed text is exactly one link.
     */
    public static class LinkTypeWithFullTrimTextTask {
        private Disposable mBackgroundTask;
        private LinkTypeCallback mLinkTypeCallback;
        private String mText;

        public LinkTypeWithFullTrimTextTask(@NonNull String text, LinkTypeCallback callback) {
            mLinkTypeCallback = callback;
            mText = text;
        }

        /**
         * Runs computeLinkType through Rx and delivers the pair on MainScheduler. Errors are only
         * logged, so the callback is not called on failure.
         */
        public void doRxExecute() {
            mBackgroundTask = io.reactivex.Observable.fromCallable(() -> computeLinkType())
                    .subscribeOn(MainThreadScheduler.SCHEDULER)
                    .observeOn(MainScheduler.getScheduler()).subscribe(
                            result -> deliverLinkType(result),
                            error -> logRxExecuteError(error));
        }

        /**
         * Succeeds only when the classifier finds exactly one span and that span covers the whole
         * trimmed text. For example, for a trimmed text of length 12, a span 0..12 matches, while
         * a span 5..12 yields (0, null). A date type with no actions gets type 0 but still returns
         * the list it fetched.
         */
        private Pair computeLinkType() {
            int linkifyType = 0;
            List<RemoteAction> remoteActions = null;

            String text = mText.trim();

            Spannable spannable = new SpannableString(text);
            ClickableSpan[] clickableSpanArray = sTxtLinkHelpable.getClickableSpanArray(spannable);

            if (clickableSpanArray != null && clickableSpanArray.length == 1) {
                ClickableSpan clickableSpan = clickableSpanArray[0];
                linkifyType = sTxtLinkHelpable.getLinkType(clickableSpan);
                int spanStart = spannable.getSpanStart(clickableSpan);
                int spanEnd = spannable.getSpanEnd(clickableSpan);

                String linkifyedText = spannable.toString().substring(spanStart, spanEnd);
                Log.d(TAG, "doRxExecute() text:" + text + " linkifyedText:" + linkifyedText);

                if (text.equals(linkifyedText)) {
                    Log.d(TAG, "doRxExecute() linkifyType:" + linkifyType);
                    // check Remote Action
                    if (isRemoteActionType(linkifyType)) {
                        // The spannable's string equals the trimmed text here, so the whole text
                        // is classified again for actions.
                        remoteActions = fetchRemoteActions(spannable.toString());
                        if (remoteActions == null || remoteActions.size() == 0) {
                            Log.i(TAG, "doRxExecute() No RemoteAction");
                            linkifyType = 0;// no result
                        }
                    }
                    return new Pair<>(linkifyType, remoteActions);
                }
            }
            return new Pair<>(0, null);
        }

        /**
         * Unboxes the pair's first value to int, then disposes this task's own subscription after
         * the callback.
         */
        private void deliverLinkType(Pair linkifyTypePair) {
            if (linkifyTypePair != null) {
                mLinkTypeCallback.linkTypeCallback((int) linkifyTypePair.first, (List<RemoteAction>) linkifyTypePair.second);
            }

            if (mBackgroundTask != null) {
                mBackgroundTask.dispose();
            }
        }

        static void logError(Throwable error) {
            logRxExecuteError(error);
        }

        private static void logRxExecuteError(Throwable error) {
            Log.e(getTag() , error != null && error.getMessage() != null ? error.getMessage() : "Unknown error");
        }
    }

    /**
     * Blank text returns null without classifying. Otherwise it returns the classification's
     * actions when at least one entity was found, and null if not. The entity type is only logged.
     */
    @Nullable
    private static List<RemoteAction> getRemoteActions(String text) {
        if (text == null || text.trim().isEmpty()) {
            Log.e(TAG, "getRemoteActions fail : text is null or empty");
            return null;
        }

        TextClassification tc = sTxtLinkHelpable.getTextClassification(text);
        if (tc != null && tc.getEntityCount() > 0) {
            String entityType = tc.getEntity(0);
            Log.i(TAG, "getRemoteActions() tc.getEntityCount():" + tc.getEntityCount() + " getEntity(0):" + entityType);
            return tc.getActions();
        }
        return null;

    }

    /**
     * 5 and 6 are the date and date-time codes from getWelnetixVisionLinkType.
     */
    private static boolean usingRemoteAction(int linkifyType) {
        // Only the date codes need the extra action lookup. Other types are accepted without
        // classifying the text a second time.
        return (linkifyType == 5 || linkifyType == 6) ? true : false;
    }

    public static List fetchRemoteActions(String linkifyText) {
        return getRemoteActions(linkifyText);
    }

    public static boolean isRemoteActionType(int linkifyType) {
        return usingRemoteAction(linkifyType);
    }

    /**
     * Converts the touch into layout coordinates by removing padding and adding scroll, then finds
     * the character offset under it. If a ClickableSpan covers that offset, it rebuilds the span's
     * horizontal extent on that line by measuring text with the view's Paint. It returns true only
     * when the point lies inside that rectangle and the span text carries a URLSpan. In that case
     * it sends an event through SAUtil whose second value depends on the URL prefix.
     */
    public static boolean checkLinkTouched(EditText editText, MotionEvent event) {
        int x = ((int) event.getX());
        int y = ((int) event.getY());

        x -= editText.getTotalPaddingLeft();
        y -= editText.getTotalPaddingTop();

        x += editText.getScrollX();
        y += editText.getScrollY();

        Layout layout = editText.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        Editable editable = editText.getText();
        ClickableSpan[] links = editable.getSpans(off, off, ClickableSpan.class);

        if (links != null && links.length > 0) {
            Paint paint = editText.getPaint();

            int lineStart = layout.getLineStart(line);
            int lineEnd = layout.getLineEnd(line);
            int spanStart = editable.getSpanStart(links[0]);
            int spanEnd = editable.getSpanEnd(links[0]);

            CharSequence text = editable.subSequence(lineStart, lineEnd);
            CharSequence touchedText = editable.subSequence(spanStart, spanEnd);

            Rect bounds = new Rect();
            layout.getLineBounds(line, bounds);

            int margin = 0;
            // For right-to-left layouts the text sits against the right edge, so the margin is the
            // line's right bound minus the measured line width. For example, a bound of 500 and a
            // width of 300 shift both edges by 200.
            if (editText.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                margin = bounds.right - (int) (paint.measureText(text.toString()));
            }

            // If the span starts on this line, the left edge is the width of the line text before
            // the span. For example, line start 10 and span start 14 measure the first 4
            // characters. Otherwise the span began on an earlier line, so only its part from
            // lineStart onward is measured from the line's left edge.
            if (spanStart >= lineStart) {
                bounds.left += (int) (paint.measureText(text.subSequence(0, spanStart - lineStart).toString()));
                bounds.right = bounds.left + (int) (paint.measureText(touchedText.toString()));
            } else {
                bounds.right = bounds.left + (int) (paint.measureText(touchedText.subSequence(lineStart - spanStart, spanEnd - spanStart).toString()));
            }

            bounds.left += margin;
            bounds.right += margin;

            if (bounds.contains(x, y)) {
                // The cast expects subSequence of the editable to return span-carrying text, so
                // that URLSpans can be read from the touched range.
                Spanned linkText = (Spanned) touchedText;
                URLSpan[] onlySpans = linkText.getSpans(0, touchedText.length(), URLSpan.class);
                if (onlySpans != null && onlySpans.length > 0) {
                    if (onlySpans[0].getURL().startsWith("tel")) {
                        com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("8085", "1");
                    } else if (onlySpans[0].getURL().startsWith("mailto")) {
                        com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("8085", "2");
                    } else if (onlySpans[0].getURL().startsWith("http://") || onlySpans[0].getURL().startsWith("https://")) {
                        com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("8085", "4");
                    } else {
                        com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("8085", "6");
                    }

                    return true;
                }
            }
        }
        return false;
    }
}
