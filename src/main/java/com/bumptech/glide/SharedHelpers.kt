/*
 * Collects unrelated static helpers in a companion object, plus two abstract hooks that subclasses
 * implement. The helpers build scroll-to-top controllers, mode data objects and HTTP transports,
 * send errors to the current thread's uncaught-exception handler, wrap Kotlin reflection override
 * resolution and Lottie value parsing, and compute float offsets. On the stub-data path,
 * fetchStubData opens the request through openConnection and hands the XML body to
 * parseProductInfo, which builds a StubUpdateResult. Both override wrappers call resolveOverrides,
 * which uses a flag to pick the static or the non-static resolver. The companion holds no fields,
 * so the helpers share no state and need no call order.
 */
package com.bumptech.glide

import android.app.Application
import android.util.Log
import androidx.core.widget.GoToTopConfig
import androidx.core.widget.GoToTopController
import androidx.core.widget.GoToTopHost
import androidx.core.widget.HostedGoToTopController
import androidx.core.widget.SeslGoToTopControllerFactory
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.model.animatable.AnimatableFloatValue
import com.airbnb.lottie.model.animatable.AnimatablePathValue
import com.airbnb.lottie.parser.AnimatablePathValueParser
import com.airbnb.lottie.parser.AnimatableValueParser
import com.airbnb.lottie.parser.moshi.JsonReader
import com.bumptech.glide.load.engine.StubUpdateResult
import com.samsung.android.visionintelligence.R
import com.samsung.android.visionintelligence.feature.csc.CscImageSearch
import com.samsung.android.visionintelligence.lens.data.cp.bing.BingGifModeData
import com.samsung.android.visionintelligence.lens.data.cp.bing.BingModeData
import com.samsung.android.visionintelligence.lens.data.cp.bing.BingVideoModeData
import app.vision.feature.VisionFeatureConfig
import functions.SuspendFunction1
import vision.lens.search.BaiduSearchData
import vision.lens.search.GenericSearchData
import io.reactivex.exceptions.CompositeException
import io.reactivex.exceptions.MissingBackpressureException
import io.reactivex.exceptions.OnErrorNotImplementedException
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.internal.util.ExceptionHelper
import java.io.BufferedReader
import java.io.Closeable
import java.io.IOException
import java.io.InputStreamReader
import java.io.InterruptedIOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.AbstractCollection
import java.util.Objects
import java.util.concurrent.Callable
import javax.net.ssl.SSLPeerUnverifiedException
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.OverridingUtil
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.utils.SmartList
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.components.DescriptorResolverUtils
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRenderer
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererOptions
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ErrorReporter
import app.mode.BaseMode
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory
import reflection.ReflectionUtils
import io.reactivex.Scheduler
import app.shape.CertificateHelper
import textmode.IntentTextModeData
import textmode.TextModeData
import com.google.api.client.http.javanet.NetHttpTransport

/**
 * Subclasses supply certificate-chain verification and corner-path building; every other member is
 * static and needs no instance.
 */
abstract class SharedHelpers {

    /**
     * Implementations may throw SSLPeerUnverifiedException, which Java callers must catch or
     * declare.
     */
    @Throws(SSLPeerUnverifiedException::class)
    abstract fun verifyCertificateChain(hostname: String, certificates: List<Any?>): List<Any>

    abstract fun getCornerPath(shapePath: CertificateHelper, scale: Float, radius: Float)

