/*
 * A single class holds an untyped payload and an integer kind, and implements many unrelated
 * interfaces from Glide, RxJava, AndroidX lifecycle and Kotlin reflection internals. Each method
 * casts the payload to the type it needs, so only the methods that fit the payload chosen at
 * construction can run without a cast failure. Secondary constructors pair a payload with a fixed
 * kind, and the Int constructor builds a default payload for some kinds. The Glide parts work
 * together: build(multiFactory) creates loaders that get this same object back as their fetcher
 * factory. Rope balancing in addToRope reads the Fibonacci length table held in the companion
 * object.
 */
package app.compat

import android.app.Application
import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.TextView

import analytics.AnalyticsTracker
import com.bumptech.glide.load.Encoder
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.data.StreamAssetPathFetcher
import com.bumptech.glide.load.data.StreamLocalUriFetcher
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.model.AssetUriLoader
import com.bumptech.glide.load.model.ModelCache
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.UnitModelLoader
import com.bumptech.glide.load.model.UriLoader
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader
import com.bumptech.glide.manager.RequestManagerFragment
import com.bumptech.glide.manager.SupportRequestManagerFragment
import callback.ResultCallback
import editor.EditorSession
import imaging.ImageProcessor
import model.FlagState
import viewmodel.ModelInitializer

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Arrays
import java.util.LinkedHashMap
import java.util.Stack
import java.util.concurrent.locks.Lock

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibility
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.Modality
import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.protobuf.ByteString
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitution

/**
 * The payload is public and mutable, but kind is fixed. Only build(multiFactory) and toString
 * branch on kind, so callers must call only the methods that match the payload's real type.
 */
