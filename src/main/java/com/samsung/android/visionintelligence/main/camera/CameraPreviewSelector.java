/*
 * Picks a rear-camera preview size that matches the screen's aspect ratio. The constructor,
 * reached through getInstance, passes one preset width and height for each PREVIEW_RATIO key,
 * together with the shared static PREVIEW_SIZES map, to putPreviewSize. getOptimalPreviewSize2
 * reads the display state, walks a descending chain of ratio thresholds to choose a preset, and
 * asks CameraConfigFactory for the closest supported rear size. A null display state on the first
 * read throws; a missing preset or a factory exception ends in 1920x1080 instead of null.
 */
package com.samsung.android.visionintelligence.main.camera;

import android.content.Context;
import android.util.Log;
import android.util.Size;

import com.samsung.android.sdk.bixbyvision.arstyler.utils.CameraConfigFactory;
import com.samsung.android.sdk.ocr.service.DebugLogger;

import app.display.DisplayInfo;
import app.display.DisplayState;

import java.util.HashMap;
import java.util.Objects;

public final class CameraPreviewSelector {

    public static CameraPreviewSelector instance;

    /**
     * PREVIEW_SIZES is handed over only here, so getOptimalPreviewSize2 can find presets only
     * after an instance has been built. The 16X9 and 18_5X9 families each also have a _MID entry
     * with 720 lines, used for screens whose short side is 800 or less.
     */
    public CameraPreviewSelector() {
        DebugLogger.putPreviewSize(2152, 1536, PREVIEW_SIZES, CameraSetting.PREVIEW_RATIO.RATIO_4_2X3);
        DebugLogger.putPreviewSize(1440, 1080, PREVIEW_SIZES, CameraSetting.PREVIEW_RATIO.RATIO_4X3);
        DebugLogger.putPreviewSize(2000, 1200, PREVIEW_SIZES, CameraSetting.PREVIEW_RATIO.RATIO_5X3);
        DebugLogger.putPreviewSize(2208, 1768, PREVIEW_SIZES, CameraSetting.PREVIEW_RATIO.RATIO_5X4);
        DebugLogger.putPreviewSize(2176, 1812, PREVIEW_SIZES, CameraSetting.PREVIEW_RATIO.RATIO_5X6);
        DebugLogger.putPreviewSize(2160, 1856, PREVIEW_SIZES, CameraSetting.PREVIEW_RATIO.RATIO_7X6);
        DebugLogger.putPreviewSize(2184, 1968, PREVIEW_SIZES, CameraSetting.PREVIEW_RATIO.RATIO_10X9);
        DebugLogger.putPreviewSize(1956, 2668, PREVIEW_SIZES, CameraSetting.PREVIEW_RATIO.RATIO_11X15);
        DebugLogger.putPreviewSize(1920, 1080, PREVIEW_SIZES, CameraSetting.PREVIEW_RATIO.RATIO_16X9);
        DebugLogger.putPreviewSize(1280,  720, PREVIEW_SIZES, CameraSetting.PREVIEW_RATIO.RATIO_16X9_MID);
        DebugLogger.putPreviewSize(1728, 1080, PREVIEW_SIZES, CameraSetting.PREVIEW_RATIO.RATIO_16X10);
        DebugLogger.putPreviewSize(2224, 1080, PREVIEW_SIZES, CameraSetting.PREVIEW_RATIO.RATIO_18_5X9);
        DebugLogger.putPreviewSize(1488,  720, PREVIEW_SIZES, CameraSetting.PREVIEW_RATIO.RATIO_18_5X9_MID);
        DebugLogger.putPreviewSize(2288, 1080, PREVIEW_SIZES, CameraSetting.PREVIEW_RATIO.RATIO_19X9);
        DebugLogger.putPreviewSize(2314, 1080, PREVIEW_SIZES, CameraSetting.PREVIEW_RATIO.RATIO_19_2X9);
        DebugLogger.putPreviewSize(2340, 1080, PREVIEW_SIZES, CameraSetting.PREVIEW_RATIO.RATIO_19_5X9);
        DebugLogger.putPreviewSize(2400, 1080, PREVIEW_SIZES, CameraSetting.PREVIEW_RATIO.RATIO_20X9);
        DebugLogger.putPreviewSize(1680, 720, PREVIEW_SIZES, CameraSetting.PREVIEW_RATIO.RATIO_21X9);
        DebugLogger.putPreviewSize(2636, 1080, PREVIEW_SIZES, CameraSetting.PREVIEW_RATIO.RATIO_22X9);
        DebugLogger.putPreviewSize(2376, 968, PREVIEW_SIZES, CameraSetting.PREVIEW_RATIO.RATIO_22_1X9);
        DebugLogger.putPreviewSize(2316, 904, PREVIEW_SIZES, CameraSetting.PREVIEW_RATIO.RATIO_23X9);
        DebugLogger.putPreviewSize(2658, 960, PREVIEW_SIZES, CameraSetting.PREVIEW_RATIO.RATIO_25X9);
    }

