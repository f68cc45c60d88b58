/*
 * Chooses the padding, height and icon padding resources from mode. Mode 0 adds two behaviours:
 * applyPadding narrows the side padding to the text mode minimum when the bar's visible item count
 * equals its maxItemCount, and getIconPaddingPx uses the icon mode minimum when asked for the
 * min-width case. Other modes defer to BaseNavStyle for both. Subclasses change those minimums
 * through the two open min padding hooks.
 */
package app.ui.navstyle

import android.content.res.Resources

import androidx.annotation.DimenRes

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.samsung.android.visionintelligence.R

// mode 0: icon and text, 1: icon only, anything else: text only
open class ModeNavStyle(val mode: Int) : BaseNavStyle() {

    @DimenRes
    override fun getPaddingRes(): Int = when (mode) {
        1 -> {
            R.dimen.sesl_navigation_bar_floating_icon_only_mode_inner_padding_horizontal
        }
        0 -> {
            R.dimen.sesl_navigation_bar_icon_text_mode_padding_horizontal
        }
        else -> R.dimen.sesl_navigation_bar_text_mode_padding_horizontal
    }

    @DimenRes
    override fun getIconPaddingRes(): Int = when (mode) {
        0 -> {
            R.dimen.sesl_bottom_navigation_icon_mode_padding_horizontal
        }
        else -> super.getIconPaddingRes()
    }

    override fun getIconPaddingPx(res: Resources, minWidth: Boolean): Int {
        return when (mode) {
            0 -> {
                // For example, mode 0 with minWidth true resolves getIconModeMinPaddingRes, and
                // with minWidth false it resolves getIconPaddingRes. A subclass that returns -1
                // from either gets 0 px.
                resolveDimen(res, if (minWidth) getIconModeMinPaddingRes() else getIconPaddingRes())
            }
            else -> super.getIconPaddingPx(res, minWidth)
        }
    }

    @DimenRes
    override fun getHeightRes(): Int = when (mode) {
        1 -> {
            R.dimen.sesl_bottom_navigation_icon_only_mode_height
        }
        0 -> {
            R.dimen.sesl_bottom_navigation_icon_mode_height
        }
        else -> R.dimen.sesl_bottom_navigation_text_mode_height
    }

    override fun applyPadding(view: BottomNavigationView) {
        when (mode) {
            0 -> {
                val menu = view.menu
                // Hidden items are not counted. For example, with a maxItemCount of 5, five
                // visible items select getTextModeMinPaddingRes, while four visible and one hidden
                // select getPaddingRes.
                val visibleItemCount = (0 until menu.size()).count { menu.getItem(it).isVisible }
                val res = view.resources

                val padding = resolveDimen(
                    res,
                    if (visibleItemCount == view.maxItemCount) {
                        /** If the number of items is same as max item count, use the minimum padding */
                        getTextModeMinPaddingRes()
                    } else getPaddingRes()
                )
                // As in the base version, only left and right are replaced, and top and bottom
                // keep their current values.
                view.setPadding(
                    /* left   = */ padding,
                    /* top    = */ view.paddingTop,
                    /* right  = */ padding,
                    /* bottom = */ view.paddingBottom
                )
            }
            else -> super.applyPadding(view)
        }
    }

    @DimenRes
    open fun getTextModeMinPaddingRes(): Int {
        return R.dimen.sesl_navigation_bar_icon_text_mode_min_padding_horizontal
    }

    @DimenRes
    open fun getIconModeMinPaddingRes(): Int {
        return R.dimen.sesl_bottom_navigation_icon_mode_min_padding_horizontal
    }
}
