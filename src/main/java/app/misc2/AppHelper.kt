/*
 * Makes one class serve as several unrelated callbacks: a Glide bitmap pool that keeps nothing, a
 * GIF encoder, profile-installer result logging, MediaMetadataRetriever data-source setup, an
 * RxJava error consumer, protobuf enum lookup, a Google HTTP client initializer that installs
 * itself as the request interceptor, layout dimension lookups and a list-preference summary. The
 * constructor's type picks the branch in the methods that switch on it. The companion holds a
 * shared instance and a single-thread executor, which are created together, so getInstance must
 * run before submitTask. The companion also erases Java type parameters into type projections for
 * Kotlin reflection.
 */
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

import androidx.databinding.ViewDataBinding
import androidx.preference.ListPreference
import androidx.preference.Preference

import com.bumptech.glide.load.EncodeStrategy
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceEncoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.google.api.client.http.HttpExecuteInterceptor
import com.google.api.client.http.HttpRequest
import com.google.api.client.http.HttpRequestInitializer
import com.samsung.android.visionintelligence.R
import com.samsung.android.visionintelligence.lens.simpleview.SimpleViewDimension

import app.cache.CacheKey

import callback.ActivityCallback

import io.reactivex.exceptions.OnErrorNotImplementedException

import java.io.File
import java.io.IOException
import java.lang.ref.ReferenceQueue
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeFlexibility
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.MemberKind
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Visibility
import kotlin.reflect.jvm.internal.impl.protobuf.Internal
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.TypeParameterUpperBoundEraser
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.TypeProjectionImpl
import kotlin.reflect.jvm.internal.impl.types.TypeUtils

/**
 * One object serves many callback interfaces. type selects the branch where a method switches on
 * it: 11 in initialize, 14 in the dimension getters, 25 in findValueByNumber.
 */
