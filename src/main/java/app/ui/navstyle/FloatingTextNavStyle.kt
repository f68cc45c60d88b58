/*
 * Styles a floating bar with icon and text items. It shares the floating height and the
 * no-icon-padding setting with the icon-only style, but uses the icon-text inner padding and
 * minimum widths. It changes getPaddingPx so that minWidth chooses between two horizontal
 * paddings. It also sets the text mode minimum that ModeNavStyle.applyPadding uses for mode 0 when
 * the visible item count equals maxItemCount.
 */
package app.ui.navstyle

import android.content.res.Resources

import androidx.annotation.DimenRes

import com.samsung.android.visionintelligence.R

class FloatingTextNavStyle(mode: Int) : ModeNavStyle(mode) {

    @DimenRes
    override fun getPaddingRes(): Int {
        return R.dimen.sesl_navigation_bar_floating_icon_text_mode_inner_padding_horizontal
    }

    override fun getMinWidthPx(res: Resources, itemCount: Int): Int {
        return res.getDimensionPixelSize(
            when (itemCount) {
                1 -> {
                    R.dimen.sesl_navigation_bar_floating_icon_text_min_width_count_1
                }
                2 -> {
                    R.dimen.sesl_navigation_bar_floating_icon_text_min_width_count_2
                }
                else -> {
                    /** 3 or more */
                    R.dimen.sesl_navigation_bar_floating_icon_text_min_width_count_over_3
                }
            }
        )
    }

    @DimenRes
    override fun getIconPaddingRes(): Int = -1

    override fun getPaddingPx(res: Resources, minWidth: Boolean): Int {
        // Unlike the base version, minWidth matters here: true picks the count_5 padding, and
        // false picks the plain floating padding that getMinPaddingRes also returns.
        return resolveDimen(
            res,
            if (minWidth) {
                R.dimen.sesl_bottom_navigation_floating_padding_horizontal_icon_text_count_5
            } else R.dimen.sesl_bottom_navigation_floating_padding_horizontal
        )
    }

    @DimenRes
    override fun getMinPaddingRes(): Int = R.dimen.sesl_bottom_navigation_floating_padding_horizontal

    @DimenRes
    override fun getSelectedSidePaddingRes(): Int {
        return R.dimen.sesl_bottom_navigation_floating_icon_text_selected_side_padding
    }

    override fun isFloating(): Boolean = true

    @DimenRes
    override fun getHeightRes(): Int = R.dimen.sesl_bottom_navigation_floating_height

    @DimenRes
    override fun getTextModeMinPaddingRes(): Int {
        return R.dimen.sesl_navigation_bar_floating_icon_text_mode_inner_padding_horizontal_count_5
    }

    /**
     * Because getIconPaddingRes is also -1, getIconPaddingPx gives 0 px for every mode and every
     * minWidth value.
     */
    override fun getIconModeMinPaddingRes(): Int = -1
}
