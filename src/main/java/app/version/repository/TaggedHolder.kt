/*
 * Gathers many unrelated helpers behind one class: each constructor stores a kind tag and fills
 * the untyped primary, secondary and tertiary slots with its own objects, and each method casts
 * those slots back, so a method only works on a holder built by the constructor whose layout it
 * expects. The largest path caches app version data as Gson JSON in one SharedPreferences file:
 * resolveLatestVersion, called on a holder whose primary is the repository holder from
 * getInstance, reuses a same-day cache or asks StubHelper and writes the answer back, while
 * resolveInstalledVersion records the current and previous installed versions. Two lock objects
 * inside the repository holder serialize those two resolutions. Other paths read image types and
 * bitmaps through Glide rewinders, call SSLSocket methods found by reflection, look up ViewModels,
 * measure ConstraintLayout widgets, post lifecycle events through a Handler, limit a TTS snackbar
 * per locale, and print linked entry chains in toString.
 */
package app.version.repository

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.LocationManager
import android.os.Build
import android.os.Handler
import android.os.ParcelFileDescriptor
import android.util.Log
import android.view.Choreographer
import android.view.ViewGroup
import androidx.constraintlayout.solver.widgets.ConstraintWidget
import androidx.constraintlayout.solver.widgets.ConstraintWidget.DimensionBehaviour
import androidx.constraintlayout.solver.widgets.ConstraintWidgetContainer
import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.cache.CacheKey as InstalledAppVersion
import app.cache.ExtendedCacheKey as LatestAppVersion
import app.io.ByteBufferInputStream
import app.task.PriorityTask
import com.samsung.android.visionintelligence.main.update.util.stub.StubHelper
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.ImageHeaderParserUtils
import com.bumptech.glide.load.data.InputStreamRewinder
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.util.Preconditions
import com.google.android.gms.common.AppUtils
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.google.api.client.http.HttpResponse
import com.google.api.client.http.HttpResponseException
import com.google.api.client.http.HttpStatusCodes
import com.google.api.client.util.ArrayValueMap
import com.google.gson.Gson
import com.samsung.android.visionintelligence.R
import com.samsung.android.visionintelligence.lens.simpleview.TtsSettingsClickListener
import com.samsung.android.visionintelligence.main.update.interactor.AppVersionInteractor.CachePolicy
import com.samsung.android.visionintelligence.main.update.interactor.PackageNotFoundException
import com.samsung.context.sdk.samsunganalytics.internal.sender.SendLogEntry
import com.sec.android.diagmonagent.sa.IDMAInterface
import io.reactivex.Single
import java.io.IOException
import java.io.InputStream
import java.io.InterruptedIOException
import java.io.Serializable
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.net.UnknownHostException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.time.Instant
import java.time.LocalDate
import java.time.Period
import java.time.ZoneId
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import javax.net.ssl.SSLSocket

/**
 * Multi-purpose holder: what [primary], [secondary] and [tertiary] hold depends on [kind].
 */
@Suppress("TooManyFunctions", "UNCHECKED_CAST")
open class TaggedHolder : PriorityTask {
    /**
     * Tag written by every constructor. decodeBitmap, getImageType and toString branch on it; the
     * other methods do not check it and simply cast the slots, so calling one on a holder of
     * another kind throws ClassCastException or NullPointerException.
     */
    @JvmField
    var kind: Int = 0

    /**
     * First untyped slot; its meaning depends on the constructor, for example a WeakReference to a
     * Context for kind 0, an InputStreamRewinder for kind 12, or an ArrayPool for kind 13.
     */
    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    @JvmField
    var tertiary: Any? = null

    /**
     * Sets only the tag; all three slots stay null. Built with 20, such a holder serves as one
     * link of a name/value chain: primary holds the name, secondary the value and tertiary the
     * next link.
     */
    constructor(tag: Int) {
        kind = tag
    }

    constructor(tag: Int, primaryValue: Any?, secondaryValue: Any?) {
        kind = tag
        primary = primaryValue
        secondary = secondaryValue
    }

    constructor(primaryValue: Any?, secondaryValue: Any?, tertiaryValue: Any?, tag: Int) {
        kind = tag
        primary = primaryValue
        secondary = secondaryValue
        tertiary = tertiaryValue
    }

    /**
     * marker is never read; apart from the parameter order, the slots are filled exactly as by the
     * four-argument constructor above.
     */
    constructor(tertiaryValue: Any?, primaryValue: Any?, secondaryValue: Any?, tag: Int, marker: Boolean) {
        kind = tag
        tertiary = tertiaryValue
        primary = primaryValue
        secondary = secondaryValue
    }

    /**
     * Kind 23; each holder gets its own empty ConcurrentHashMap in tertiary.
     */
    constructor(
        source: Any?,
        core: Any?
    ) {
        kind = 23
        primary = source
        secondary = core
        tertiary = ConcurrentHashMap<Any, Any>()
    }

    /**
     * Kind 5, used by dispatchEvent. A null service throws NullPointerException here, and the
     * no-argument Handler binds to the calling thread's Looper, so this must run on a thread that
     * has one.
     */
    constructor(service: LifecycleService?) {
        kind = 5
        primary = LifecycleRegistry(service!!)
        secondary = Handler()
    }

    /**
     * Kind 22, the receiver of resolveLatestVersion: primary must be the repository holder (kind
     * 0), whose locks and preferences that method uses. tertiary starts as the UseCacheIfAvailable
     * policy.
     */
    constructor(owner: TaggedHolder?, source: Any?) {
        kind = 22
        primary = owner
        secondary = source
        tertiary = CachePolicy.UseCacheIfAvailable
    }

    /**
     * Kind 24, used by showTtsSettingSnackbar: secondary, the last snackbar, and tertiary, the
     * popup preferences, start null and are filled on first use.
     */
    constructor(fragment: Fragment?) {
        kind = 24
        primary = fragment
    }

    constructor(argumentRange: IntRange, methods: Array<Method?>?, method: Method?) {
        kind = 25
        primary = argumentRange
        secondary = methods
        tertiary = method
    }

