/*
 * Classifies where a cutout rect sits on the screen and turns rotation plus that class into
 * margins. getPunchHolePosition runs region tests in an order set by rotation, since a corner rect
 * can satisfy two tests and the first match wins. Rotations 0 and 1 and any unknown value fall
 * back to detectHoleType for the right, bottom and edge cases. getCutoutMargins then takes the
 * resulting PunchHole, and isInMultiWindowMode is a separate window-mode query.
 */
package app.display;

import android.graphics.Rect;
import android.util.Log;

import com.samsung.android.app.SemMultiWindowManager;
import com.samsung.android.visionintelligence.display.DisplayHelper;

public abstract class PunchHoleUtils {

    /**
     * Returns Right_Hole when the rect lies in the right half with its bottom above targetHeight;
     * else Bottom_Hole when it lies in the lower half; else No_Cutout if it reaches either side
     * edge; else UV_Cut. With width 1080 and height 2400, rect (900, 50, 1000, 150) is a right
     * hole.
     */
    public static DisplayHelper.PunchHole detectHoleType(int width, Rect rect, int targetHeight) {
        if (rect.left <= width / 2 || rect.right > width || rect.bottom >= targetHeight) {
            if (rect.top <= targetHeight / 2 || rect.bottom > targetHeight) {
                if (rect.left <= 0 || rect.right >= width) {
                    Log.d("DisplayHelper", "No Cutout");
                    return DisplayHelper.PunchHole.No_Cutout;
                }
                Log.d("DisplayHelper", "U cut, V cut");
                return DisplayHelper.PunchHole.UV_Cut;
            }
            Log.d("DisplayHelper", "bottom hole");
            return DisplayHelper.PunchHole.Bottom_Hole;
        }
        Log.d("DisplayHelper", "right hole");
        return DisplayHelper.PunchHole.Right_Hole;
    }

    // Builds the cutout margins as a Rect of left, top, right and bottom insets.
    public static Rect getCutoutMargins(int rotation, int notchH, boolean isTasklbarVisible, Rect cutoutRect, DisplayHelper.PunchHole punchHole) {
        // The returned Rect takes notchWidth, notchHeight, left and notchH in that order, so
        // notchH, unless cleared, becomes the bottom inset.
        int notchHeight = 0;
        int left = 0;
        int notchWidth = 0;
        switch (rotation) {
            // Rotations 0 and 2 set one side from the cutout size and keep the passed notchH as
            // the bottom, e.g. a Top_Hole of height 80 with notchH 48 gives (0, 80, 0, 48).
            case 0:
            case 2:
                switch (punchHole) {
                    case Top_Hole:
                        notchHeight = cutoutRect.height();
                        break;
                    case Right_Hole:
                        left = cutoutRect.width();
                        break;
                    case Bottom_Hole:
                        // Bottom_Hole adds notchH to the cutout height only while
                        // isTasklbarVisible is set: 80 and 48 give a bottom of 128, otherwise 80.
                        notchH = isTasklbarVisible ? cutoutRect.height() + notchH : cutoutRect.height();
                        break;
                    case Left_Hole:
                        notchWidth = cutoutRect.width();
                        break;
                    default:
                        break;
                }
                break;
            // In rotations 1 and 3, when isTasklbarVisible is false, notchH moves from the bottom
            // into the side insets; e.g. a Top_Hole with height 80 and notchH 48 gives (48, 80,
            // 48, 0).
            case 1:
            case 3:
                switch (punchHole) {
                    case Top_Hole:
                        notchWidth = isTasklbarVisible ? 0 : notchH;
                        left = isTasklbarVisible ? 0 : notchH;
                        notchHeight = cutoutRect.height();
                        if (!isTasklbarVisible) {
                            notchH = 0;
                        }
                        break;
                    case Right_Hole:
                        notchWidth = isTasklbarVisible ? 0 : notchH;
                        left = cutoutRect.width();
                        if (!isTasklbarVisible) {
                            notchH = 0;
                        }
                        break;
                    // Bottom_Hole is the only kind here that keeps notchH as the bottom even with
                    // the taskbar hidden, giving (48, 0, 48, 48) for notchH 48.
                    case Bottom_Hole:
                        notchWidth = isTasklbarVisible ? 0 : notchH;
                        left = isTasklbarVisible ? 0 : notchH;
                        break;
                    case Left_Hole:
                        notchWidth = cutoutRect.width();
                        left = isTasklbarVisible ? 0 : notchH;
                        if (!isTasklbarVisible) {
                            notchH = 0;
                        }
                        break;
                    // Other kinds, such as No_Cutout, get no side insets and drop notchH when the
                    // taskbar is hidden.
                    default:
                        if (!isTasklbarVisible) {
                            notchH = 0;
                        }
                        break;
                }
                break;
            // Any rotation outside 0 to 3 yields an all-zero Rect.
            default:
                notchH = 0;
                break;
        }
        return new Rect(notchWidth, notchHeight, left, notchH);
    }

