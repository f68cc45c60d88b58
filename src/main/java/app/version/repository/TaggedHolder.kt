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
import androidx.appcompat.app.q0_2
import androidx.constraintlayout.solver.widgets.ConstraintWidget.DimensionBehaviour
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.a1_2
import androidx.lifecycle.b1_2
import androidx.lifecycle.h0_2
import androidx.lifecycle.k_2
import androidx.lifecycle.r0_2
import androidx.lifecycle.t0_2
import androidx.lifecycle.u0_2
import androidx.lifecycle.v0_2
import androidx.lifecycle.x0_2
import androidx.lifecycle.y0
import androidx.lifecycle.y_2
import androidx.lifecycle.z0_2
import app.animation.FrameHandler
import app.io.ByteBufferInputStream
import app.io.HeaderParser
import app.io.ImageTypeResolver
import app.io.NullChecks
import app.layout.LayoutContainer
import app.layout.LayoutWidget
import app.lifecycle.EmptyViewModelExtras
import app.lifecycle.MutableViewModelExtras
import app.lifecycle.ViewModelExtras
import app.range.IndexRange
import app.task.PriorityTask
import app.util.ArgumentChecks
import app.version.model.InstalledAppVersion
import app.version.model.LatestAppVersion
import app.version.source.VersionDataSource
import app.version.stub.StubApiClient
import app.version.task.HolderCallback
import app.version.task.HolderTask
import app.version.task.VersionTask
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.engine.o_2
import com.bumptech.glide.load.engine.s_2
import com.bumptech.glide.load.resource.bitmap.w_2
import com.google.android.gms.common.h_2
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.floatingactionbutton.i_2
import com.google.android.material.snackbar.m_2
import com.google.api.client.http.j_2
import com.google.api.client.util.q_2
import com.google.gson.Gson
import com.samsung.android.smartswitchfileshare.DocumentCreator
import com.samsung.android.visionintelligence.R
import com.samsung.android.visionintelligence.lens.simpleview.SimpleViewCallback
import com.samsung.android.visionintelligence.main.update.interactor.AppVersionInteractor.CachePolicy
import com.samsung.android.visionintelligence.main.update.interactor.PackageNotFoundException
import com.sec.android.diagmonagent.sa.IDMAInterface
import java.io.FileInputStream
import java.io.IOException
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
open class TaggedHolder : PriorityTask, i_2 {
    @JvmField
    var kind: Int = 0

    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    @JvmField
    var tertiary: Any? = null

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
     * marker only separates this overload from the four-argument one above, and its value is never
     * read.
     */
    constructor(tertiaryValue: Any?, primaryValue: Any?, secondaryValue: Any?, tag: Int, marker: Boolean) {
        kind = tag
        tertiary = tertiaryValue
        primary = primaryValue
        secondary = secondaryValue
    }

    constructor(
        source: kotlin.reflect.jvm.internal.impl.load.kotlin.g?,
        core: androidx.window.core.d_2?
    ) {
        kind = 23
        primary = source
        secondary = core
        tertiary = ConcurrentHashMap<Any, Any>()
    }

    /**
     * Handler() binds to the calling thread's Looper, so this holder must be built on a thread
     * that has one. dispatchEvent posts there.
     */
    constructor(service: LifecycleService?) {
        kind = 5
        primary = y_2(service)
        secondary = Handler()
    }

    /**
     * primary is the kind-0 repository that resolveLatestVersion reads and locks. tertiary is the
     * default cache policy.
     */
    constructor(owner: TaggedHolder?, source: VersionDataSource?) {
        kind = 22
        primary = owner
        secondary = source
        tertiary = CachePolicy.UseCacheIfAvailable
    }

    constructor(fragment: Fragment?) {
        kind = 24
        primary = fragment
    }

    constructor(argumentRange: IndexRange, methods: Array<Method?>?, method: Method?) {
        kind = 25
        primary = argumentRange
        secondary = methods
        tertiary = method
    }

    constructor(store: a1_2, factory: x0_2, defaultCreationExtras: ViewModelExtras) {
        kind = 6
        primary = store
        secondary = factory
        tertiary = defaultCreationExtras
    }

    /**
     * The context is held weakly so this holder does not keep it alive. secondary and tertiary are
     * plain lock objects, used by resolveLatestVersion and resolveInstalledVersion respectively.
     */
    constructor(context: Context?) {
        kind = 0
        secondary = Any()
        tertiary = Any()
        primary = WeakReference(context)
    }

