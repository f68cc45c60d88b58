/*
 * Keeps a SeslIndicator in step with a ViewPager2: registered as the pager's page-change callback,
 * it pushes each newly selected position to the indicator of the app bar view given at
 * construction.
 */
package app.pager;

import androidx.appcompat.widget.SeslIndicator;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.model.view.BasicViewPagerAppBarView;

/**
 * Pager indicator Sync Listener
 */
public final class PageIndicatorSync extends ViewPager2.OnPageChangeCallback {

    public final BasicViewPagerAppBarView view;

    public PageIndicatorSync(BasicViewPagerAppBarView basicViewPagerAppBarView) {
        this.view = basicViewPagerAppBarView;
    }

    // Mirrors the selected page on the indicator unless a delete animation is running.
    @Override
    public final void onPageSelected(int position) {
        BasicViewPagerAppBarView basicViewPagerAppBarView = this.view;
        if (basicViewPagerAppBarView.isDeleteAnimatorRunning) {
            return;
        }
        SeslIndicator indicator = basicViewPagerAppBarView.getIndicator();
        // The view may have no indicator, in which case the selection is simply dropped.
        if (indicator != null) {
            indicator.setSelectedPosition(position);
        }
    }
}