    companion object {

        // Chooses a branch by the type's ordinal rather than by its constant, so reordering the
        // ControllerType constants changes which branch runs. Ordinal 1 builds a hosted
        // controller, ordinal 0 a plain one, and any other ordinal is logged and gives null. The
        // try also covers checkNotNull, so a null host or config raises IllegalStateException,
        // which is logged under tag and also turns into null; callers get either a controller or
        // null.
        @JvmStatic
        fun createGoToTopController(
            type: SeslGoToTopControllerFactory.ControllerType,
            config: GoToTopConfig?,
            host: GoToTopHost?,
            tag: String
        ): GoToTopController? {
            return try {
                when (type.ordinal) {
                    1 -> {
                        checkNotNull(host) { "host required" }
                        checkNotNull(config) { "config required" }
                        // The hosted controller is handed back with its button marked as not
                        // showing and with host recorded as its owning host.
                        val controllerHost = HostedGoToTopController(host, config)
                        controllerHost.buttonShowing = false
                        controllerHost.ownHost = host
                        controllerHost
                    }
                    0 -> {
                        checkNotNull(host) { "host required" }
                        checkNotNull(config) { "config required" }
                        GoToTopController(host, config)
                    }
                    else -> {
                        Log.e(tag, "Unknown controller type: $type")
                        null
                    }
                }
            } catch (t: Throwable) {
                Log.e(tag, "Failed to initialize GoToTopController", t)
                null
            }
        }

        // Keeps only the first three characters of code, for example "ABCD" gives "ABC" and "XYZ"
        // stays "XYZ". A null code, or one of length 0 to 2 such as "AB", is logged and gives
        // null.
        @JvmStatic
        fun truncateFeatureCode(code: String?): String? {
            return when {
                code == null -> {
                    Log.e("CscFeatureBV", "getFeatureString code is null")
                    null
                }
                // The length > 2 check keeps substring(0, 3) in range.
                code.length > 2 -> code.substring(0, 3)
                else -> {
                    Log.e("CscFeatureBV", "getFeatureString code length : " + code.length)
                    null
                }
            }
        }

        // Always throws and never returns normally. An IOException can be neither an Error nor a
        // RuntimeException, so the middle branch is the one that runs and wraps it in a new
        // RuntimeException with the original as cause.
        @JvmStatic
        fun rethrowUnchecked(toRethrow: IOException) {
            if (Error::class.java.isInstance(toRethrow)) {
                throw Error::class.java.cast(toRethrow)
            }
            if (!RuntimeException::class.java.isInstance(toRethrow)) {
                throw RuntimeException(toRethrow)
            }
            throw RuntimeException::class.java.cast(toRethrow)
        }

        // Picks the throwable to report. Null becomes a NullPointerException with a fixed message,
        // the listed exception types and CompositeException pass through unchanged, and anything
        // else is wrapped in UndeliverableException. The chosen error is printed, then given to
        // the current thread's handler.
        @JvmStatic
        fun reportUnhandledError(toRethrow: Throwable?) {
            val error: Throwable = when {
                toRethrow == null -> NullPointerException(
                    "onError called with null. Null values are generally not allowed in 2.x operators and sources."
                )
                toRethrow is OnErrorNotImplementedException ||
                    toRethrow is MissingBackpressureException ||
                    toRethrow is IllegalStateException ||
                    toRethrow is NullPointerException ||
                    toRethrow is IllegalArgumentException -> toRethrow
                // CompositeException passes through as it is, so its inner exceptions stay
                // attached.
                toRethrow is CompositeException -> toRethrow
                else -> UndeliverableException(toRethrow)
            }
            error.printStackTrace()
            val currentThread = Thread.currentThread()
            // The handler is called directly instead of throwing, so the error bypasses any catch
            // blocks on the caller's stack.
            currentThread.uncaughtExceptionHandler.uncaughtException(currentThread, error)
        }

        // Passes isStatic = false to resolveOverrides; the only difference from the static variant
        // is which parameter is typed AbstractCollection.
        @JvmStatic
        fun resolveOverridesForNonStaticMembers(
            name: Name,
            membersFromSupertypes: AbstractCollection<Any?>,
            membersFromCurrent: Collection<Any?>,
            classDescriptor: ClassDescriptor,
            errorReporter: ErrorReporter,
            overridingUtil: OverridingUtil
        ): LinkedHashSet<Any?> {
            return resolveOverrides(
                name,
                membersFromSupertypes,
                membersFromCurrent,
                classDescriptor,
                errorReporter,
                overridingUtil,
                false
            )
        }

        // Passes isStatic = true to resolveOverrides, which then calls the static-member resolver.
        @JvmStatic
        fun resolveOverridesForStaticMembers(
            name: Name,
            membersFromSupertypes: Collection<Any?>,
            membersFromCurrent: AbstractCollection<Any?>,
            classDescriptor: ClassDescriptor,
            errorReporter: ErrorReporter,
            overridingUtil: OverridingUtil
        ): LinkedHashSet<Any?> {
            return resolveOverrides(
                name,
                membersFromSupertypes,
                membersFromCurrent,
                classDescriptor,
                errorReporter,
                overridingUtil,
                true
            )
        }

        // Looks up a value parameter by name on the annotation class's constructor. Only a class
        // with exactly one constructor is searched; zero or several constructors give null, as
        // does a name that no parameter has.
        @JvmStatic
        fun getAnnotationParameterByName(name: Name, annotationClass: ClassDescriptor): ValueParameterDescriptor? {
            val constructor = annotationClass
                .constructors
                .takeIf { it.size == 1 }
                ?.elementAtOrNull(0)
                ?: return null
            return constructor.valueParameters.firstOrNull { it.name == name }
        }

        // Copies the kept scopes into a new SmartList in input order, leaving the input list
        // unchanged.
        @JvmStatic
        fun filterNonEmptyScopes(scopes: ArrayList<MemberScope?>): SmartList<MemberScope> {
            val scopes2 = SmartList<MemberScope>()
            for (scope in scopes) {
                // Null entries and the shared empty scope, compared by reference, are left out.
                if (scope != null && scope !== MemberScope.Empty.INSTANCE) {
                    scopes2.add(scope)
                }
            }
            return scopes2
        }

        // Merges collection into existingValue with set semantics and returns the value to store.
        // An empty collection returns existingValue unchanged, even when it is null. A null
        // existingValue returns collection itself, not a copy. A LinkedHashSet gains the new
        // elements in place. Any other collection is first copied into a new LinkedHashSet, so a
        // list [a, b] merged with [b, c] gives the set [a, b, c].
        @JvmStatic
        fun mergeCollections(existingValue: Collection<Any?>?, collection: Collection<Any?>): Collection<Any?>? {
            if (collection.isEmpty()) {
                return existingValue
            }
            return if (existingValue == null) {
                // The caller's collection becomes the stored value; if it is a LinkedHashSet,
                // later merges add to it in place.
                collection
            } else if (existingValue is LinkedHashSet) {
                existingValue.addAll(collection)
                existingValue
            } else {
                val result = LinkedHashSet(existingValue)
                result.addAll(collection)
                result
            }
        }

        // Closes receiver without letting a close failure hide an earlier error. With no cause, an
        // exception from close propagates. With a cause, the close exception is added to cause as
        // suppressed and not thrown, so the caller still has to throw cause itself.
        @JvmStatic
        @Throws(IOException::class)
        fun closeWithSuppressed(receiver: Closeable, cause: Throwable?) {
            if (cause == null) {
                receiver.close()
            } else {
                try {
                    receiver.close()
                } catch (closeException: Throwable) {
                    cause.addSuppressed(closeException)
                }
            }
        }

        // Calls the Callable and requires a non-null Scheduler. A null result makes requireNonNull
        // throw a NullPointerException, which goes through ExceptionHelper.wrapOrThrow like any
        // exception from call(): Errors are thrown as they are, and checked exceptions come back
        // wrapped in a RuntimeException.
        @JvmStatic
        fun callScheduler(scheduler: Callable<Scheduler?>): Scheduler {
            return try {
                val result = scheduler.call()
                ObjectHelper.requireNonNull(result, "Scheduler Callable result can't be null")
                result as Scheduler
            } catch (ex: Throwable) {
                throw ExceptionHelper.wrapOrThrow(ex)
            }
        }

        // Adds one space for each position after the first, so positions 0 and 1 both give
        // initialOffset. For example, initialOffset 10, space 8 and position 3 give 2 * 8 + 10 =
        // 26.
        @JvmStatic
        fun computeSpacedOffset(initialOffset: Float, space: Float, position: Int): Float {
            return (maxOf(0, position - 1) * space) + initialOffset
        }

        // Any positive position gives half of contentWidth plus space, ignoring initialOffset and
        // how large the position is; contentWidth 40 and space 6 give 26. Position 0 or below
        // gives initialOffset.
        @JvmStatic
        fun computeTrailingOffset(initialOffset: Float, space: Float, contentWidth: Float, position: Int): Float {
            return if (position > 0) (contentWidth / 2.0f) + space else initialOffset
        }

        // Works like computeTrailingOffset but adds initialOffset instead of space: contentWidth
        // 40, initialOffset 10 and position 2 give 30, while position 0 gives 10.
        @JvmStatic
        fun computeCenterOffset(initialOffset: Float, contentWidth: Float, position: Int): Float {
            return if (position > 0) (contentWidth / 2.0f) + initialOffset else initialOffset
        }

        // Each call builds a new NetHttpTransport with default settings; nothing is cached.
        @JvmStatic
        fun createHttpTransport(): com.google.api.client.http.HttpTransport {
            return NetHttpTransport()
        }

        // Maps a mode number to a BaseMode subclass and sets launchMode on it. A null application
        // throws IllegalArgumentException before any lookup, and so does any mode without a
        // branch. Modes 4 and 65 build text-mode data that uses one string resource for both text
        // and label, with fixed defaults. Modes 10001, 10002, 10003 and 9015 build the
        // Bing*ModeData classes with fixed titles.
        @JvmStatic
        fun makeModeData(application: Application?, mode: Int, launchMode: Int): BaseMode {
            if (application == null) {
                throw IllegalArgumentException("Context can't be null")
            }

            val modeDataResult: BaseMode = when (mode) {
                4 -> {
                    val text = application.getString(R.string.intent_text)
                    val label = application.getString(R.string.intent_text)
                    IntentTextModeData(text, 4).apply {
                        thumbnailUrl = null
                        sortOrder = -1
                        flags = 0
                        style = 0
                        this.label = label
                    }
                }
                // These branches return directly and skip the shared setLaunchMode below, so each
                // one sets the launch mode itself. The class built depends on the configured image
                // search CP, and any CP other than the two handled here throws
                // IllegalArgumentException.
                256 -> {
                    when (VisionFeatureConfig.INSTANCE.getImageSearchCp()) {
                        CscImageSearch.CP.BAIDU -> {
                            val title = application.getString(R.string.simple_page_title_imagesearch)
                            return BaiduSearchData(title).apply { setLaunchMode(launchMode) }
                        }
                        CscImageSearch.CP.PINTEREST -> {
                            Log.d("ImageModeInfoFactory", "pinterest")
                            val title = application.getString(R.string.simple_page_title_imagesearch)
                            return GenericSearchData(title).apply { setLaunchMode(launchMode) }
                        }
                        else -> throw IllegalArgumentException("This Image CP is not defined")
                    }
                }
                65 -> {
                    val text = application.getString(R.string.text_bottom_menu_translate)
                    val label = application.getString(R.string.text_bottom_menu_translate)
                    TextModeData(text, 65).apply {
                        thumbnailUrl = null
                        sortOrder = -1
                        flags = 0
                        style = 0
                        this.label = label
                    }
                }
                10001 -> BingVideoModeData("Bing Video")
                10002 -> BingGifModeData("Bing Gif")
                10003 -> BingModeData("Bing Image", 10003)
                9015 -> BingModeData("Bing Entity")
                else -> throw IllegalArgumentException("makeModeData: this mode is not defined yet " + mode)
            }

            // Runs for every mode except 256, whose branches return early.
            modeDataResult.setLaunchMode(launchMode)
            return modeDataResult
        }

        // Queries the window manager through reflection and returns false whenever a step finds
        // nothing. It looks up isTableMode first, and only if that method exists does it call
        // getInstance. The instance is kept only when its runtime class name matches exactly. The
        // final call counts only if it returns a Boolean; null or any other type leaves the result
        // false.
        @JvmStatic
        fun isTableMode(): Boolean {
            var result = false
            val windowManagerClass = ReflectionUtils.findMethod(
                "com.samsung.android.view.SemWindowManager",
                "isTableMode"
            )
            if (windowManagerClass != null) {
                val semWindowManagerClazz = ReflectionUtils.findMethod(
                    "com.samsung.android.view.SemWindowManager",
                    "getInstance"
                )
                var semWindowManager: Any? = null
                if (semWindowManagerClazz != null) {
                    val reflectInstance = ReflectionUtils.invokeMethod(null, semWindowManagerClazz)
                    if (reflectInstance != null) {
                        if (reflectInstance.javaClass.name == "com.samsung.android.view.SemWindowManager") {
                            semWindowManager = reflectInstance
                        }
                    }
                }
                val reflectFuncResult = ReflectionUtils.invokeMethod(semWindowManager, windowManagerClass)
                if (reflectFuncResult is Boolean) {
                    result = reflectFuncResult
                }
            }
            return result
        }

        @JvmStatic
        @Throws(IOException::class)
        fun fetchStubData(url: String?): StubUpdateResult {
            return try {
                val connection = openConnection(url)
                try {
                val responseCode = connection.responseCode
                if (200 == responseCode) {
                    // use closes the reader, and with it the connection's input stream, even when
                    // parsing throws.
                    BufferedReader(InputStreamReader(connection.inputStream)).use { bufferedReader ->
                        val xmlPullParserFactory = XmlPullParserFactory.newInstance()
                        val xmlPullParser = xmlPullParserFactory.newPullParser()
                        xmlPullParser.setInput(bufferedReader)
                        parseProductInfo(xmlPullParser)
                    }
                } else {
                    // errorStream may be null when the response has no body, hence the safe call.
                    connection.errorStream?.close()
                    throw IOException("Failed to get stub data: server responded with code $responseCode")
                }
                } finally {
                    // Runs after parsing or after the status-code throw, so the connection is
                    // released on both paths before the outer catch handles the exception.
                    connection.disconnect()
                }
            } catch (ex: UnknownHostException) {
                // UnknownHostException and InterruptedIOException, which includes the read and
                // connect timeouts set by openConnection, propagate unchanged. Every other
                // Exception is wrapped in a RuntimeException, including the IOException for a
                // non-200 status and a NullPointerException from a missing tag.
                throw ex
            } catch (ex: InterruptedIOException) {
                throw ex
            } catch (ex: Exception) {
                throw RuntimeException("Failed to get stub data", ex)
            }
        }

        /**
         * Opens an HTTP connection with 10 second timeouts that follows redirects.
         */
        @JvmStatic
        fun openConnection(url: String?): HttpURLConnection {
            // No request is sent here; it goes out when the caller first reads responseCode. A
            // malformed or null url throws MalformedURLException, and a non-HTTP scheme fails the
            // cast with ClassCastException.
            return (URL(url).openConnection() as HttpURLConnection).apply {
                connectTimeout = 10000
                readTimeout = 10000
                instanceFollowRedirects = true
            }
        }

        /**
         * Reads the product information from the stub XML response.
         */
        @JvmStatic
        fun parseProductInfo(xmlPullParser: XmlPullParser): StubUpdateResult {
            // Each field stays null until its tag appears, and a repeated tag keeps its last
            // value. If any of the seven fields passed to StubUpdateResult is still null, or
            // resultMsg is null, the checks at the end throw NullPointerException.
            var productId: String? = null
            var productName: String? = null
            var appId: String? = null
            var versionCode: String? = null
            var versionName: String? = null
            var contentSize: String? = null
            var resultCode: String? = null
            var resultMsg: String? = null
            var eventType = xmlPullParser.eventType
            // Walks every event up to END_DOCUMENT and reads text only at start tags, matching
            // tags by name at any depth.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    // nextText leaves the parser on the matching end tag, and the next() below
                    // steps past it. The delta, download URI and signature tags are read only to
                    // consume their text.
                    when (xmlPullParser.name) {
                        "appId" -> appId = xmlPullParser.nextText()
                        "versionCode" -> versionCode = xmlPullParser.nextText()
                        "versionName" -> versionName = xmlPullParser.nextText()
                        "productId" -> productId = xmlPullParser.nextText()
                        "productName" -> productName = xmlPullParser.nextText()
                        "contentSize" -> contentSize = xmlPullParser.nextText()
                        "deltaContentSize" -> xmlPullParser.nextText()
                        "downloadURI" -> xmlPullParser.nextText()
                        "deltaDownloadURI" -> xmlPullParser.nextText()
                        "signature" -> xmlPullParser.nextText()
                        "gSignatureDownloadURL" -> xmlPullParser.nextText()
                        "resultCode" -> resultCode = xmlPullParser.nextText()
                        "resultMsg" -> resultMsg = xmlPullParser.nextText()
                    }
                }
                eventType = xmlPullParser.next()
            }
            // The result message is required even though it is not kept.
            Objects.requireNonNull(resultMsg)
            // The arguments are positional, so this order must match the StubUpdateResult constructor.
            return StubUpdateResult(
                appId!!,
                resultCode!!,
                versionCode!!,
                versionName!!,
                contentSize!!,
                productId!!,
                productName!!
            )
        }

        // Delegates with the conversion flag false, so values are read as they are stored in the
        // JSON.
        @JvmStatic
        fun parseAnimatableFloat(
            parser: JsonReader,
            composition: LottieComposition
        ): AnimatableFloatValue {
            return AnimatableValueParser.parseFloat(parser, composition, false)
        }

        // Uses the same parser as parseAnimatableFloat but lets the caller choose the conversion
        // flag passed to parseFloat.
        @JvmStatic
        fun parseAnimatableOffset(
            parser: JsonReader,
            composition: LottieComposition,
            convertToPixels: Boolean
        ): AnimatableFloatValue {
            return AnimatableValueParser.parseFloat(parser, composition, convertToPixels)
        }

        // Makes the same call as parseAnimatableFloat, so rotation values are also read without
        // conversion.
        @JvmStatic
        fun parseAnimatableRotation(
            parser: JsonReader,
            composition: LottieComposition
        ): AnimatableFloatValue {
            return AnimatableValueParser.parseFloat(parser, composition, false)
        }

        // Unlike the float parsers here, this one returns a path value.
        @JvmStatic
        fun parseAnimatableScale(
            parser: JsonReader,
            composition: LottieComposition
        ): AnimatablePathValue {
            // Points in dp scale, each keyframe read as a multi-dimensional (x, y) value.
            return AnimatablePathValueParser.parse(parser, composition)
        }

        @JvmStatic
        fun renderWithOptions(
            changeOptions: (DescriptorRendererOptions) -> Unit
        ): DescriptorRenderer {
            // The options are locked after the caller's block, so the renderer cannot change them.
            val renderers: DescriptorRenderer.Companion = DescriptorRenderer.Companion
            return renderers.withOptions(changeOptions)
        }

        // The casts are unchecked, so an element of the wrong type fails with ClassCastException
        // only when the resolver reads it. isStatic picks which DescriptorResolverUtils resolver
        // runs, and its results are copied into a new LinkedHashSet, which drops any duplicates.
        @JvmStatic
        fun resolveOverrides(
            name: Name,
            membersFromSupertypes: Collection<Any?>,
            membersFromCurrent: Collection<Any?>,
            classDescriptor: ClassDescriptor,
            errorReporter: ErrorReporter,
            overridingUtil: OverridingUtil,
            isStatic: Boolean
        ): LinkedHashSet<Any?> {
            // The set keeps the order in which the overrides are reported.
            val result = LinkedHashSet<Any?>()
            @Suppress("UNCHECKED_CAST")
            val supers = membersFromSupertypes as Collection<CallableMemberDescriptor>
            @Suppress("UNCHECKED_CAST")
            val current = membersFromCurrent as Collection<CallableMemberDescriptor>
            result.addAll(
                if (isStatic) DescriptorResolverUtils.resolveOverridesForStaticMembers(
                    name, supers, current, classDescriptor, errorReporter, overridingUtil)
                else DescriptorResolverUtils.resolveOverridesForNonStaticMembers(
                    name, supers, current, classDescriptor, errorReporter, overridingUtil)
            )
            return result
        }
    }
}
