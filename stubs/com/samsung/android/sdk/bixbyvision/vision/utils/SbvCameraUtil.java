// Stand-in for the vision SDK's camera helpers: camera permission, camera ids by facing, sizes and zoom
// ranges read from the camera2 characteristics, and zoom crop regions.
package com.samsung.android.sdk.bixbyvision.vision.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Size;

import com.samsung.android.sdk.bixbyvision.vision.internal.SbvCameraSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks cameras up through the camera2 CameraManager. When listing or reading them fails, or when
 * there is no camera at all, getCameraId returns the facing number as a string, so characteristics
 * may fail and the max zoom then falls back to 1. Zoom support, minimum zoom, vendor sizes, sensor
 * crop and dynamic FOV give fixed answers.
 */
public final class SbvCameraUtil {
    private static final String TAG = "SbvCameraUtil";

    private SbvCameraUtil() {
    }

    public static boolean getPermissions(Context context) {
        return context.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public static int getSensorOrientation(Context context, int cameraFacing) {
        return SbvCameraSource.getSensorOrientation(context, cameraFacing);
    }

    public static boolean isZoomSupported() {
        return true;
    }

    /**
     * The camera id whose lens faces the given way (SDK facing 1 = front, otherwise rear); the first camera when
     * none matches.
     */
    public static String getCameraId(Context context, int cameraFacing) {
        int lensFacing = cameraFacing == SbvCameraSource.CAMERA_FACING_FRONT
                ? CameraCharacteristics.LENS_FACING_FRONT : CameraCharacteristics.LENS_FACING_BACK;
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            String[] ids = manager.getCameraIdList();
            for (String id : ids) {
                Integer facing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == lensFacing) {
                    return id;
                }
            }
            return ids.length > 0 ? ids[0] : String.valueOf(cameraFacing);
        } catch (CameraAccessException | RuntimeException e) {
            SbvLog.e(TAG, "getCameraId(): " + e);
            return String.valueOf(cameraFacing);
        }
    }

    private static CameraCharacteristics characteristics(Context context, int cameraFacing) {
        try {
            CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            return manager.getCameraCharacteristics(getCameraId(context, cameraFacing));
        } catch (CameraAccessException | RuntimeException e) {
            SbvLog.e(TAG, "no camera characteristics: " + e);
            return null;
        }
    }

    public static float getScalerAvailableMaxDigitalZoom(Context context, int cameraFacing) {
        CameraCharacteristics c = characteristics(context, cameraFacing);
        Float zoom = c == null ? null : c.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        return zoom == null ? 1f : zoom;
    }

    public static float getScalerAvailableMinDigitalZoom(Context context, int cameraFacing) {
        return 1f;
    }

    /**
     * Sizes listed under the maker's vendor keys: none on a camera that has only the standard keys.
     */
    public static List<Size> getSupportedSizesByVendorKey(Context context, int cameraFacing) {
        return new ArrayList<>();
    }

    public static List<Size> getSupportedSizes(Context context, int cameraFacing) {
        return SbvCameraSource.getSupportedSizes(context, cameraFacing, ImageFormat.YUV_420_888);
    }

    public static Boolean isAvailableSensorCrop(Context context, String cameraId) {
        return Boolean.FALSE;
    }

    public static Boolean isAvailableDynamicFov(Context context, String cameraId) {
        return Boolean.FALSE;
    }

    /**
     * The centred part of the active array that the zoom level shows (level 1 = the whole array).
     */
    public static Rect getScalerCropRegion(int zoomLevel, Rect activeArray, int offset) {
        int level = Math.max(1, zoomLevel);
        int width = activeArray.width() / level;
        int height = activeArray.height() / level;
        int left = activeArray.left + (activeArray.width() - width) / 2 + offset;
        int top = activeArray.top + (activeArray.height() - height) / 2 + offset;
        return new Rect(left, top, left + width, top + height);
    }
}
