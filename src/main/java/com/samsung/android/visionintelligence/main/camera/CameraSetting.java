/*
 * Picks a camera preview size that fits the current screen shape. getPreviewSize reads the screen
 * aspect ratio from DisplayInfo. getPreviewSizeForRatio maps that ratio onto one entry of a fixed
 * table of requested sizes. findOptimalPreviewSize then passes that request to CameraConfigFactory
 * for the rear camera. The table is a static map that the private singleton constructor fills, so
 * it only holds values after getInstance has run once. getCameraRotation is separate: it turns a
 * Surface rotation constant into a camera rotation in degrees, with different tables for the front
 * and back lenses.
 */
package com.samsung.android.visionintelligence.main.camera;

import android.content.Context;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import com.samsung.android.sdk.bixbyvision.arstyler.utils.CameraConfigFactory;
import com.samsung.android.visionintelligence.display.DisplayInfo;

import java.util.HashMap;

public class CameraSetting {
    private static CameraSetting instance = null;
    /**
     * Each value is a requested preview width and height with the larger side first. The map is
     * shared by all callers and is written only by the constructor.
     */
    private static final HashMap<PREVIEW_RATIO, PreviewSize> sizesByRatio = new HashMap<>();

    /**
     * Synchronized so two threads cannot both create an instance and fill the shared map at the
     * same time.
     */
    public static synchronized CameraSetting getInstance() {
        if (instance == null) {
            instance = new CameraSetting();
        }
        return instance;
    }

    private CameraSetting() {
        sizesByRatio.put(PREVIEW_RATIO.RATIO_4_2X3, new PreviewSize(2152, 1536));
        sizesByRatio.put(PREVIEW_RATIO.RATIO_4X3, new PreviewSize(1440, 1080));
        sizesByRatio.put(PREVIEW_RATIO.RATIO_5X3, new PreviewSize(2000, 1200));
        sizesByRatio.put(PREVIEW_RATIO.RATIO_5X4, new PreviewSize(2208, 1768));
        sizesByRatio.put(PREVIEW_RATIO.RATIO_5X6, new PreviewSize(2176, 1812));
        sizesByRatio.put(PREVIEW_RATIO.RATIO_16X9, new PreviewSize(1920, 1080));
        sizesByRatio.put(PREVIEW_RATIO.RATIO_16X9_MID, new PreviewSize(1280, 720));
        sizesByRatio.put(PREVIEW_RATIO.RATIO_16X10, new PreviewSize(1728, 1080));
        sizesByRatio.put(PREVIEW_RATIO.RATIO_18_5X9, new PreviewSize(2224, 1080));
        sizesByRatio.put(PREVIEW_RATIO.RATIO_18_5X9_MID, new PreviewSize(1488, 720));
        sizesByRatio.put(PREVIEW_RATIO.RATIO_19X9, new PreviewSize(2288, 1080));
        sizesByRatio.put(PREVIEW_RATIO.RATIO_19_2X9, new PreviewSize(2314, 1080));
        sizesByRatio.put(PREVIEW_RATIO.RATIO_19_5X9, new PreviewSize(2340, 1080));
        sizesByRatio.put(PREVIEW_RATIO.RATIO_20X9, new PreviewSize(2400, 1080));
        sizesByRatio.put(PREVIEW_RATIO.RATIO_21X9, new PreviewSize(1680, 720));
        sizesByRatio.put(PREVIEW_RATIO.RATIO_22X9, new PreviewSize(2636, 1080));
        sizesByRatio.put(PREVIEW_RATIO.RATIO_23X9, new PreviewSize(2316, 904));
        sizesByRatio.put(PREVIEW_RATIO.RATIO_25X9, new PreviewSize(2658, 960));
    }

