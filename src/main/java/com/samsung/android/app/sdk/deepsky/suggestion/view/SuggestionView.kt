/*
 * Shows suggestion content rendered elsewhere inside a transparent child SurfaceView.
 * setViewConfig picks a SurfacePackageUpdater from the config, then posts a step that builds a
 * SurfaceViewInfo from the SurfaceView's host token, display and size and asks the updater for a
 * SurfacePackage. When the package arrives, earlier updaters are released, the package is
 * attached, and the updater is kept in updaterHash so later layout passes can push new sizes
 * through relayout. latestMeasuredHeight caps the height whenever the parent does not fix it
 * exactly, and detaching or releaseViewConfig releases every stored updater.
 */
package com.samsung.android.app.sdk.deepsky.suggestion.view

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.SurfaceControlViewHost
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.MainThread
import androidx.annotation.RequiresApi
import com.samsung.android.app.sdk.deepsky.contract.suggestion.view.SurfaceViewInfo

/**
 * View that shows suggestion content through an embedded [SurfaceView].
 */
@RequiresApi(Build.VERSION_CODES.R)
class SuggestionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    fun setOnClickListener(listener: SuggestionView.OnSuggestionClickListener?) {
    }

    fun setOnMotionEventListener(listener: OnMotionEventListener) {
    }

    fun setOnDismissedListener(listener: OnDismissedListener) {
    }

    fun setOnExpiredListener(listener: OnExpiredListener?) {
    }

    /**
     * Only the first stored updater is asked; an empty map gives false, so setViewConfig goes on
     * and requests a new package.
     */
    private fun containsConfig(config: SuggestionViewConfig): Boolean {
        val updater = updaterHash.values.firstOrNull() ?: return false
        if (updater.isAlreadyConnected(config)) {
            Log.i(TAG, "containsConfig, already connected.")
            return true
        }

        return false
    }

    /**
     * A null extras bundle or a missing key falls back to the local updater, so the remote one is
     * used only when local-only is off and the key is present.
     */
    private fun createSurfacePackageUpdater(config: SuggestionViewConfig): SurfacePackageUpdater {
        return if (config.enableLocalOnly) {
            SurfacePackageUpdaterLocalImpl(context, config)
        } else {
            if (config.item.extras?.containsKey("suggestion_view_service_version_v3") == true) {
                SurfacePackageUpdaterRemoteImpl(context, config)
            } else {
                SurfacePackageUpdaterLocalImpl(context, config)
            }
        }
    }

    /**
     * The minimum list height is returned unchanged and becomes latestMeasuredHeight, the height
     * cap used in onMeasure.
     */
    private fun measureHeight(config: SuggestionViewConfig): Int {
        Log.d(TAG, "measureHeight, minHeight: ${config.listMinHeight}")
        return config.listMinHeight
    }

    /**
     * The package is kept so that the next releaseUpdaters can release it along with the updaters.
     */
    private fun putUpdater(
        viewInfo: SurfaceViewInfo,
        updater: SurfacePackageUpdater,
        surfacePackage: SurfaceControlViewHost.SurfacePackage
    ) {
        Log.i(TAG, "putUpdater, ${viewInfo.hashCode()}")
        updaterHash[viewInfo] = updater
        latestSurfacePkg = surfacePackage
    }

    /**
     * Each updater is told which view info it served before the map is cleared, and the last
     * attached package is released after that.
     */
    private fun releaseUpdaters() {
        for (entry in updaterHash) {
            val key = entry.key
            val value = entry.value
            Log.d(TAG, "releaseUpdaters, ${key.hashCode()}")
            value.onSurfacePackageReleased(key)
        }
        updaterHash.clear()
        latestSurfacePkg?.release()
    }

    private fun requestSurfacePackage(
        viewInfo: SurfaceViewInfo,
        updater: SurfacePackageUpdater
    ) {
        Log.i(TAG, "requestSurfacePackage, info: ${viewInfo.hashCode()}")

        @Suppress("TooGenericExceptionCaught")
        try {
            // The order matters: releaseUpdaters runs before putUpdater, so it releases the
            // previous package and updaters rather than the ones just received.
            updater.getSurfacePackage(viewInfo) { surfacePkg, width, height ->
                Log.i(TAG, "received, SurfacePackage, $width, $height")
                setSurfaceViewLayoutParam(width, height)
                releaseUpdaters()

                surfaceView.setChildSurfacePackage(surfacePkg)
                surfaceView.visibility = VISIBLE
                putUpdater(viewInfo, updater, surfacePkg)
                setOnLayoutConsumer(viewInfo)

                // A relayout is sent only when a layout height is known and differs from the
                // delivered one; for example, a package of height 300 in a 400-high layout gets
                // viewInfo.height = 400.
                val layoutHeight = latestLayoutHeight
                if (layoutHeight == null || height != layoutHeight) {
                    if (latestLayoutHeight != null) {
                        Log.i(TAG, "received, different layoutHeight: $latestLayoutHeight")
                        viewInfo.height = latestLayoutHeight
                        updater.relayout(viewInfo)
                    }
                }
            }

            // The click and motion callbacks only write to the log.
            updater.setOnClickListener { data, viewId ->
                Log.i(TAG, "clicked, data: ${data.id}, viewId: $viewId")
            }

            updater.setOnMotionEventListener { actionId ->
                Log.i(TAG, "motionEvent, actionId: $actionId")
            }

            // A disconnect drops every updater and hides the surface, so the next setViewConfig
            // has to request a new package.
            updater.setOnDisconnectedListener { cause ->
                Log.i(TAG, "disconnected, cause: ${cause}")
                releaseUpdaters()
                surfaceView.visibility = INVISIBLE
            }

            // A dismissal only hides the surface; the updater and package stay stored.
            updater.setOnDismissedListener {
                Log.i(TAG, "dismissed")
                surfaceView.visibility = INVISIBLE
            }

            // A null width keeps the SurfaceView's current width, so only the height follows the
            // remote layout.
            updater.setOnLayoutChangedListener { _, height ->
                Log.i(TAG, "layoutChanged, height: $height")
                setSurfaceViewLayoutParam(null, height)
            }
        } catch (e: Throwable) {
            Log.e(TAG, "requestSurfacePackage, ${e.localizedMessage}")
            surfaceView.visibility = INVISIBLE
        }
    }

    /**
     * The result is the larger of the two values: (0, 200) gives 200, (150, 200) gives 200, and
     * (350, 200) gives 350.
     */
    private fun resolveDrawingHeight(surfaceViewHeight: Int, minHeight: Int): Int {
        var height = surfaceViewHeight
        height = when {
            height == 0 -> {
                minHeight
            }
            height < minHeight -> {
                minHeight
            }
            else -> {
                height
            }
        }
        return height
    }

    /**
     * The consumer ignores the layout size it is given and uses this view's measured width and the
     * surface height, raised to viewInfo.minHeight. When minHeight is null, the surface height is
     * compared with itself, which leaves it unchanged.
     */
    private fun setOnLayoutConsumer(viewInfo: SurfaceViewInfo) {
        onLayoutConsumer = { width0, height0 ->
            Log.d(TAG, "onLayout, view, $width0, $height0")
            val width = this@SuggestionView.measuredWidth
            val height = resolveDrawingHeight(
                this@SuggestionView.surfaceView.height,
                viewInfo.minHeight ?: this@SuggestionView.surfaceView.height
            )
            setSurfaceViewLayoutParam(width, height)

            for (entry in updaterHash) {
                val viewInfoKey = entry.key
                val value = entry.value

                Log.i(TAG, "onLayout, request wh: $width, $height")
                // The stored view info is changed in place before relayout, so it always holds the
                // last size that was sent.
                viewInfoKey.width = width
                viewInfoKey.height = height
                value.relayout(viewInfoKey)
            }
        }
    }

    /**
     * Each call assigns a new params object, which makes the view request another layout. Any
     * params set earlier by setViewConfig are replaced, but the horizontal centering is kept.
     */
    private fun setSurfaceViewLayoutParam(width: Int?, height: Int) {
        Log.d(TAG, "setSurfaceViewLayoutParam, width: $width, height: $height")
        val params = LayoutParams(
            width ?: surfaceView.layoutParams.width,
            height
        ).apply {
            gravity = Gravity.CENTER_HORIZONTAL
        }
        this@SuggestionView.surfaceView.layoutParams = params
    }

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    /**
     * Unlike releaseViewConfig, detaching keeps latestMeasuredHeight, so the height cap survives a
     * later reattach.
     */
    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        Log.d(TAG, "onDetachedFromWindow")

        releaseUpdaters()
    }

    public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        val height = (bottom - top)
        Log.d(TAG, "onLayout, changed: $changed, height: $height")

        // Layouts that did not change are ignored. Until the first package arrives the consumer is
        // null, so only the height is recorded.
        if (changed) {
            latestLayoutHeight = height
            onLayoutConsumer?.invoke(right - left, height)
        }
    }

    @Suppress("MagicNumber")
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val measuredHeight = MeasureSpec.getSize(heightMeasureSpec)
        Log.d(TAG, "onMeasure, width: $width, height: $measuredHeight")

        // For a non-exact spec, the height is the smaller of the offered size and the cap. For
        // example, AT_MOST 800 with a cap of 300 gives exactly 300, and AT_MOST 200 gives 200.
        // With no config set the cap is 0, so the view collapses.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            val mH = latestMeasuredHeight ?: 0
            val retHeight = if (measuredHeight < mH) measuredHeight else mH
            Log.d(TAG, "onMeasure, measuredHeight: $mH, retHeight: $retHeight")

            super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(retHeight, MeasureSpec.EXACTLY)
            )
        }
    }

    public override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)

        // Only visibility changes of this view itself toggle the z-order; changes that reach it
        // from ancestors are skipped.
        if (changedView.equals(this)) {
            Log.i(TAG, "onVisibilityChanged, $changedView, $visibility")
            if (visibility == VISIBLE) {
                surfaceView.setZOrderOnTop(true)
            } else {
                surfaceView.setZOrderOnTop(false)
            }
        }
    }

    @MainThread
    fun releaseViewConfig() {
        releaseUpdaters()

        latestMeasuredHeight = null
    }

    @MainThread
    fun setViewConfig(config: SuggestionViewConfig) {
        Log.i(TAG, "setViewConfig, itemId: ${config.item.id}")

        if (containsConfig(config)) {
            return
        }

        if (childCount == 0) {
            addView(
                surfaceView,
                LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.CENTER_HORIZONTAL
                }
            )
        }

        latestMeasuredHeight = measureHeight(config)

        val vSurfacePkgUpdater = createSurfacePackageUpdater(config)

        post { runSetViewConfig(this, config, vSurfacePkgUpdater) }
    }

    /**
     * This overridable step passes the view, config and updater straight to applySetViewConfig.
     */
    protected fun runSetViewConfig(
        view: SuggestionView,
        config: SuggestionViewConfig,
        updater: SurfacePackageUpdater
    ) {
        applySetViewConfig(view, config, updater)
    }

    private fun applySetViewConfig(
        view: SuggestionView,
        config: SuggestionViewConfig,
        updater: SurfacePackageUpdater
    ) {
        // The height is the surface height raised to listMinHeight. The width is the surface's raw
        // width, which can be 0 while the surface is still wrap-content and empty.
        val surfaceViewHeight = view.surfaceView.height
        val height = view.resolveDrawingHeight(surfaceViewHeight, config.listMinHeight)
        Log.i(
            TAG,
            "setViewConfig ${view.surfaceView.width}, ${view.surfaceView.height}, height: $height"
        )
        val hostToken = view.surfaceView.hostToken
        // Without a host token (for example, when the view is not yet attached), the request is
        // dropped and only a warning is logged.
        if (hostToken == null) {
            Log.w(TAG, "setViewConfig, hostToken is null.")
            return
        }

        val viewInfo = SurfaceViewInfo(
            0,
            Integer.toHexString(view.surfaceView.hashCode()),
            hostToken,
            view.surfaceView.display.displayId,
            view.surfaceView.width, height,
            config.listMinHeight
        )

        requestSurfacePackage(viewInfo, updater)
    }

    /**
     * Entries are added only in putUpdater, right after releaseUpdaters clears the map, so the map
     * holds at most one updater.
     */
    private val updaterHash: MutableMap<SurfaceViewInfo, SurfacePackageUpdater> = mutableMapOf()

    /**
     * The surface starts invisible and transparent and takes its buffer size from its layout
     * params; it is shown only once a package is attached.
     */
    private val surfaceView = SurfaceView(context, attrs, defStyleAttr, defStyleRes).apply {
        visibility = INVISIBLE
        setZOrderOnTop(true)
        holder.setFormat(PixelFormat.TRANSPARENT)
        holder.setSizeFromLayout()
    }

    init {
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    /**
     * Set when the first package arrives and called from onLayout on every changed layout.
     */
    private var onLayoutConsumer: ((Int, Int) -> Unit)? = null
    /**
     * The height from the last changed layout, compared with the delivered package height.
     */
    private var latestLayoutHeight: Int? = null
    /**
     * The height cap taken from the config and used by onMeasure.
     */
    private var latestMeasuredHeight: Int? = null
    private var latestSurfacePkg: SurfaceControlViewHost.SurfacePackage? = null

    companion object {
        private const val TAG = "SSS:SuggestionView"
    }

    interface OnDismissedListener
    interface OnExpiredListener
    interface OnMotionEventListener
    interface OnSuggestionClickListener
}
