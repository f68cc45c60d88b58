/*
 * Builds a suggestion list inside a SurfaceControlViewHost in this process and hands its
 * SurfacePackage and measured size to a caller. getSurfacePackage wraps a ListView in a
 * swipe-dismissable frame and binds filtered suggestion items through a BaseAdapter. It attaches
 * the frame to a host on the requested display, then waits for the first global layout to report
 * width and height. Listener fields receive clicks, dismissals and selected touch actions. Release
 * and relayout act on the stored host, so they only have an effect after getSurfacePackage has
 * run.
 */
package com.samsung.android.app.sdk.deepsky.suggestion.view

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.display.DisplayManager
import android.os.Build
import android.util.Log
import android.view.MotionEvent
import android.view.SurfaceControlViewHost
import android.view.SurfaceControlViewHost.SurfacePackage
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import androidx.annotation.RequiresApi

import com.samsung.android.visionintelligence.R
import com.samsung.android.app.sdk.deepsky.contract.suggestion.SuggestionData
import com.samsung.android.app.sdk.deepsky.contract.suggestion.SuggestionItem
import com.samsung.android.app.sdk.deepsky.contract.suggestion.view.SuggestionViewSpec
import com.samsung.android.app.sdk.deepsky.contract.suggestion.view.SurfaceViewInfo
import com.samsung.android.app.sdk.deepsky.contract.suggestion.view.widget.SwipeDismissFrameLayout

import kotlin.math.min