    /**
     * Returns null when there is no screen info. Otherwise it returns the size that
     * CameraConfigFactory chose for the rear camera, starting from the table entry for the ratio.
     */
    private PreviewSize findOptimalPreviewSize(float previewRatio, Context context) {
        PreviewSize previewSize = getPreviewSizeForRatio(previewRatio, context);
        if (previewSize == null) {
            Log.e("CameraSetting", "getOptimalPreviewSize previewSize is null, " + previewRatio);
            return null;
        }
        Size optimalSize;
        // Any exception from the factory is logged and replaced by 1920x1080, so a failed query
        // still yields a usable size and never reaches the caller.
        try {
            optimalSize = CameraConfigFactory.getOptimalPreviewSize(context, CameraConfigFactory.Type.Rear, previewSize.width, previewSize.height);
        } catch (Exception e) {
            Log.e("CameraSetting", "getOptimalPreviewSize error, " + previewRatio);
            optimalSize = new Size(1920, 1080);
        }
        Log.i("CameraSetting", "ratio: " + previewRatio + ", size : " + previewSize.width + " x " + previewSize.height + " --> optimalSize : " + optimalSize.getWidth() + " x " + optimalSize.getHeight());

        // The chosen Size is wrapped in a new PreviewSize so that callers receive the same type as
        // the table entries.
        return new PreviewSize(optimalSize.getWidth(), optimalSize.getHeight());
    }

    /**
     * Screen info is fetched again here even though the caller already derived the ratio from it.
     * It is only used for the short side and for the null check.
     */
    private PreviewSize getPreviewSizeForRatio(float ratio, Context context) {
        PreviewSize previewSize;
        DisplayInfo.ScreenInfo screenInfo = DisplayInfo.updateScreenInfo(context);
        if (screenInfo == null) {
            return null;
        }
        // The smaller of width and height is the same in portrait and landscape. It only affects
        // the two bands that have a lower-resolution variant.
        int shortWidth = Math.min(screenInfo.width, screenInfo.height);
        // Bands are tested from the widest ratio downward, so each threshold acts as the lower
        // bound of its band and the first match wins. Example: a ratio of 2.17 fails the tests for
        // 2.7, 2.55, 2.4, 2.3 and 2.2, passes the test for 2.15, and gets 2340x1080.
        if (ratio > 2.7) {
            previewSize = sizesByRatio.get(PREVIEW_RATIO.RATIO_25X9);
        } else if (ratio > 2.55) {
            previewSize = sizesByRatio.get(PREVIEW_RATIO.RATIO_23X9);
        } else if (ratio > 2.4) {
            previewSize = sizesByRatio.get(PREVIEW_RATIO.RATIO_22X9);
        } else if (ratio > 2.3) {
            previewSize = sizesByRatio.get(PREVIEW_RATIO.RATIO_21X9);
        } else if (ratio > 2.2) {
            previewSize = sizesByRatio.get(PREVIEW_RATIO.RATIO_20X9);
        } else if (ratio > 2.15) {
            previewSize = sizesByRatio.get(PREVIEW_RATIO.RATIO_19_5X9);
        } else if (ratio > 2.14) {
            previewSize = sizesByRatio.get(PREVIEW_RATIO.RATIO_19_2X9);
        } else if (ratio > 2.1) {
            previewSize = sizesByRatio.get(PREVIEW_RATIO.RATIO_19X9);
        } else if (ratio > 2.0) {
            // Example: a ratio of 2.05 on a screen whose short side is 720 gets 1488x720; with a
            // short side of 1080 it gets 2224x1080. A ratio of exactly 2.0 is not greater than
            // 2.0, so it falls into the next band.
            if (shortWidth <= 800) {
                previewSize = sizesByRatio.get(PREVIEW_RATIO.RATIO_18_5X9_MID);
            } else {
                previewSize = sizesByRatio.get(PREVIEW_RATIO.RATIO_18_5X9);
            }
        } else if (ratio > 1.7) {
            if (shortWidth <= 800) {
                previewSize = sizesByRatio.get(PREVIEW_RATIO.RATIO_16X9_MID);
            } else {
                previewSize = sizesByRatio.get(PREVIEW_RATIO.RATIO_16X9);
            }
        } else if (ratio > 1.66) {
            previewSize = sizesByRatio.get(PREVIEW_RATIO.RATIO_5X3);
        } else if (ratio > 1.598) {
            previewSize = sizesByRatio.get(PREVIEW_RATIO.RATIO_16X10);
        } else if (ratio > 1.35) {
            previewSize = sizesByRatio.get(PREVIEW_RATIO.RATIO_4_2X3);
        } else if (ratio > 1.24) {
            previewSize = sizesByRatio.get(PREVIEW_RATIO.RATIO_5X4);
        } else if (ratio > 1.2) {
            previewSize = sizesByRatio.get(PREVIEW_RATIO.RATIO_5X6);
        } else {
            previewSize = sizesByRatio.get(PREVIEW_RATIO.RATIO_4X3);
        }
        return previewSize;
    }