    constructor(store: a1_2, factory: x0_2) : this(store, factory, EmptyViewModelExtras.instance)

    constructor(
        classifierDescriptor: kotlin.reflect.jvm.internal.impl.descriptors.i_2,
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
        tertiary = q0_2()
        primary = context
        secondary = locationManager
    }

    /**
     * primary collects match-constraint widgets, secondary is the reused measure object, and
     * tertiary is the container laid out by measureWidget.
     */
    constructor(container: LayoutContainer?) {
        kind = 2
        primary = ArrayList<Any?>()
        secondary = androidx.constraintlayout.solver.widgets.analyzer.b_2()
        tertiary = container
    }

    constructor(target: q_2?) {
        kind = 19
        primary = com.google.api.client.util.c_2.b<Any?, Any?>()
        secondary = com.google.api.client.util.c_2.b<Any?, Any?>()
        tertiary = target
    }

    /**
     * secondary is a kind-20 head node that is never printed. tertiary is the tail that pushEntry
     * appends to, and it starts at the head.
     */
    constructor(className: String?) {
        kind = 21
        secondary = TaggedHolder(20)
        tertiary = secondary
        primary = className
    }

    constructor(owner: b1_2) : this(owner.viewModelStore, defaultFactoryOf(owner), defaultExtrasOf(owner))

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

    constructor(
        source: kotlin.reflect.jvm.internal.impl.protobuf.a_2?,
        parsers: ArrayList<*>?,
        arrayPool: com.bumptech.glide.load.engine.bitmap_recycle.g?
    ) {
        // Kind 12 layout: primary is the rewinder over source, secondary the pool, tertiary the
        // parsers. Kind 13 orders its slots differently, so reads must match the kind.
        kind = 12
        NullChecks.checkNotNull(arrayPool, "Argument must not be null")
        secondary = arrayPool
        NullChecks.checkNotNull(parsers, "Argument must not be null")
        tertiary = parsers
        primary = com.bumptech.glide.load.data.i_2(source, arrayPool)
    }

    constructor(frameHandler: FrameHandler?) {
        kind = 29
        primary = frameHandler
        secondary = Choreographer.getInstance()
        tertiary = androidx.databinding.t_2(this, 1)
    }

    constructor(
        descriptor: ParcelFileDescriptor?,
        parsers: ArrayList<*>?,
        arrayPool: com.bumptech.glide.load.engine.bitmap_recycle.g?
    ) {
        // Kind 13 layout: primary is the pool, secondary the parsers, tertiary the rewinder over
        // the descriptor.
        kind = 13
        NullChecks.checkNotNull(arrayPool, "Argument must not be null")
        primary = arrayPool
        NullChecks.checkNotNull(parsers, "Argument must not be null")
        secondary = parsers
        tertiary = com.bumptech.glide.load.data.i_2(descriptor)
    }

    /**
     * Kinds 14 and 15 start with an empty stack, so values go straight into secondary until
     * something is pushed.
     */
    constructor(type: Class<*>?, values: Collection<*>?) {
        kind = 14
        tertiary = ArrayList<Any?>()
        primary = type
        secondary = values
    }

    constructor(job: o_2?, requestCallback: com.bumptech.glide.request.g?, source: s_2?) {
        kind = 10
        tertiary = job
        secondary = requestCallback
        primary = source
    }

    constructor(type: Class<*>?, values: Map<*, *>?) {
        kind = 15
        tertiary = ArrayList<Any?>()
        primary = type
        secondary = values
    }

    /**
     * Each slot holds an array of 20 entries, all null at first.
     */
    constructor() {
        kind = 4
        primary = arrayOfNulls<Array<String?>>(20)
        secondary = arrayOfNulls<IntArray>(20)
        tertiary = arrayOfNulls<IntArray>(20)
    }

    override fun getPriority(): Int {
        return 0
    }

    /**
     * While the stack in tertiary is empty, values go into the top-level collection in secondary.
     * Otherwise they go into the element that b_2.e takes from the stack.
     */
    fun addToList(serializable: Any?) {
        val stack = tertiary as ArrayList<*>
        if (stack.isEmpty()) {
            (secondary as MutableCollection<Any?>).add(serializable)
        } else {
            (androidx.activity.b_2.e(1, stack) as com.fasterxml.jackson.databind.deser.std.a_2).d.add(serializable)
        }
    }