@RequiresApi(Build.VERSION_CODES.R)
internal class SurfacePackageUpdaterLocalImpl(
    private val context: Context,
    private val viewConfig: SuggestionViewConfig
) : SurfacePackageUpdater {
    companion object {
        private const val TAG = "SSS:SurfacePackageUpdaterLocalImpl"
    }

    // region Click Callback
    private var clickConsumer: ((SuggestionData, Int) -> Unit)? = null
    private var disconnectedConsumer: ((String) -> Unit)? = null
    private var dismissedConsumer: (() -> Unit)? = null
    /**
     * Receives only ACTION_DOWN, ACTION_UP, ACTION_CANCEL and ACTION_OUTSIDE values, filtered by
     * the container's touch listener in getSurfacePackage.
     */
    private var motionEventConsumer: ((Int) -> Unit)? = null

    override fun setOnClickListener(consumer: ((SuggestionData, Int) -> Unit)?) {
        clickConsumer = consumer
    }

    override fun setOnLayoutChangedListener(consumer: ((Int, Int) -> Unit)?) {
        // Local SurfaceControlViewHost package not providing setOnLayoutChangedListener now
    }

    override fun setOnDisconnectedListener(consumer: ((String) -> Unit)?) {
        disconnectedConsumer = consumer
    }

    override fun setOnDismissedListener(consumer: (() -> Unit)?) {
        dismissedConsumer = consumer
    }
    override fun setOnMotionEventListener(consumer: ((Int) -> Unit)?) {
        motionEventConsumer = consumer
    }

    /**
     * Binds one SuggestionData into a row view. Each id in the spec is optional, and a null id or
     * a view that is not found is skipped rather than failing.
     */
    internal fun assignText(view: View, data: SuggestionData, viewSpec: SuggestionViewSpec) {
        with(view) {
            viewSpec.titleId?.let {
                findViewById<TextView>(it)?.text = data.title
            }
            viewSpec.descriptionId?.let {
                findViewById<TextView>(it)?.text = data.description
            }
            viewSpec.iconId?.let { iconId ->
                val icon = data.icon
                val uriStr = icon?.toString()
                // A null icon or one whose string form is empty gets the bundled drawable. Errors
                // from loading a URI are swallowed by runCatching, leaving the ImageView as it
                // was.
                if (uriStr.isNullOrEmpty()) {
                    findViewById<ImageView>(iconId)?.setImageResource(R.drawable.sss_ic_suggestion)
                } else {
                    runCatching {
                        findViewById<ImageView>(iconId)?.setImageURI(icon)
                    }
                }
            }
            viewSpec.suggestionFromId?.let {
                // Example: suggestionFrom "" with extras source "a.b" installed under label "Foo"
                // gives the formatted sss_suggestion_from string with "Foo". An unknown package or
                // a missing extra gives "".
                val text = if (data.suggestionFrom.isNotEmpty()) {
                    data.suggestionFrom
                } else {
                    data.extras?.getString("source")?.let { source ->
                        PackageAppName(this@SurfacePackageUpdaterLocalImpl.context).getAppNameOrNull(source)?.let {
                            this@SurfacePackageUpdaterLocalImpl.context.getString(R.string.sss_suggestion_from, it)
                        }
                    } ?: ""
                }
                findViewById<TextView>(it)?.text = text
            }
            viewSpec.clickableIdList?.forEach { clickableViewId ->
                findViewById<View>(clickableViewId)?.setOnClickListener {
                    clickConsumer?.invoke(data, it.id)
                }
            }
        }
    }

    // endregion

    // region SurfacePackageUpdater

    internal data class HostContainer(val host: SurfaceControlViewHost, val pkg: SurfacePackage)
    /**
     * Set by getSurfacePackage and replaced on each call. onSurfacePackageReleased and relayout do
     * nothing while it is null.
     */
    private var hostContainer: HostContainer? = null
    private lateinit var item: SuggestionItem
    private lateinit var viewSpec: SuggestionViewSpec
    private var maxSuggestionCount = 0
    private lateinit var includedIdList: List<Int>
    private lateinit var excludedIdList: List<Int>

    /**
     * Values are copied once from viewConfig. isAlreadyConnected compares callers against that
     * same config.
     */
    init {
        item = viewConfig.item
        viewSpec = viewConfig.viewSpec
        maxSuggestionCount = viewConfig.maxSuggestionCount
        includedIdList = viewConfig.includedDataId
        excludedIdList = viewConfig.excludedDataId
    }

    // relay created SurfaceControlViewHost package and measured size to callback
    override fun getSurfacePackage(
        info: SurfaceViewInfo,
        consumer: ((refSurfacePackage: SurfacePackage, w: Int, h: Int) -> Unit)
    ) {
        Log.d(TAG, "getSurfacePackage, info: $info, item: ${item.id}")
        // Throws IllegalStateException for an invalid item. The requireNotNull calls below throw
        // IllegalArgumentException when any SurfaceViewInfo field is missing.
        check(item.valid) { "getSurfacePackage, item is not valid" }

        val hostToken = requireNotNull(info.hostToken)
        val displayId = requireNotNull(info.displayId)
        val w = requireNotNull(info.width)
        val h = requireNotNull(info.height)
        val displayManager = context.getSystemService(DisplayManager::class.java)
        val display = displayManager!!.getDisplay(displayId)

        // Example: 8 items and maxSuggestionCount 5 give 5. The adapter caps again after
        // filtering, so fewer rows may show.
        val suggestionCount = min(item.items.size, maxSuggestionCount)
        val container = SwipeDismissFrameLayout(context).apply {
            isSwipeable = viewSpec.enableSwipeDismiss ?: false
            addCallback(object : SwipeDismissFrameLayout.Callback() {
                override fun onDismissed(layout: SwipeDismissFrameLayout?) {
                    // Hides the frame before notifying, so the dismissed content stays invisible
                    // while the surface remains attached.
                    this@apply.visibility = View.INVISIBLE
                    dismissedConsumer?.invoke()
                }
            })
            // The listener receives an Int action that is compared with MotionEvent constants, not
            // the event object.
            setDispatchTouchEventListener { ev ->
                if (ev == MotionEvent.ACTION_DOWN || ev == MotionEvent.ACTION_UP ||
                    ev == MotionEvent.ACTION_CANCEL || ev == MotionEvent.ACTION_OUTSIDE) {
                    motionEventConsumer?.invoke(ev)
                }
            }
        }
        val listView = createView(container, item, viewSpec, suggestionCount, includedIdList, excludedIdList)
        val host = SurfaceControlViewHost(context, display, hostToken)
        host.setView(container, w, h)
        // The package is stored together with its host so both can be released together later.
        val pkg = checkNotNull(host.surfacePackage)
        hostContainer = HostContainer(host, pkg)
        // The consumer runs later, on the first layout pass, not within this call. If measuring
        // throws, the error is only logged and the consumer is never called.
        measureView(listView, viewSpec.maxListItemVisibleCount) { mw, mh ->
            consumer.invoke(pkg, mw, mh)
        }
    }
    /**
     * Returns the application label, or null when the package is not found or the label is not a
     * String. Both failures are caught by runCatching.
     */
    class PackageAppName(private val context: Context) {
        fun getAppNameOrNull(packageName: String): String? {
            val packageManager = context.applicationContext.packageManager
            return runCatching {
                packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).let {
                    packageManager.getApplicationLabel(it) as String
                }
            }.getOrNull()
        }
    }

    private fun createView(
        rootView: ViewGroup,
        item: SuggestionItem,
        viewSpec: SuggestionViewSpec,
        suggestionCount: Int,
        includedIds: List<Int>,
        excludedIds: List<Int>
    ): ListView {
        Log.d(TAG, "createView, item: ${item.id}")
        val layoutParam = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // A spec-provided layout must inflate to a ListView or an IllegalArgumentException is
        // thrown. Otherwise a plain ListView with a transparent selector is used.
        val listView = viewSpec.listView?.run {
            requireNotNull(apply(context, rootView) as? ListView) { "viewSpec.listView is not ListView" }
        } ?: run {
            ListView(context).apply {
                setSelector(R.color.transparent)
            }
        }
        rootView.addView(listView, layoutParam)
        // Ids are compared by hashCode. Exclusion wins: an id in both lists is dropped. An empty
        // include list keeps everything not excluded.
        val listData = item.items.filterNot {
            excludedIds.contains(it.id.hashCode())
        }.filter {
            if (includedIds.isNotEmpty() && !includedIds.contains(it.id.hashCode())) {
                return@filter false
            }
            return@filter true
        }.toList()
        // Row layouts are mandatory, and a spec without listItemView fails here before the adapter
        // is set.
        val rvListViewItem = requireNotNull(viewSpec.listItemView)

        listView.adapter = object : BaseAdapter() {
            // Example: 3 items left after filtering with suggestionCount 5 gives 3 rows.
            override fun getCount(): Int = min(listData.size, suggestionCount)
            override fun getItem(position: Int): Any = listData[position]
            override fun getItemId(position: Int): Long = position.toLong()
            override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
                // A recycled row is reused as is. A new one is inflated without a parent, and the
                // ListView supplies layout params.
                val listRootView = convertView ?: rvListViewItem.apply(context, null)
                val data = listData[position]
                assignText(listRootView, data, viewSpec)
                return listRootView
            }
        }
        return listView
    }

    private fun measureView(listView: ListView, maxListItemVisibleCount: Int?, consumer: (Int, Int) -> Unit) {
        val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed first so measurement runs only on the first layout pass.
                listView.viewTreeObserver.removeOnGlobalLayoutListener(this)

                runCatching {
                    val w = listView.width
                    val h = listView.height
                    Log.d(TAG, "listMeasured: $w, $h")
                    val maxCount = maxListItemVisibleCount
                    maxCount?.run {
                        listView.getChildAt(0)?.let { item ->
                            val itemH = item.height
                            Log.d(TAG, "itemHeightMeasured: $itemH")
                            // The first child's height stands for every row. Example: itemH 100
                            // and maxCount 3 give 300. A list 500 tall reports 300, while a list
                            // 250 tall keeps 250.
                            val totalExpandedItemSize = itemH * maxCount
                            if (totalExpandedItemSize < h) {
                                consumer.invoke(w, totalExpandedItemSize)
                                // runCatching, run and let are inline, so this returns from
                                // onGlobalLayout and skips the full-size call below.
                                return
                            }
                        }
                    }
                    consumer.invoke(w, h)
                }.onFailure {
                    Log.e(TAG, "runnable", it)
                }
            }
        }
        listView.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    override fun isAlreadyConnected(config: SuggestionViewConfig): Boolean {
        // Relies on SuggestionViewConfig's equality to decide whether the existing host can be
        // kept.
        return viewConfig == config
    }

    override fun onSurfacePackageReleased(info: SurfaceViewInfo) {
        Log.d(TAG, "onSurfacePackageReleased, info: $info")
        // The stored container is not cleared, and the other listener fields stay set. Only the
        // click consumer is dropped.
        hostContainer?.run {
            host.release()
            pkg.release()
        }
        clickConsumer = null
    }

    override fun relayout(info: SurfaceViewInfo) {
        Log.d(TAG, "relayout, info: $info")
        val w = requireNotNull(info.width)
        val h = requireNotNull(info.height)
        // Before getSurfacePackage this does nothing, though width and height are still required
        // to be non-null.
        hostContainer?.host?.relayout(w, h)
    }

    // endregion
}
