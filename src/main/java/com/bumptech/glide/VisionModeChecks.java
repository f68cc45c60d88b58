package com.bumptech.glide;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import app.precondition.VisionUtils;
import app.vision.feature.VisionFeatureConfig;

/**
 * The app's vision-mode checks (they only live in this package). The same functions stand, under
 * the same names, in VisibleModeHelper.kt (isAccessibilityMode, isTextRelatedMode, ...); this
 * class carries the ones the callers use.
 */
public final class VisionModeChecks {
    private static final String TAG = "d";

    private VisionModeChecks() {
    }

    /** Accessibility modes: scene describer, object identifier, color detector, text reader. */
    public static boolean isAccessibilityMode(int mode) {
        return mode == 9021 || mode == 9016 || mode == 9019 || mode == 9020 || mode == 9017;
    }

    /** Text-related modes: discover, translate, extract text. */
    public static boolean isTextRelatedMode(int mode) {
        return mode == 9013 || mode == 65 || mode == 4;
    }

    /** Discover or extract text. */
    public static boolean isDiscoverOrTextMode(int mode) {
        return mode == 9013 || mode == 4;
    }

    /** Modes that fill the discover cards (discover, image search, Bing entity/video/gif/image). */
    public static boolean isDiscoverCardMode(int mode) {
        return mode == 9013 || mode == 256 || mode == 9015 || mode == 10001 || mode == 10002
                || mode == 10003;
    }

    /** Whether EdgeEffect has the stretch overscroll (getDistance / onPullDistance), Android 12 on. */
    public static boolean isEdgeEffectStretchType() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    /** Whether the configuration supports mode for this capture mode. */
    public static boolean isModeSupported(int mode, int captureMode) {
        if (isDiscoverCardMode(mode)) {
            boolean supported = isDiscoverModeSupported(mode, captureMode);
            Log.d(TAG, "isDiscoverMode : " + supported);
            return supported;
        }
        VisionFeatureConfig config = VisionFeatureConfig.INSTANCE;
        boolean supported;
        if (isAccessibilityMode(mode)) {
            switch (mode) {
                case 9016:
                    supported = config.getSceneDescriberCp() != null;
                    break;
                case 9017:
                case 9019:
                    supported = true;
                    break;
                case 9020:
                    supported = config.getTextReaderCp() != null;
                    break;
                default:
                    supported = false;
                    break;
            }
            Log.d(TAG, "supportModeAccessibility : " + mode + " | " + supported);
            return supported;
        }
        switch (mode) {
            case 4:
            case 65:
            case 9018:
                supported = config.getTextCp() != null;
                break;
            default:
                supported = false;
                break;
        }
        Log.d(TAG, "supportMode : " + mode + " | " + supported);
        return supported;
    }

    /** Discover support: image search or Bing search configured (9013 is either). */
    public static boolean isDiscoverModeSupported(int mode, int captureMode) {
        boolean supported = false;
        switch (mode) {
            case 256:
                supported = VisionFeatureConfig.INSTANCE.getImageSearchCp() != null;
                break;
            case 9013:
                supported = isDiscoverModeSupported(256, captureMode) || isDiscoverModeSupported(9015, captureMode);
                break;
            case 9015:
                supported = VisionFeatureConfig.INSTANCE.getBingSearchCp() != null;
                break;
            default:
                break;
        }
        Log.d(TAG, "supportModeDiscover : " + mode + " | " + supported);
        return supported;
    }

    /** Visible: supported by the configuration and enabled in the settings. */
    public static boolean isVisibleMode(Context context, int mode, int captureMode) {
        boolean supported = isModeSupported(mode, captureMode);
        boolean enabled = VisionUtils.isFeatureEnabled(context, mode);
        Log.i(TAG, "visibleMode : " + mode + " - support : " + supported + " - enable : " + enabled);
        return supported && enabled;
    }

    /** Visibility of a mode button. */
    public static boolean isVisibleModeForModeButton(Context context, int mode, int captureMode) {
        boolean visible = isVisibleMode(context, mode, captureMode);
        Log.d(TAG, "visibleMode4Modebutton:  visibleMode : " + mode + " - visible : " + visible);
        return visible;
    }

    /** The mode to start in: the first visible one in priority order, else 1000000000. */
    public static int pickVisibleMode(Context context, int captureMode) {
        boolean discover = isVisibleMode(context, 9013, captureMode);
        boolean translate = isVisibleMode(context, 65, captureMode);
        boolean text = isVisibleMode(context, 4, captureMode);
        boolean scene = isVisibleMode(context, 9016, captureMode);
        boolean objectIdentifier = isVisibleMode(context, 9017, captureMode);
        boolean textReader = isVisibleMode(context, 9020, captureMode);
        boolean color = isVisibleMode(context, 9019, captureMode);
        if (objectIdentifier) {
            return 9017;
        } else if (discover) {
            return 9013;
        } else if (translate) {
            return 65;
        } else if (text) {
            return 4;
        } else if (scene) {
            return 9016;
        } else if (textReader) {
            return 9020;
        } else if (color) {
            return 9019;
        }
        return 1000000000;
    }

    /** The supported (and, with enable, switched-on) modes as "code;code;...;". */
    public static String getVisibleModesString(Context context, boolean enable) {
        Log.d(TAG, "getVisibleModesWelnetixVision");
        int[] defaultVisibleModes = {256, 65, 4, 9013, 9016, 9017, 9019, 9020};
        StringBuilder sb = new StringBuilder();
        for (int mode : defaultVisibleModes) {
            boolean supported = isModeSupported(mode, 0);
            boolean enabled = VisionUtils.isFeatureEnabled(context, mode);
            Log.d(TAG, "visibleModeWithSetting : " + mode + " - support : " + supported + " - enable : " + enabled);
            if (enable) {
                supported = supported && enabled;
            }
            if (supported) {
                sb.append(com.samsung.android.visionintelligence.define.viConstant.getStringOfMode(mode)).append(';');
            }
        }
        return sb.toString();
    }

    /** The modes a region asks for itself, used when discover is not available. */
    public static java.util.ArrayList<Integer> getRequestedModes(request.ModeRequest request) {
        return new java.util.ArrayList<>(request.getRequestedModes());
    }

    /** Opens url in the browser. */
    public static void openWebUrl(Context context, String url) {
        try {
            Log.d(TAG, "goToWeb: " + url);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception e) {
            Log.d(TAG, "Exception: " + e.getMessage());
        }
    }
}
