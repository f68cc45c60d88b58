/*
 * Classifies a display cutout's bounding rectangle by the screen edge it touches, and turns that
 * class plus a rotation into inset, padding and margin rectangles for layout. dispatchDisplayState
 * reads the corrected rotation and device form from DisplayInfo, then calls one of two layout
 * methods on the callback. detectPunchHole picks an order of edge tests by rotation, so a rect
 * touching two edges, such as a corner, gets whichever edge that rotation checks first. The
 * compute methods hold no state: each builds a new Rect whose four fields are per-side amounts in
 * pixels.
 */
package com.samsung.android.visionintelligence.display;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.NonNull;

import com.samsung.android.app.SemMultiWindowManager;

import navigation.NavigationBarUtils;


import java.util.List;

public class DisplayHelper {
    private static final String TAG = "DisplayHelper";

    /**
     * Each constant carries a raw label; isSame compares with String.equals, so the match is exact
     * and case-sensitive ("left" does not match Left_Hole), and a null argument gives false.
     */
    public enum PunchHole {
        Left_Hole("Left"),
        Top_Hole("Top"),
        Right_Hole("Right"),
        Bottom_Hole("Bottom"),
        UV_Cut("UV"),
        No_Cutout("No_Cutout");

        private final String rawString;

        PunchHole(String rawString) {
            this.rawString = rawString;
        }

        public boolean isSame(String punch) {
            return rawString.equals(punch);
        }
    }

    /**
     * Shared tail for the left-first and top-first orders, reached only when the rect touches
     * neither the top nor the left edge. Example with width 1080: (1000,400,1080,480) gives
     * Right_Hole. An empty rect (0,0,0,0) fails every test and gives No_Cutout.
     */
    @NonNull
    private static PunchHole detectHoleFallback(Rect bound,
                                                int screenWidth, int screenHeight) {
        if (bound.left > 0 && bound.right == screenWidth) {
            Log.d(TAG, "right hole");
            return PunchHole.Right_Hole;
        } else if (bound.top > 0 && bound.bottom == screenHeight) {
            Log.d(TAG, "bottom hole");
            return PunchHole.Bottom_Hole;
        } else if (bound.left > 0 && bound.right < screenWidth) {
            Log.d(TAG, "U cut, V cut");
            return PunchHole.UV_Cut;
        } else {
            Log.d(TAG, "No Cutout");
            return PunchHole.No_Cutout;
        }
    }

    /**
     * Uses the default layout when the navigation bar is hidden or there are no cutout rects,
     * otherwise the cutout layout; the raw rotation is passed through next to the corrected one.
     */
    public static void dispatchDisplayState(Context context, List<Rect> cutouts, int rotation,
                                            IApplyCutoutDisplayLayout callback) {
        // This call also refreshes the rotation cached in DisplayInfo.
        int correctedRotation = DisplayInfo.getCorrectedRotation(context);
        boolean hasPunchHole = NavigationBarUtils.isHidden(context);
        // isFoldableWide reads the cached wide flag, which only updateScreenInfo sets; before that
        // call it is false.
        boolean isLandScapeTab = DisplayInfo.isFoldableWide(context)
                || DisplayInfo.isTablet();

        // A null list and an empty list are treated alike.
        if (hasPunchHole || cutouts == null || cutouts.size() <= 0) {
            callback.applyDefaultLayout(correctedRotation, hasPunchHole, rotation, isLandScapeTab);
        } else {
            callback.applyCutoutLayout(correctedRotation, hasPunchHole, rotation, isLandScapeTab);
        }
    }

    /**
     * Example: the corner rect (0,0,100,100) gives Top_Hole at ROTATION_0 but Left_Hole at
     * ROTATION_90. Any value outside the four Surface constants uses the top-first order.
     */
    public static PunchHole detectPunchHole(int rotation, Rect bound, int screenWidth, int screenHeight) {
        switch (rotation) {
            case Surface.ROTATION_90:
                return detectLeftFirstHole(bound, screenWidth, screenHeight);
            case Surface.ROTATION_180:
                return detectBottomFirstHole(bound, screenWidth, screenHeight);
            case Surface.ROTATION_270:
                return detectFullHole(bound, screenWidth, screenHeight);
            default:
                return detectTopFirstHole(bound, screenWidth, screenHeight);
        }
    }