    /**
     * Kind 6. getOrCreateViewModel builds its provider from primary and secondary only; the extras
     * in tertiary are not read by it.
     */
    constructor(store: ViewModelStore, factory: ViewModelProvider.Factory, defaultCreationExtras: Any?) {
        kind = 6
        primary = store
        secondary = factory
        tertiary = defaultCreationExtras
    }

    /**
     * Kind 0, the version repository. The two plain objects are monitors: resolveLatestVersion
     * locks secondary and resolveInstalledVersion locks tertiary. The Context is held weakly, so
     * every method that reads it throws IllegalStateException once it has been collected.
     */
    constructor(context: Context?) {
        kind = 0
        secondary = Any()
        tertiary = Any()
        primary = WeakReference(context)
    }

    /**
     * Same as the three-argument form with null extras.
     */
    constructor(store: ViewModelStore, factory: ViewModelProvider.Factory) : this(store, factory, null)

    constructor(
        classifierDescriptor: kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptorWithTypeParameters,
        arguments: List<*>,
        outer: TaggedHolder?
    ) {
        kind = 26
        primary = classifierDescriptor
        secondary = arguments
        tertiary = outer
    }

    constructor(context: Context?, locationManager: LocationManager?) {
        kind = 1
        tertiary = null
        primary = context
        secondary = locationManager
    }

    /**
     * Kind 2, for the ConstraintLayout helpers: collectMatchConstraintWidgets fills the list in
     * primary, handleEvent reuses the one LayoutMeasure in secondary, and measureWidget lays out
     * the container in tertiary.
     */
    constructor(container: ConstraintWidgetContainer?) {
        kind = 2
        primary = ArrayList<Any?>()
        secondary = LayoutMeasure()
        tertiary = container
    }

    /**
     * Kind 19: putFieldEntry collects array values per field in the ArrayValueMap, and copyAll
     * writes them into target.
     */
    constructor(target: Any?) {
        kind = 19
        primary = ArrayValueMap(target)
        tertiary = target
    }

    /**
     * Kind 21. secondary is an empty head link with no name or value, and tertiary is the tail;
     * both start as the same object, so the first pushEntry links directly after the head, and
     * toString starts walking from the head's tertiary.
     */
    constructor(className: String?) {
        kind = 21
        secondary = TaggedHolder(20)
        tertiary = secondary
        primary = className
    }

    /**
     * Uses the owner's store with the owner's own default factory if it has one, otherwise the
     * shared NewInstanceFactory.
     */
    constructor(owner: ViewModelStoreOwner) : this(owner.viewModelStore, defaultFactoryOf(owner), null)

    constructor(
        allDependencies: List<*>?,
        modulesWhoseInternalsAreVisible: Set<*>,
        directExpectedByDependencies: List<*>,
        allExpectedByDependencies: Set<*>
    ) {
        kind = 27
        primary = allDependencies
        secondary = modulesWhoseInternalsAreVisible
        tertiary = directExpectedByDependencies
    }

    /**
     * Kind 12. Preconditions.checkNotNull throws NullPointerException with that message, so a null
     * pool or parser list fails before anything is wrapped. Layout: primary the rewinder,
     * secondary the pool, tertiary the parsers, which is what decodeBitmap and getImageType expect
     * for kind 12.
     */
    constructor(
        source: InputStream,
        parsers: ArrayList<*>?,
        arrayPool: ArrayPool?
    ) {
        kind = 12
        Preconditions.checkNotNull(arrayPool, "Argument must not be null")
        secondary = arrayPool
        Preconditions.checkNotNull(parsers, "Argument must not be null")
        tertiary = parsers
        primary = InputStreamRewinder(source, arrayPool!!)
    }

    /**
     * Kind 29. Choreographer.getInstance returns the calling thread's instance and fails on a
     * thread without a Looper.
     */
    constructor(frameHandler: Choreographer.FrameCallback?) {
        kind = 29
        primary = frameHandler
        secondary = Choreographer.getInstance()
    }

    /**
     * Kind 13, with a different slot order than kind 12: primary the pool, secondary the parsers,
     * tertiary the file descriptor rewinder. The else branches of decodeBitmap and getImageType
     * expect exactly this layout.
     */
    constructor(
        descriptor: ParcelFileDescriptor,
        parsers: ArrayList<*>?,
        arrayPool: ArrayPool?
    ) {
        kind = 13
        Preconditions.checkNotNull(arrayPool, "Argument must not be null")
        primary = arrayPool
        Preconditions.checkNotNull(parsers, "Argument must not be null")
        secondary = parsers
        tertiary = ParcelFileDescriptorRewinder(descriptor)
    }

    /**
     * Kind 14: the empty list in tertiary is the nesting stack read by addToList, and secondary is
     * the top-level collection that receives values while the stack is empty.
     */
    constructor(type: Class<*>?, values: Collection<*>?) {
        kind = 14
        tertiary = ArrayList<Any?>()
        primary = type
        secondary = values
    }

    constructor(job: Any?, requestCallback: com.bumptech.glide.request.ResourceCallback?, source: Any?) {
        kind = 10
        tertiary = job
        secondary = requestCallback
        primary = source
    }

    /**
     * Kind 15, the map counterpart of kind 14, used by addToMap with the same empty stack in
     * tertiary.
     */
    constructor(type: Class<*>?, values: Map<*, *>?) {
        kind = 15
        tertiary = ArrayList<Any?>()
        primary = type
        secondary = values
    }

    /**
     * Kind 4: three arrays of 20 slots each, all initially null.
     */
    constructor() {
        kind = 4
        primary = arrayOfNulls<Array<String?>>(20)
        secondary = arrayOfNulls<IntArray>(20)
        tertiary = arrayOfNulls<IntArray>(20)
    }

    /**
     * Every holder reports the same priority, 0, whatever its kind.
     */
    override fun getPriority(): Int {
        return 0
    }