    public static DisplayHelper.PunchHole getPunchHolePosition(int rotation, Rect pRect, int width, int targetHeight) {
        // Rect.isEmpty is true when the width or height is not positive, so a zero-size rect is
        // No_Cutout.
        if (pRect.isEmpty()) {
            Log.i("DisplayHelper", "getPunchHolePosition, invalid punch hole rect: " + pRect);
            return DisplayHelper.PunchHole.No_Cutout;
        }
        // With width 1080 and height 2400, rect (100, 50, 200, 150) is a Top_Hole at rotation 0
        // but a Left_Hole at rotation 1, since that case tests left first.
        switch (rotation) {
            case 1:
                if (pRect.left >= 0 && pRect.right < width / 2) {
                    Log.d("DisplayHelper", "left hole");
                    return DisplayHelper.PunchHole.Left_Hole;
                }
                if (pRect.top >= 0 && pRect.bottom < targetHeight / 2) {
                    Log.d("DisplayHelper", "top hole");
                    return DisplayHelper.PunchHole.Top_Hole;
                }
                return detectHoleType(width, pRect, targetHeight);
            case 2:
                if (pRect.top > targetHeight / 2 && pRect.bottom <= targetHeight) {
                    Log.d("DisplayHelper", "bottom hole");
                    return DisplayHelper.PunchHole.Bottom_Hole;
                }
                if (pRect.left >= 0 && pRect.right < width / 2) {
                    Log.d("DisplayHelper", "left hole");
                    return DisplayHelper.PunchHole.Left_Hole;
                }
                if (pRect.left > width / 2 && pRect.right <= width) {
                    Log.d("DisplayHelper", "right hole");
                    return DisplayHelper.PunchHole.Right_Hole;
                }
                if (pRect.top >= 0 && pRect.bottom < targetHeight / 2) {
                    Log.d("DisplayHelper", "top hole");
                    return DisplayHelper.PunchHole.Top_Hole;
                }
                // A rect in none of the four regions is No_Cutout when it touches or crosses a
                // side edge, otherwise UV_Cut.
                if (pRect.left <= 0 || pRect.right >= width) {
                    Log.d("DisplayHelper", "No Cutout");
                    return DisplayHelper.PunchHole.No_Cutout;
                }
                Log.d("DisplayHelper", "U cut, V cut");
                return DisplayHelper.PunchHole.UV_Cut;
            case 3:
                if (pRect.left > width / 2 && pRect.right <= width) {
                    Log.d("DisplayHelper", "right hole");
                    return DisplayHelper.PunchHole.Right_Hole;
                }
                if (pRect.top > targetHeight / 2 && pRect.bottom <= targetHeight) {
                    Log.d("DisplayHelper", "bottom hole");
                    return DisplayHelper.PunchHole.Bottom_Hole;
                }
                if (pRect.top >= 0 && pRect.bottom < targetHeight / 2) {
                    Log.d("DisplayHelper", "top hole");
                    return DisplayHelper.PunchHole.Top_Hole;
                }
                if (pRect.left >= 0 && pRect.right < width / 2) {
                    Log.d("DisplayHelper", "left hole");
                    return DisplayHelper.PunchHole.Left_Hole;
                }
                if (pRect.left <= 0 || pRect.right >= width) {
                    Log.d("DisplayHelper", "No Cutout");
                    return DisplayHelper.PunchHole.No_Cutout;
                }
                Log.d("DisplayHelper", "U cut, V cut");
                return DisplayHelper.PunchHole.UV_Cut;
            default:
                if (pRect.top >= 0 && pRect.bottom < targetHeight / 2) {
                    Log.d("DisplayHelper", "top hole");
                    return DisplayHelper.PunchHole.Top_Hole;
                }
                if (pRect.left >= 0 && pRect.right < width / 2) {
                    Log.d("DisplayHelper", "left hole");
                    return DisplayHelper.PunchHole.Left_Hole;
                }
                return detectHoleType(width, pRect, targetHeight);
        }
    }

    public static boolean isInMultiWindowMode() {
        // A new manager is created on each call; nothing is cached.
        return 2 == new SemMultiWindowManager().getMode();
    }
}