    /**
     * Builds the instance lazily on the first call; synchronized so that two threads arriving
     * together don't both run the constructor.
     */
    public static synchronized CameraPreviewSelector getInstance() {
        if (instance == null) {
            instance = new CameraPreviewSelector();
        }
        return instance;
    }

    /**
     * Returns a PreviewSize ordered as camera width by height. If the first display read is null,
     * requireNonNull throws a NullPointerException; if only the second read is null, no preset is
     * chosen and the 1920x1080 default is returned.
     */
    public static PreviewSize getOptimalPreviewSize2(final Context context) {
        DisplayState displayState = DisplayInfo.updateDisplayInfo(context);
        Objects.requireNonNull(displayState, "getPreviewRatio() Display metric cannot be null");
        float displayRatio = displayState.aspectRatio;

        PreviewSize previewSize = null;
        // The display info is read a second time, and only this result is null-checked and
        // supplies the short side for the _MID choices.
        DisplayState displayMetrics = DisplayInfo.updateDisplayInfo(context);

        if (displayMetrics != null) {
            // The short side picks between a full preset and a _MID preset: at ratio 1.78, a
            // 1080-wide screen (over 800) gets 1920x1080 and a 720-wide one gets 1280x720.
            int shortSideLength = Math.min(displayMetrics.width, displayMetrics.height);
            // Thresholds are tested from highest down, so each branch covers the band between its
            // bound and the one above it: 2.22 fails > 2.3, passes > 2.2 and picks RATIO_20X9
            // (2400x1080). A ratio of exactly 2.0 falls through to the > 1.7 branch.
            if (displayRatio > 2.0) {
                if (displayRatio > 2.7) {
                    previewSize = PREVIEW_SIZES.get(CameraSetting.PREVIEW_RATIO.RATIO_25X9);
                } else if (displayRatio > 2.55) {
                    previewSize = PREVIEW_SIZES.get(CameraSetting.PREVIEW_RATIO.RATIO_23X9);
                } else if (displayRatio > 2.45) {
                    previewSize = PREVIEW_SIZES.get(CameraSetting.PREVIEW_RATIO.RATIO_22_1X9);
                } else if (displayRatio > 2.4) {
                    previewSize = PREVIEW_SIZES.get(CameraSetting.PREVIEW_RATIO.RATIO_22X9);
                } else if (displayRatio > 2.3) {
                    previewSize = PREVIEW_SIZES.get(CameraSetting.PREVIEW_RATIO.RATIO_21X9);
                } else if (displayRatio > 2.2) {
                    previewSize = PREVIEW_SIZES.get(CameraSetting.PREVIEW_RATIO.RATIO_20X9);
                } else if (displayRatio > 2.15) {
                    previewSize = PREVIEW_SIZES.get(CameraSetting.PREVIEW_RATIO.RATIO_19_5X9);
                } else if (displayRatio > 2.14) {
                    previewSize = PREVIEW_SIZES.get(CameraSetting.PREVIEW_RATIO.RATIO_19_2X9);
                } else if (displayRatio > 2.1) {
                    previewSize = PREVIEW_SIZES.get(CameraSetting.PREVIEW_RATIO.RATIO_19X9);
                } else {
                    if (shortSideLength > 800)
                        previewSize = PREVIEW_SIZES.get(CameraSetting.PREVIEW_RATIO.RATIO_18_5X9);
                    else
                        previewSize = PREVIEW_SIZES.get(CameraSetting.PREVIEW_RATIO.RATIO_18_5X9_MID);
                }
            } else if (displayRatio > 1.7) {
                if (shortSideLength > 800)
                    previewSize = PREVIEW_SIZES.get(CameraSetting.PREVIEW_RATIO.RATIO_16X9);
                else
                    previewSize = PREVIEW_SIZES.get(CameraSetting.PREVIEW_RATIO.RATIO_16X9_MID);

            } else if (displayRatio > 1.66) {
                previewSize = PREVIEW_SIZES.get(CameraSetting.PREVIEW_RATIO.RATIO_5X3);
            } else if (displayRatio > 1.598) {
                previewSize = PREVIEW_SIZES.get(CameraSetting.PREVIEW_RATIO.RATIO_16X10);
            } else if (displayRatio > 1.36) {
                // Ratios above 1.36 and up to 1.598 map to RATIO_11X15, the only preset whose
                // stored width (1956) is smaller than its height (2668).
                previewSize = PREVIEW_SIZES.get(CameraSetting.PREVIEW_RATIO.RATIO_11X15);
            } else if (displayRatio > 1.35) {
                previewSize = PREVIEW_SIZES.get(CameraSetting.PREVIEW_RATIO.RATIO_4_2X3);
            } else if (displayRatio > 1.24) {
                previewSize = PREVIEW_SIZES.get(CameraSetting.PREVIEW_RATIO.RATIO_5X4);
            } else if (displayRatio > 1.2) {
                previewSize = PREVIEW_SIZES.get(CameraSetting.PREVIEW_RATIO.RATIO_5X6);
            } else if (displayRatio > 1.16) {
                previewSize = PREVIEW_SIZES.get(CameraSetting.PREVIEW_RATIO.RATIO_7X6);
            } else if (displayRatio > 1.1) {
                previewSize = PREVIEW_SIZES.get(CameraSetting.PREVIEW_RATIO.RATIO_10X9);
            } else {
                // Ratios of 1.1 or less, including a square 1.0, land on RATIO_4X3 (1440x1080).
                previewSize = PREVIEW_SIZES.get(CameraSetting.PREVIEW_RATIO.RATIO_4X3);
            }
        }
        if (previewSize == null) {
            Log.e(LOG_TAG, "getOptimalPreviewSize previewSize is null, " + displayRatio);
        } else {
            // Width and height are swapped into these locals and swapped back in the factory call,
            // so CameraConfigFactory gets the preset in stored order: RATIO_20X9 asks for 2400
            // then 1080, and the log prints 2400 x 1080.
            int previewSizeWidth = previewSize.height;
            int previewSizeHeight = previewSize.width;

            Size cameraPreviewSize;
            try {
                // Any exception from the factory is caught and replaced by 1920x1080, so a size is
                // still produced.
                cameraPreviewSize = CameraConfigFactory.getOptimalPreviewSize(context, CameraConfigFactory.Type.Rear, previewSizeHeight, previewSizeWidth);
            } catch (Exception e) {
                Log.e(LOG_TAG, "getOptimalPreviewSize error, " + displayRatio);
                cameraPreviewSize = new Size(1920, 1080);
            }

            Log.i(LOG_TAG, "ratio: " + displayRatio + ", size : " + previewSizeHeight + " x " + previewSizeWidth
                    + " --> optimalSize : " + cameraPreviewSize.getWidth() + " x " + cameraPreviewSize.getHeight());
            // The result is the factory's chosen size; the preset only sets the target it is
            // matched against.
            previewSize = new PreviewSize(cameraPreviewSize.getWidth(), cameraPreviewSize.getHeight());
        }

        // Reached with null only when no preset was chosen, either because the second display read
        // was null or because the map had no entry for the chosen key.
        if (previewSize == null) {
            previewSize = new PreviewSize(1920, 1080);
            Log.e(LOG_TAG, "getOptimalPreviewSize() Camera preview size is null. set DefaultSize(1920, 1080)");
        }
        return previewSize;
    }

    // preset preview sizes. Key: aspect ratio, Value: size values
    public static final HashMap<CameraSetting.PREVIEW_RATIO, PreviewSize> PREVIEW_SIZES = new HashMap<>();

    private static final String LOG_TAG = "CameraSetting";
}
