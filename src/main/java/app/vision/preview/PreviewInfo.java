/*
 * Keeps a process-wide, lazily built record of three preview regions, together with a current and
 * a previous region index and verified and ready flags. getInstance creates it once and fills
 * every slot with an empty PreviewRegion. The other methods set per-region classification flags,
 * read a region's display rectangle, copy each region's rect into its display rect, and clear
 * state. They take no lock, so callers sharing the instance must coordinate themselves. Index
 * arguments must be 0 to 2, or the array access throws.
 */
package app.vision.preview;

import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

public final class PreviewInfo {
    /**
     * volatile makes a fully built instance visible to threads that read it outside the lock.
     */
    public static volatile PreviewInfo instance = null;
    public int currentIndex;
    public int previousIndex;
    public boolean ready;
    public PreviewRegion[] regions;
    public boolean verified;
    /** The region the user picked for capture (0 to 2). */
    public int selectedRoiIndex;
    /** A capture of the picked region is on its way. */
    public boolean captureInProgress;

    public static PreviewInfo getInstance() {
        // The first check skips the lock once the instance exists, and the second, inside the
        // lock, stops two threads from both building one.
        if (instance == null) {
            synchronized (PreviewInfo.class) {
                if (instance == null) {
                    // The object is filled in completely before it is published to instance, so no
                    // reader sees a half-set object.
                    PreviewInfo previewInfo = new PreviewInfo();
                    previewInfo.currentIndex = -1;
                    previewInfo.previousIndex = -1;
                    previewInfo.verified = false;
                    previewInfo.regions = new PreviewRegion[3];
                    int index = 0;
                    while (true) {
                        PreviewRegion[] previewRegionArr = previewInfo.regions;
                        if (index >= previewRegionArr.length) {
                            break;
                        }
                        previewRegionArr[index] = new PreviewRegion();
                        index++;
                    }
                    previewInfo.ready = true;
                    instance = previewInfo;
                }
            }
        }
        return instance;
    }

    public final void clearRegions() {
        PreviewRegion[] previewRegionArr = this.regions;
        if (previewRegionArr != null) {
            // The fixed bound of 3 matches the array length that getInstance creates.
            for (int index = 0; index < 3; index++) {
                PreviewRegion previewRegion = this.regions[index];
                if (previewRegion != null) {
                    previewRegion.reset();
                }
            }
        }
        // previousIndex and ready are left as they are.
        this.verified = false;
        this.currentIndex = -1;
    }

    public final Rect getDisplayRect(int index) {
        // Returns the region's stored Rect, not a copy, so a caller that changes it changes the
        // region. It stays null until setRect gets a rect with a coordinate above zero.
        Rect rect = this.regions[index].displayRect;
        Log.d("viPreviewInfo", "[" + index + "]" + rect);
        return rect;
    }

    public final void setVerifyResult(int index, boolean isFood, boolean isCode, boolean isText, boolean isWine, boolean isPerson, boolean isLandmark, boolean isAnimal, boolean isPlant) {
        Log.d("viPreviewInfo", String.format("[%d] setVerifyResult : food(%b) code(%b) text(%b) wine(%b) person(%b) landmark(%b) animal(%b) plant(%b)", new Object[]{Integer.valueOf(index), Boolean.valueOf(isFood), Boolean.valueOf(isCode), Boolean.valueOf(isText), Boolean.valueOf(isWine), Boolean.valueOf(isPerson), Boolean.valueOf(isLandmark), Boolean.valueOf(isAnimal), Boolean.valueOf(isPlant)}));
        // All eight flags are replaced, so a false argument clears a flag set by an earlier call.
        PreviewRegion previewRegion = this.regions[index];
        previewRegion.isFood = isFood;
        previewRegion.isCode = isCode;
        previewRegion.isText = isText;
        previewRegion.isWine = isWine;
        previewRegion.isPerson = isPerson;
        previewRegion.isLandmark = isLandmark;
        previewRegion.isAnimal = isAnimal;
        previewRegion.isPlant = isPlant;
    }

    public final void setWineSubROI(int index, float left, float top, float right, float bottom) {
        Log.d("viPreviewInfo", String.format("[%d] setWineSubROI : %.3f %.3f %.3f %.3f", new Object[]{Integer.valueOf(index), Float.valueOf(left), Float.valueOf(top), Float.valueOf(right), Float.valueOf(bottom)}));
        this.regions[index].getClass();
        new RectF(left, top, right, bottom);
    }

    public final void restoreRegions() {
        PreviewRegion[] previewRegionArr = this.regions;
        if (previewRegionArr != null) {
            // Only regions that already have both a rect and a display rect are changed; each
            // display rect is overwritten in place.
            for (int index = 0; index < 3; index++) {
                PreviewRegion previewRegion = this.regions[index];
                if (previewRegion != null) {
                    try {
                        Rect rect = previewRegion.rect;
                        if (rect != null) {
                            // For example, a source left of 10 gives (int)(10 * 1 + old * 0 + 0.5)
                            // = 10, so every edge of the display rect ends up equal to rect.
                            Rect source = new Rect(rect);
                            Rect display = previewRegion.displayRect;
                            if (display != null) {
                                // weights 1 and 0: the display rect takes the region rect, rounded
                                display.left = (int) ((((float) source.left) * 1.0f) + (((float) display.left) * 0.0f) + 0.5d);
                                display.right = (int) ((((float) source.right) * 1.0f) + (((float) display.right) * 0.0f) + 0.5d);
                                display.top = (int) ((((float) source.top) * 1.0f) + (((float) display.top) * 0.0f) + 0.5d);
                                display.bottom = (int) ((((float) source.bottom) * 1.0f) + (((float) display.bottom) * 0.0f) + 0.5d);
                            } else {
                                // A region with a rect but no display rect keeps none, because no
                                // display rect is created here.
                                previewRegion.displayRect = null;
                            }
                        }
                    } catch (Exception e) {
                        // A failure in one region drops only that region's display rect, and the
                        // loop goes on to the next region.
                        e.printStackTrace();
                        previewRegion.displayRect = null;
                    }
                }
            }
        }
    }

    public final boolean isVerified() {
        return this.verified;
    }

    /**
     * Sets ready back to true after clearing; clearRegions also resets verified and currentIndex,
     * and previousIndex is kept.
     */
    public final void reset() {
        this.verified = false;
        this.currentIndex = -1;
        clearRegions();
        this.ready = true;
    }
}
