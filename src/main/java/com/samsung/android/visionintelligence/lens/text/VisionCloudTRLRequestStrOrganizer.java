/*
 * Reuses GoogleTRLRequestStrOrganizer unchanged for a key frame and adds only a constructor log
 * line.
 */
package com.samsung.android.visionintelligence.lens.text;

import android.content.Context;
import android.util.Log;

public class VisionCloudTRLRequestStrOrganizer extends GoogleTRLRequestStrOrganizer {
    public VisionCloudTRLRequestStrOrganizer(Context context, KeyFrame keyFrame) {
        super(context, keyFrame);
        Log.d("VisionCloudTRLRequestStrOrganizer", "VisionCloudTRLRequestStrOrganizer");
    }
}
