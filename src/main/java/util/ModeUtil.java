package util;

import android.content.Context;

/** Whether a vision mode is supported by the configuration and switched on in the settings. */
public final class ModeUtil {
    private ModeUtil() {
    }

    public static boolean isModeSupported(Context context, int mode) {
        return com.bumptech.glide.VisionModeChecks.isVisibleMode(context, mode, 0);
    }
}
