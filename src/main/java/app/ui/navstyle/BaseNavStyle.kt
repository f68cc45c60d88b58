/*
 * Sets up a BottomNavigationView from dimension resource ids chosen by subclasses. applyTo finds
 * the menu view that the bar holds as its first child, gives both the height from getHeightRes,
 * and calls applyPadding for the horizontal insets. An id of -1 means none, and resolveDimen turns
 * it into 0 px without a resource lookup. Only height and padding are applied here; callers read
 * the min width, icon padding, selected side padding and floating flag themselves.
 */
package app.ui.navstyle

import android.content.res.Resources

import androidx.annotation.DimenRes

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView

abstract class BaseNavStyle {

    open fun applyTo(navigationBar: BottomNavigationView) {
        // If the first child is not a BottomNavigationMenuView, the bar is left untouched,
        // including its padding and height.
        val navigationBarMenuView = navigationBar.getChildAt(0) as? BottomNavigationMenuView ?: return
        val res = navigationBarMenuView.resources
        val defaultItemHeight = resolveDimen(res, getHeightRes())

        navigationBarMenuView.minimumHeight = defaultItemHeight
        applyPadding(navigationBar)
        navigationBar.minimumHeight = defaultItemHeight
    }

    @DimenRes
    open fun getMinPaddingRes(): Int = -1

    @DimenRes
    abstract fun getPaddingRes(): Int

    open fun getPaddingPx(res: Resources, minWidth: Boolean): Int {
        // The minWidth flag is ignored here. The result comes from getMinPaddingRes, which gives 0
        // px unless a subclass overrides it.
        return resolveDimen(res, getMinPaddingRes())
    }

    open fun applyPadding(view: BottomNavigationView) {
        val res = view.resources

        val padding = resolveDimen(res, getPaddingRes())
        // Only left and right change. Top and bottom keep the view's current values, so insets set
        // elsewhere survive repeated calls.
        view.setPadding(
            /* left   = */ padding,
            /* top    = */ view.paddingTop,
            /* right  = */ padding,
            /* bottom = */ view.paddingBottom
        )
    }

    /**
     * Height of This style's bottom navigation layout
     */
    @DimenRes
    abstract fun getHeightRes(): Int

    @DimenRes
    open fun getSelectedSidePaddingRes(): Int = -1

    /**
     * Minimum Layout Width for each BottomNavigation Item by count
     *
     * @param res Resources
     * @param itemCount Count of total BottomNavigation items
     */
    open fun getMinWidthPx(res: Resources, itemCount: Int): Int = 0

    @DimenRes
    open fun getIconPaddingRes(): Int = -1
    open fun getIconPaddingPx(res: Resources, minWidth: Boolean): Int {
        return resolveDimen(res, getIconPaddingRes())
    }

    open fun isFloating(): Boolean = false

    companion object {
        fun resolveDimen(resources: Resources, @DimenRes dimenRes: Int): Int {
            return if (dimenRes == -1) 0 else resources.getDimensionPixelSize(dimenRes)
        }
    }
}
