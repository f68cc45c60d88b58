package app.misc2

import app.io.MappedFiles
import app.listeners.ActionRunnable
import app.task.PriorityTask
import app.version.repository.TaggedHolder

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.ParcelFileDescriptor
import android.text.TextUtils
import android.util.Log

import androidx.databinding.v_2
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.q_2
import androidx.profileinstaller.d_2

import com.bumptech.glide.load.EncodeStrategy
import com.bumptech.glide.load.engine.z_2
import com.bumptech.glide.load.resource.bitmap.b0_2
import com.bumptech.glide.load.resource.bitmap.c0
import com.bumptech.glide.load.resource.bitmap.o_2
import com.google.api.client.http.j_2
import com.google.api.client.http.l_2
import com.samsung.android.visionintelligence.R
import com.samsung.android.visionintelligence.lens.simpleview.SimpleViewDimension

import load.CacheKey
import load.Decoder
import load.Encoder
import load.LoadOptions

import events.Listener

import callback.ActivityCallback

import gif.BufferData
import gif.DataResource

import io.reactivex.exceptions.OnErrorNotImplementedException

import java.io.File
import java.io.IOException
import java.lang.ref.ReferenceQueue
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kotlin.math.ceil
import kotlin.reflect.jvm.internal.impl.descriptors.w0_2
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeFlexibility
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.MemberKind
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Visibility
import kotlin.reflect.jvm.internal.impl.protobuf.r_2
import kotlin.reflect.jvm.internal.impl.protobuf.s_2
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.c1_2
import kotlin.reflect.jvm.internal.impl.types.r0_2
import kotlin.reflect.jvm.internal.impl.types.t0_2
import kotlin.reflect.jvm.internal.impl.types.u0_2
import kotlin.reflect.jvm.internal.impl.types.w_2

/**
 * One object serves many callback interfaces. type selects the branch where a method switches on
 * it: 11 in a, 14 in the dimension getters, 25 in s.
 */
