/*
 * Serves S Pen and camera recognition requests through one shared instance. A start-intent request
 * is checked and then launches the vision image activity with the picture path, an optional ROI
 * and a start mode. A gallery request reads the visible modes from ModeChecker and reduces them to
 * an intent-type bitmask and a mode array of at most four. It then asks viSmartCropper for the
 * region of interest and reports the outcome through AirDetectedListener on the calling thread.
 * The listener must be set before a gallery request; otherwise the request returns false and
 * nothing is reported.
 */
package com.samsung.android.visionintelligence.service.recognizer;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.util.Log;

import com.samsung.android.visionintelligence.feature.VIFeature;
import com.samsung.android.visionintelligence.feature.csc.ModeChecker;
import com.samsung.android.visionintelligence.main.setting.view.SettingsActivity;
import com.samsung.android.visionintelligence.service.util.viSmartCropper;

import java.util.ArrayList;

public class AirRecognizer {
    private static final String TAG = "ServiceRecognizer";
    private static final int MAX_VISUAL_MODE_NUM = 4;

    /**
     * Told the outcome of a recognition: result 0 with the modes that fit the picture, the intent
     * type they add up to and the region found, or an error code with nothing else.
     */
    public interface AirDetectedListener {
        void onPoseAir(int result, int[] modeArray, int intentType, Rect roiRect, String codeType, String codeText);
    }

    /**
     * The field is public and unsynchronized. setAirDetectedListener writes the same field, and a
     * later set replaces the earlier listener.
     */
    public AirDetectedListener mAirDetectedListener = null;

    /**
     * volatile so that the unsynchronized first null check in getInstance sees a fully built
     * instance created on another thread.
     */
    private volatile static AirRecognizer mInstance;

    private boolean mProcessing = false;
    private Context mContext;

    /**
     * Double-checked creation. Only the first call's context is kept, and VIFeature.init runs
     * once, inside the lock; contexts passed on later calls are ignored.
     */
    public static AirRecognizer getInstance(Context context) {
        if (mInstance == null) {
            synchronized (AirRecognizer.class) {
                if (mInstance == null) {
                    mInstance = new AirRecognizer(context);
                    VIFeature.init(context);
                }
            }
        }
        return mInstance;
    }

    private AirRecognizer(Context context) {
        Log.d(TAG, "create()");

        mContext = context;
    }

    public final void setAirDetectedListener(AirDetectedListener callback) {
        mAirDetectedListener = callback;
    }

    /**
     * Remaps selection mode 8 to 9014 and delegates. startIntentTypeInternal repeats the remap, so
     * both entry points hand the activity the same start mode; for example, 8 becomes 9014 and 3
     * stays 3.
     */
    public boolean startIntentType(String path, int width, int height, int poseX, Rect poseRect, int intentType, int selectionMode, String codetype, String codetext) {
        Log.v(TAG, "startIntentType : " + selectionMode + "," + intentType);

        // SPen : selectMode change
        if (selectionMode == 8) {
            selectionMode = 9014;
        }
        return startIntentTypeInternal(path, width, height, poseX, poseRect, intentType, selectionMode, codetype, codetext);
    }

    /**
     * Returns false without launching anything while mProcessing is set, when path is null, or
     * when width or height is zero or negative. Width and height are only checked, not passed on.
     * Otherwise it starts the activity and returns true.
     */
    public boolean startIntentTypeInternal(String path, int width, int height, int poseX, Rect poseRect, int intentType, int selectionMode, String codetype, String codetext) {
        Log.v(TAG, "startIntentType : " + selectionMode + "," + intentType);

        // SPen : selectMode change
        if (selectionMode == 8) {
            selectionMode = 9014;
        }

        if (mProcessing) {
            Log.e(TAG, "startIntentType : false (recognizer is running...)");
            return false;
        }

        if (path == null) {
            Log.e(TAG, "startIntentType : false (path is null)");
            return false;
        } else if ((width <= 0) || (height <= 0)) {
            Log.e(TAG, "startIntentType : false (Invalid param)");
            return false;
        }

        Rect roiRect = null;
        // A rect is kept only if it has nonzero width and height. For example, (10, 20, 10, 80)
        // has zero width and becomes null, so the activity gets no ROI extras. A kept rect is a
        // new Rect built from the caller's four ints.
        if (poseRect != null && (poseRect.left != poseRect.right) && (poseRect.top != poseRect.bottom)) {
            roiRect = new Rect(poseRect.left, poseRect.top, poseRect.right, poseRect.bottom);
        }

        if (roiRect != null) {
            Log.e(TAG, String.format("TODO : roiRect : %d, %d, %d, %d", roiRect.left, roiRect.top, roiRect.right, roiRect.bottom));
        } else {
            Log.e(TAG, "TODO : roiRect is null");
        }
        Log.e(TAG, "Start intent type : " + intentType + ", selectmode :" + selectionMode + ", CodeType" + codetype + ", CodeText" + codetext);
        onStartVIImageActivity(intentType, selectionMode, path, roiRect, codetype, codetext);
        return true;
    }