    /**
     * While the stack in tertiary is empty, values go into the top-level collection in secondary.
     * Otherwise they go into the element that StringLogHelpers.elementFromEnd takes from the stack.
     */
    fun addToList(serializable: Any?) {
        // Assumes the kind 14 layout. This method only reads the stack and never pushes or pops
        // it.
        val stack = tertiary as ArrayList<*>
        if (stack.isEmpty()) {
            (secondary as MutableCollection<Any?>).add(serializable)
        } else {
            (androidx.activity.StringLogHelpers.elementFromEnd(1, stack) as MutableCollection<Any?>).add(serializable)
        }
    }

    fun pushEntry(value: Any?, name: String?) {
        // Appends a new link after the current tail and then makes it the tail, so links stay in
        // call order. The old tail must be linked before tertiary is replaced. Example: on a kind
        // 21 holder named "Box", pushEntry(1, "a") then pushEntry(2, null) makes toString give
        // "Box{a=1, 2}".
        val entry = TaggedHolder(20)
        (tertiary as TaggedHolder).tertiary = entry
        tertiary = entry
        entry.secondary = value
        entry.primary = name
    }

    /**
     * Any kind other than 11 and 12 falls to the file descriptor branch and must have the kind 13
     * layout.
     */
    fun decodeBitmap(bitmapFactoryOptions: BitmapFactory.Options?): Bitmap? {
        return when (kind) {
            11 -> {
                // position(0) rewinds the buffer, so a read made earlier, for example by
                // getImageType, does not make decoding start part way through. Buffer.position
                // returns a Buffer, hence the cast back to ByteBuffer.
                val byteBuffer = ((primary as ByteBuffer) as Buffer).position(0) as ByteBuffer
                BitmapFactory.decodeStream(ByteBufferInputStream(byteBuffer), null, bitmapFactoryOptions)
            }
            12 -> {
                // rewindAndGet resets the stream before every read, so bytes consumed by an
                // earlier probe are read again.
                val wrapper = (primary as InputStreamRewinder).rewindAndGet()
                BitmapFactory.decodeStream(wrapper, null, bitmapFactoryOptions)
            }
            else -> BitmapFactory.decodeFileDescriptor(
                (tertiary as ParcelFileDescriptorRewinder).rewindAndGet().fileDescriptor,
                null,
                bitmapFactoryOptions
            )
        }
    }

