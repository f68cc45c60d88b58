/*
 * Callback for a resize touch on a view that returns whether it handled the event.
 */
package com.samsung.android.visionintelligence.service.spen.ui.crop;

import android.view.MotionEvent;
import android.view.View;

public interface CropControllerListener {
   boolean resizeAction(View v, MotionEvent event);
}