    /**
     * tertiary always points at the last node, so appending never walks the chain. The old tail is
     * linked before tertiary moves.
     */
    fun pushEntry(value: Any?, name: String?) {
        val entry = TaggedHolder(20)
        (tertiary as TaggedHolder).tertiary = entry
        tertiary = entry
        entry.secondary = value
        entry.primary = name
    }

    fun decodeBitmap(bitmapFactoryOptions: BitmapFactory.Options?): Bitmap? {
        return when (kind) {
            11 -> {
                // Rewinding to 0 lets the same buffer be probed and decoded more than once. The
                // call goes through Buffer because ByteBuffer.position(int) has a covariant
                // override only on newer Java runtimes.
                val byteBuffer = ((primary as ByteBuffer) as Buffer).position(0) as ByteBuffer
                BitmapFactory.decodeStream(ByteBufferInputStream(byteBuffer), null, bitmapFactoryOptions)
            }
            12 -> {
                val wrapper = (primary as com.bumptech.glide.load.data.i_2).e as w_2
                // The wrapper is reset before every read, so bytes consumed by an earlier probe
                // are read again.
                wrapper.reset()
                BitmapFactory.decodeStream(wrapper, null, bitmapFactoryOptions)
            }
            else -> BitmapFactory.decodeFileDescriptor(
                (tertiary as com.bumptech.glide.load.data.i_2).e().fileDescriptor,
                null,
                bitmapFactoryOptions
            )
        }
    }

    fun <T : u0_2> getViewModel(modelClass: Class<T>): T {
        val canonicalName = modelClass.canonicalName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // All lookups by class share one slot per canonical name, for example
        // "androidx.lifecycle.ViewModelProvider.DefaultKey:a.b.MyModel".
        return getOrCreateViewModel(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName")
    }

    fun <T : u0_2> getOrCreateViewModel(modelClass: Class<T>, key: String): T {
        val viewModelStore = primary as a1_2
        val viewModels = viewModelStore.a
        val existing = viewModels[key] as u0_2?
        val factory = secondary as x0_2
        // isInstance is false for a missing entry and for an entry of another class under this
        // key. Either way a new instance is created and replaces it.
        if (modelClass.isInstance(existing)) {
            val requeryFactory = factory as? z0_2
            if (requeryFactory != null) {
                val savedStateFactory = requeryFactory as r0_2
                val lifecycle = savedStateFactory.k
                // A z0_2 factory with a lifecycle set must also have l set. The reused model goes
                // through h0_2.a before it is returned.
                if (lifecycle != null) {
                    val registry = savedStateFactory.l!!
                    h0_2.a(existing!!, registry, lifecycle)
                }
            }
            return existing as T
        }
        val extras = MutableViewModelExtras(tertiary as ViewModelExtras)
        extras.values.put(v0_2.b, key)
        // Factories that do not implement the two-argument h throw AbstractMethodError, and the
        // one-argument a is used for them instead.
        val viewModel: T = try {
            factory.h(modelClass, extras)
        } catch (e: AbstractMethodError) {
            factory.a(modelClass)
        }
        // Any instance that was stored under the same key is replaced and has b() called on it.
        val oldViewModel = viewModels.put(key, viewModel) as u0_2?
        oldViewModel?.b()
        return viewModel
    }

    /**
     * Returns null when nothing is cached. Throws IllegalStateException once the context has been
     * collected.
     */
    fun getLatestVersion(packageName: String?): LatestAppVersion? {
        val context = (primary as WeakReference<*>).get() as Context?
            ?: throw IllegalStateException("Context is null")
        val json = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
            .getString(KEY_PREFIX_LATEST_VERSION + packageName, null) ?: return null
        return Gson().fromJson(json, LatestAppVersion::class.java)
    }

    /**
     * A MATCH_PARENT height uses the parent's height, and an explicit positive value is used as it
     * is. 0 or WRAP_CONTENT falls back to the measured height of the view in secondary.
     */
    override fun getHeight(): Int {
        val extendableView = tertiary as ExtendedFloatingActionButton
        if (extendableView.O == ViewGroup.LayoutParams.MATCH_PARENT) {
            return (primary as DocumentCreator).height
        }
        if (extendableView.O != 0 && extendableView.O != ViewGroup.LayoutParams.WRAP_CONTENT) {
            return extendableView.O
        }
        return ((secondary as androidx.appcompat.view.menu.m_2).e as ExtendedFloatingActionButton).measuredHeight
    }

    override fun getWidth(): Int {
        val extendableView = tertiary as ExtendedFloatingActionButton
        if (extendableView.N == ViewGroup.LayoutParams.MATCH_PARENT) {
            return (primary as DocumentCreator).width
        }
        if (extendableView.N != 0 && extendableView.N != ViewGroup.LayoutParams.WRAP_CONTENT) {
            return extendableView.N
        }
        return (secondary as androidx.appcompat.view.menu.m_2).width
    }

    override fun h(): Int {
        return (tertiary as ExtendedFloatingActionButton).I
    }

    fun translateSingle(): io.reactivex.internal.operators.single.b_2 {
        val task = HolderTask(this, 2)
        val callback = HolderCallback(this, 5)
        val source = com.samsung.android.sdk.scs.ai.translation.g(this, task, callback)
        return io.reactivex.internal.operators.single.b_2(source, 0)
    }

    @Throws(IOException::class)
    fun getImageType(): ImageHeaderParser.ImageType? {
        var i = 0
        when (kind) {
            11 -> {
                val byteBuffer = ((primary as ByteBuffer) as Buffer).position(0) as ByteBuffer
                return ImageTypeResolver.getTypeFromBuffer(secondary as ArrayList<*>, byteBuffer)
            }
            12 -> {
                val wrapper = (primary as com.bumptech.glide.load.data.i_2).e as w_2
                wrapper.reset()
                return ImageTypeResolver.getTypeFromStream(
                    tertiary as ArrayList<*>,
                    wrapper,
                    secondary as com.bumptech.glide.load.engine.bitmap_recycle.g
                )
            }
            else -> {
                val fileRewinder = tertiary as com.bumptech.glide.load.data.i_2
                val byteArrayPool = primary as com.bumptech.glide.load.engine.bitmap_recycle.g
                val parsers = secondary as ArrayList<*>
                val size = parsers.size
                // The first parser that gives a non-UNKNOWN type wins. An empty list, or all
                // parsers answering UNKNOWN, yields UNKNOWN. A parser exception propagates only
                // after the stream is closed.
                while (true) {
                    if (i >= size) {
                        return ImageHeaderParser.ImageType.UNKNOWN
                    }
                    val parser = parsers[i] as HeaderParser
                    var stream: w_2? = null
                    val type = try {
                        stream = w_2(FileInputStream(fileRewinder.e().fileDescriptor), byteArrayPool)
                        parser.getImageType(stream)
                    } finally {
                        try {
                            // A failure to close is ignored so it cannot replace the parser's
                            // result or its exception.
                            stream?.close()
                        } catch (ignored: IOException) {
                        }
                        fileRewinder.e()
                    }
                    if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                        return type
                    }
                    i++
                }
            }
        }
    }