    /**
     * The key is the fixed prefix plus the canonical name, so repeated calls with the same class
     * share one instance. Example: com.example.MyModel maps to
     * "androidx.lifecycle.ViewModelProvider.DefaultKey:com.example.MyModel". Local and anonymous
     * classes have no canonical name and are rejected.
     */
    fun <T : ViewModel> getViewModel(modelClass: Class<T>): T {
        val canonicalName = modelClass.canonicalName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        return getOrCreateViewModel(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName")
    }

    /**
     * The store in primary keeps one model per key; a missing entry, or one of another class, is
     * created by the factory in secondary and replaces it.
     */
    fun <T : ViewModel> getOrCreateViewModel(modelClass: Class<T>, key: String): T {
        // A new provider is built on every call; the models themselves live in the store, so they
        // survive between calls.
        return ViewModelProvider(primary as ViewModelStore, secondary as ViewModelProvider.Factory).get(key, modelClass)
    }

    /**
     * The key is the prefix followed by the package name, for example
     * "LatestAppVersionOfcom.example" for "com.example"; a null name becomes the text "null". A
     * missing key gives null, and malformed JSON makes Gson throw.
     */
    fun getLatestVersion(packageName: String?): LatestAppVersion? {
        val context = (primary as WeakReference<*>).get() as Context?
            ?: throw IllegalStateException("Context is null")
        val json = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
            .getString(KEY_PREFIX_LATEST_VERSION + packageName, null) ?: return null
        return Gson().fromJson(json, LatestAppVersion::class.java)
    }

    /**
     * Three cases: MATCH_PARENT uses the current height of the view in primary; a set size other
     * than 0 and WRAP_CONTENT is returned as is, so 120 gives 120; 0 and WRAP_CONTENT use the
     * measured height of the button held as payload of secondary.
     */
    fun getHeight(): Int {
        val extendableView = tertiary as ExtendedFloatingActionButton
        val originalHeight = extendableView.layoutParams.height
        if (originalHeight == ViewGroup.LayoutParams.MATCH_PARENT) {
            return (primary as android.view.View).height
        }
        if (originalHeight != 0 && originalHeight != ViewGroup.LayoutParams.WRAP_CONTENT) {
            return originalHeight
        }
        return ((secondary as androidx.appcompat.view.menu.PreviewCallbacks).payload as ExtendedFloatingActionButton).measuredHeight
    }

    /**
     * Same three cases as getHeight, but the fallback for 0 and WRAP_CONTENT is the width value of
     * secondary itself.
     */
    fun getWidth(): Int {
        val extendableView = tertiary as ExtendedFloatingActionButton
        val originalWidth = extendableView.layoutParams.width
        if (originalWidth == ViewGroup.LayoutParams.MATCH_PARENT) {
            return (primary as android.view.View).width
        }
        if (originalWidth != 0 && originalWidth != ViewGroup.LayoutParams.WRAP_CONTENT) {
            return originalWidth
        }
        return (secondary as androidx.appcompat.view.menu.PreviewCallbacks).width
    }

    fun getPaddingStart(): Int {
        return (tertiary as ExtendedFloatingActionButton).paddingStart
    }

    /**
     * Nothing runs until the Single is subscribed. doOnError passes the error to the callback
     * without consuming it, so the subscriber still receives it.
     */
    fun translateSingle(): Single<Any> {
        val task = app.update.helpers.FrameworkCompatibilitySupplier(this, 2)
        val callback = app.update.helpers.UpdateErrorConsumer(this, 5)
        return Single.fromCallable { task.get() }.doOnError { callback.accept(it) }
    }

    @Throws(IOException::class)
    fun getImageType(): ImageHeaderParser.ImageType? {
        // The first parser that gives a non-UNKNOWN type wins; no parser or all UNKNOWN gives
        // UNKNOWN.
        return when (kind) {
            // Kind 11 expects a ByteBuffer in primary and the parser list in secondary; the buffer
            // is rewound before the parsers read it.
            11 -> {
                val byteBuffer = ((primary as ByteBuffer) as Buffer).position(0) as ByteBuffer
                ImageHeaderParserUtils.getType(secondary as List<ImageHeaderParser>, byteBuffer)
            }
            // Kind 12 rewinds the stream first, and the pool in secondary supplies the buffers the
            // parsers read into.
            12 -> ImageHeaderParserUtils.getType(
                tertiary as List<ImageHeaderParser>,
                (primary as InputStreamRewinder).rewindAndGet(),
                secondary as ArrayPool
            )
            else -> ImageHeaderParserUtils.getType(
                secondary as List<ImageHeaderParser>,
                tertiary as ParcelFileDescriptorRewinder,
                primary as ArrayPool
            )
        }
    }

    fun getPaddingEnd(): Int {
        return (tertiary as ExtendedFloatingActionButton).paddingEnd
    }

    /**
     * The lookup uses three slots: secondary the method name, tertiary the parameter types (null
     * means none), and primary the expected return type (null accepts any). A null name is not
     * caught here, and getMethod throws NullPointerException for it.
     */
    fun findMethod(socketClass: Class<*>): Method? {
        val methodName = secondary as String?
        val methodParams = tertiary as Array<Class<*>>?
        var method: Method? = try {
            socketClass.getMethod(methodName, *(methodParams ?: emptyArray()))
        } catch (ignored: NoSuchMethodException) {
            null
        }
        // Only public methods are used.
        if (method != null && method.modifiers and Modifier.PUBLIC == 0) {
            method = null
        }

        if (method != null) {
            // The return type is only checked when a method was found
            val expectedReturnType = primary as Class<*>?
            if (expectedReturnType != null && !expectedReturnType.isAssignableFrom(method.returnType)) {
                return null
            }
        }

        return method
    }

    /**
     * Never returns null. A missing key and any exception while reading or parsing, including
     * malformed JSON, both give version 0 with label "INVALID" and timestamp 0. A collected
     * Context still throws, because it is checked outside the try.
     */
    fun getSkippedVersion(packageName: String?): LatestAppVersion {
        val context = (primary as WeakReference<*>).get() as Context?
            ?: throw IllegalStateException("Context is null")
        return try {
            val sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
            val key = KEY_PREFIX_NOTSHOW_VERSION + packageName
            val json = sharedPreferences.getString(key, null)
            if (json != null) {
                Gson().fromJson(json, LatestAppVersion::class.java)
            } else {
                LatestAppVersion(packageName, 0, "INVALID", "", "", "", 0L, 0)
            }
        } catch (e: Exception) {
            Log.e(TAG, "getSkipCheckUpdatesAppVersion exception: ${e.message}")
            LatestAppVersion(packageName, 0, "INVALID", "", "", "", 0L, 0)
        }
    }

    /**
     * The chained handler in primary runs first. This one then throws only when the HttpStatusCodes.isSuccess check on
     * response.statusCode fails and secondary's throwExceptionOnExecuteError is set.
     */
    @Throws(IOException::class)
    fun handleResponse(response: HttpResponse) {
        // Handlers form a chain through primary and are called recursively, so the innermost
        // handler runs first, and any exception it throws ends the call before this handler's own
        // check.
        val next = primary as TaggedHolder?
        next?.handleResponse(response)
        // HttpStatusCodes.isSuccess accepts codes 200 to 299. Example: a 404 throws
        // HttpResponseException only when the request's throwExceptionOnExecuteError is set;
        // otherwise the call returns normally.
        if (!HttpStatusCodes.isSuccess(response.statusCode) && (secondary as com.google.api.client.http.HttpRequest).throwExceptionOnExecuteError) {
            throw HttpResponseException(response)
        }
    }

    fun clearLatestVersionCache(packageName: String?) {
        val context = (primary as WeakReference<*>).get() as Context?
            ?: throw IllegalStateException("Context is null")
        val key = androidx.activity.StringLogHelpers.concat(KEY_PREFIX_LATEST_VERSION, packageName)
        val sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        // The write happens only when a value is stored. In SharedPreferences, putString with null
        // removes the key, and apply updates the in-memory copy at once, so a following
        // getLatestVersion returns null; resolveLatestVersion relies on this for DoNotUseCache.
        if (sharedPreferences.getString(key, null) != null) {
            sharedPreferences
                .edit()
                .putString(key, null)
                .apply()
            Log.d(TAG, "Removed the latest version cache for $packageName")
        }
    }

    /**
     * Unlike invokeVoidSocketMethod, a missing method throws AssertionError here.
     * IllegalAccessException is wrapped as the cause, and InvocationTargetException is not caught,
     * so it reaches the caller unchanged.
     */
    fun callSocketMethod(socket: SSLSocket, vararg args: Any?): Any? {
        val method = findMethod(socket.javaClass)
            ?: throw AssertionError("Method " + (secondary as String?) + " not supported for object " + socket)
        try {
            return method.invoke(socket, *args)
        } catch (e: IllegalAccessException) {
            val error = AssertionError("Unexpectedly could not call: $method")
            error.initCause(e)
            throw error
        }
    }

    /**
     * A missing or inaccessible method makes this call do nothing, and the method's return value
     * is discarded.
     */
    fun invokeVoidSocketMethod(socket: SSLSocket, vararg args: Any?) {
        try {
            val method = findMethod(socket.javaClass)
            if (method != null) {
                try {
                    method.invoke(socket, *args)
                } catch (ignored: IllegalAccessException) {
                    // Inaccessible methods are skipped.
                }
            }
        } catch (e: InvocationTargetException) {
            // Propagate the cause of InvocationTargetExceptions
            val targetException = e.targetException
            // A RuntimeException from the socket method is rethrown as it is; a checked exception
            // is wrapped in AssertionError.
            if (targetException is RuntimeException) {
                throw targetException
            }
            val error = AssertionError("Unexpected exception")
            error.initCause(targetException)
            throw error
        }
    }

    /**
     * Sends one log entry to the service in secondary. Any exception, including a remote failure,
     * is logged and swallowed, so run never throws.
     */
    override fun run() {
        val entry = primary as SendLogEntry
        try {
            val service = secondary as IDMAInterface
            service.sendLog(0, "SERVICE_ID_PLACEHOLDER", entry.logType.name, entry.timestamp, entry.message)
        } catch (e: Exception) {
            AppUtils.logError("failed to send log" + e.message)
        }
    }

    /**
     * Same shape as translateSingle: the supplier receives this holder and the given policy, and
     * nothing runs before subscription.
     */
    fun getLatestVersionSingle(cachePolicy: CachePolicy?): Single<Boolean> {
        val task = app.update.helpers.CachedUpdateSupplier(this, cachePolicy, 0)
        val callback = app.update.helpers.UpdateErrorConsumer(this, 2)
        return Single.fromCallable { task.get() }.doOnError { callback.accept(it) }
    }

    /**
     * Built the same way as getLatestVersionSingle, with its own supplier and error callback.
     */
    fun fetchLatestVersion(cachePolicy: CachePolicy?): Single<Boolean> {
        val task = app.update.helpers.CachedUpdateSupplier(this, cachePolicy, 1)
        val callback = app.update.helpers.UpdateErrorConsumer(this, 4)
        return Single.fromCallable { task.get() }.doOnError { callback.accept(it) }
    }

    override fun toString(): String {
        return when (kind) {
            // Kind 16: follows the chain of links through primary, printing the class name in each
            // link's secondary, with the self-reference count taken from the list in tertiary (0
            // when null). Example: a two-link chain with two self-references prints "[ClassStack
            // (self-refs: 2) B A]".
            16 -> {
                val sb = StringBuilder("[ClassStack (self-refs: ")
                val selfRefs = tertiary as ArrayList<*>?
                sb.append(if (selfRefs == null) "0" else selfRefs.size.toString())
                sb.append(')')
                var curr: TaggedHolder? = this
                while (curr != null) {
                    sb.append(' ')
                    sb.append((curr.secondary as Class<*>).name)
                    curr = curr.primary as TaggedHolder?
                }
                sb.append(']').toString()
            }
            // Kind 21: walks the links that pushEntry appended, starting after the empty head. A
            // link without a name prints only its value.
            21 -> {
                val sb = StringBuilder(32)
                sb.append(primary as String?)
                sb.append('{')
                var curr: TaggedHolder? = (secondary as TaggedHolder).tertiary as TaggedHolder?
                var sep = ""
                while (curr != null) {
                    sb.append(sep)
                    val name = curr.primary as String?
                    if (name != null) {
                        sb.append(name)
                        sb.append('=')
                    }
                    sb.append(curr.secondary)
                    curr = curr.tertiary as TaggedHolder?
                    sep = ", "
                }
                sb.append('}').toString()
            }
            else -> super.toString()
        }
    }

    fun handleEvent(
        measurer: (ConstraintWidget, LayoutMeasure) -> Unit,
        widget: ConstraintWidget,
        measureStrategy: Int
    ): Boolean {
        // Example: a widget whose horizontal behaviour is MATCH_CONSTRAINT with dimensionRatio 1.5
        // is passed to the measurer as FIXED at its current width. A side without a ratio keeps
        // its own behaviour.
        val behaviours = arrayOf(widget.horizontalDimensionBehaviour, widget.verticalDimensionBehaviour)
        val measure = secondary as LayoutMeasure

        // Set the measure input from the widget
        measure.horizontalBehavior = behaviours[0]
        // The measure object in secondary is reused across calls, so every input field is written
        // again here. measuredNeedsSolverPass is cleared because the measurer sets it and it becomes the return value.
        measure.verticalBehavior = behaviours[1]
        measure.horizontalDimension = widget.getWidth()
        measure.verticalDimension = widget.getHeight()
        measure.measuredNeedsSolverPass = false
        measure.measureStrategy = measureStrategy
        val horizontalMatchConstraints = measure.horizontalBehavior == DimensionBehaviour.MATCH_CONSTRAINT
        val verticalMatchConstraints = measure.verticalBehavior == DimensionBehaviour.MATCH_CONSTRAINT
        val horizontalUseRatio = horizontalMatchConstraints && widget.dimensionRatio > 0.0f
        val verticalUseRatio = verticalMatchConstraints && widget.dimensionRatio > 0.0f
        // A ratio-constrained side is measured as fixed.
        if (horizontalUseRatio) {
            measure.horizontalBehavior = DimensionBehaviour.FIXED
        }
        if (verticalUseRatio) {
            measure.verticalBehavior = DimensionBehaviour.FIXED
        }
        // The measurer writes the measured* fields of the shared measure, which are then copied to
        // the widget. The baseline is copied only when the measurer reports one.
        measurer(widget, measure)

        // Apply the measured dimensions to the widget
        widget.setWidth(measure.measuredWidth)
        widget.setHeight(measure.measuredHeight)
        if (measure.measuredHasBaseline) {
            widget.setBaselineDistance(measure.measuredBaseline)
        }

        // measureStrategy is reset so it does not carry into the next call on the shared measure
        // object.
        measure.measureStrategy = 0
        return measure.measuredNeedsSolverPass
    }

    /**
     * Before queuing a new event, the previous runnable is run inline, so events dispatch in call
     * order even if the handler has not reached them yet. Its done flag then stops it from
     * dispatching a second time when the handler runs it later.
     */
    fun dispatchEvent(event: Lifecycle.Event?) {
        val lastRunnable = tertiary as Runnable?
        lastRunnable?.run()
        val registry = primary as LifecycleRegistry
        // Each runnable dispatches its event once, whether run inline here or by the handler.
        var done = false
        val runnable = Runnable {
            if (!done) {
                done = true
                // A null event passes the call but throws NullPointerException here, at dispatch
                // time.
                registry.handleLifecycleEvent(event!!)
            }
        }
        tertiary = runnable
        (secondary as Handler).postAtFrontOfQueue(runnable)
    }

    /**
     * Assumes the kind 15 layout. A key already present has its value replaced, as Map.put does.
     */
    fun addToMap(serializable1: Any?, serializable2: Any?) {
        val stack = tertiary as ArrayList<*>
        if (stack.isEmpty()) {
            (secondary as MutableMap<Any?, Any?>).put(serializable1, serializable2)
        } else {
            (androidx.activity.StringLogHelpers.elementFromEnd(1, stack) as MutableMap<Any?, Any?>).put(serializable1, serializable2)
        }
    }

    /**
     * There is one ArrayValueMap.ArrayValue entry per field. Every value added for a field must use the same
     * elementType instance, and a mismatch fails checkArgument.
     */
    fun putFieldEntry(field: Field?, elementType: Class<*>?, value: Serializable?) {
        (primary as ArrayValueMap).put(field, elementType, value)
    }

    /**
     * Returns a new LayoutParams and leaves the button's own unchanged. A size of 0 becomes
     * WRAP_CONTENT, and every other value, MATCH_PARENT included, is copied. Example: width 0 and
     * height 48 give WRAP_CONTENT by 48.
     */
    fun getLayoutParams(): ViewGroup.LayoutParams {
        val extendableView = tertiary as ExtendedFloatingActionButton
        val originalWidth = extendableView.layoutParams.width
        val originalHeight = extendableView.layoutParams.height
        val width: Int = if (originalWidth == 0) ViewGroup.LayoutParams.WRAP_CONTENT else originalWidth
        val height: Int = if (originalHeight != 0) originalHeight else ViewGroup.LayoutParams.WRAP_CONTENT
        return ViewGroup.LayoutParams(width, height)
    }

    fun resolveInstalledVersion(context: Context, packageName: String?): InstalledAppVersion {
        // Locking tertiary of the repository holder keeps the read, compare and write of the
        // stored versions from interleaving between threads. Thread.interrupted also clears the
        // interrupt flag, and the interrupt surfaces as CancellationException.
        synchronized(tertiary!!) {
            if (Thread.interrupted()) {
                throw CancellationException("Interrupted")
            }
            try {
                Log.d(TAG, "Resolving installed app version for $packageName")
                val pair = AppUtils.getInstalledVersion(context, packageName!!)
                val appVersionCode = pair.first as Int
                val appVersionName = pair.second as String?
                val result = InstalledAppVersion(packageName, appVersionCode, appVersionName)

                val sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
                val json = sharedPreferences.getString(KEY_PREFIX_CURRENT_VERSION + packageName, null)
                // The last installed version
                val previous: InstalledAppVersion? = if (json != null) {
                    val item = Gson().fromJson(json, InstalledAppVersion::class.java)
                    Log.d(TAG, "The last installed version of $packageName was ${item.label}(${item.size})")
                    item
                } else {
                    null
                }
                // Preferences are written only when the installed version differs from the stored
                // one. On a fresh install previous is null, so the previous-version key is written
                // as null, which removes it.
                if (result != previous) {
                    if (previous != null) {
                        Log.d(TAG, "The version has been changed: updating previous installed app version")
                        Log.d(TAG, "The last installed app version: ${previous.label}(${previous.size})")
                        Log.d(TAG, "Installed app version: $appVersionName($appVersionCode)")
                    } else {
                        Log.d(TAG, "This is fresh install: $appVersionName($appVersionCode)")
                    }
                    val editor = sharedPreferences.edit()
                    editor.putString(KEY_PREFIX_CURRENT_VERSION + packageName, result.toJson2())
                    editor.putString(KEY_PREFIX_PREVIOUS_VERSION + packageName, previous?.toJson2())
                    editor.apply()
                }
                return result
            } catch (e: PackageManager.NameNotFoundException) {
                Log.e(TAG, "Couldn't find package named $packageName", e)
                return InstalledAppVersion(packageName, 0, "INVALID")
            }
        }
    }

    fun resolveLatestVersion(
        cachePolicy: CachePolicy,
        packageName: String?,
        installedVersion: InstalledAppVersion?
    ): LatestAppVersion? {
        // UseCacheOnly returns whatever is stored, or null, with no staleness check and no check
        // against the installed version. DoNotUseCache clears the cache and then follows the same
        // path as UseCacheIfAvailable, so its cache lookup always misses.
        when (cachePolicy) {
            CachePolicy.UseCacheOnly -> {
                return (primary as TaggedHolder).getLatestVersion(packageName)
            }
            CachePolicy.DoNotUseCache, CachePolicy.UseCacheIfAvailable -> {
                if (cachePolicy == CachePolicy.DoNotUseCache) {
                    (primary as TaggedHolder).clearLatestVersionCache(packageName)
                }
                val repository = primary as TaggedHolder
                // The lock is secondary of the repository holder, so concurrent resolutions run
                // one at a time. A waiting caller then finds the cache written by the previous one
                // and, if it is still fresh, returns it without fetching again.
                val latestVersion = synchronized(repository.secondary!!) {
                    if (Thread.interrupted()) {
                        throw CancellationException("Interrupted")
                    }
                    val context = (repository.primary as WeakReference<*>).get() as Context?
                        ?: throw IllegalStateException("Context is null")
                    val sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
                    val cached = repository.getLatestVersion(packageName)
                    // A cache entry is reused only when it was written on today's local date and
                    // its stored SDK level is not below the current one. Example: an entry saved
                    // at level 33 is refetched once the device reports 34.
                    if (cached != null && !isCacheStale(cached)) {
                        val savedSdkInt = cached.version
                        val sdkInt = Build.VERSION.SDK_INT
                        val sdkIntUpdated = if (savedSdkInt < sdkInt) {
                            Log.i(TAG, "isSDK_INTUpdated() true. saved_SDK_INT:$savedSdkInt Build.VERSION.SDK_INT:$sdkInt")
                            true
                        } else {
                            false
                        }
                        if (!sdkIntUpdated) {
                            Log.d(TAG, "The cache for the latest version of $packageName is not outdated: $cached")
                            return@synchronized cached
                        }
                    }
                    Log.d(
                        TAG,
                        "The cache for the latest version of $packageName is outdated or SDK_INT updated: $cached"
                    )
                    val installed = repository.resolveInstalledVersion(context, packageName)
                    var resolved: LatestAppVersion? = null
                    var retryLater = false
                    try {
                        try {
                            val stubData = StubHelper.getStubData(context, packageName, installed.size)
                            Log.d(TAG, "Received stub data: result code " + stubData.resultCode)
                            // Only the listed result codes produce a version from the stub data. A
                            // versionCode that is not a number throws NumberFormatException, which
                            // the RuntimeException catch below turns into the fallback.
                            if ("1" == stubData.resultCode || "2" == stubData.resultCode || "1" == stubData.resultCode) {
                                resolved = LatestAppVersion(
                                    stubData.appId,
                                    Integer.valueOf(stubData.versionCode),
                                    stubData.versionName,
                                    stubData.productId,
                                    stubData.productName,
                                    stubData.contentSize,
                                    System.currentTimeMillis(),
                                    Build.VERSION.SDK_INT
                                )
                                Log.d(TAG, "Resolved the latest version from galaxy apps: $resolved")
                            }
                        } catch (e: UnknownHostException) {
                            Log.e(TAG, "Failed to get the latest version from galaxy apps; will retry later", e)
                            retryLater = true
                        } catch (e: RuntimeException) {
                            Log.e(TAG, "Failed to get the latest version from galaxy apps", e)
                        }
                    } catch (e: InterruptedIOException) {
                        Log.e(TAG, "Interrupted while getting the latest version; will retry later", e)
                        throw CancellationException("Interrupted")
                    }
                    // The fallback copies the installed version. An unknown host stores timestamp
                    // 0, so isCacheStale forces a new fetch on the next call; any other failure
                    // stores the current time, so the fallback is reused for the rest of the day.
                    if (resolved == null) {
                        Log.e(TAG, "Couldn't find matching application $packageName from galaxy apps")
                        // A zero check time makes the next request fetch again
                        resolved = LatestAppVersion(
                            installed.name,
                            installed.size,
                            installed.label,
                            "",
                            "",
                            "0",
                            if (retryLater) 0L else System.currentTimeMillis(),
                            Build.VERSION.SDK_INT
                        )
                    }
                    Log.d(TAG, "Resolved the latest version for $packageName: ${resolved.label}(${resolved.size})")
                    sharedPreferences.edit().putString(KEY_PREFIX_LATEST_VERSION + packageName, resolved.toJson2())
                        .apply()
                    resolved
                }
                // This check uses the installedVersion argument, not the version resolved inside
                // the lock; a null argument throws NullPointerException. It fails only when both
                // the installed and the latest version are 0.
                if (installedVersion!!.size == 0 && latestVersion.size == 0) {
                    throw PackageNotFoundException(
                        androidx.activity.StringLogHelpers.concat("Couldn't get the latest version for ", packageName)
                    )
                }
                return latestVersion
            }
            else -> throw IllegalStateException("Unexpected cache policy: $cachePolicy")
        }
    }

    /**
     * Compares local calendar dates, not elapsed time. Example: an entry written at 23:50 is stale
     * at 00:10, only twenty minutes later. A different date in either direction counts as stale,
     * and timestamp 0 is always stale.
     */
    private fun isCacheStale(latestVersion: LatestAppVersion): Boolean {
        if (latestVersion.timestamp == 0L) {
            return true
        }
        val cachedDate = Instant.ofEpochMilli(latestVersion.timestamp)
            .atZone(ZoneId.systemDefault())
            .toLocalDate()
        val todaysDate = LocalDate.now()
        val difference = Period.between(cachedDate, todaysDate)
        return !difference.isZero
    }

    fun copyAll() {
        // Writes every collected field array into the target object in tertiary.
        (primary as ArrayValueMap).setValues()
    }

    fun showTtsSettingSnackbar(context: Context) {
        Log.d(SNACKBAR_TAG, "showTtsSettingDialog")
        val fragment = primary as Fragment
        if (fragment.activity == null || fragment.view == null) {
            Log.w(SNACKBAR_TAG, "activity or view is null")
            return
        }

        // An already visible snackbar is dismissed first, so at most one is on screen.
        val ttsSettingsSnackbar = secondary as Snackbar?
        if (ttsSettingsSnackbar != null && ttsSettingsSnackbar.isShown) {
            Log.d(SNACKBAR_TAG, "ttsSettingsSnackbar is Showing")
            (secondary as Snackbar).dismiss()
        }

        if (tertiary as SharedPreferences? == null) {
            tertiary = context.getSharedPreferences(KEY_TTS_SETTINGS_POPUP, Context.MODE_PRIVATE)
        }

        // The stored value has the form "locale|count"; when nothing is stored, the default is the
        // current locale with count 0. When the locale part matches, the text after "|" must parse
        // as an integer.
        val popupCountValue = (tertiary as SharedPreferences).getString(
            KEY_TTS_SETTINGS_POPUP_COUNT, "${Locale.getDefault()}|0"
        )!!.split("|", limit = 2)

        val resPopupCountValue: String
        // Example: "en_US|2" under locale en_US stores "en_US|3" and shows the snackbar; "en_US|3"
        // gives 4, which exceeds 3, so nothing is shown. A different stored locale restarts at
        // "|1", so each locale gets up to three showings.
        if (Locale.getDefault().toString() == popupCountValue[0]) {
            val localePopupCount = popupCountValue[1].toInt() + 1

            if (localePopupCount > POPUP_COUNT_MAX) {
                androidx.activity.StringLogHelpers.logDebug(
                    localePopupCount,
                    "skip beacuse popupCount is bigger than 3,  popupCount:",
                    SNACKBAR_TAG
                )
                return
            }

            resPopupCountValue = Locale.getDefault().toString() + "|" + localePopupCount
        } else {
            resPopupCountValue = Locale.getDefault().toString() + "|1"
        }

        // The count is saved before the snackbar is built and shown.
        val editor = (tertiary as SharedPreferences).edit()
        editor.putString(KEY_TTS_SETTINGS_POPUP_COUNT, resPopupCountValue)
        editor.apply()

        // Snackbar.make inflates its view while the activity theme is CustomTabLayout; the theme
        // is set to ImageOverlay after the snackbar is shown.
        fragment.activity!!.setTheme(R.style.CustomTabLayout)
        val snackbar = Snackbar.make(
            fragment.view!!,
            fragment.getString(R.string.go_to_tts_install_voice_data_settings),
            0
        )
        secondary = snackbar
        // A tap on the snackbar opens the voice data install screen.
        snackbar.view.setOnClickListener(TtsSettingsClickListener(this, context, 1))
        (secondary as Snackbar).show()
        fragment.activity!!.setTheme(R.style.ImageOverlay)
    }

    /**
     * Lays out the container at the given size while its minimum size is cleared.
     */
    fun measureWidget(layout: ConstraintWidgetContainer, w: Int, h: Int) {
        // The minimums are cleared before setWidth and setHeight, so they cannot raise the
        // requested size. They are restored before the layout pass, with negative values raised to
        // 0.
        val prevMinWidth = layout.minWidth
        val prevMinHeight = layout.minHeight
        layout.minWidth = 0
        layout.minHeight = 0
        layout.setWidth(w)
        layout.setHeight(h)
        layout.minWidth = if (prevMinWidth < 0) 0 else prevMinWidth
        layout.minHeight = if (prevMinHeight < 0) 0 else prevMinHeight
        (tertiary as ConstraintWidgetContainer).layout()
    }

    /**
     * The list is cleared on every call, so it holds only the result of the last call, in the
     * order of layout.children. A widget counts when either of its sides is MATCH_CONSTRAINT.
     */
    fun collectMatchConstraintWidgets(layout: ConstraintWidgetContainer) {
        val matchConstraintsWidgets = primary as ArrayList<Any?>
        matchConstraintsWidgets.clear()
        val len = layout.children.size
        for (i in 0 until len) {
            val widget = layout.children[i]
            if (widget.horizontalDimensionBehaviour == DimensionBehaviour.MATCH_CONSTRAINT ||
                widget.verticalDimensionBehaviour == DimensionBehaviour.MATCH_CONSTRAINT
            ) {
                matchConstraintsWidgets.add(widget)
            }
        }
    }

    /**
     * Measure input and output for kind 2: measuredNeedsSolverPass is set by the measurer when it
     * changed anything.
     */
    class LayoutMeasure {
        /**
         * handleEvent writes the behaviour, dimension and strategy inputs; the measurer writes the
         * measured* outputs, which handleEvent then copies to the widget.
         */
        @JvmField var horizontalBehavior: DimensionBehaviour? = null
        @JvmField var verticalBehavior: DimensionBehaviour? = null
        @JvmField var horizontalDimension = 0
        @JvmField var verticalDimension = 0
        @JvmField var measuredWidth = 0
        @JvmField var measuredHeight = 0
        @JvmField var measuredBaseline = 0
        @JvmField var measuredHasBaseline = false
        @JvmField var measuredNeedsSolverPass = false
        @JvmField var measureStrategy = 0
    }

    companion object {
        private const val TAG = "AppVersionRepositoryImpl"
        private const val PREFERENCES_NAME = "AppVersionRepositoryImpl"
        /**
         * All four prefixes are joined to a package name to form keys in the one preferences file
         * named PREFERENCES_NAME: latest, skipped, current installed and previous installed
         * versions.
         */
        private const val KEY_PREFIX_LATEST_VERSION = "LatestAppVersionOf"
        private const val KEY_PREFIX_NOTSHOW_VERSION = "NotShowAppVersionOf"
        private const val KEY_PREFIX_CURRENT_VERSION = "CurrentAppVersionOf"
        private const val KEY_PREFIX_PREVIOUS_VERSION = "PreviousAppVersionOf"

        private const val SNACKBAR_TAG = "VoiceDataInstallSnackbarHelper"
        /**
         * A separate preferences file holds only the per-locale popup count used by
         * showTtsSettingSnackbar.
         */
        private const val KEY_TTS_SETTINGS_POPUP = "go_tts_settings_popup"
        private const val KEY_TTS_SETTINGS_POPUP_COUNT = "tts_settings_popup_count"
        private const val POPUP_COUNT_MAX = 3

        /**
         * Filled by getInstance; it is public and mutable, so other code can also replace it.
         */
        @JvmField
        var instance: TaggedHolder? = null

        @JvmField
        var spare: TaggedHolder? = null

        /**
         * Locking on the class object lets only the first caller create the holder, from its
         * application context. Every later call returns that same holder and ignores its own
         * context.
         */
        @JvmStatic
        fun getInstance(context: Context): TaggedHolder {
            synchronized(TaggedHolder::class.java) {
                if (instance == null) {
                    instance = TaggedHolder(context.applicationContext)
                }
                return instance!!
            }
        }

        // One shared factory is created on first use and returned for every owner that has no
        // default factory of its own.
        private var newInstanceFactory: ViewModelProvider.NewInstanceFactory? = null

        /**
         * An owner with its own default factory always gets that factory. Every other owner shares
         * the one NewInstanceFactory.
         */
        private fun defaultFactoryOf(owner: ViewModelStoreOwner): ViewModelProvider.Factory {
            if (owner is HasDefaultViewModelProviderFactory) {
                return owner.defaultViewModelProviderFactory
            }
            if (newInstanceFactory == null) {
                newInstanceFactory = ViewModelProvider.NewInstanceFactory()
            }
            return newInstanceFactory!!
        }
    }
}
