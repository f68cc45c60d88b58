/*
 * Subclasses GoogleTRLResultOrganizer and adds only a constructor log. All handling of the key
 * frame and detected language list is inherited from the parent.
 */
package com.samsung.android.visionintelligence.lens.text;

import android.content.Context;
import android.util.Log;

import java.util.List;

public class UTransTRLResultOrganizer extends GoogleTRLResultOrganizer {

    private static final String TAG = UTransTRLResultOrganizer.class.getSimpleName();

    public UTransTRLResultOrganizer(Context context, KeyFrame frame, List<String> detectedLangList) {
        super(context, frame, detectedLangList);
        Log.d(TAG, "Constructor");
    }
}
