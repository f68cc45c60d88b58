/*
 * Holds a context, an AppSearch and a ShortcutManagerWrapper, and its access check always passes.
 */
package com.samsung.android.app.sdk.deepsky.contribution

import android.content.Context
import com.samsung.android.app.sdk.deepsky.common.AppSearch
import com.samsung.android.app.sdk.deepsky.common.ShortcutManagerWrapper

internal class ContributionImpl(
    private val context: Context,
    private val appSearch: AppSearch,
    private val shortcutManagerWrapper: ShortcutManagerWrapper,
) {

    companion object

    /**
     * Returns true unconditionally, without consulting any constructor dependency.
     */
    fun checkIfAccessAllowed() = true
}
