/*
 * Bundles several unrelated roles in one class whose three untyped slots are read according to
 * which constructor or caller filled them. The roles are a NestedScrollView observer that keeps
 * scroll listeners and decides whether the last content child is in view, and a Glide transformer
 * that routes bitmap and GIF drawables. Others are an object-pool front end, a sorted table of key
 * points with a piecewise-linear period that is integrated and fed to a sine, and a task that
 * queues stored and current agreement logs. Each method casts target, payload and extra to what
 * its role expects, so calling a method of another role throws ClassCastException. The scroll role
 * must be disposed to detach its listener, and the key-point role relies on addKeyPoint keeping
 * positions sorted.
 */
package app.misc

import agreement.AgreementCallback
import agreement.AgreementLog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Trace
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.core.util.Pools.Pool
import androidx.core.widget.NestedScrollView
import androidx.core.view.ScrollingView
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.google.android.gms.common.AppUtils
import com.google.android.material.oneui.floatingactioncontainer.OnScrolledListener
import com.samsung.android.visionintelligence.VIapplication
import com.samsung.android.visionintelligence.main.notice.ui.NoticeListActivity
import com.samsung.context.sdk.samsunganalytics.internal.terms.RegisterType
import debug.DebugLog
import diagnostics.DiagnosticSender
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.airbnb.lottie.model.content.Mask
import app.material.MaterialVersionInfo
import com.samsung.android.visionintelligence.main.notice.repository.NoticeRepository
import com.bumptech.glide.load.Options as LoadOptions
import com.bumptech.glide.util.pool.FactoryPools.Factory
import pool.Poolable
import prefs.PrefsHelper
import queue.LogQueue
import register.RegisterLogSender
import registration.RegistrationState
import reset.PoolResetter
import scroll.FloatingScrollListener
import scroll.ScrollObserver
import app.task.PriorityTask
import com.airbnb.lottie.animation.keyframe.ShapeKeyframeAnimation
import java.util.Arrays

// One class serving several roles; the fields hold different things depending on [type]
class FloatingScrollAdapter(@JvmField val type: Int) : ResourceTransformer, ScrollObserver, MaterialVersionInfo, PriorityTask {
    /**
     * Role-dependent slots read through casts: target holds for example the view, the bitmap pool
     * or the period array, payload the listener list, the bitmap transcoder or the position array,
     * and extra the scroll listener, the GIF transformer or the accumulated values.
     */
    @JvmField var target: Any? = null
    @JvmField var payload: Any? = null
    @JvmField var extra: Any? = null

    /**
     * Fills the slots as given with no checks, so the caller has to pass objects matching what the
     * methods used with that type cast them to.
     */
    constructor(extra: Any?, target: Any?, payload: Any?, type: Int) : this(type) {
        this.extra = extra
        this.target = target
        this.payload = payload
    }

    /**
     * For each item, target gets a ShapeKeyframeAnimation and payload gets a new track at the same index, so
     * both follow the order of extra.
     */
    constructor(items: List<*>) : this(3) {
        extra = items
        target = ArrayList<Any?>(items.size)
        payload = ArrayList<Any?>(items.size)

        for (i in 0 until items.size) {
            // Each item must be a Mask or the cast throws; an empty list leaves both lists empty.
            val listSource = (items[i] as Mask).maskPath
            (target as ArrayList<Any?>).add(ShapeKeyframeAnimation(listSource.keyframes))
            val trackSource = (items[i] as Mask).opacity
            (payload as ArrayList<Any?>).add(trackSource.createAnimation())
        }
    }

    constructor(
        bitmapPool: com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool?,
        bitmapTransformer: ResourceTranscoder<Bitmap, ByteArray>?,
        drawableTransformer: ByteBufferTransformer?
    ) : this(0) {
        target = bitmapPool
        payload = bitmapTransformer
        extra = drawableTransformer
    }

    /**
     * The registered listener is kept in extra so dispose can remove that exact instance; payload
     * starts as an empty listener list.
     */
    constructor(view: NestedScrollView) : this(5) {
        target = view
        payload = ArrayList<Any?>()
        val scrollListener = FloatingScrollListener(this)
        extra = scrollListener
        DebugLog.log(this, "init $this, view=$view")
        view.addOnScrollChangeListener(scrollListener)
    }

