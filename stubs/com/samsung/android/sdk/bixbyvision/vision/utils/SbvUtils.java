// Stand-in for the vision SDK's general helpers: the mode ids of a session request's JSON, and copying a
// camera Image into a frame buffer (NV21).
package com.samsung.android.sdk.bixbyvision.vision.utils;

import android.media.Image;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public final class SbvUtils {
    private SbvUtils() {
    }

    /**
     * The "ModeId" of every entry of "ModeConfiguration", in order.
     */
    public static ArrayList<Integer> getModeIdList(JSONObject request) {
        ArrayList<Integer> modeIds = new ArrayList<>();
        if (request == null) {
            return modeIds;
        }
        JSONArray modes = request.optJSONArray("ModeConfiguration");
        if (modes != null) {
            for (int i = 0; i < modes.length(); i++) {
                JSONObject mode = modes.optJSONObject(i);
                if (mode != null && mode.has("ModeId")) {
                    modeIds.add(mode.optInt("ModeId"));
                }
            }
        }
        return modeIds;
    }

    /**
     * Copies the image as NV21 into buffer, reusing it when its size fits, and returns the buffer used.
     */
    public static byte[] copyBufferTo(Image image, byte[] buffer) {
        byte[] nv21 = SbvImageUtil.YUV420toNV21(image);
        if (buffer == null || buffer.length != nv21.length) {
            return nv21;
        }
        System.arraycopy(nv21, 0, buffer, 0, nv21.length);
        return buffer;
    }
}
