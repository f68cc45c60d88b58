/*
 * Finds phone numbers, e-mail addresses and web URLs in OCR text lines and turns each into a
 * LinkData holding the matched text, a type code and a four-point polygon on the image.
 * getLinkData runs Android Linkify on each line's string, and gatherLinksInLineInfo filters the
 * matches. getLinkPoly then builds each polygon from the per-character polygons of the words the
 * match overlaps, lowering its bottom edge to cover characters that sit below the straight
 * baseline. checkLinkTouched works separately on an EditText: it maps a touch to a link span,
 * checks that the touch lies inside the span's measured bounds and sends an analytics event for
 * the URL scheme.
 */
package com.samsung.android.visionintelligence.lens.text;

import android.graphics.Point;
import android.graphics.Rect;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.samsung.android.visionintelligence.lens.text.data.LinkData;
import com.samsung.android.visionintelligence.lens.text.data.OcrResult;
import com.samsung.android.visionintelligence.util.logging.SAUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TxtLinkifyUtil {
    private static final String TAG = "TxtLinkifyUtil";
    /**
     * A phone match is dropped when the text after "tel:" has this many characters or fewer, so
     * "tel:1234567" (7) is skipped and "tel:12345678" (8) is kept; characters are counted, not
     * only digits.
     */
    private static final int TELEPHONE_MINIMUM_DIGITS = 7;
    private static final boolean DEBUG = false;

    /**
     * Gives how far (x, y) lies below the line y = slop * x + yIntercept, in screen pixels where y
     * grows downward, truncated to int; points above the line give negative values.
     */
    private static int calculateDiff(int x, int y, float slop, int yIntercept) {
        return (int) (y - (x * slop + yIntercept));
    }

    /**
     * Draws a baseline through the first character's bottom-left corner and the last character's
     * bottom-right corner, then returns the largest distance any bottom corner of the overlapped
     * words' characters falls below it, or 0 if none does. Characters with fewer than four points
     * are ignored.
     */
    private static int calculateMaxDiff(OcrResult.LineInfo lineInfo, EdgeCharPoly edges, int link_start, int link_end) {
        int retVal = 0;
        float slop = getSlop(edges.first[3].x, edges.first[3].y, edges.last[2].x, edges.last[2].y);
        // getSlop returns 99999 for a vertical baseline (equal x), and no correction is applied in
        // that case.
        if (slop > 99990f) {
            return 0;
        }

        int yInterval = getYIntercept(edges.first[3].x, edges.first[3].y, slop);
        // find max difference point's y position
        int startIndex = 0;
        for (OcrResult.WordInfo wordInfo : lineInfo.getWordInfo()) {
            int nextIndex = startIndex + wordInfo.getString().length();
            // Word offsets are built by adding up the word string lengths, and a word matches when
            // its range [startIndex, nextIndex) touches the inclusive range [link_start,
            // link_end].
            if (nextIndex > link_start && startIndex <= link_end) {
                // we found match
                for (OcrResult.CharInfo charInfo : wordInfo.getCharInfo()) {
                    Point[] charPoly = charInfo.getPoly();
                    if (charPoly == null || charPoly.length < 4) {
                        continue;
                    }
                    retVal = Math.max(retVal, calculateDiff(charPoly[3].x, charPoly[3].y, slop, yInterval));
                    retVal = Math.max(retVal, calculateDiff(charPoly[2].x, charPoly[2].y, slop, yInterval));
                }
            }
            startIndex = nextIndex;
        }
        return retVal;
    }

    // return true if clicked.
    public static boolean checkLinkTouched(EditText text, MotionEvent event) {
        boolean linkProcessed = false;

        int actionX = (int) event.getX();
        int actionY = (int) event.getY();

        // Find the word that was touched by determining the line
        // and horizontal offset that was touched.
        int touchedLine;
        int touchedOffset;

        // Turns the view-relative touch into layout coordinates by removing the padding and adding
        // the scroll, which is the space that getLineForVertical and getOffsetForHorizontal
        // expect.
        int touchX = actionX - text.getTotalPaddingLeft();
        int touchY = actionY - text.getTotalPaddingTop();

        touchX += text.getScrollX();
        touchY += text.getScrollY();

        Layout layout = text.getLayout();
        touchedLine = layout.getLineForVertical(touchY);
        touchedOffset = layout.getOffsetForHorizontal(touchedLine, touchX);

        Spannable buffer = text.getText();
        // A zero-length query returns the spans that cover the touched offset, but the offset is
        // only the nearest character, so the pixel bounds below confirm the hit.
        ClickableSpan[] link = buffer.getSpans(touchedOffset, touchedOffset, ClickableSpan.class);

        // check whether Link is clicked or not
        if (link != null && link.length > 0) {
            TextPaint textPaint = text.getPaint();
            int lineStart = layout.getLineStart(touchedLine);
            int lineEnd = layout.getLineEnd(touchedLine);
            int spanStart = buffer.getSpanStart(link[0]);
            int spanEnd = buffer.getSpanEnd(link[0]);
            CharSequence paragraph = buffer.subSequence(lineStart, lineEnd);
            CharSequence clickedSpan = buffer.subSequence(spanStart, spanEnd);

            Rect bound = new Rect();
            layout.getLineBounds(touchedLine, bound);

            int align_space = 0;
            // In RTL the line text is right-aligned, so every measured x is shifted by the gap
            // between the line's right bound and the text width.
            if (ViewCompat.getLayoutDirection(text) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                align_space = bound.right - (int) textPaint.measureText(paragraph.toString());
            }

            // The span starts on this line: its left edge is the width of the line text before it,
            // and its right edge adds the span's width.
            if (spanStart >= lineStart) {
                // clicked link is in current line
                bound.left += (int) textPaint.measureText(paragraph.subSequence(0, spanStart - lineStart).toString());
                bound.right = bound.left + (int) textPaint.measureText(clickedSpan.toString());
            } else {
                // current line is in link's line
                bound.right = bound.left + (int) textPaint.measureText(clickedSpan.subSequence(lineStart - spanStart, spanEnd - spanStart).toString());
            }

            bound.left += align_space;
            bound.right += align_space;

            // The result is true only when the touch falls inside these bounds and the clicked
            // text carries a URLSpan; a ClickableSpan without a URLSpan gives false.
            if (bound.contains(touchX, touchY)) {
                // link in current line is clicked
                URLSpan[] urlSpans = ((Spanned) clickedSpan).getSpans(0, clickedSpan.length(), URLSpan.class);
                if (urlSpans != null && urlSpans.length > 0) {
                    URLSpan ds = urlSpans[0];
                    // send analytics eventlog
                    linkProcessed = true;
                    // The event value is chosen by URL scheme: "1" for phone, "2" for mail, "4"
                    // for http or https, and "6" for any other scheme.
                    if (ds.getURL().startsWith("tel")) {
                        SAUtil.sendSAEventLog("8085", "1");
                    } else if (ds.getURL().startsWith("mailto")) {
                        SAUtil.sendSAEventLog("8085", "2");
                    } else if (ds.getURL().startsWith("http://") || ds.getURL().startsWith("https://")) {
                        SAUtil.sendSAEventLog("8085", "4");
                    } else {
                        SAUtil.sendSAEventLog("8085", "6");
                    }
                }
            }
        }
        return linkProcessed;
    }

    /**
     * Collects the polygons of the first and last usable characters (four or more points) across
     * all words that overlap the inclusive range. Both are null when none qualify, and they are
     * the same array when only one qualifies.
     */
    private static EdgeCharPoly findEdgeCharPoly(OcrResult.LineInfo lineInfo, int start, int end) {
        Point[] firstEdge = null;
        Point[] lastEdge = null;
        // find first char point
        int startIndex = 0;
        for (OcrResult.WordInfo wordInfo : lineInfo.getWordInfo()) {
            int nextIndex = startIndex + wordInfo.getString().length();
            if (nextIndex > start && startIndex <= end) {
                // we found match
                for (OcrResult.CharInfo charInfo : wordInfo.getCharInfo()) {
                    Point[] charPoly = charInfo.getPoly();
                    if (charPoly == null || charPoly.length < 4) {
                        continue;
                    }
                    if (firstEdge == null) {
                        firstEdge = charPoly;
                    }
                    lastEdge = charPoly;
                }
            }
            startIndex = nextIndex;
        }

        return EdgeCharPoly.create(firstEdge, lastEdge);
    }

    /**
     * Appends the accepted links of one line to linkList and returns how many it added. A match is
     * skipped if its scheme is unknown, if it is a short phone number, if it gets no polygon or if
     * it crosses contentRect vertically.
     */
    private static int gatherLinksInLineInfo(OcrResult.LineInfo lineInfo,
                                             @NonNull List<LinkData> linkList,
                                             Rect contentRect) {
        // Check input value
        if (lineInfo == null) {
            Log.e(TAG, "linkify info : invalid parameter");
            return 0;
        }

        String strLine = lineInfo.getString();
        Spannable spannable = new SpannableString(strLine);
        int n = 0;

        Linkify.addLinks(spannable, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);

        // Get spans defined automatically on spannable
        URLSpan[] urlSpans = spannable.getSpans(0, spannable.length(), URLSpan.class);
        if (urlSpans != null && urlSpans.length > 0) {
            for (URLSpan urlSpan : urlSpans) {
                // Get url string
                String strUrl = urlSpan.getURL();

                // set type (1: phone number, 2: e-mail, 3: web url)
                int type;
                // For example, "tel:0101234567" is cut to "0101234567", whose 10 characters pass
                // the minimum.
                if (strUrl.startsWith("tel:")) {
                    strUrl = strUrl.substring(4);

                    // check min telephone number
                    if (strUrl.length() <= TELEPHONE_MINIMUM_DIGITS) {
                        continue;
                    }
                    type = 1;
                } else if (strUrl.startsWith("mailto:")) {
                    type = 2;
                } else if (strUrl.startsWith("http://") || strUrl.startsWith("https://")) {
                    type = 3;
                } else {
                    continue;
                }

                // Get char start and end index
                int start = spannable.getSpanStart(urlSpan);
                int end = spannable.getSpanEnd(urlSpan);
                // end is exclusive, which is why getLinkPoly receives end - 1 as an inclusive last
                // index.
                String strSpan = spannable.toString().substring(start, end);
                // Get LinkData
                Point[] linkPoly = getLinkPoly(lineInfo, strLine, start, end - 1);
                // A polygon is rejected if either top point lies above contentRect.top or either
                // bottom point lies below contentRect.bottom; a null contentRect skips this check.
                if (linkPoly == null) {
                    continue;
                } else {
                    // check linkPoly is in lensView
                    if ((contentRect != null)
                            && ((linkPoly[0].y < contentRect.top)
                            || (linkPoly[1].y < contentRect.top)
                            || (linkPoly[2].y > contentRect.bottom)
                            || (linkPoly[3].y > contentRect.bottom))) {
                        continue;
                    }
                }

                // strSpan is the text as it appears in the line, not the URL, which Linkify may
                // have prefixed.
                // The polygon spans whole words (findEdgeCharPoly takes every char of the overlapping words).
                LinkData linkData = new LinkData(strSpan, type, linkPoly, true);

                // Add linkData to linkList
                linkList.add(linkData);
                ++n;
            }
        }

        return n;
    }

    @NonNull
    public static List<LinkData> getLinkData(OcrResult ocrResult, Rect contentRect) {
        // A null result gives an immutable empty list; otherwise callers get a new ArrayList that
        // they can modify.
        if (ocrResult == null) {
            return Collections.emptyList();
        }

        List<LinkData> ldList = new ArrayList<>();

        long startMs = System.currentTimeMillis();
        int nLink = 0;
        for (OcrResult.LineInfo lineInfo : ocrResult.getLineInfoList()) {
            nLink += gatherLinksInLineInfo(lineInfo, ldList, contentRect);
        }
        Log.d(TAG, ("LinkNum#" + nLink + "/" + (System.currentTimeMillis() - startMs) + "ms"));

        return ldList;
    }

    /**
     * Returns null for bad indices, for links the policy rejects or when no character polygon is
     * found. Otherwise it returns corners 0 and 3 from the first character (left side) and corners
     * 1 and 2 from the last character (right side), with 0 and 1 on top and 2 and 3 on the bottom.
     */
    private static Point[] getLinkPoly(OcrResult.LineInfo lineInfo, String linkString, int link_start, int link_end) {
        // Check input value
        if (lineInfo == null || link_start < 0 || link_start >= link_end) {
            // Because link_end is inclusive, link_start >= link_end also rejects one-character
            // links.
            Log.e(TAG, "getLinkPoly() : invalid (" + (lineInfo == null) + "," + link_start + "," + link_end
                    + ")");
            return null;
        }

        // check validity based on policy
        if (!isValidLinkByPolicy(linkString, link_start, link_end)) {
            Log.e(TAG, "=> getLinkPoly() : " + linkString + " => invalid (by linkify policy)");
            return null;
        }

        // find edge char of linkList
        EdgeCharPoly edges = findEdgeCharPoly(lineInfo, link_start, link_end);
        if (edges.first == null) {
            return null;
        }

        // merge charPoly
        Point[] dstLineEdge = new Point[4];
        // New Points are made so that moving the bottom corners below does not change the OCR
        // character polygons.
        dstLineEdge[0] = new Point(edges.first[0]);
        dstLineEdge[1] = new Point(edges.last[1]);
        dstLineEdge[2] = new Point(edges.last[2]);
        dstLineEdge[3] = new Point(edges.first[3]);

        // For example, with first[3] = (10, 50) and last[2] = (110, 60), the slope is 0.1 and the
        // intercept is 49. A corner at (60, 58) lies 58 - 55 = 3 below, so both bottom corners
        // move down by 3.
        if (edges.first != edges.last) {
            int bottomYDiff = calculateMaxDiff(lineInfo, edges, link_start, link_end);
            dstLineEdge[3].y += bottomYDiff;
            dstLineEdge[2].y += bottomYDiff;
        }

        return dstLineEdge;
    }

    /**
     * For example, (10, 50) to (110, 60) gives 10 / 100 = 0.1, and 99999 stands for a vertical
     * line.
     */
    private static float getSlop(int x1, int y1, int x2, int y2) {
        if (x1 == x2) {
            return 99999.0f;
        }
        return (float) (y2 - y1) / (float) (x2 - x1);
    }

    private static int getYIntercept(int x1, int y1, float slop) {
        return (int) (y1 - x1 * slop);
    }

    private static boolean isValidLinkByPolicy(String lineString, int start, int end) {
        if (start == 0) {
            return true;
        } else if (lineString == null) {
            Log.e(TAG, "getLinkPoly : line string is null");
            return false;
        }

        // check end+1 ~ str.length() are valid;
        if (end + 1 < lineString.length()) {
            // check following sequence's validity based on policy

            String strAfter = lineString.substring(end + 1).replace("\n", "");
            if (!TextUtils.isEmpty(strAfter)) {
                return false;
            }
        }
        return true;
    }

    //merge char poly class
    public static class EdgeCharPoly {
        /**
         * These hold references to OCR character polygons, which getLinkPoly copies before
         * changing anything.
         */
        public final Point[] first;
        public final Point[] last;

        public EdgeCharPoly(Point[] first, Point[] last) {
            this.first = first;
            this.last = last;
        }

        static EdgeCharPoly create(Point[] first, Point[] last) {
            return new EdgeCharPoly(first, last);
        }
    }
}
