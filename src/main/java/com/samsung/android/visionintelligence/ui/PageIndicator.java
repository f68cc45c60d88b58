/*
 * Contract for an indicator bound to a ViewPager, optionally at a start position, that receives
 * page-change callbacks and accepts a further listener.
 */
package com.samsung.android.visionintelligence.ui;

import androidx.viewpager.widget.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {

    void notifyDataSetChanged();

    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void setViewPager(ViewPager view);

    void setViewPager(ViewPager view, int initialPosition);
}
