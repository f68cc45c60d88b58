/*
 * Holds one selectable region together with a selected flag, a handle alpha and an offset that
 * grows the region toward the view edges.
 */
package com.samsung.android.visionintelligence.main.reselect;

import android.graphics.RectF;

public class ReselectInfo {
	private RectF mROI = null;
	private boolean isSelected = false;
	private int mHandleAlpha = 0;
	private float mOffset = 0.0f;

	public ReselectInfo(RectF roi) {
		setInfo(roi);
	}

	/**
	 * Offset 0 gives the region itself and 1 gives the whole w by h view. For example, left 100
	 * with offset 0.5 gives 50, and right 300 with w 1000 gives 650. The region must be set, so
	 * this cannot be called after release.
	 */
	public RectF getDrawROI(int w, int h) {
		float w_left = mROI.left - (mROI.left * mOffset);
		float w_top = mROI.top - (mROI.top * mOffset);
		float w_right = mROI.right + ((((float) w) - mROI.right) * mOffset);
		float w_bottom = mROI.bottom + ((((float) h) - mROI.bottom) * mOffset);

		return new RectF(w_left, w_top, w_right, w_bottom);
	}

	public int getHandleAlpha() {
		return mHandleAlpha;
	}

	public RectF getROI() {
		return mROI;
	}

	public float getROIOffset() {
		return mOffset;
	}

	public boolean getSelected() {
		return isSelected;
	}

	public void release() {
		mROI = null;
	}

	public void setHandleAlpha(int alpha) {
		mHandleAlpha = alpha;
	}

	public void setInfo(RectF roi) {
		// Copies the rect, so later changes to the caller's rect do not move this region.
		mROI = new RectF(roi);
	}

	public void setROIOffset(float offset) {
		mOffset = offset;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}
}