    private static PunchHole detectLeftFirstHole(Rect bound, int screenWidth, int screenHeight) {
        if (bound.left == 0 && bound.right > 0) {
            Log.d(TAG, "left hole");
            return PunchHole.Left_Hole;
        } else if (bound.top == 0 && bound.bottom > 0) {
            Log.d(TAG, "top hole");
            return PunchHole.Top_Hole;
        }
        return detectHoleFallback(bound, screenWidth, screenHeight);
    }

    private static PunchHole detectTopFirstHole(Rect bound, int screenWidth, int screenHeight) {
        if (bound.top == 0 && bound.bottom > 0) {
            Log.d(TAG, "top hole");
            return PunchHole.Top_Hole;
        } else if (bound.left == 0 && bound.right > 0) {
            Log.d(TAG, "left hole");
            return PunchHole.Left_Hole;
        }
        return detectHoleFallback(bound, screenWidth, screenHeight);
    }

    /**
     * Right and bottom edges are tested before top and left. Example with width 1080:
     * (1000,0,1080,80) gives Right_Hole although it touches the top, while (0,0,1080,80) fails the
     * first two tests and gives Top_Hole.
     */
    private static PunchHole detectFullHole(Rect bound, int screenWidth, int screenHeight) {
        if (bound.left > 0 && bound.right == screenWidth) {
            Log.d(TAG, "right hole");
            return PunchHole.Right_Hole;
        } else if (bound.top > 0 && bound.bottom == screenHeight) {
            Log.d(TAG, "bottom hole");
            return PunchHole.Bottom_Hole;
        } else if (bound.top == 0 && bound.bottom > 0) {
            Log.d(TAG, "top hole");
            return PunchHole.Top_Hole;
        } else if (bound.left == 0 && bound.right > 0) {
            Log.d(TAG, "left hole");
            return PunchHole.Left_Hole;
        } else if (bound.left > 0 && bound.right < screenWidth) {
            Log.d(TAG, "U cut, V cut");
            return PunchHole.UV_Cut;
        } else {
            Log.d(TAG, "No Cutout");
            return PunchHole.No_Cutout;
        }
    }

    /**
     * Order is bottom, left, right, then top, so a rect reaching both the top and the bottom edge
     * gives Bottom_Hole only when its top is above zero.
     */
    private static PunchHole detectBottomFirstHole(Rect bound, int screenWidth, int screenHeight) {
        if (bound.top > 0 && bound.bottom == screenHeight) {
            Log.d(TAG, "bottom hole");
            return PunchHole.Bottom_Hole;
        } else if (bound.left == 0 && bound.right > 0) {
            Log.d(TAG, "left hole");
            return PunchHole.Left_Hole;
        } else if (bound.left > 0 && bound.right == screenWidth) {
            Log.d(TAG, "right hole");
            return PunchHole.Right_Hole;
        } else if (bound.top == 0 && bound.bottom > 0) {
            Log.d(TAG, "top hole");
            return PunchHole.Top_Hole;
        } else if (bound.left > 0 && bound.right < screenWidth) {
            Log.d(TAG, "U cut, V cut");
            return PunchHole.UV_Cut;
        } else {
            Log.d(TAG, "No Cutout");
            return PunchHole.No_Cutout;
        }
    }

    /**
     * Builds a new manager on every call and is true only when getMode returns 2.
     */
    public static boolean isMultiWindowSplit() {
        return new SemMultiWindowManager().getMode() == 2;
    }

