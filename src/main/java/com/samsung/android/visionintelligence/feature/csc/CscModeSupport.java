package com.samsung.android.visionintelligence.feature.csc;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import preferences.ModePreferences;

/**
 * Which modes this device's customer-specific settings (CSC) offer, in the order the mode lists
 * show them: translation, text, discover, wine, then the accessibility modes scene describer,
 * object identifier, text reader and colour detector.
 */
public final class CscModeSupport {
    private static final int[] MODES = {65, 4, 9013, 128, 9016, 9017, 9020, 9019};
    private static final CscModeSupport INSTANCE = new CscModeSupport();

    private CscModeSupport() {
    }

    public static CscModeSupport getInstance() {
        return INSTANCE;
    }

    /** The modes that have a content provider configured for this device. */
    public List<Integer> getSupportedModes() {
        viCscUtil csc = viCscUtil.getInstance();
        List<Integer> modes = new ArrayList<>();
        for (int mode : MODES) {
            boolean supported;
            switch (mode) {
                case 65:
                case 4:
                    supported = csc.getFeatureTextCP() != null;
                    break;
                case 9013:
                    supported = ModeChecker.getInstance().supportModeDiscover(9013);
                    break;
                case 128:
                    supported = csc.getFeatureWineCP() != null;
                    break;
                case 9016:
                    supported = csc.getFeatureSceneDescriberCP() != null;
                    break;
                case 9020:
                    supported = csc.getFeatureTextReaderCP() != null;
                    break;
                default:
                    // Object identifier and colour detector run on the device and need no provider.
                    supported = true;
                    break;
            }
            if (supported) {
                modes.add(mode);
            }
        }
        return modes;
    }

    /** The modes an S Pen selection can be recognised in. */
    public List<Integer> getSupportedTypes(Context context) {
        return ModeChecker.getInstance().getVisibleModes4SPen(context);
    }

    /** Offered by the CSC and allowed on this device in the given camera state. */
    public boolean isSupported(Context context, int mode, int cameraState) {
        return getSupportedModes().contains(mode) && ModeChecker.getInstance().supportMode(context, mode, cameraState);
    }

    /** Supported, and not switched off by the user. */
    public boolean isAvailable(Context context, int mode, int cameraState) {
        return isSupported(context, mode, cameraState) && ModePreferences.getInstance().isModeEnabled(context, mode);
    }
}
