/*
 * Adds, updates or removes one region in the layout's map, keyed by id, after checking it with the
 * layout's validation. An invalid region is corrected first, and the listener is told about the
 * corrected rect. A redraw is always requested at the end.
 */
package com.samsung.android.visionintelligence.main.reselect;

import android.graphics.RectF;
import android.util.Log;

import app.imageactivity.ROIChangeListenerForImageActivity;

public final class SetRoiRunnable implements Runnable {

    public final ReselectLayout layout;
    public final int id;
    public final RectF roi;
    public final boolean toSelect;

    public SetRoiRunnable(ReselectLayout reselectLayout, int id, RectF rectF, boolean toSelect) {
        this.layout = reselectLayout;
        this.id = id;
        this.roi = rectF;
        this.toSelect = toSelect;
    }

    @Override
    public final void run() {
        int i = this.id;
        RectF rectF = this.roi;
        boolean select = this.toSelect;
        StringBuilder sb = new StringBuilder("setROI::Runnable::");
        sb.append(i);
        sb.append(", ").append(rectF).append(", ");
        sb.append(select);
        Log.d("ReselectLayout", sb.toString());

        // Looks up the existing entry first, so an update changes it in place and keeps its
        // selected flag, alpha and offset.
        ReselectInfo reselectInfo = this.layout.mReselectInfoMap.get(i);
        boolean isROIValid = this.layout.checkROIValidation(rectF);

        sb = new StringBuilder("setROI::checkROIValidation::");
        sb.append(isROIValid).append(", ").append(rectF).append(", ");
        androidx.activity.StringLogHelpers.appendAndLogInfo(sb, i, "ReselectLayout");
        // An invalid rect is replaced by the layout's corrected one, and the listener gets that
        // corrected rect along with the id.
        if (!isROIValid) {
            rectF = this.layout.correctROI(rectF);
            ReselectCallback reselectCallback = this.layout.mROIChangeListener;
            if (reselectCallback != null) {
                ((ROIChangeListenerForImageActivity) reselectCallback).onInvalidReselectROI(i, rectF);
            }
        }
        // A null rect here, whether passed in or returned by correction, removes any existing
        // entry; selection is applied only when a rect is kept.
        if (rectF != null) {
            if (reselectInfo == null) {
                reselectInfo = new ReselectInfo(rectF);
                this.layout.mReselectInfoMap.put(i, reselectInfo);
            } else {
                reselectInfo.setInfo(rectF);
            }
            if (select) {
                this.layout.setSelectROI(i);
            }
        } else if (reselectInfo != null) {
            this.layout.mReselectInfoMap.remove(i);
        }

        // The redraw is requested even when nothing changed, such as a null rect for an id that
        // has no entry.
        this.layout.postInvalidate();

        sb = new StringBuilder("mReselectInfoSize: ");
        sb.append(this.layout.mReselectInfoMap.size());
        sb.append(", ");
        sb.append(this.layout.getMeasuredWidth());
        sb.append(", ");
        sb.append(this.layout.getMeasuredHeight());
        Log.d("ReselectLayout", sb.toString());
    }
}