    /** Available while no recognition runs and at least one mode can take a picture. */
    public boolean isAvailable() {
        // Reads the camera-service mode list, not the S Pen list that the gallery requests use.
        int[] modes = getModeArrayForCamera();
        return !mProcessing && modes != null && modes.length > 0;
    }

    public int[] getSupportedModeArray() {
        return getModeArrayForCamera();
    }

    /**
     * Fails only when there is no context. NEW_TASK is needed to start an activity from a context
     * that is not an Activity.
     */
    public boolean onOpenSettingsMenu() {
        Log.d(TAG, "open settings menu");
        if(mContext == null) return false;

        Intent intent = new Intent(mContext, SettingsActivity.class);
        intent.putExtra("LAUNCH_MODE", 8);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
        return true;
    }


    /**
     * Internal callers get the S Pen visible modes as ModeChecker returns them.
     * processGalleryExternal passes them through compatibleMode first.
     */
    public boolean processGalleryInternal(String path, int startpoint_x, int startpoint_y, int endpoint_x, int endpoint_y, int gallerypoint_x, int gallerypoint_y, Rect rect) {
        Context context = mContext;
        if (context == null) {
            Log.e(TAG, "get roi : context is null");
            return false;
        }
        return processGallery(ModeChecker.getInstance().getVisibleModes4SPen(context), path, startpoint_x, startpoint_y,
                endpoint_x, endpoint_y, gallerypoint_x, gallerypoint_y, rect);
    }

    /**
     * A request from a captured picture: the ROI where given, else the area around the touch
     * point. The picture's size and rotation are read again from the file, so they only log here.
     */
    public boolean processGalleryInternal(String path, int width, int height, int degree, int touchX, int touchY, Rect rect) {
        Log.d(TAG, "processGalleryInternal : " + width + " x " + height + ", degree " + degree);
        // The touch point fills the start, end and gallery points; for example, a touch at (120,
        // 340) sets all three pairs to (120, 340).
        return processGalleryInternal(path, touchX, touchY, touchX, touchY, touchX, touchY, rect);
    }

    public boolean processGalleryExternal(String path, int startpoint_x, int startpoint_y, int endpoint_x, int endpoint_y, int gallerypoint_x, int gallerypoint_y, Rect rect) {
        Context context = mContext;
        if (context == null) {
            Log.e(TAG, "get roi : context is null");
            return false;
        }
        return processGallery(compatibleMode(ModeChecker.getInstance().getVisibleModes4SPen(context)), path, startpoint_x, startpoint_y,
                endpoint_x, endpoint_y, gallerypoint_x, gallerypoint_y, rect);
    }

    // Maps the internal air modes back to the modes external callers know
    private ArrayList<Integer> compatibleMode(ArrayList<Integer> src) {
        ArrayList<Integer> dst = new ArrayList<>();
        // Order and length are kept; for example, [9014, 2, 9013] becomes [8, 2, 256].
        for(Integer original : src) {
            if(original == 9014) {
                dst.add(8);
            } else if(original == 9013) {
                dst.add(256);
            } else {
                dst.add(original);
            }
        }
        return dst;
    }

    /**
     * Computes the intent type and mode array first, then calls the listener synchronously. It
     * passes result 0 with the ROI, or 5 with nulls and intent type 0 when viSmartCropper finds
     * none. Returns true whenever a listener exists, even when no ROI was found.
     */
    public boolean processGallery(ArrayList<Integer> visibleModes, String path, int startpoint_x, int startpoint_y, int endpoint_x, int endpoint_y, int gallerypoint_x, int gallerypoint_y, Rect rect) {

        // 9014 and 9013 are not among the v1.0 modes, so on the internal path they add no bit.
        // [9014, 2] gives 2, while the external path's [8, 2] gives 10.
        int intenttype_v_1_0 = getIntentType_v_1_0(visibleModes);
        int[] resultModeArray = getModeArray(visibleModes);

        if (mAirDetectedListener != null) {
            Rect roi = viSmartCropper.getInstance(mContext).getROIRect(path, startpoint_x, startpoint_y, endpoint_x, endpoint_y, gallerypoint_x, gallerypoint_y, rect);

            if (roi != null) {
                mAirDetectedListener.onPoseAir(0, resultModeArray,
                        intenttype_v_1_0, roi, null, null);
            } else {
                mAirDetectedListener.onPoseAir(5, null, 0, null, null, null);
            }

            return true;
        } else {
            Log.e(TAG, "get roi : callback is null");
            return false;
        }
    }