open class TaggedWrapper(
    @JvmField public var payload: Any?,
    @JvmField val kind: Int,
) : io.reactivex.functions.Function<Any, Any>, ModelLoaderFactory<Any, Any>,
    AssetUriLoader.AssetFetcherFactory<Any>, Encoder<InputStream>, UriLoader.LocalUriFetcherFactory<Any>,
    kotlin.reflect.jvm.internal.impl.utils.DFS.Neighbors<ClassDescriptor>,
    kotlin.reflect.jvm.internal.impl.storage.SimpleLock, androidx.lifecycle.ViewModelProvider.Factory, EditorSession,
    FunctionDescriptor.CopyBuilder<FunctionDescriptor>,
    com.samsung.android.visionintelligence.main.notice.ui.util.DialogChangeListener
{
    // Kind 14 holds the Lock that lock() and unlock() delegate to.
    public constructor(lock: Lock) : this(lock, 14)

    // Kind 20 holds the initializer array that create() scans.
    public constructor(initializers: Array<ModelInitializer>) : this(initializers, 20)

    public constructor(view: TextView) : this(view, 17)

    // Kind 10 nests a kind 4 wrapper; kind 22 and unlisted kinds store no payload.
    public constructor(kind: Int) : this(when (kind) {
        // Glide's ModelCache takes a maximum size, here 500 entries.
        4 -> ModelCache<Any, Any>(500L)
        // The else branch of build(multiFactory) unwraps this nested wrapper to reach the
        // 500-entry ModelCache for HttpGlideUrlLoader.
        10 -> TaggedWrapper(4)
        12 -> LinkedHashMap<Any, Any>()
        // This empty stack is the one addToRope pushes onto and merges.
        13 -> Stack<Any>()
        22 -> null
        else -> null
    }, kind)

    // Kind 7: payload is the viBaseActivity whose notice dialog was confirmed.
    override fun onPositiveClicked() {
        Log.d("viBaseActivity", "onClickPositiveBUtton")
        (payload as com.samsung.android.visionintelligence.viBaseActivity).onDisplayChanged()
    }

    // The same ImageProcessor cast is used by clear, applyTransformation and processImages, so all
    // four need that payload.
    fun getSubject(): io.reactivex.subjects.Subject<*> = (payload as ImageProcessor).subject

    // Supertypes that are not class descriptors are skipped; the rest keep supertype order.
    override fun getNeighbors(descriptor: ClassDescriptor): Iterable<ClassDescriptor> {
        val list = ArrayList<ClassDescriptor>()
        for (type in descriptor.typeConstructor.supertypes) {
            // Using original maps a substituted supertype back to its declaration, so List<String>
            // and List<Int> both give the same ClassDescriptor. Type parameters fail the safe
            // cast, and a null declaration is skipped by the safe call.
            val classDescriptor = type.constructor.declarationDescriptor?.original as? ClassDescriptor
            if (classDescriptor != null) {
                list.add(classDescriptor)
            }
        }
        return list
    }

    // Delegates straight to the Lock payload, so lock and unlock must be paired just as with the
    // Lock itself.
    override fun lock() {
        (payload as Lock).lock()
    }

    override fun unlock() {
        (payload as Lock).unlock()
    }

    override fun clear() {
        (payload as ImageProcessor).reset()
    }

    // Returns the payload itself unchanged. Every setter below ignores its argument and returns
    // this, so any chain of setters ends with the same descriptor the wrapper holds.
    override fun build(): FunctionDescriptor = payload as FunctionDescriptor

    override fun setSignatureChange(): FunctionDescriptor.CopyBuilder<FunctionDescriptor> = this

    override fun setValueParameters(parameters: List<ValueParameterDescriptor>): FunctionDescriptor.CopyBuilder<FunctionDescriptor> = this

    override fun setTypeParameters(parameters: List<TypeParameterDescriptor>): FunctionDescriptor.CopyBuilder<FunctionDescriptor> = this

    override fun setVisibility(visibility: DescriptorVisibility): FunctionDescriptor.CopyBuilder<FunctionDescriptor> = this

    override fun setPreserveSourceElement(): FunctionDescriptor.CopyBuilder<FunctionDescriptor> = this

    override fun setModality(modality: Modality): FunctionDescriptor.CopyBuilder<FunctionDescriptor> = this

    override fun setKind(kind: CallableMemberDescriptor.Kind): FunctionDescriptor.CopyBuilder<FunctionDescriptor> = this

    override fun setExtensionReceiverParameter(receiver: ReceiverParameterDescriptor?): FunctionDescriptor.CopyBuilder<FunctionDescriptor> = this

    override fun setDispatchReceiverParameter(receiver: ReceiverParameterDescriptor?): FunctionDescriptor.CopyBuilder<FunctionDescriptor> = this

    override fun setDropOriginalInContainingParts(): FunctionDescriptor.CopyBuilder<FunctionDescriptor> = this

    override fun setAdditionalAnnotations(additionalAnnotations: Annotations): FunctionDescriptor.CopyBuilder<FunctionDescriptor> = this

    override fun setOwner(owner: DeclarationDescriptor): FunctionDescriptor.CopyBuilder<FunctionDescriptor> = this

    override fun setReturnType(type: KotlinType): FunctionDescriptor.CopyBuilder<FunctionDescriptor> = this

    override fun setName(name: Name): FunctionDescriptor.CopyBuilder<FunctionDescriptor> = this

    override fun setHiddenToOvercomeSignatureClash(): FunctionDescriptor.CopyBuilder<FunctionDescriptor> = this

    override fun setHiddenForResolutionEverywhereBesideSupercalls(): FunctionDescriptor.CopyBuilder<FunctionDescriptor> = this

    override fun setCopyOverrides(copyOverrides: Boolean): FunctionDescriptor.CopyBuilder<FunctionDescriptor> = this

    override fun setOriginal(original: CallableMemberDescriptor?): FunctionDescriptor.CopyBuilder<FunctionDescriptor> = this

    override fun setSubstitution(substitution: TypeSubstitution): FunctionDescriptor.CopyBuilder<FunctionDescriptor> = this

    override fun <V> putUserData(userDataKey: CallableDescriptor.UserDataKey<V>, value: V): FunctionDescriptor.CopyBuilder<FunctionDescriptor> = this

    // Kind 13: payload is the stack of pieces; each piece is pushed, merged with the shorter
    // pieces on top so that lengths grow down the stack.
    fun addToRope(piece: ByteString) {
        // Find the depth bin that holds the length of this piece.
        val minLengthByDepth = MIN_LENGTH_BY_DEPTH
        // binarySearch returns -(insertion point) - 1 on a miss, so the fix below gives the index
        // of the largest table length not above the size. For size 4 it returns -4, and depthBin
        // becomes 2, which is length 3.
        var depthBin = Arrays.binarySearch(minLengthByDepth, piece.size())
        if (depthBin < 0) {
            depthBin = -(depthBin + 1) - 1
        }
        // binEnd is the next Fibonacci length above the piece's bin; size 4 gives binEnd 5.
        val binEnd = minLengthByDepth[depthBin + 1]
        val stack = payload as Stack<ByteString>
        // Merging happens only when the top is shorter than binEnd. With an empty stack or a
        // longer top, the piece is pushed alone.
        if (!stack.isEmpty() && stack.peek().size() < binEnd) {
            val binStart = minLengthByDepth[depthBin]

            // Pop buffers off until we find one whose size is sufficient
            var newTree: ByteString = stack.pop()
            // Deeper entries hold earlier bytes, so left.concat(newTree) keeps byte order while
            // collecting every piece shorter than binStart.
            while (!stack.isEmpty() && stack.peek().size() < binStart) {
                val left = stack.pop()
                newTree = left.concat(newTree)
            }

            // Concatenate and construct a tree whose size is not too deep relative to the size.
            var tempTree = newTree.concat(piece)
            // Keeps absorbing the entry below while it is shorter than the Fibonacci bound above
            // the merged tree's own bin. Example: the stack holds [3] and a piece of 4 arrives, so
            // binEnd is 5, the 3 is popped, 3+4 gives 7, and 7 is pushed.
            while (!stack.isEmpty()) {
                var tempBin = Arrays.binarySearch(minLengthByDepth, tempTree.size())
                if (tempBin < 0) {
                    tempBin = -(tempBin + 1) - 1
                }
                if (stack.peek().size() >= minLengthByDepth[tempBin + 1]) {
                    break
                }
                tempTree = stack.pop().concat(tempTree)
            }

            stack.push(tempTree)
            return
        }
        stack.push(piece)
    }

    override fun apply(t: Any): Any {
        val args = t as Array<*>
        // A wrong length throws IllegalArgumentException from require; wrong element types fail
        // the casts below.
        require(args.size == 4) { "Array of size 4 expected but got " + args.size }
        // The order is fixed: three Booleans, then a List.
        return FlagState(args[0] as Boolean, args[1] as Boolean, args[2] as Boolean, args[3] as List<*>)
    }

    // A kind 6 wrapper hands this to UriLoader, which calls back here, so its payload must be a
    // ContentResolver.
    override fun build(uri: Uri): DataFetcher<Any> = StreamLocalUriFetcher(payload as ContentResolver, uri) as DataFetcher<Any>

    // AssetUriLoader from kind 2 calls this with the AssetManager it was given, which is the
    // payload of that wrapper.
    override fun buildFetcher(manager: AssetManager, path: String): DataFetcher<Any> = StreamAssetPathFetcher(manager, path) as DataFetcher<Any>

    // Kind 16: payload is the tracker state (context and configuration) of the usage-log
    // tracker. Enabling sets the tracker up once; disabling does nothing.
    fun onEnabledChanged(enabled: Any?) {
        // A null argument fails this cast; false does nothing.
        if (enabled as Boolean) {
            val request = payload as AnalyticsTracker.Tracker
            val context = request.context as Context
            // The class lock plus the null check mean the tracker is created at most once, even
            // with concurrent calls.
            synchronized(AnalyticsTracker::class.java) {
                if (AnalyticsTracker.instance == null) {
                    // The application context is passed, cast to Application, rather than the
                    // context held in the tracker state.
                    AnalyticsTracker.instance = AnalyticsTracker(context.applicationContext as Application, request.configuration)
                }
            }
        }
    }

    override fun encode(data: InputStream, file: File, options: Options): Boolean {
        val stream = data
        val arrayPool = payload as ArrayPool
        // Borrows a 65536-byte buffer from the pooled payload; the finally block always returns
        // it, on success or failure.
        val buffer = arrayPool.get(65536, ByteArray::class.java)
        var fos: OutputStream? = null
        var didSucceed = false
        try {
            fos = FileOutputStream(file)
            var n: Int
            // read returns -1 at end of stream, and each chunk writes only the n bytes actually
            // read. The input stream is left open for the caller.
            while (stream.read(buffer).also { n = it } != -1) {
                fos.write(buffer, 0, n)
            }
            fos.close()
            didSucceed = true
        } catch (e: IOException) {
            // On failure false is returned and the file may hold partial
            // data.
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            // On success this is a second close, which a FileOutputStream ignores.
            if (fos != null) {
                try {
                    fos.close()
                } catch (ignored: IOException) {
                    // Do nothing.
                }
            }
            arrayPool.put(buffer)
        }
        return didSucceed
    }

    override fun <T : androidx.lifecycle.ViewModel> create(modelClass: Class<T>): T {
        var model: androidx.lifecycle.ViewModel? = null
        // The last initializer registered for the class wins.
        for (initializer in payload as Array<ModelInitializer>) {
            if (initializer.modelClass == modelClass) {
                // A match whose factory gives a non-ViewModel value sets model back to null.
                model = initializer.factory.invoke() as? androidx.lifecycle.ViewModel
            }
        }
        // Throws when no initializer matches or the last match produced a non-ViewModel. The cast
        // to T is unchecked.
        return (model ?: throw java.lang.IllegalArgumentException("No initializer set for given class " + modelClass.name)) as T
    }

    override fun applyTransformation(bitmap: Bitmap, list: List<*>, callback: ResultCallback, flag: Boolean) = (payload as ImageProcessor).process(bitmap, list, callback, flag)

    override fun processImages(application: Application, list: List<*>, mode: Int, bitmap: Bitmap, callback: ResultCallback) = (payload as ImageProcessor).processAll(application, list, mode, bitmap, callback)

    // Chooses the Glide loader by kind. Kind 2 gets an asset loader over the AssetManager payload,
    // kind 3 the shared unit loader and kind 6 a Uri loader; both kind 2 and kind 6 use this as
    // their fetcher factory. Any other kind expects a nested wrapper holding a ModelCache, as kind
    // 10 builds.
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<Any, Any> = when (kind) {
        2 -> AssetUriLoader(payload as AssetManager, this)
        3 -> UnitModelLoader.getInstance<Any>()
        6 -> UriLoader(this)
        else -> HttpGlideUrlLoader((payload as TaggedWrapper).payload as ModelCache<com.bumptech.glide.load.model.GlideUrl, com.bumptech.glide.load.model.GlideUrl>)
    } as ModelLoader<Any, Any>

    override fun teardown() {
        // Nothing to release.
    }

    override fun toString(): String = when (kind) {
        // Kind 15 puts the payload string in angle brackets: "abc" gives "<abc>", and null gives
        // "<null>".
        15 -> "<" + (payload as String?) + ">"
        18 -> super.toString() + "{fragment=" + (payload as RequestManagerFragment?) + "}"
        19 -> super.toString() + "{fragment=" + (payload as SupportRequestManagerFragment?) + "}"
        else -> super.toString()
    }

    companion object
    {
        // Fibonacci lengths (1, 2, 3, 5, 8, ...) up to Int.MAX_VALUE: the shortest piece each
        // depth of a balanced rope holds.
        private val MIN_LENGTH_BY_DEPTH: IntArray = run {
            val lengths = ArrayList<Int>()
            var f1 = 1
            var f2 = 1
            // The loop ends once Int addition overflows to a negative value. The appended
            // Int.MAX_VALUE keeps index depthBin + 1 inside the array for any size below
            // Int.MAX_VALUE.
            while (f2 > 0) {
                lengths.add(f2)
                val next = f1 + f2
                f1 = f2
                f2 = next
            }
            lengths.add(Int.MAX_VALUE)
            lengths.toIntArray()
        }

        // Wraps an accessibility CollectionItemInfo as kind 0; no method in this class reads kind
        // 0 payloads.
        @JvmStatic
        public fun obtainCollectionItemInfo(
            rowIndex: Int,
            rowSpan: Int,
            columnIndex: Int,
            columnSpan: Int,
            heading: Boolean,
            selected: Boolean
        ): TaggedWrapper = TaggedWrapper(AccessibilityNodeInfo.CollectionItemInfo.obtain(
            rowIndex,
            rowSpan,
            columnIndex,
            columnSpan,
            heading,
            selected
        ),
            0)
    }
}