    override fun k(): Int {
        return (tertiary as ExtendedFloatingActionButton).H
    }

    /**
     * The result is null when the method is absent, not public, or its return type is not
     * assignable to the expected type in primary. A null expected type accepts any return type,
     * and a null parameter array means no parameters.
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
     * Never returns null. A missing key or any read or parse failure gives a placeholder with code
     * 0 named "INVALID".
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
     * The chained handler in primary runs first. This one then throws only when the a_2.o check on
     * response.f fails and secondary's t is set.
     */
    @Throws(IOException::class)
    fun handleResponse(response: com.google.api.client.http.m_2) {
        val next = primary as TaggedHolder?
        next?.handleResponse(response)
        if (!kotlin.reflect.full.a_2.o(response.f) && (secondary as j_2).t) {
            throw (tertiary as com.google.api.client.googleapis.services.c_2).newExceptionOnError(response)
        }
    }

    /**
     * Writing a null string removes the key. Nothing is written when no value is stored.
     */
    fun clearLatestVersionCache(packageName: String?) {
        val context = (primary as WeakReference<*>).get() as Context?
            ?: throw IllegalStateException("Context is null")
        val key = androidx.activity.b_2.B(KEY_PREFIX_LATEST_VERSION, packageName)
        val sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        if (sharedPreferences.getString(key, null) != null) {
            sharedPreferences
                .edit()
                .putString(key, null)
                .apply()
            Log.d(TAG, "Removed the latest version cache for $packageName")
        }
    }