open class AppHelper(val type: Int) : Preference.SummaryProvider<ListPreference>, BitmapPool, Downsampler.DecodeCallbacks,
    SimpleViewDimension, ResourceEncoder<GifDrawable>, ActivityCallback, HttpRequestInitializer, HttpExecuteInterceptor, Internal.EnumLiteMap<Internal.EnumLite> {

    /** for glide */
    override fun put(bitmap: Bitmap) {
        // Nothing is pooled: a bitmap handed back is recycled at once, so callers must not touch
        // it after put, and get and getDirty always allocate a new bitmap instead.
        bitmap.recycle()
    }

    /** for glide */
    override fun get(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    /** for glide */
    override fun getEncodeStrategy(options: Options): EncodeStrategy {
        // SOURCE tells Glide that the encoder writes the original source data, which matches
        // encode copying the GIF's raw buffer rather than re-encoding frames.
        return EncodeStrategy.SOURCE
    }

    /** for glide */
    override fun onDecodeComplete(bitmapPool: BitmapPool, bitmap: Bitmap) {
    }

    /**
     * A maximum size of zero fits a pool that keeps nothing, so setSizeMultiplier, trimMemory and
     * clearMemory have nothing to scale or free.
     */
    override fun getMaxSize(): Long = 0

    override fun setSizeMultiplier(sizeMultiplier: Float) {
    }

    /** for glide */
    override fun getDirty(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    fun updateDiskCacheKey(bs: ByteArray, value: Any?, digest: MessageDigest) {

    }

    /** for glide */
    override fun encode(data: Resource<GifDrawable>, file: File, options: Options): Boolean {
        val dataResource = data.get()
        return try {
            writeGifData(
                dataResource = dataResource,
                file = file
            )
            true
        } catch (e: java.io.IOException) {
            // Only an IOException is turned into false, and any other exception reaches Glide. The
            // warning is written only when the GifEncoder tag is loggable at WARN.
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
            false
        }
    }

    /** for glide */
    private fun writeGifData(dataResource: GifDrawable, file: File) {
        // asReadOnlyBuffer gives a view with its own position and limit, so writing the file
        // neither moves the drawable's buffer position nor lets the bytes be changed.
        MappedFiles.writeToFile(
            dataResource.buffer.asReadOnlyBuffer(),
            file
        )
    }

    /** for profile installer */
    fun onResultReceived(resultCode: Int, e: Exception?) {
        // Code 9, and any code not listed, maps to an empty name.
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

        // Codes 6, 7 and 8 are logged as errors with the exception attached. Every other code,
        // including the success codes, goes to debug without it.
        if (resultCode == 6 ||
            resultCode == 7 ||
            resultCode == 8) {
            Log.e("ProfileInstaller", resultName, e)
        } else Log.d("ProfileInstaller", resultName)
    }

    override fun trimMemory(completed: Int) {

    }

    override fun clearMemory() {

    }

    override fun onObtainBounds() {

    }

    /** for profile installer */
    fun onDiagnosticReceived() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    fun getCacheFile(cacheKey: CacheKey): File? {
        return null
    }

    fun initialize(retriever: MediaMetadataRetriever, data: Any?) {
        // Type 11 expects a ByteBuffer wrapped in a MediaDataSource. Every other type expects a
        // ParcelFileDescriptor.
        when (type) {
            11 -> {
                // If data is null or not a ByteBuffer, the cast fails before any data source is
                // set. The else branch fails the same way for anything that is not a
                // ParcelFileDescriptor.
                val buffer = data as ByteBuffer
                // Reads go straight to the given buffer, and each read moves its position, so
                // other readers of the same buffer see that position change. close leaves the
                // buffer to its owner.
                val dataSource = object : android.media.MediaDataSource() {
                    override fun readAt(position: Long, out: ByteArray, offset: Int, size: Int): Int {
                        // A read at or past the limit returns -1, which MediaDataSource treats as
                        // the end of the data.
                        if (position >= buffer.limit()) return -1
                        // toInt cannot overflow here, because position is already known to be
                        // below limit(), which is an Int.
                        buffer.position(position.toInt())
                        // For example, with a limit of 100, a read at position 90 with size 32
                        // leaves 10 remaining, so it copies 10 bytes into out starting at offset
                        // and returns 10.
                        val n = minOf(size, buffer.remaining())
                        buffer.get(out, offset, n)
                        return n
                    }
                    override fun getSize(): Long = buffer.limit().toLong()
                    override fun close() {}
                }
                retriever.setDataSource(dataSource)
            }
            else -> {
                // Only the descriptor is passed on, so the ParcelFileDescriptor stays open and
                // remains the caller's to close.
                retriever.setDataSource((data as ParcelFileDescriptor).fileDescriptor)
            }
        }
    }

    fun onLoadStarted(cacheKey: CacheKey, holder: TaggedHolder) {

    }

    override fun accept(t: Any?) {
        // Wraps the throwable so that RxJavaPlugins.onError reports it as an error that had no
        // handler. A null or non-Throwable argument makes the cast fail before anything is
        // reported.
        val e = OnErrorNotImplementedException(t as Throwable)
        io.reactivex.plugins.RxJavaPlugins.onError(e)
    }

    override fun findValueByNumber(value: Int): Internal.EnumLite {
        // Only type 25 reads MemberKind. Every other type, including the 18 given to the shared
        // instance, reads Visibility.
        return when (type) {
            25 -> {
                MemberKind.valueOf(value)
            }
            else -> Visibility.valueOf(value)
        }
    }

    override fun initialize(request: HttpRequest) {
        // Registering this object as the interceptor sends every request built with this
        // initializer through intercept below when it executes.
        request.interceptor = this
    }

    /**
     * POST passes unchanged. A GET whose request.url.build() exceeds 2048 characters, or any method for
     * which request.transport.supportsMethod returns false, is switched to POST. The original method is recorded under
     * X-HTTP-Method-Override.
     */
    override fun intercept(request: HttpRequest) {
        val requestMethod =  request.requestMethod
        if (requestMethod != "POST")
        {
            // For example, a GET whose built URL has 2100 characters becomes a POST that carries
            // the header X-HTTP-Method-Override: GET.
            val isTooBigForUrl = requestMethod == "GET" && request.url.build().length > 2048
            if (isTooBigForUrl || !request.transport.supportsMethod(requestMethod))
            {
                request.requestMethod = "POST"
                request.headers.set("X-HTTP-Method-Override", requestMethod)

                // For a former GET, the URL's parameters move into a form-encoded body built from
                // a clone. They are then cleared from the URL, so they are not sent twice.
                if (requestMethod == "GET") {
                    val urlCopy = request.url.clone()
                    val content = com.google.api.client.http.UrlEncodedContent(urlCopy)
                    request.content = content
                    request.url.clear()
                } else if (request.content == null) {
                    // Any other switched method keeps the content it already had. With none, it
                    // gets an empty body for the POST.
                    request.content = com.google.api.client.http.EmptyContent()
                }
            }
        }
    }

    override fun getContentWidth(context: Context): Int {
        // Type 14 reads the _beyond variant of this dimension and of the bottom padding below.
        // Every other type reads the base one.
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
    override fun provideSummary(preference: ListPreference): CharSequence {
        preference as ListPreference
        // TextUtils.isEmpty treats a null entry the same as an empty one. A null entry means no
        // value is set or the value matches no entry, and both cases show the not_set string.
        return if (TextUtils.isEmpty(preference.entry)) {
            preference.context.getString(R.string.not_set)
        } else {
            preference.entry
        }
    }

    /** for data binding */
    fun createBinding(
        bindingComponent: ViewDataBinding?,
        layoutId: Int,
        referenceQueue: ReferenceQueue<Any>
    ): androidx.databinding.WeakListener {
        return androidx.databinding.WeakPropertyListener(bindingComponent, layoutId, referenceQueue).listener
    }

    companion object {
        @Volatile
        var sRequestHelper: AppHelper? = null
        var sProfileHelper: AppHelper? = null
        var sDefaultHelper: AppHelper? = null
        @JvmField
        var instance: AppHelper? = null
        /**
         * executor is assigned only inside getInstance, so calling submitTask before the first
         * getInstance throws UninitializedPropertyAccessException.
         */
        lateinit var executor: ExecutorService

        fun getInstance(): AppHelper? {
            // The instance, built with type 18, and the executor are created on the first call.
            // Later calls return the same object.
            if (instance == null) {
                val helper = AppHelper(18)
                executor = Executors.newSingleThreadExecutor()
                instance = helper
            }
            return instance
        }

        fun submitTask(task: PriorityTask) {
            // Tasks submitted here run one after another on the executor's single thread, in the
            // order they were submitted.
            executor.submit(ActionRunnable(task, 21))
        }

        fun eraseTypeParameter(
            descriptor: TypeParameterDescriptor,
            typeAttr: kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeAttributes,
            typeParameterUpperBoundEraser: TypeParameterUpperBoundEraser,
            erasedUpperBound: KotlinType
        ): TypeProjection {
            // An attribute with isRaw set is used as it is. Otherwise it is replaced by its INFLEXIBLE
            // form.
            val mode = if (typeAttr.isRaw) typeAttr else typeAttr.withFlexibility(JavaTypeFlexibility.INFLEXIBLE)
            // A lower bound gives an invariant erased bound. Otherwise, when variance forbids the out
            // position, the result is an invariant projection of getBuiltIns(descriptor).nothingType. Failing
            // that, an erased bound with parameters gets an out projection, and TypeUtils.makeStarProjection covers the
            // rest.
            return when (mode.flexibility) {
                JavaTypeFlexibility.FLEXIBLE_LOWER_BOUND -> {
                    val projectionKind = Variance.INVARIANT
                    TypeProjectionImpl(projectionKind, erasedUpperBound)
                }
                JavaTypeFlexibility.FLEXIBLE_UPPER_BOUND,
                JavaTypeFlexibility.INFLEXIBLE -> {
                    // allowsOutPosition is false only for an in-variant parameter, so such a
                    // parameter is erased to an invariant projection of Nothing.
                    if (!descriptor.variance.allowsOutPosition) {
                        val projectionKind = Variance.INVARIANT
                        val nothingType =
                            kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt.getBuiltIns(descriptor).nothingType
                        TypeProjectionImpl(projectionKind, nothingType)
                    } else {
                        // For example, an erased bound such as List, which has one parameter,
                        // gives out List. A bound with no parameters, such as String, falls
                        // through to a star projection of the descriptor.
                        if (erasedUpperBound.constructor.parameters.isNotEmpty()) {
                            val projectionKind = Variance.OUT_VARIANCE
                            TypeProjectionImpl(projectionKind, erasedUpperBound)
                        } else {
                            TypeUtils.makeStarProjection(descriptor, mode)
                        }
                    }
                }
            }
        }
    }

    // The card's delegate and shadow drawable are package-private in cardview: CardView's public
    // setters rebuild the shadow and reapply the compat padding the same way.
    fun applyCompatPadding(cardView: androidx.cardview.widget.CardView) {
        // Without compat padding CardView sets all four insets to zero.
        cardView.maxCardElevation = cardView.maxCardElevation
    }

    fun updateCardShadow(cardView: androidx.cardview.widget.CardView, radius: Float) {
        cardView.radius = radius
    }
}
