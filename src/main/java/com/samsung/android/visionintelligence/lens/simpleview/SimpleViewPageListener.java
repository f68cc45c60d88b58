package com.samsung.android.visionintelligence.lens.simpleview;

import android.util.Log;

import androidx.viewpager.widget.j_2;

/**
 * Reacts only to page selection; scroll offsets and scroll-state changes are ignored.
 */
public final class SimpleViewPageListener implements j_2 {
    @Override
    public void d(float positionOffset, int positionOffsetPixels) {
    }


    @Override
    public void b(int position) {
        Log.d("l", "onPageSelected: " + position);
        com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("8033");
    }


    @Override
    public void a(int state) {
    }
}
