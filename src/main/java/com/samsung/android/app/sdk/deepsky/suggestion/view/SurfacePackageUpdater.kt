/*
 * Contract between SuggestionView and the source of its embedded surface. getSurfacePackage
 * delivers the package with its width and height through onSuccess. relayout pushes a changed
 * size, onSurfacePackageReleased ends the use of one view info, and the nullable listener setters
 * register callbacks for clicks, dismissal, disconnects, layout changes and motion.
 */
package com.samsung.android.app.sdk.deepsky.suggestion.view

import com.samsung.android.app.sdk.deepsky.contract.suggestion.SuggestionData
import com.samsung.android.app.sdk.deepsky.contract.suggestion.view.SurfaceViewInfo
import android.view.SurfaceControlViewHost

interface SurfacePackageUpdater {
    fun getSurfacePackage(
        viewInfo: SurfaceViewInfo
        , onSuccess: (SurfaceControlViewHost.SurfacePackage, Int, Int) -> Unit)
    /**
     * SuggestionView uses this to skip a new request when the config is already being served.
     */
    fun isAlreadyConnected(config: SuggestionViewConfig): Boolean
    fun onSurfacePackageReleased(viewInfo: SurfaceViewInfo)
    fun relayout(viewInfo: SurfaceViewInfo)
    fun setOnClickListener(listener: ((SuggestionData, Int) -> Unit)?)
    fun setOnDismissedListener(listener: (() -> Unit)?)
    fun setOnDisconnectedListener(listener: ((String) -> Unit)?)
    fun setOnLayoutChangedListener(l: ((Int, Int) -> Unit)?)
    fun setOnMotionEventListener(listener: ((Int) -> Unit)?)
}
