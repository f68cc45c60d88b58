/*
 * Logs the position of each newly selected ViewPager page and sends analytics event 8033 for it;
 * the scroll callbacks do nothing.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import android.util.Log;

import androidx.viewpager.widget.ViewPager;

public final class SimpleViewPageListener implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }


    @Override
    public void onPageSelected(int position) {
        Log.d("l", "onPageSelected: " + position);
        com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("8033");
    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