    /**
     * A method that cannot be found is an AssertionError. An InvocationTargetException thrown by
     * invoke propagates unwrapped.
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
     * A method that cannot be found is skipped without error. Runtime exceptions from the target
     * are rethrown as they are, and any other cause is wrapped in an AssertionError.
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
            if (targetException is RuntimeException) {
                throw targetException
            }
            val error = AssertionError("Unexpected exception")
            error.initCause(targetException)
            throw error
        }
    }

    /**
     * Send failures are logged and not thrown, so the task always finishes normally.
     */
    override fun run() {
        val entry = primary as com.samsung.context.sdk.samsunganalytics.internal.sender.b_2
        try {
            val service = secondary as IDMAInterface
            service.sendLog(0, "SERVICE_ID_PLACEHOLDER", entry.d.abbrev, entry.b, entry.c)
        } catch (e: Exception) {
            h_2.E("failed to send log" + e.message)
        }
    }

    fun getLatestVersionSingle(cachePolicy: CachePolicy?): io.reactivex.internal.operators.single.b_2 {
        val task = VersionTask(this, cachePolicy, 0)
        val callback = HolderCallback(this, 2)
        val source = com.samsung.android.sdk.scs.ai.translation.g(this, task, callback)
        return io.reactivex.internal.operators.single.b_2(source, 0)
    }

    fun fetchLatestVersion(cachePolicy: CachePolicy?): io.reactivex.internal.operators.single.b_2 {
        val task = VersionTask(this, cachePolicy, 1)
        val callback = HolderCallback(this, 4)
        val source = com.samsung.android.sdk.scs.ai.translation.g(this, task, callback)
        return io.reactivex.internal.operators.single.b_2(source, 0)
    }