    /**
     * Portrait and landscape follow different rules; bottom starts as the full margin. Example at
     * ROTATION_90 with margin 24 and a Left_Hole 80 wide: not split gives (80,0,24,0), split gives
     * (80,0,0,24).
     */
    public static Rect computeInsetRect(final int cutoutRotation, final int dropZoneScreenMargin, boolean splitWindow,
                                        final Rect bounds, final PunchHole position) {
        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = dropZoneScreenMargin;
        int safeMargin;
        switch (cutoutRotation) {
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                // split window keeps the margin at the bottom, otherwise it goes to the sides
                safeMargin = splitWindow ? 0 : dropZoneScreenMargin;
                switch (position) {
                    case Left_Hole:
                        left = bounds.width();
                        right = splitWindow ? 0 : safeMargin;
                        bottom = splitWindow ? dropZoneScreenMargin : 0;
                        break;
                    case Right_Hole:
                        right = bounds.width();
                        left = splitWindow ? 0 : safeMargin;
                        bottom = splitWindow ? dropZoneScreenMargin : 0;
                        break;
                    case Bottom_Hole:
                        // Example with margin 24 and a hole 80 high: split gives 104, not split
                        // gives 80.
                        bottom = splitWindow ? dropZoneScreenMargin + bounds.height() : bounds.height();
                        right = safeMargin;
                        left = safeMargin;
                        break;
                    case Top_Hole:
                        top = bounds.height();
                        right = safeMargin;
                        left = safeMargin;
                        bottom = splitWindow ? dropZoneScreenMargin : 0;
                        break;
                    // UV_Cut and No_Cutout leave left and right at zero even when not split, so
                    // only the bottom can get the margin.
                    default:
                        bottom = splitWindow ? dropZoneScreenMargin : 0;
                }
                break;
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                // splitWindow is ignored here; the bottom keeps the margin for every position, and
                // a bottom hole adds its height to it. UV_Cut and No_Cutout give (0,0,0,margin).
                switch (position) {
                    case Left_Hole:
                        left = bounds.width();
                        break;
                    case Right_Hole:
                        right = bounds.width();
                        break;
                    case Bottom_Hole:
                        bottom = dropZoneScreenMargin + bounds.height();
                        break;
                    case Top_Hole:
                        top = bounds.height();
                        break;
                }
                break;
            // Rotation values other than 0 to 3 give an all-zero rect.
            default:
                bottom = 0;
                break;
        }
        return new Rect(left, top, right, bottom);
    }

    /**
     * Uses no cutout bounds. Example with margin 24: ROTATION_270 not split gives (24,0,0,0),
     * split gives (0,0,0,24); portrait always gives (0,0,0,24).
     */
    public static Rect computePaddingRect(final int cutoutRotation, final boolean isRightHandInAccessibilityMode, final int dropZoneScreenMargin, boolean splitWindow) {
        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;
        switch (cutoutRotation) {
            case Surface.ROTATION_90:
                right = splitWindow ? 0 : dropZoneScreenMargin;
                bottom = splitWindow ? dropZoneScreenMargin : 0;
                break;
            case Surface.ROTATION_270:
                left = splitWindow ? 0 : dropZoneScreenMargin;
                bottom = splitWindow ? dropZoneScreenMargin : 0;
                break;
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                bottom = dropZoneScreenMargin;
                break;
        }
        return new Rect(left, top, right, bottom);
    }

    /**
     * Landscape puts the cutout width on the left at ROTATION_90 and on the right at ROTATION_270.
     * Portrait takes the rect's bottom coordinate, not its height, so (500,0,580,80) gives a top
     * of 80. Other rotations give an empty rect.
     */
    public static Rect computeMarginRect(final int cutoutRotation, final boolean isRightHandInAccessibilityMode, final int dropZoneScreenMargin, boolean splitWindow,
                                         final Rect bounds) {
        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;
        switch (cutoutRotation) {
            case Surface.ROTATION_90:
                right = splitWindow ? 0 : dropZoneScreenMargin;
                left = bounds.width();
                bottom = splitWindow ? dropZoneScreenMargin : 0;
                break;
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                top = bounds.bottom;
                bottom = dropZoneScreenMargin;
                break;
            case Surface.ROTATION_270:
                left = splitWindow ? 0 : dropZoneScreenMargin;
                right = bounds.width();
                bottom = splitWindow ? dropZoneScreenMargin : 0;
                break;
        }
        return new Rect(left, top, right, bottom);
    }
}
