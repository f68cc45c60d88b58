/*
 * Picks a camera preview size and fills an SbvCameraConfig for rear, front or ARCore input.
 * updateCameraConfig and getOptimalPreviewSize both reach getOptimalSize. It merges the camera's
 * reported sizes with device-specific extra sizes, picks the size whose aspect ratio is closest to
 * the request, and weighs that against a pick from the vendor-key sizes. Results are kept in a
 * static map keyed by the requested size. The map is valid only for the facing stored in
 * currentCameraFacing, so a call for the other facing empties it. Crop rectangles come from the
 * preview width and height, swapped for portrait-like orientations.
 */
package com.samsung.android.sdk.bixbyvision.arstyler.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Size;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.samsung.android.sdk.bixbyvision.vision.config.SbvCameraConfig;
import com.samsung.android.sdk.bixbyvision.vision.utils.SbvArrayUtils;
import com.samsung.android.sdk.bixbyvision.vision.utils.SbvCameraUtil;
import com.samsung.android.sdk.bixbyvision.vision.utils.SbvVisionSdkUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class CameraConfigFactory {

    /**
     * Front maps to camera facing 1, and Rear and ARCore both map to 0. ARCore also gets a fixed
     * preview size and input availability type 2 in updateCameraConfig.
     */
    public enum Type {
        Rear,
        Front,
        ARCore
    }

    public static final float DEFAULT_ZOOM_VALUE = 1.0f;

    public static final int CAMERA_FPS_24 = 24;
    public static final int CAMERA_FPS_15 = 15;
    public static final int CAMERA_DEFAULT_FPS = 30;

    /**
     * Preview size used only for Type.ARCore in updateCameraConfig, in place of the size derived
     * from the screen.
     */
    public static final int IMAGE_WIDTH = 640;
    public static final int IMAGE_HEIGHT = 480;

    public static final int ZOOM_RATIO_FACTOR = 1000;

    private static final String TAG = CameraConfigFactory.class.getSimpleName();

    private static final boolean isSizeLog = false;

    /**
     * Origin of every crop rectangle built by the first getCropInfo, so crops always start at the
     * preview's top-left corner.
     */
    private static final int TOP = 0;
    private static final int LEFT = 0;

    /**
     * Cache from requested size to chosen preview size, shared by all callers. It holds entries
     * for the facing in currentCameraFacing only.
     */
    private static final HashMap<Size, Size> optimalPreviewSizes = new HashMap<>();

    /**
     * Devices whose Build.DEVICE is in this set use a near-tie threshold of 0.0019 instead of
     * 0.002 in selectOptimalPreviewSize.
     */
    private static final HashSet<String> DIFF_RATIO_0019 = new HashSet<>(Arrays.asList(
            "q7mq"));

    /**
     * Starts at -1, which matches neither facing 0 nor 1, so the first getOptimalSize call records
     * its facing.
     */
    private static int currentCameraFacing = -1;

    /**
     * Builds a rect at the origin covering the whole preview. At 90, and at any value other than 0
     * or 180, width and height are swapped: a 1920x1080 preview at 90 gives Rect(0, 0, 1080,
     * 1920), while at 0 or 180 it gives Rect(0, 0, 1920, 1080).
     */
    public static Rect getCropInfo(SbvCameraConfig config) {
        Rect cropInformation;
        switch (config.getDeviceOrientation()) {
            case 90:
                Log.i(TAG, "SCREEN_ORIENTATION_PORTRAIT");
                cropInformation = new Rect(LEFT, TOP, config.getPreviewHeight(), config.getPreviewWidth());
                break;
            case 0:
                Log.i(TAG, "SCREEN_ORIENTATION_LANDSCAPE");
                cropInformation = new Rect(LEFT, TOP, config.getPreviewWidth(), config.getPreviewHeight());
                break;
            case 180:
                Log.i(TAG, "SCREEN_ORIENTATION_REVERSE_LANDSCAPE");
                cropInformation = new Rect(LEFT, TOP, config.getPreviewWidth(), config.getPreviewHeight());
                break;
            default:
                Log.i(TAG, "SCREEN_ORIENTATION_REVERSE_PORTRAIT");
                cropInformation = new Rect(LEFT, TOP, config.getPreviewHeight(), config.getPreviewWidth());
                break;
        }
        return cropInformation;
    }

    /**
     * Always returns a new Rect and leaves the input as it is. For 0 and 180 it transposes x and
     * y, so (10, 20, 110, 220) becomes (20, 10, 220, 110). For 90 and every other value it copies
     * the rect unchanged.
     */
    public static Rect getCropInfo(int orientationInDegree, Rect currentCropInfo) {
        Rect newCropInfo;
        switch (orientationInDegree) {
            case 90:
                Log.i(TAG, "SCREEN_ORIENTATION_PORTRAIT");
                newCropInfo = new Rect(currentCropInfo.left, currentCropInfo.top, currentCropInfo.right, currentCropInfo.bottom);
                break;
            case 0:
                Log.i(TAG, "SCREEN_ORIENTATION_LANDSCAPE");
                newCropInfo = new Rect(currentCropInfo.top, currentCropInfo.left, currentCropInfo.bottom, currentCropInfo.right);
                break;
            case 180:
                Log.i(TAG, "SCREEN_ORIENTATION_REVERSE_LANDSCAPE");
                newCropInfo = new Rect(currentCropInfo.top, currentCropInfo.left, currentCropInfo.bottom, currentCropInfo.right);
                break;
            default:
                Log.i(TAG, "SCREEN_ORIENTATION_REVERSE_PORTRAIT");
                newCropInfo = new Rect(currentCropInfo.left, currentCropInfo.top, currentCropInfo.right, currentCropInfo.bottom);
                break;
        }
        return newCropInfo;
    }

    private static void add1488X720(List<Size> supportedSizes) {
        String androidVerRelease = android.os.Build.VERSION.RELEASE;
        // Appends only on release "9", only when camera v2 is not used, and only if
        // needToAdd1488X720 does not exclude the device. Placement is left to the later sort in
        // getSupportedSizes.
        if (androidVerRelease.equals("9") && !SbvVisionSdkUtils.useCameraV2() && needToAdd1488X720()) {
            Log.i(TAG, "add 1488X720 because device is [" + android.os.Build.MODEL
                    + "][" + android.os.Build.DEVICE + "][" + androidVerRelease + "]");
            supportedSizes.add(new Size(1488, 720));
        }
    }

    private static void add2224X1080(List<Size> supportedSizes) {
        String androidVerRelease = android.os.Build.VERSION.RELEASE;
        // There are two separate triggers: release "9" without camera v2, or any release on a
        // device whose name contains "a7y18".
        if ((androidVerRelease.equals("9") && !SbvVisionSdkUtils.useCameraV2()) || android.os.Build.DEVICE.contains("a7y18")) {
            Log.i(TAG, "add 2224X1080 because device is [" + android.os.Build.MODEL
                    + "][" + android.os.Build.DEVICE + "][" + androidVerRelease + "]");
            supportedSizes.add(new Size(2224, 1080));
        }
    }

    private static void addRequestedSize(List<Size> supportedSizes, int requestedWidth, int requestedHeight) {
        // This runs after both workaround additions. The requested size is therefore added only
        // when the camera reported nothing and no workaround applied, so selectOptimalPreviewSize
        // never gets an empty list from here.
        if (supportedSizes.isEmpty()) {
            Log.w(TAG, "add " + requestedWidth + "X" + requestedHeight + " because supported sizes is empty");
            supportedSizes.add(new Size(requestedWidth, requestedHeight));
        }
    }

    private static int getCameraFacing(Type type) {
        int cameraFacing;
        if (type == Type.Front) {
            cameraFacing = 1;
        } else {
            cameraFacing = 0;
        }
        return cameraFacing;
    }

    private static Size getDefaultCameraPreviewSize(Context context, Type type) {
        // The screen size in its rotated form serves as the request, so the default preview ratio
        // follows the display's.
        Size screenSize = getScreenSize(context);
        int cameraFacing = getCameraFacing(type);
        Size defaultSize = getOptimalSize(context, cameraFacing, screenSize.getWidth(), screenSize.getHeight());
        Log.i(TAG, "getDefaultCameraPreviewSize [" + type + "] " + screenSize.getWidth() + "X" + screenSize.getHeight() + "["
                + CameraConfigFactory.ratioFormat((double) screenSize.getWidth() / screenSize.getHeight()) + "] -> " + defaultSize
                + "[" + CameraConfigFactory.ratioFormat((double) defaultSize.getWidth() / defaultSize.getHeight()) + "]");
        return defaultSize;
    }

    public static float getMaxDigitalZoom(Context context, Type type) {
        int cameraFacing = getCameraFacing(type);
        return SbvCameraUtil.getScalerAvailableMaxDigitalZoom(context, cameraFacing);
    }

    public static float getMinDigitalZoom(Context context, Type type) {
        int cameraFacing = getCameraFacing(type);
        return SbvCameraUtil.getScalerAvailableMinDigitalZoom(context, cameraFacing);
    }

    public static Size getOptimalPreviewSize(Context context, Type type, int width, int height) {
        int cameraFacing = getCameraFacing(type);
        Size optimalSize = getOptimalSize(context, cameraFacing, width, height);
        Log.i(TAG, "getOptimalPreviewSize [" + type + "] " + width + "X" + height + "[" + CameraConfigFactory.ratioFormat((double) width / height) + "] -> "
                + optimalSize + "[" + CameraConfigFactory.ratioFormat((double) optimalSize.getWidth() / optimalSize.getHeight()) + "]");
        return optimalSize;
    }

    private static Size getOptimalSize(Context context, int cameraFacing, int requestedWidth, int requestedHeight) {
        Size requestedSize = new Size(requestedWidth, requestedHeight);
        double requestedSizeRatio = (double) requestedWidth / requestedHeight;

        // Switching between facing 0 and 1 discards every cached size, since those sizes came from
        // the other camera's list.
        if (cameraFacing != currentCameraFacing) {
            currentCameraFacing = cameraFacing;
            optimalPreviewSizes.clear();
        }
        if (optimalPreviewSizes.containsKey(requestedSize)) {
            Size optimalPreviewSize = optimalPreviewSizes.get(requestedSize);
            if (optimalPreviewSize != null) {
                double originalSizeRatio = (double) optimalPreviewSize.getWidth() / optimalPreviewSize.getHeight();
                // A cached size is reused only if its ratio is within 0.02 of the request.
                // Otherwise, or if the stored value is null, the entry is removed and the size is
                // recomputed below.
                if (0.02 > Math.abs(requestedSizeRatio - originalSizeRatio)) {
                    return optimalPreviewSize;
                }
                Log.i(TAG, "savedSize[" + optimalPreviewSize.getWidth() + "X" + optimalPreviewSize.getHeight() + "][" + ratioFormat(originalSizeRatio) + "]"
                        + " requestedSizeRatio[" + requestedWidth + "X" + requestedHeight + "][" + ratioFormat(requestedSizeRatio) + "]");
            }
            optimalPreviewSizes.remove(requestedSize);
        }

        // The standard pick comes first. Its ratio gap is then compared with the vendor pick's
        // gap.
        List<Size> supportedSizes = getSupportedSizes(context, cameraFacing, requestedWidth, requestedHeight);
        Size optimalSize = selectOptimalPreviewSize(supportedSizes, requestedWidth, requestedHeight);
        Log.i(TAG, "Selected Size[" + optimalSize + "] Ratio Requested[" + ratioFormat(requestedSizeRatio)
                + "] Selected[" + ratioFormat((double)optimalSize.getWidth() / optimalSize.getHeight()) + "]");

        List<Size> vendorKeySizes = SbvCameraUtil.getSupportedSizesByVendorKey(context, cameraFacing);
        if (!vendorKeySizes.isEmpty()) {
            Size vendorOptimalSize = selectOptimalPreviewSize(vendorKeySizes, requestedWidth, requestedHeight);
            Log.i(TAG, "Selected Vendor Size[" + vendorOptimalSize + "] Ratio Requested[" + ratioFormat(requestedSizeRatio)
                    + "] Selected[" + ratioFormat((double)vendorOptimalSize.getWidth() / vendorOptimalSize.getHeight()) + "]");

            double selectedSizeDiff = Math.abs((double)optimalSize.getWidth() / optimalSize.getHeight() - requestedSizeRatio);
            double vendorSizeDiff = Math.abs((double)vendorOptimalSize.getWidth() / vendorOptimalSize.getHeight() - requestedSizeRatio);
            // The vendor pick wins only when it is strictly closer, and ties keep the standard
            // pick. For example, with a request of 2.0, a standard 1.777778 (gap 0.222222) loses
            // to a vendor 2.055556 (gap 0.055556).
            if (selectedSizeDiff > vendorSizeDiff) {
                optimalSize = vendorOptimalSize;
            }
        }

        // save optimal preview size
        optimalPreviewSizes.put(requestedSize, optimalSize);

        return optimalSize;
    }

    private static Size getScreenSize(Context context) {
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics displayMetricsprivate = new DisplayMetrics();
        // getRealMetrics reports the full display size, so areas covered by system bars still
        // count toward the ratio.
        display.getRealMetrics(displayMetricsprivate);
        int displayWidth = displayMetricsprivate.widthPixels;
        int displayHeight = displayMetricsprivate.heightPixels;

        // reverse width, height when Portrait.
        if (display.getRotation() % 2 == 0) {
            int temp = displayWidth;
            displayWidth = displayHeight;
            displayHeight = temp;
        }
        Log.i(TAG, Build.DEVICE + " : Screen ratio[" + ratioFormat((double)displayWidth / displayHeight) + "] Size[" + displayWidth + "x" + displayHeight + "]");
        return new Size(displayWidth, displayHeight);
    }

    /**
     * Get Supported Sizes.
     *
     * @param reqWidth  requested width
     * @param reqHeight requested height
     */
    private static List<Size> getSupportedSizes(Context context, int cameraFacing, int reqWidth, int reqHeight) {
        List<Size> previewSizes = new ArrayList<>();

        // add supported preview image sizes
        try {
            // A SecurityException is logged and the list stays empty, so addRequestedSize supplies
            // the requested size unless a workaround size was added.
            previewSizes = SbvCameraUtil.getSupportedSizes(context, cameraFacing);
        } catch (SecurityException e) {
            Log.w(TAG, "getSupportedSizes [" + e + "]");
        }

        // Workaround. add 1488x720 on Android 9 without camera v2
        add1488X720(previewSizes);

        // Workaround. add 2224x1080 on Android 9 without camera v2, or on a7y18
        add2224X1080(previewSizes);

        // fall back to the requested size when nothing is supported
        addRequestedSize(previewSizes, reqWidth, reqHeight);

        // sorting preview sizes.
        if (previewSizes.size() > 1) {
            SbvArrayUtils.sortSizeList(previewSizes, 0);
        }

        return previewSizes;
    }

    private static boolean needToAdd1488X720() {
        String deviceName = android.os.Build.DEVICE;
        // Returns true unless the device name contains one of the six names. Those devices never
        // get the extra 1488x720 entry.
        return (!deviceName.contains("dreamlte") && !deviceName.contains("dream2lte") && !deviceName.contains("greatlte")
                && !deviceName.contains("dreamqlte") && !deviceName.contains("dream2qlte") && !deviceName.contains("greatqlte"));
    }

    /**
     * String.format uses the default locale, so the decimal separator may be a comma. The result
     * appears only in log messages.
     */
    @SuppressLint("DefaultLocale")
    private static String ratioFormat(double ratio) {
        return String.format("%.6f", ratio);
    }

    /**
     * Select the supported size whose ratio is closest to the requested ratio.
     */
    private static Size selectOptimalPreviewSize(List<Size> previewSizes, int requestedWidth, int requestedHeight) {
        // Tracks the best size and a runner-up among sizes whose width lies near the requested
        // width. It falls back to the narrowest size when none fits, and in a near-tie between
        // best and runner-up it prefers the one whose width is closer to the request.
        double requestedSizeRatio = (double) requestedWidth / requestedHeight;

        // A null list yields the requested size unchanged, with no filtering.
        if (previewSizes == null) {
            return new Size(requestedWidth, requestedHeight);
        }

        // Width 1 in optimalSizeCandidate after the loop means no size passed the width window.
        // The runner-up sentinel has ratio 1.0, so any size closer to the request replaces it.
        Size optimalSizeCandidate = new Size(1, 1);
        Size minRatioDiffSize = new Size(1, 1);
        // This is updated before the width filter. It ends as the narrowest size in the whole
        // list, the first one on equal widths.
        Size firstSuitableSize = new Size(1000001, 1000001);

        double minRatioDiff = 100000.;

        for (Size currentSize : previewSizes) {

            if (firstSuitableSize.getWidth() > currentSize.getWidth()) {
                firstSuitableSize = currentSize;
            }

            // For a requested width of 1920, widths from 960 to 2899.2 inclusive are considered,
            // and all others are skipped.
            double minThreshold = 0.5 * requestedWidth;
            double maxThreshold = 1.51 * requestedWidth;

            if (maxThreshold < currentSize.getWidth() || minThreshold > currentSize.getWidth()) {
                continue;
            }

            double currentRatioDiff = (double) currentSize.getWidth() / currentSize.getHeight() - requestedSizeRatio;

            // A strictly smaller ratio gap demotes the previous best to runner-up.
            if (minRatioDiff > Math.abs(currentRatioDiff)) {
                minRatioDiff = Math.abs(currentRatioDiff);
                minRatioDiffSize = optimalSizeCandidate;
                optimalSizeCandidate = currentSize;
            } else if (minRatioDiff == Math.abs(currentRatioDiff)
                    && optimalSizeCandidate.getWidth() < currentSize.getWidth()) {
                // With an equal gap, the wider size becomes best and the previous best drops to
                // runner-up.
                minRatioDiffSize = optimalSizeCandidate;
                optimalSizeCandidate = currentSize;
            } else {
                // A size that does not become best still replaces the runner-up if its gap is
                // smaller.
                if (Math.abs((double) minRatioDiffSize.getWidth() / minRatioDiffSize.getHeight() - requestedSizeRatio)
                        > Math.abs(currentRatioDiff)) {
                    minRatioDiffSize = currentSize;
                }
            }
        }

        // No size fell in the width window, so the narrowest size is used whatever its ratio.
        if (optimalSizeCandidate.getWidth() == 1) {
            optimalSizeCandidate = firstSuitableSize;
        }

        double optimalSizeDiff = Math.abs((double) optimalSizeCandidate.getWidth() / optimalSizeCandidate.getHeight() - requestedSizeRatio);
        double minDiffSizeDiff = Math.abs((double) minRatioDiffSize.getWidth() / minRatioDiffSize.getHeight() - requestedSizeRatio);

        double diffRatioThreshold;
        if (DIFF_RATIO_0019.contains(Build.DEVICE)) {
            diffRatioThreshold = 0.0019;
        } else {
            diffRatioThreshold = 0.002;
        }

        // If the two gaps differ by less than the threshold, the runner-up is taken only when its
        // width is strictly closer to the request. For a request of 1920x1080, a best of 1920x1080
        // and a runner-up of 1280x720 both have gap 0, so 1920x1080 stays, because 0 is not
        // greater than 640.
        if (diffRatioThreshold > Math.abs(optimalSizeDiff - minDiffSizeDiff)) {
            Log.i(TAG, "check optimalSizeCandidate : [" + diffRatioThreshold + "]["
                    + ratioFormat(Math.abs(optimalSizeDiff - minDiffSizeDiff)) + "]["
                    + ratioFormat(optimalSizeDiff) + "][" + ratioFormat(minDiffSizeDiff) + "]");
            if (Math.abs(requestedWidth - optimalSizeCandidate.getWidth())
                    > Math.abs(requestedWidth - minRatioDiffSize.getWidth())) {
                Log.i(TAG, "optimalSize " + optimalSizeCandidate + " Ratio["
                        + ratioFormat((double)optimalSizeCandidate.getWidth() / optimalSizeCandidate.getHeight()) + "]");
                Log.i(TAG, "optimalSizeCandidate " + minRatioDiffSize + " Ratio["
                        + ratioFormat((double)minRatioDiffSize.getWidth() / minRatioDiffSize.getHeight()) + "]");
                optimalSizeCandidate = minRatioDiffSize;
            }
        }

        double finalRatioDiff = Math.abs((double) optimalSizeCandidate.getWidth() / optimalSizeCandidate.getHeight() - requestedSizeRatio);
        // With a final gap of 0.1 or more, every candidate and its gap is logged. The returned
        // size is not affected.
        if (finalRatioDiff >= 0.1) {
            Log.i(TAG, "RequestedSize [" + requestedWidth + "X" + requestedHeight + "] Ratio[" + requestedSizeRatio + "]");
            for (Size currentSize : previewSizes) {
                double currentSizeRatio = (double) currentSize.getWidth() / currentSize.getHeight();
                Log.i(TAG, "Size " + currentSize + " Ratio[" + ratioFormat(currentSizeRatio) +
                        "] diff[" + ratioFormat(Math.abs(currentSizeRatio - requestedSizeRatio)) + "]");
            }
        }
        return optimalSizeCandidate;
    }

    public static void updateCameraConfig(Context context, SbvCameraConfig cameraConfig,
                                          Type type, @Nullable Surface previewSurface) {

        // This is computed for every type, ARCore included. It therefore also sets
        // currentCameraFacing and fills the cache, even though ARCore replaces the size below.
        Size optimalPreviewSize = CameraConfigFactory.getDefaultCameraPreviewSize(context, type);
        Size cameraPreviewSize = optimalPreviewSize;

        switch (type) {
            case Rear:
                cameraConfig.setCameraFacing(0);
                break;
            case Front:
                cameraConfig.setCameraFacing(1);
                break;
            case ARCore:
                cameraConfig.setCameraFacing(0);
                // ARCore uses the rear camera, input availability type 2, and a fixed 640x480
                // preview.
                cameraConfig.setInputAvailabilityType(2);
                int cameraPreviewWidth = IMAGE_WIDTH;
                int cameraPreviewHeight = IMAGE_HEIGHT;
                cameraPreviewSize = new Size(cameraPreviewWidth, cameraPreviewHeight);
                break;
            default:
                Log.w(TAG, "updateCameraConfig do not support type[" + type + "]");
                break;
        }

        cameraConfig.setFps(CAMERA_DEFAULT_FPS);
        cameraConfig.setDeviceOrientation(90);
        cameraConfig.setPreviewSurface(previewSurface);
        // Width and height are filled only while still 0, each on its own, so dimensions the
        // caller already set are kept. A preset width can therefore pair with a derived height.
        if (cameraConfig.getPreviewWidth() == 0) {
            cameraConfig.setPreviewWidth(cameraPreviewSize.getWidth());
        }
        if (cameraConfig.getPreviewHeight() == 0) {
            cameraConfig.setPreviewHeight(cameraPreviewSize.getHeight());
        }
        // The orientation was just forced to 90, so the crop is Rect(0, 0, previewHeight,
        // previewWidth). A fresh ARCore config gets Rect(0, 0, 480, 640).
        cameraConfig.setCroppingInfo(getCropInfo(cameraConfig));
    }
}