    /**
     * A screen ratio of 0 (no screen info) is not a special case here. The lookup then finds no
     * screen info itself and the method returns null.
     */
    public PreviewSize getPreviewSize(Context context) {
        float screenRatio = getScreenRatio(context);
        return findOptimalPreviewSize(screenRatio, context);
    }

    /**
     * Example for the back lens: ROTATION_0 gives 90, ROTATION_90 gives 0, ROTATION_180 gives 270
     * and ROTATION_270 gives 180. For the front lens, the same inputs give 0, 270, 180 and 90.
     */
    public int getCameraRotation(int dgree, boolean isLensFacingFront) {
        // Every case of both switches overwrites this value, so this starting value is never
        // returned.
        int orientationCompensation = 90;
        if (isLensFacingFront) {
            switch (dgree) {
                case Surface.ROTATION_270:
                    orientationCompensation = 90;
                    break;
                case Surface.ROTATION_180:
                    orientationCompensation = 180;
                    break;
                case Surface.ROTATION_90:
                    orientationCompensation = 270;
                    break;
                case Surface.ROTATION_0:
                // Any value that is not one of the four Surface rotation constants is treated like
                // ROTATION_0.
                default:
                    orientationCompensation = 0;
                    break;
            }
        } else {
            switch (dgree) {
                case Surface.ROTATION_270:
                    orientationCompensation = 180;
                    break;
                case Surface.ROTATION_180:
                    orientationCompensation = 270;
                    break;
                case Surface.ROTATION_90:
                    orientationCompensation = 0;
                    break;
                case Surface.ROTATION_0:
                default:
                    orientationCompensation = 90;
                    break;
            }
        }
        Log.d("CameraSetting", "oriCamFac : " + orientationCompensation);
        return orientationCompensation;
    }

    public float getScreenRatio(Context context) {
        // The screen info is refreshed on every call. When no screen info is available, 0 is
        // returned.
        DisplayInfo.ScreenInfo screenInfo = DisplayInfo.updateScreenInfo(context);
        if (screenInfo == null) {
            return 0f;
        }
        return screenInfo.aspectRatio;
    }

    /**
     * These constants are the keys of the preview size table. getPreviewSizeForRatio only looks up
     * keys that the constructor has filled.
     */
    public enum PREVIEW_RATIO {
        RATIO_4_2X3,
        RATIO_4X3,
        RATIO_5X3,
        RATIO_5X4,
        RATIO_5X6,
        RATIO_7X6,
        RATIO_10X9,
        RATIO_11X15,
        RATIO_16X9,
        RATIO_16X9_MID,
        RATIO_16X10,
        RATIO_18_5X9,
        RATIO_18_5X9_MID,
        RATIO_19X9,
        RATIO_19_2X9,
        RATIO_19_5X9,
        RATIO_20X9,
        RATIO_21X9,
        RATIO_22X9,
        RATIO_22_1X9,
        RATIO_23X9,
        RATIO_25X9
    }
}
