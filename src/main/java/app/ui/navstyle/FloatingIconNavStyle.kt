/*
 * Styles a floating bar with icon-only items. It reports itself as floating, uses the floating
 * height and the icon-only inner padding, and has no icon padding of its own. getMinWidthPx picks
 * one of three per-item minimum widths from the item count. The mode still steers the inherited
 * applyPadding and getIconPaddingPx, which for mode 0 read ModeNavStyle's min padding resources.
 */
package app.ui.navstyle

import android.content.res.Resources

import androidx.annotation.DimenRes

import com.samsung.android.visionintelligence.R

class FloatingIconNavStyle(mode: Int) : ModeNavStyle(mode) {

    @DimenRes
    override fun getPaddingRes(): Int {
        return R.dimen.sesl_navigation_bar_floating_icon_only_mode_inner_padding_horizontal
    }

    override fun getMinWidthPx(res: Resources, itemCount: Int): Int {
        return res.getDimensionPixelSize(
            when (itemCount) {
                1 -> {
                    R.dimen.sesl_navigation_bar_floating_icon_only_min_width_count_1
                }
                2 -> {
                    R.dimen.sesl_navigation_bar_floating_icon_only_min_width_count_2
                }
                else -> {
                    /** 3 or more */
                    R.dimen.sesl_navigation_bar_floating_icon_only_min_width_count_over_3
                }
            }
        )
    }

    @DimenRes
    override fun getIconPaddingRes(): Int = -1

    @DimenRes
    override fun getMinPaddingRes(): Int = R.dimen.sesl_bottom_navigation_floating_padding_horizontal

    @DimenRes
    override fun getSelectedSidePaddingRes(): Int {
        return R.dimen.sesl_bottom_navigation_floating_icon_only_selected_side_padding
    }

    override fun isFloating(): Boolean = true

    @DimenRes
    override fun getHeightRes(): Int = R.dimen.sesl_bottom_navigation_floating_height
}