    override fun toString(): String {
        return when (kind) {
            // The chain follows primary from this node and prints each node's secondary class
            // name.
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
            // For example, className "P" after pushEntry(1, "a") and pushEntry(2, null) prints
            // "P{a=1, 2}". A null name prints only the value.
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
        measurer: androidx.constraintlayout.solver.widgets.analyzer.c_2,
        widget: LayoutWidget,
        measureStrategy: Int
    ): Boolean {
        val behaviours = widget.dimensionBehaviours
        val measure = secondary as androidx.constraintlayout.solver.widgets.analyzer.b_2

        // Set the measure input from the widget
        measure.a = behaviours[0]
        // The measure object in secondary is reused across calls, so every input field is written
        // again here. i is cleared because the measurer sets it and it becomes the return value.
        measure.b = behaviours[1]
        measure.c = widget.getWidth()
        measure.d = widget.getHeight()
        measure.i = false
        measure.j = measureStrategy
        val horizontalMatchConstraints = measure.a == DimensionBehaviour.MATCH_CONSTRAINT
        val verticalMatchConstraints = measure.b == DimensionBehaviour.MATCH_CONSTRAINT
        val horizontalUseRatio = horizontalMatchConstraints && widget.dimensionRatio > 0.0f
        val verticalUseRatio = verticalMatchConstraints && widget.dimensionRatio > 0.0f
        val matchConstraintDefaults = widget.matchConstraintDefaults
        if (horizontalUseRatio && matchConstraintDefaults[0] == 4) {
            measure.a = DimensionBehaviour.FIXED
        }
        if (verticalUseRatio && matchConstraintDefaults[1] == 4) {
            measure.b = DimensionBehaviour.FIXED
        }
        (measurer as androidx.constraintlayout.widget.e_2).b(widget, measure)

        // Apply the measured dimensions to the widget
        widget.setWidth(measure.e)
        widget.setHeight(measure.f)
        widget.hasBaseline = measure.h
        widget.setBaselineDistance(measure.g)

        // j is reset so the strategy does not carry into the next call on the shared measure
        // object.
        measure.j = 0
        return measure.i
    }

    /**
     * The previous runnable is run inline first. The new one is posted at the front of the queue,
     * so the earlier event is not overtaken by it.
     */
    fun dispatchEvent(event: Lifecycle.Event?) {
        val lastRunnable = tertiary as t0_2?
        lastRunnable?.run()
        val runnable = t0_2(primary as y_2?, event)
        tertiary = runnable
        (secondary as Handler).postAtFrontOfQueue(runnable)
    }

    /**
     * Same routing as addToList, for key-value pairs.
     */
    fun addToMap(serializable1: Any?, serializable2: Any?) {
        val stack = tertiary as ArrayList<*>
        if (stack.isEmpty()) {
            (secondary as MutableMap<Any?, Any?>).put(serializable1, serializable2)
        } else {
            (androidx.activity.b_2.e(1, stack) as com.fasterxml.jackson.databind.deser.std.e_2).d.put(
                serializable1,
                serializable2
            )
        }
    }

    /**
     * There is one d_2 entry per field. Every value added for a field must use the same
     * elementType instance, and a mismatch fails checkArgument.
     */
    fun putFieldEntry(field: Field?, elementType: Class<*>?, value: Serializable?) {
        val map = secondary as com.google.api.client.util.c_2<Any?, Any?>
        var entry = map[field] as com.google.api.client.util.d_2?
        if (entry == null) {
            entry = com.google.api.client.util.d_2(elementType)
            map[field] = entry
        }
        ArgumentChecks.checkArgument(elementType === entry.a)
        entry.b.add(value)
    }

    /**
     * An unset dimension (0) becomes WRAP_CONTENT.
     */
    override fun y(): ViewGroup.LayoutParams {
        val extendableView = tertiary as ExtendedFloatingActionButton
        val width: Int = if (extendableView.N == 0) ViewGroup.LayoutParams.WRAP_CONTENT else extendableView.N
        val height: Int = if (extendableView.O != 0) extendableView.O else ViewGroup.LayoutParams.WRAP_CONTENT
        return ViewGroup.LayoutParams(width, height)
    }

    fun resolveInstalledVersion(context: Context, packageName: String?): InstalledAppVersion {
        synchronized(tertiary!!) {
            // Thread.interrupted() clears the flag as it checks it, so the interruption is
            // reported only through the CancellationException.
            if (Thread.interrupted()) {
                throw CancellationException("Interrupted")
            }
            try {
                Log.d(TAG, "Resolving installed app version for $packageName")
                val pair = h_2.z(context, packageName)
                val appVersionCode = pair.first as Int
                val appVersionName = pair.second as String?
                val result = InstalledAppVersion(packageName, appVersionCode, appVersionName)

                val sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
                val json = sharedPreferences.getString(KEY_PREFIX_CURRENT_VERSION + packageName, null)
                // The last installed version
                val previous: InstalledAppVersion? = if (json != null) {
                    val item = Gson().fromJson(json, InstalledAppVersion::class.java)
                    Log.d(TAG, "The last installed version of $packageName was ${item.c}(${item.b})")
                    item
                } else {
                    null
                }
                // Preferences are written only when the resolved version differs by equals() from
                // the stored one. A null previous value removes the previous-version key, as
                // SharedPreferences treats a null string as removal.
                if (result != previous) {
                    if (previous != null) {
                        Log.d(TAG, "The version has been changed: updating previous installed app version")
                        Log.d(TAG, "The last installed app version: ${previous.c}(${previous.b})")
                        Log.d(TAG, "Installed app version: $appVersionName($appVersionCode)")
                    } else {
                        Log.d(TAG, "This is fresh install: $appVersionName($appVersionCode)")
                    }
                    val editor = sharedPreferences.edit()
                    editor.putString(KEY_PREFIX_CURRENT_VERSION + packageName, result.toJson())
                    editor.putString(KEY_PREFIX_PREVIOUS_VERSION + packageName, previous?.toJson())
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
        when (cachePolicy) {
            CachePolicy.UseCacheOnly -> {
                return (primary as TaggedHolder).getLatestVersion(packageName)
            }
            CachePolicy.DoNotUseCache, CachePolicy.UseCacheIfAvailable -> {
                // DoNotUseCache removes the cached entry first, so the lookup below finds nothing
                // and a fetch always follows.
                if (cachePolicy == CachePolicy.DoNotUseCache) {
                    (primary as TaggedHolder).clearLatestVersionCache(packageName)
                }
                val repository = primary as TaggedHolder
                // Fetches are serialized on the repository's secondary lock, and
                // resolveInstalledVersion then takes its tertiary lock inside it. Code that holds
                // tertiary must not wait on secondary, or the two can deadlock.
                val latestVersion = synchronized(repository.secondary!!) {
                    if (Thread.interrupted()) {
                        throw CancellationException("Interrupted")
                    }
                    val context = (repository.primary as WeakReference<*>).get() as Context?
                        ?: throw IllegalStateException("Context is null")
                    val sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
                    val cached = repository.getLatestVersion(packageName)
                    // A cached value is returned only when it was checked today and SDK_INT has
                    // not risen since it was saved.
                    if (cached != null && !isCacheStale(cached)) {
                        val savedSdkInt = cached.h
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
                            val stubData = StubApiClient.requestStubData(context, installed.b, packageName)
                            Log.d(TAG, "Received stub data: result code " + (stubData.e as String))
                            if ("1" == stubData.e || "2" == stubData.e || "1" == stubData.e) {
                                resolved = LatestAppVersion(
                                    stubData.c as String?,
                                    Integer.valueOf(stubData.j as String?),
                                    stubData.k as String?,
                                    stubData.m as String?,
                                    stubData.n as String?,
                                    stubData.l as String?,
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
                    // The fallback copies the installed code and name, so latest equals installed
                    // and no update is reported. With retryLater set, its check time is 0, so the
                    // next call fetches again instead of trusting this entry.
                    if (resolved == null) {
                        Log.e(TAG, "Couldn't find matching application $packageName from galaxy apps")
                        // A zero check time makes the next request fetch again
                        resolved = LatestAppVersion(
                            installed.a,
                            installed.b,
                            installed.c,
                            "",
                            "",
                            "0",
                            if (retryLater) 0L else System.currentTimeMillis(),
                            Build.VERSION.SDK_INT
                        )
                    }
                    Log.d(TAG, "Resolved the latest version for $packageName: ${resolved.c}(${resolved.b})")
                    // Both fetched and fallback results are cached, so a failed lookup is not
                    // repeated until the next day unless retry was requested.
                    sharedPreferences.edit().putString(KEY_PREFIX_LATEST_VERSION + packageName, resolved.toJson())
                        .apply()
                    resolved
                }
                // installedVersion must not be null under these two policies. A code of 0 in both
                // the installed and the latest version is reported as a missing package.
                if (installedVersion!!.b == 0 && latestVersion.b == 0) {
                    throw PackageNotFoundException(
                        androidx.activity.b_2.B("Couldn't get the latest version for ", packageName)
                    )
                }
                return latestVersion
            }
            else -> throw IllegalStateException("Unexpected cache policy: $cachePolicy")
        }
    }

    /**
     * Staleness is judged by calendar day in the system time zone, not by elapsed hours. A check
     * time of 0 always counts as stale. For example, a check at 23:50 is stale at 00:10 the next
     * day, while one at 00:10 is still fresh at 23:50 the same day. A stored date later than today
     * also counts as stale, because the period is non-zero.
     */
    private fun isCacheStale(latestVersion: LatestAppVersion): Boolean {
        if (latestVersion.g == 0L) {
            return true
        }
        val cachedDate = Instant.ofEpochMilli(latestVersion.g)
            .atZone(ZoneId.systemDefault())
            .toLocalDate()
        val todaysDate = LocalDate.now()
        val difference = Period.between(cachedDate, todaysDate)
        return !difference.isZero
    }

    fun copyAll() {
        val source = primary as com.google.api.client.util.c_2<*, *>
        val iterator = androidx.collection.a_2(source, 1).iterator() as com.google.api.client.util.b_2
        val copy = (tertiary as q_2) as MutableMap<Any?, Any?>
        while (iterator.hasNext()) {
            val entry = iterator.next() as Map.Entry<*, *>
            val value = entry.value as com.google.api.client.util.d_2
            copy.put(entry.key, com.bumptech.glide.d_2.c0(value.a, value.b))
        }

        val fieldValues = secondary as com.google.api.client.util.c_2<*, *>
        val fieldIterator = androidx.collection.a_2(fieldValues, 1).iterator() as com.google.api.client.util.b_2
        while (fieldIterator.hasNext()) {
            val entry = fieldIterator.next() as Map.Entry<*, *>
            val field = entry.key as Field?
            val value = entry.value as com.google.api.client.util.d_2
            com.google.api.client.util.n_2.d(field, copy, com.bumptech.glide.d_2.c0(value.a, value.b))
        }
    }

    fun showTtsSettingSnackbar(context: Context) {
        Log.d(SNACKBAR_TAG, "showTtsSettingDialog")
        val fragment = primary as Fragment
        if (fragment.activity == null || fragment.view == null) {
            Log.w(SNACKBAR_TAG, "activity or view is null")
            return
        }

        val ttsSettingsSnackbar = secondary as m_2?
        if (ttsSettingsSnackbar != null && ttsSettingsSnackbar.b()) {
            Log.d(SNACKBAR_TAG, "ttsSettingsSnackbar is Showing")
            (secondary as m_2).a(3)
        }

        // The preferences are loaded on first use and then kept in tertiary.
        if (tertiary as SharedPreferences? == null) {
            tertiary = context.getSharedPreferences(KEY_TTS_SETTINGS_POPUP, Context.MODE_PRIVATE)
        }

        // The count is stored as "locale|count". For example, "en_US|2" is shown and becomes
        // "en_US|3". Next time 4 exceeds POPUP_COUNT_MAX and nothing is shown. A different locale
        // starts again at "|1".
        val popupCountValue = (tertiary as SharedPreferences).getString(
            KEY_TTS_SETTINGS_POPUP_COUNT, "${Locale.getDefault()}|0"
        )!!.split("|", limit = 2)

        val resPopupCountValue: String
        if (Locale.getDefault().toString() == popupCountValue[0]) {
            val localePopupCount = popupCountValue[1].toInt() + 1

            if (localePopupCount > POPUP_COUNT_MAX) {
                androidx.activity.b_2.u(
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

        // The count is saved before the snackbar is built, so a failure while showing still uses
        // up one display.
        val editor = (tertiary as SharedPreferences).edit()
        editor.putString(KEY_TTS_SETTINGS_POPUP_COUNT, resPopupCountValue)
        editor.apply()

        fragment.activity!!.setTheme(R.style.CustomTabLayout)
        val snackbar = m_2.j(
            fragment.view!!,
            fragment.getString(R.string.go_to_tts_install_voice_data_settings),
            0
        )
        secondary = snackbar
        snackbar.k(SimpleViewCallback(this, context, 1))
        (secondary as m_2).l()
        fragment.activity!!.setTheme(R.style.ImageOverlay)
    }

    /**
     * Lays out the container at the given size while its minimum size is cleared.
     */
    fun measureWidget(layout: LayoutContainer, w: Int, h: Int) {
        // The minimum sizes are set to 0 while w and h are applied, then restored with negative
        // values stored as 0. The container in tertiary is laid out after the restore.
        val prevMinWidth = layout.minWidth
        val prevMinHeight = layout.minHeight
        layout.minWidth = 0
        layout.minHeight = 0
        layout.setWidth(w)
        layout.setHeight(h)
        layout.minWidth = if (prevMinWidth < 0) 0 else prevMinWidth
        layout.minHeight = if (prevMinHeight < 0) 0 else prevMinHeight
        (tertiary as LayoutContainer).layout()
    }

    fun collectMatchConstraintWidgets(layout: LayoutContainer) {
        val matchConstraintsWidgets = primary as ArrayList<Any?>
        // The list is cleared first so repeated calls do not accumulate widgets. A widget is
        // collected if either axis is MATCH_CONSTRAINT.
        matchConstraintsWidgets.clear()
        val len = layout.children.size
        for (i in 0 until len) {
            val widget = layout.children[i] as LayoutWidget
            val behaviours = widget.dimensionBehaviours
            if (behaviours[0] == DimensionBehaviour.MATCH_CONSTRAINT ||
                behaviours[1] == DimensionBehaviour.MATCH_CONSTRAINT
            ) {
                matchConstraintsWidgets.add(widget)
            }
        }
        layout.dependencyGraph.b = true
    }

    companion object {
        private const val TAG = "AppVersionRepositoryImpl"
        private const val PREFERENCES_NAME = "AppVersionRepositoryImpl"
        private const val KEY_PREFIX_LATEST_VERSION = "LatestAppVersionOf"
        private const val KEY_PREFIX_NOTSHOW_VERSION = "NotShowAppVersionOf"
        private const val KEY_PREFIX_CURRENT_VERSION = "CurrentAppVersionOf"
        private const val KEY_PREFIX_PREVIOUS_VERSION = "PreviousAppVersionOf"

        private const val SNACKBAR_TAG = "VoiceDataInstallSnackbarHelper"
        private const val KEY_TTS_SETTINGS_POPUP = "go_tts_settings_popup"
        private const val KEY_TTS_SETTINGS_POPUP_COUNT = "tts_settings_popup_count"
        private const val POPUP_COUNT_MAX = 3

        @JvmField
        var instance: TaggedHolder? = null

        @JvmField
        var spare: TaggedHolder? = null

        /**
         * Synchronizing on the class makes concurrent first calls share one instance. The
         * application context is stored, never the caller's own context.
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

        private fun defaultFactoryOf(owner: b1_2): x0_2 {
            if (owner is k_2) {
                return owner.defaultViewModelProviderFactory
            }
            // One shared y0 is created on first use and returned for every owner that is not a
            // k_2.
            if (y0.c == null) {
                y0.c = y0()
            }
            return y0.c!!
        }

        private fun defaultExtrasOf(owner: b1_2): ViewModelExtras {
            return if (owner is k_2) owner.defaultViewModelCreationExtras else EmptyViewModelExtras.instance
        }
    }
}