open class AppHelper(val type: Int) : q_2, d_2, com.bumptech.glide.load.engine.bitmap_recycle.b_2, o_2, c0,
    SimpleViewDimension, Encoder, Listener, ActivityCallback, l_2, s_2, Decoder {

    /** for glide */
    override fun j(bitmap: Bitmap) {
        // The bitmap is recycled at once and nothing is pooled, so it must not be drawn
        // afterwards.
        bitmap.recycle()
    }

    /** for glide */
    override fun f(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    /** for glide */
    override fun getEncodeStrategy(options: LoadOptions): EncodeStrategy {
        // SOURCE writes the original data, not a transformed result, to the disk cache.
        return EncodeStrategy.SOURCE
    }

    /** for glide */
    override fun d(bitmap: Bitmap, bitmapPool: com.bumptech.glide.load.engine.bitmap_recycle.b_2) {
    }

    /** for glide */
    override fun h(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    override fun updateDiskCacheKey(bs: ByteArray, value: Any?, digest: MessageDigest) {

    }

    /** for glide */
    override fun encodeGif(data: Any?, file: File, options: LoadOptions): Boolean {
        // The casts are unchecked. Data of another type throws ClassCastException, which the catch
        // below does not handle.
        val dataResource = (data as z_2<*>).get() as DataResource
        return try {
            writeGifData(
                dataResource = dataResource,
                file = file
            )
            true
        } catch (e: java.io.IOException) {
            // A write failure returns false instead of throwing. It is logged only when WARN is
            // enabled for the tag.
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
            false
        }
    }

    /** for glide */
    private fun writeGifData(dataResource: DataResource, file: File) {
        // The read-only view shares the content but has its own position, so writing leaves the
        // original buffer's position unchanged.
        MappedFiles.writeToFile(
            (dataResource.gifData.bufferData as BufferData).bufferState.buffer.asReadOnlyBuffer(),
            file
        )
    }

    /** for profile installer */
    override fun g(resultCode: Int, e: Exception?) {
        // Codes without a name, such as 9, log an empty message.
        val resultName = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }

        // Only results 6, 7 and 8 count as errors and carry the exception. All others log at debug
        // level without it.
        if (resultCode == 6 ||
            resultCode == 7 ||
            resultCode == 8) {
            Log.e("ProfileInstaller", resultName, e)
        } else Log.d("ProfileInstaller", resultName)
    }

    override fun p(completed: Int) {

    }

    override fun q() {

    }

    override fun t() {

    }

    /** for profile installer */
    override fun r() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Always returns null, so no cached file is ever found.
     */
    override fun getCacheFile(cacheKey: CacheKey): File? {
        return null
    }

    override fun a(retriever: MediaMetadataRetriever, data: Any?) {
        // Type 11 expects a ByteBuffer wrapped in b0_2. Every other type expects a
        // ParcelFileDescriptor.
        when (type) {
            11 -> {
                val dataSource = b0_2(data as ByteBuffer)
                retriever.setDataSource(dataSource)
            }
            else -> {
                retriever.setDataSource((data as ParcelFileDescriptor).fileDescriptor)
            }
        }
    }

    override fun onLoadStarted(cacheKey: CacheKey, holder: TaggedHolder) {

    }

    override fun accept(t: Any?) {
        // A non-Throwable argument fails the cast before anything is reported.
        val e = OnErrorNotImplementedException(t as Throwable)
        com.bumptech.glide.c_2.r(e)
    }

    override fun s(value: Int): r_2 {
        // Type 25 decodes the int as MemberKind and every other type as Visibility.
        return when (type) {
            25 -> {
                MemberKind.valueOf(value)
            }
            else -> Visibility.valueOf(value)
        }
    }

    override fun k(request: j_2) {
        request.a_3 = this
    }

    /**
     * POST passes unchanged. A GET whose request.k.c() exceeds 2048 characters, or any method for
     * which request.i.b returns false, is switched to POST. The original method is recorded under
     * X-HTTP-Method-Override.
     */
    fun applyMethodOverride(request: j_2) {
        val requestMethod =  request.j
        if (requestMethod != "POST")
        {
            val isTooBigForUrl = requestMethod == "GET" && request.k.c().length > 2048
            if (isTooBigForUrl || !request.i.b(requestMethod))
            {
                request.b("POST")
                request.b.d(requestMethod, "X-HTTP-Method-Override")

                if (requestMethod == "GET") {
                    // The copy is taken before clear so the new content keeps the values that
                    // leave request.k.
                    val urlCopy = request.k.clone()
                    val content = com.google.api.client.http.r_2(com.google.api.client.http.s_2.a)
                    content.j = urlCopy
                    request.h = content
                    request.k.clear()
                } else if (request.h == null) {
                    request.h = com.google.api.client.http.d_2()
                }
            }
        }
    }

    override fun getContentWidth(context: Context): Int {
        return when (type) {
            14 -> context.resources.getDimensionPixelSize(R.dimen.simple_result_layout_width_landscape_beyond)
            else -> context.resources.getDimensionPixelSize(R.dimen.simple_result_layout_width_landscape)
        }
    }

    override fun getBottomPadding(context: Context): Int {
        return when (type) {
            14 -> context.resources.getDimensionPixelSize(R.dimen.lens_circle_indicator_height_land_beyond)
            else -> context.resources.getDimensionPixelSize(R.dimen.lens_circle_indicator_height)
        }
    }

    /** for preference */
    override fun o(preference: Preference): CharSequence {
        preference as ListPreference
        // Both null and empty values show the not_set string.
        return if (TextUtils.isEmpty(preference.I())) {
            preference.c.getString(R.string.not_set)
        } else {
            preference.I()
        }
    }

    /** for data binding */
    fun createBinding(
        bindingComponent: v_2?,
        layoutId: Int,
        referenceQueue: ReferenceQueue<Any>
    ): androidx.databinding.w_2 {
        return androidx.databinding.b_2(bindingComponent, layoutId, referenceQueue).b as androidx.databinding.w_2
    }

    companion object {
        /**
         * Only sRequestHelper has visibility guaranteed across threads. The other fields have no
         * such guarantee.
         */
        @Volatile
        var sRequestHelper: AppHelper? = null
        var sProfileHelper: AppHelper? = null
        var sDefaultHelper: AppHelper? = null
        @JvmField
        var instance: AppHelper? = null
        lateinit var executor: ExecutorService

        /**
         * The first call creates the type-18 instance and the executor. Later calls return the
         * same instance.
         */
        fun getInstance(): AppHelper? {
            if (instance == null) {
                val helper = AppHelper(18)
                // A single worker thread runs submitted tasks one at a time in submission order.
                executor = Executors.newSingleThreadExecutor(
                    com.bumptech.glide.load.engine.a_2(
                        2
                    )
                )
                instance = helper
            }
            return instance
        }

        fun submitTask(task: PriorityTask) {
            // getInstance must run first, or the lateinit executor throws
            // UninitializedPropertyAccessException.
            executor.submit(ActionRunnable(task, 21))
        }

        fun eraseTypeParameter(
            descriptor: w0_2,
            typeAttr: kotlin.reflect.jvm.internal.impl.load.java.lazy.types.a_2,
            typeParameterUpperBoundEraser: r0_2,
            erasedUpperBound: w_2
        ): t0_2 {
            // An attribute with c set is used as it is. Otherwise it is replaced by its INFLEXIBLE
            // form.
            val mode = if (typeAttr.c) typeAttr else typeAttr.b(JavaTypeFlexibility.INFLEXIBLE)
            // A lower bound gives an invariant erased bound. Otherwise, when U() forbids the out
            // position, the result is an invariant projection of d_2.e(descriptor).n(). Failing
            // that, an erased bound with parameters gets an out projection, and c1_2.l covers the
            // rest.
            return when (mode.b) {
                JavaTypeFlexibility.FLEXIBLE_LOWER_BOUND -> {
                    val projectionKind = Variance.INVARIANT
                    u0_2(erasedUpperBound, projectionKind)
                }
                JavaTypeFlexibility.FLEXIBLE_UPPER_BOUND,
                JavaTypeFlexibility.INFLEXIBLE -> {
                    if (!descriptor.U().allowsOutPosition) {
                        val projectionKind = Variance.INVARIANT
                        val nullableAnyType =
                            kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.d_2.e(descriptor).n()
                        u0_2(nullableAnyType, projectionKind)
                    } else {
                        if (erasedUpperBound.t0().parameters.isNotEmpty()) {
                            val projectionKind = Variance.OUT_VARIANCE
                            u0_2(erasedUpperBound, projectionKind)
                        } else {
                            c1_2.l(descriptor, mode)
                        }
                    }
                }
            }
        }
    }

    fun applyCompatPadding(cardViewDelegate : androidx.cardview.widget.a_2) {
        // Without compat padding all four insets are zero and the shadow offsets are not used.
        if (!cardViewDelegate.b.useCompatPadding) {
            cardViewDelegate.a(0, 0, 0, 0)
            return
        }
        val a = (cardViewDelegate.a as androidx.cardview.widget.b_2)
        val vOffset = a.e
        val hOffset = a.a
        val backgroundSet = cardViewDelegate.b.preventCornerOverlap
        // Offsets are rounded up, so 3.2 becomes 4 rather than 3. The vertical value fills the
        // first and third slots.
        val vOffsetFixed = ceil(androidx.cardview.widget.c_2.a(vOffset, hOffset, backgroundSet))
        val hOffsetFixed = ceil(androidx.cardview.widget.c_2.b(vOffset, hOffset, backgroundSet))
        cardViewDelegate.a(vOffsetFixed.toInt(), hOffsetFixed.toInt(), vOffsetFixed.toInt(), hOffsetFixed.toInt())
    }

    fun updateCardShadow(cardViewDelegate : androidx.cardview.widget.a_2, radius: Float) {
        val a = (cardViewDelegate.a as androidx.cardview.widget.b_2)
        val useCompatPadding = cardViewDelegate.b.useCompatPadding
        val preventCornerOverlap = cardViewDelegate.b.preventCornerOverlap
        // The shadow is rebuilt and redrawn only when the radius or a flag changed. The padding is
        // reapplied in every case.
        if (radius != a.e || a.f != useCompatPadding || a.g != preventCornerOverlap) {
            a.e = radius
            a.f = useCompatPadding
            a.g = preventCornerOverlap
            a.b(null)
            a.invalidateSelf()
        }
        applyCompatPadding(cardViewDelegate)
    }
}