    constructor(noticeRepository: NoticeRepository?, noticeList: NoticeListActivity?) : this(1) {
        target = noticeList
        payload = io.reactivex.internal.operators.completable.AppValuePair(noticeRepository)
        extra = io.reactivex.disposables.CompositeDisposable()
    }

    override fun getPriority(): Int = 0

    override fun removeListener(listener: OnScrolledListener) {
        (payload as ArrayList<Any?>).remove(listener)
    }

    /**
     * Reports whether the last meaningful child of the scroll content ends inside the visible
     * area; x and y are not read. An empty scroll view counts as at the bottom, while content that
     * is not a ViewGroup or has fewer than two children gives false.
     */
    override fun isAtBottom(x: Int, y: Int, parentHeight: Int): Boolean {
        val mChild = target as NestedScrollView
        if (mChild.childCount == 0) {
            return true
        }
        val mScrollViewChild = mChild.getChildAt(0)
        if (mScrollViewChild !is ViewGroup) {
            return false
        }
        val mScrollViewChild2: ViewGroup = mScrollViewChild

        if (mScrollViewChild2.childCount < 2) {
            return false
        }

        var i = mScrollViewChild2.childCount - 1
        var lastChild: View? = null
        // Walk back to the last visible child; when none is visible the first child is kept
        while (true) {
            if (-1 >= i) {
                i = 0
                break
            }
            lastChild = mScrollViewChild2.getChildAt(i)
            if (lastChild != null && lastChild.visibility == 0) {
                break
            }
            i--
        }
        if (lastChild == null) {
            return false
        }
        // Children marked ignored by ScrollObserver are stepped over; if no earlier child is
        // visible, previousChild ends as child 0 even though hidden, and if the ignored child is
        // child 0 the loop never runs and the result is false.
        if (ScrollObserver.isIgnoredChild(lastChild)) {
            // Use the visible child before it instead
            var previousChild: View? = null
            var j = i - 1
            while (-1 < j) {
                previousChild = mScrollViewChild2.getChildAt(j)
                if (previousChild != null && previousChild.visibility == 0) {
                    break
                }
                j--
            }
            lastChild = previousChild
        }
        if (lastChild == null) {
            return false
        }
        // Both limits must hold: the child ends within the content's own bottom, and its bottom
        // offset by the content's top is within the available bottom plus parentHeight. With
        // content top 0, child bottom 900, bounds bottom 100 and parentHeight 800, 900 <= 900
        // gives true.
        if (lastChild.bottom <= mScrollViewChild2.top + mScrollViewChild2.height) {
            val availableBoundsRect = mChild.seslGetAvailableBounds()
            // Without available bounds the limit is parentHeight alone.
            val boundsBottom = if (availableBoundsRect != null) availableBoundsRect.bottom else 0
            if (mScrollViewChild2.top + lastChild.bottom <= boundsBottom + parentHeight) {
                return true
            }
        }
        return false
    }

    /**
     * Clears the listeners and detaches the FloatingScrollListener added by the view constructor,
     * so no further scroll changes arrive.
     */
    override fun dispose() {
        DebugLog.log(this, "dispose $this")
        (payload as ArrayList<*>).clear()
        (target as NestedScrollView).removeOnScrollChangeListener(extra as FloatingScrollListener)
    }