    /**
     * ORs the bit of each recognised mode, counting only recognised modes and stopping after four;
     * unknown modes are skipped and not counted. For example, [2, 999, 4, 8, 16, 128] gives
     * 2|4|8|16 = 30, and 128 is never reached. A null or empty list, or one with no recognised
     * mode, returns -1.
     */
    private int getIntentType_v_1_0(ArrayList<Integer> modes) {
        int intenttype = 0;
        int none = -1;

        // v 1.0
        if (modes != null) {
            int cnt = 0;
            for (Integer mode : modes) {
                int result = getMode_v_1_0(mode);
                if (result != none) {
                    intenttype |= result;
                } else {
                    continue;
                }

                if (++cnt >= MAX_VISUAL_MODE_NUM) {
                    break;
                }
            }
        }
        return intenttype != 0 ? intenttype : none;
    }

    /**
     * Copies the first four entries as they are, recognised or not, so the array can differ from
     * the bitmask. For example, [2, 999, 4, 8, 16] gives [2, 999, 4, 8] while the intent type is
     * 30. Returns null for a null or empty list.
     */
    private int[] getModeArray(ArrayList<Integer> modes) {
        int[] array = null;
        if ((modes != null) && (modes.size() != 0)) {
            int cnt = modes.size();
            if(cnt > MAX_VISUAL_MODE_NUM) {
                cnt = MAX_VISUAL_MODE_NUM;
            }
            array = new int[cnt];
            for (int i = 0; i < cnt; i++) {
                array[i] = modes.get(i);
            }

            String modestr = "available mode : ";
            for (int i = 0; i < array.length; i++) {
                modestr += array[i] + ", ";
            }
            Log.d(TAG, modestr);
        }
        return array;
    }

    /**
     * Copies every camera-service mode with no cap of four. Returns null when the list is null or
     * empty, which makes isAvailable false.
     */
    private int[] getModeArrayForCamera () {
        int[] arrayModes = null;
        ArrayList<Integer> modes = ModeChecker.getInstance().getVisibleModesCameraService(mContext);

        if ((modes != null) && (modes.size() != 0)) {
            arrayModes = new int[modes.size()];

            for (int i = 0; i < arrayModes.length; i++) {
                arrayModes[i] = modes.get(i);
            }
            Log.v(TAG, "getModeArrayForCamera END");
        }
        return arrayModes;
    }

    /**
     * Passes through 2, 4, 8, 16, 128 and 256, each a distinct bit, so ORing them loses nothing.
     * Any other mode gives -1.
     */
    private int getMode_v_1_0(Integer mode) {
        switch (mode) {
            case 2:
                return 2;

            case 4:
                return 4;

            case 8:
                return 8;

            case 16:
                return 16;

            case 128:
                return 128;

            case 256:
                return 256;

            default:
                break;
        }
        return -1;
    }

    /**
     * Launches the image activity by action with the path, LAUNCH_MODE 8 and START_MODE. The four
     * ROI extras are set only for a non-null rect. CLEAR_TASK together with NEW_TASK clears any
     * existing task for the activity before it starts, and the activity options carry custom enter
     * and exit animations.
     */
    private void onStartVIImageActivity(int intentType, int selectMode, String path, Rect rect, String codetype, String codetext) {
        Log.d(TAG, "onStartVIImageActivity : intent : " + intentType + ", select : " + selectMode);

        Intent intent = new Intent("samsung.intentfilter.visionintelligence.image");
        intent.putExtra("IMAGE_FILE_PATH", path);

        intent.putExtra("LAUNCH_MODE", 8);

        if (rect != null) {
            Log.d(TAG, String.format("ROI : %d, %d, %d, %d", rect.left, rect.top, rect.right, rect.bottom));
            intent.putExtra("TRANS_REPRESENT_ROI_LEFT", rect.left);
            intent.putExtra("TRANS_REPRESENT_ROI_TOP", rect.top);
            intent.putExtra("TRANS_REPRESENT_ROI_RIGHT", rect.right);
            intent.putExtra("TRANS_REPRESENT_ROI_BOTTOM", rect.bottom);
        } else {
            Log.d(TAG, "ROI : null");
        }
        intent.putExtra("START_MODE", selectMode);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        ActivityOptions activityOptions = ActivityOptions.makeCustomAnimation(mContext, 2130772019, 2130772020);
        mContext.startActivity(intent, activityOptions.toBundle());
    }

}