    /**
     * Asks the Factory in target for a new instance only when the Pool in extra returns null; a
     * Poolable is marked not released so releaseToPool can flip it back.
     */
    fun acquireFromPool(): Any? {
        var converter: Any? = (extra as Pool<Any?>).acquire()
        if (converter == null) {
            converter = (target as Factory<Any?>).create()
            if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                Log.v("FactoryPools", "Created new " + converter!!.javaClass)
            }
        }
        if (converter is Poolable) {
            converter.getVerifier().released = false
        }
        return converter
    }

    /**
     * A BitmapDrawable is wrapped with the bitmap pool in target and passed to payload's
     * transformer, and a GifDrawable goes to extra.
     */
    override fun transform(resource: Resource<*>, options: LoadOptions?): Resource<*>? {
        val drawable = resource.get() as Drawable
        if (drawable is BitmapDrawable) {
            val bitmap = drawable.bitmap
            val bitmapResource = com.bumptech.glide.load.resource.bitmap.BitmapResource.obtain(
                bitmap,
                target as com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
            )
            return (payload as ResourceTranscoder<Bitmap, ByteArray>).transcode(bitmapResource!!, options!!)
        }
        if (drawable is GifDrawable) {
            return (extra as ByteBufferTransformer).transform(resource, options)
        }

        // Other drawables are not handled
        return null
    }

    /**
     * Inserts a position and its period while keeping positions sorted. An absent position yields
     * -(insertion point)-1, turned into the insertion point; a present one is inserted before the
     * existing entry, so duplicates stay. Example: positions [0.0, 0.5, 1.0] plus 0.25 give -2, so
     * loc 1, and the result is [0.0, 0.25, 0.5, 1.0], with periods shifted alike.
     */
    fun addKeyPoint(position: Double, period: Float) {
        val len = (target as FloatArray).size + 1
        var loc = Arrays.binarySearch(payload as DoubleArray, position)
        if (loc < 0) {
            loc = -loc - 1
        }
        payload = Arrays.copyOf(payload as DoubleArray, len)
        target = Arrays.copyOf(target as FloatArray, len)
        // extra becomes all zeros of the new length, and interpolate adds extra at a segment's
        // left point, so until refilled each segment starts from 0.0.
        extra = DoubleArray(len)
        val positions = payload as DoubleArray
        System.arraycopy(positions, loc, positions, loc + 1, len - loc - 1)
        System.arraycopy(target as FloatArray, loc, target as FloatArray, loc + 1, len - loc - 1)
        (payload as DoubleArray)[loc] = position
        (target as FloatArray)[loc] = period
    }

    override fun getLogTag(): String = "FloatingNestedScrollViewAdapter"

    override fun toString(): String {
        return when (type) {
            2 -> "pos =" + Arrays.toString(payload as DoubleArray) +
                    " period=" + Arrays.toString(target as FloatArray)
            else -> super.toString()
        }
    }

    /**
     * Integrates the piecewise-linear period curve up to v clamped to [0, 1]. For an absent v,
     * -index is the insertion point plus one, so index-2 and index-1 are the key points around v.
     * The result is extra at the left point plus the area under the line between them. Example:
     * positions [0, 1], periods [2, 4], extra [0, 0] and v 0.5 give index 2, slope 2 and 0 + 0.5·2
     * + 0.25·2/2 = 1.25. An exact hit returns 0.0 on the first position and 1.0 on any later one.
     */
    fun interpolate(v: Double): Double {
        var v = v
        var position = 0.0
        if (v < 0.0) {
            v = 0.00
        } else if (v > 1.0) {
            v = 1.00
        }
        var index = Arrays.binarySearch(payload as DoubleArray, v)
        if (index > 0) {
            position = 1.00
        } else if (index != 0) {
            index = -index
            val slope = ((target as FloatArray)[index - 1] - (target as FloatArray)[index - 2]) / ((payload as DoubleArray)[index - 1] - (payload as DoubleArray)[index - 2])
            position = (extra as DoubleArray)[index - 2] + (v - (payload as DoubleArray)[index - 2]) * ((target as FloatArray)[index - 2] - slope * (payload as DoubleArray)[index - 2]) + (v * v - (payload as DoubleArray)[index - 2] * (payload as DoubleArray)[index - 2]) * slope / 2.00
        }

        return position
    }

    /**
     * The interpolated value acts as a phase in cycles, so 1.25 gives sin(2.5π) = 1.
     */
    fun evaluateSine(time: Double): Double {
        return Math.sin(2 * Math.PI * interpolate(time))
    }

    /**
     * Marks a Poolable released, empties it unless the PoolResetter in payload has kind 5, and
     * returns what the pool in extra reports. Outside kind 5 the converter must be a MutableList,
     * and a null converter throws at the release.
     */
    fun releaseToPool(converter: Any?): Boolean {
        if (converter is Poolable) {
            converter.getVerifier().released = true
        }
        when ((payload as PoolResetter).kind) {
            5 -> {
                // Kind 5 leaves the contents as they are
            }
            else -> {
                (converter as MutableList<*>).clear()
            }
        }
        return (extra as Pool<Any?>).release(converter!!)
    }

    override fun asScrollView(): ScrollingView {
        return target as NestedScrollView
    }

    /**
     * Adding a listener twice stores it twice, and removeListener drops only its first occurrence.
     */
    override fun addListener(listener: OnScrolledListener) {
        (payload as ArrayList<Any?>).add(listener)
    }

    /**
     * Does nothing until the RegistrationState in extra is ready. Then it saves app version and
     * terms on first run and queues one AgreementLog per stored agreement timestamp. When the
     * sender's register type is not SEND_PREVIOUS_REGISTRATION_INFO, it may broadcast that type's
     * action and queues a log for the current agreement.
     */
    override fun run() {
        val registrationState = extra as RegistrationState
        if (!RegistrationState.isReady(registrationState)) {
            return
        }
        val context = registrationState.context as Context

        // Version and terms are written only when this key is absent.
        val hasInit = PrefsHelper.contains(context, "appVersionForInit")
        val registrationInfo = target as kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.AnalyticsConfiguration

        if (!hasInit) {
            PrefsHelper.saveAppVersion(context, registrationInfo)
            PrefsHelper.saveTerms(context, registrationInfo)
        }
        val registerType = RegisterType.SEND_PREVIOUS_REGISTRATION_INFO
        // The section opens after the early return, so it is matched by the endSection at the end.
        Trace.beginSection("RegisterLogSender sendLog")
        val application = payload as VIapplication
        val sender = RegisterLogSender(application, registrationInfo, registerType)
        val entries = application.getSharedPreferences(
            com.samsung.context.sdk.samsunganalytics.internal.sender.LogSenderHelpers.preferenceName("SATerms"),
            Context.MODE_PRIVATE).all.entries.iterator()
        while (entries.hasNext()) {
            val entry = entries.next()
            val tag = entry.key
            // Each stored value must be a Long keyed by its tag, or the cast throws.
            val timeStamp = entry.value as Long
            AppUtils.logInfo("Send previous agreement, timestamp : " + timeStamp)
            LogQueue.getInstance()
            val callback = AgreementCallback(sender, tag, timeStamp)
            val log = AgreementLog(tag, timeStamp, callback)
            LogQueue.enqueue(log)
        }
        val senderConfig = sender.config as kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.AnalyticsConfiguration

        val registrationTypeState = sender.registerType as RegisterType
        if (registrationTypeState != RegisterType.SEND_PREVIOUS_REGISTRATION_INFO) {
            // The broadcast goes only when unsetValue is at least 2, and only at exactly 2 is the
            // shared sender marked as having sent it.
            if (com.bumptech.glide.UsageLogHelpers.unsetValue >= 2) {
                val action = registrationTypeState.action
                AppUtils.logInfo("Send broadcast for " + action + ", tid : YOUR_TRACKING_ID")
                val intent = Intent()
                intent.setPackage("com.sec.android.diagmonagent")
                intent.action = registrationTypeState.action
                intent.putExtra("tid", "YOUR_TRACKING_ID")
                intent.putExtra("agree", false)
                if (registrationTypeState == RegisterType.DELETE_SENSITIVE_APP_DATA) {
                    val list = ArrayList<Int>()
                    list.add(10)
                    list.add(11)
                    intent.putIntegerArrayListExtra("event_type", list)
                }
                application.sendBroadcast(intent)
                if (com.bumptech.glide.UsageLogHelpers.unsetValue == 2) {
                    val sendLogBuilder = com.samsung.context.sdk.samsunganalytics.internal.sender.LogSenderHelpers.getSharedSender(application, 2, senderConfig)
                    (sendLogBuilder as DiagnosticSender).broadcastSent = true
                }
            }
            val timeStamp: Long = System.currentTimeMillis()

            AppUtils.logInfo("Send agreement, timestamp : " + timeStamp)

            LogQueue.getInstance()
            val agreementKey = sender.agreementKey as String
            val callback = AgreementCallback(sender, agreementKey, timeStamp)
            val log = AgreementLog(agreementKey, timeStamp, callback)
            LogQueue.enqueue(log)
        }
        Trace.endSection()
    }
}
