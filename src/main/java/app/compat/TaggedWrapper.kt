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

import analytics.AnalyticsClient
import callback.ResultCallback
import com.bumptech.glide.manager.RequestManagerFragment
import com.samsung.android.smartswitchfileshare.EventSender
import config.AnalyticsRequest
import editor.EditorSession
import encode.EncodeOptions
import encode.Encoder
import fetch.RemoteLoader
import imaging.ImageProcessor
import loader.AssetFetcherFactory
import loader.AssetLoader
import loader.ContentUriLoader
import loader.HolderLoader
import loader.Loader
import loader.LoaderCache
import loader.LoaderFactory
import loader.LoaderHolder
import loader.MultiLoaderFactory
import loader.UriFetcherFactory
import manager.ManagerFragment
import manager.ManagerNode
import model.FlagState
import rx.Mapper
import stub.StubFunction
import text.TextViewHelper
import viewmodel.ModelExtras
import viewmodel.ModelInitializer

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Arrays
import java.util.LinkedHashMap
import java.util.Stack
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.locks.Lock

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.Modality
import kotlin.reflect.jvm.internal.impl.descriptors.o0_2
import kotlin.reflect.jvm.internal.impl.descriptors.q_2
import kotlin.reflect.jvm.internal.impl.descriptors.t_2
import kotlin.reflect.jvm.internal.impl.descriptors.u_2
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.protobuf.d0_2
import kotlin.reflect.jvm.internal.impl.protobuf.e_2
import kotlin.reflect.jvm.internal.impl.types.w_2

/**
 * The methods used for a given kind cast payload to the type that kind's constructor stored; other
 * methods would throw ClassCastException.
 */
open class TaggedWrapper(
    @JvmField public var payload: Any?,
    @JvmField val kind: Int,
) : Mapper, LoaderFactory, AssetFetcherFactory, Encoder, UriFetcherFactory,
    kotlin.reflect.jvm.internal.impl.utils.a_2, kotlin.reflect.jvm.internal.impl.storage.n_2, ManagerNode,
    androidx.lifecycle.x0_2, EditorSession, t_2,
    com.samsung.android.visionintelligence.main.notice.ui.util.DialogChangeListener
{
    public constructor(lock: Lock) : this(lock, 14)

    public constructor(initializers: Array<ModelInitializer>) : this(initializers, 20)

    public constructor(view: TextView) : this(TextViewHelper(view), 17)

    // Kind 10 nests a kind 4 wrapper, kind 22 stores no payload, and unlisted kinds get
    // LoaderHolder(7).
    public constructor(kind: Int) : this(when (kind) {
        4 -> LoaderCache(500L)
        10 -> TaggedWrapper(4)
        12 -> LinkedHashMap<Any, Any>()
        13 -> Stack<Any>()
        22 -> null
        else -> LoaderHolder(7)
    }, kind)

    // Kind 7: payload is the viBaseActivity whose notice dialog was confirmed.
    override fun onPositiveClicked() {
        Log.d("viBaseActivity", "onClickPositiveBUtton")
        (payload as com.samsung.android.visionintelligence.viBaseActivity).onDisplayChanged()
    }

    override fun getSubject(): io.reactivex.subjects.Subject<*> = (payload as ImageProcessor).subject as io.reactivex.subjects.Subject<*>

    // Supertypes that are not class descriptors, or for which builtInsHelper.f gives null, are
    // skipped; the rest keep supertype order.
    override fun f(o: Any?): Iterable<*> {
        val descriptor = o as ClassDescriptor
        val builtInsHelper = payload as kotlin.reflect.jvm.internal.impl.builtins.jvm.m_2
        val supertypes = descriptor.u().j()
        val list = ArrayList<kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.h_2>()
        for (type in supertypes as Iterable<w_2>) {
            val original = type.t0().c()?.a()
            val classDescriptor = original as? ClassDescriptor
            val javaDescriptor = if (classDescriptor != null) builtInsHelper.f(classDescriptor) else null
            if (javaDescriptor != null) {
                list.add(javaDescriptor)
            }
        }
        return list
    }

    // Needs the Lock set by the one-argument Lock constructor (kind 14).
    override fun lock() {
        (payload as Lock).lock()
    }

    override fun unlock() {
        (payload as Lock).unlock()
    }

    override fun clear() {
        (payload as ImageProcessor).reset()
    }

    override fun build(): u_2 = payload as StubFunction

    // These setters ignore their arguments and return this; only build() yields a result.
    override fun c(): t_2 = this

    override fun d(parameters: List<*>): t_2 = this

    override fun e(parameters: List<*>): t_2 = this

    override fun j(visibility: q_2): t_2 = this

    override fun k(): t_2 = this

    override fun l(modality: Modality?): t_2 = this

    override fun n(kind: CallableMemberDescriptor.Kind): t_2 = this

    override fun o(receiver: o0_2?): t_2 = this

    override fun r(): t_2 = this

    override fun s(additionalAnnotations: kotlin.reflect.jvm.internal.impl.descriptors.annotations.g): t_2 = this

    override fun t(owner: ClassDescriptor): t_2 = this

    override fun u(type: w_2): t_2 = this

    override fun v(name: Name): t_2 = this

    override fun w(): t_2 = this

    override fun x(): t_2 = this

    override fun z(): t_2 = this

    fun addToRope(b: e_2) {
        if (b.l()) {
            // Find the depth bin that holds the length of this piece.
            val minLengthByDepth = d0_2.o
            // Turn a miss into the index of the largest entry not above the size: for entries 1,
            // 2, 3, 5, 8 and size 4, the search returns -5 and depthBin becomes 3, whose entry is
            // 3.
            var depthBin = Arrays.binarySearch(minLengthByDepth, b.size())
            if (depthBin < 0) {
                depthBin = -(depthBin + 1) - 1
            }
            // A piece at least as long as the stack top's bin limit is pushed alone; otherwise it
            // is merged with the smaller pieces on top.
            val binEnd = minLengthByDepth[depthBin + 1]
            val stack = payload as Stack<e_2>
            if (!stack.isEmpty() && stack.peek().size() < binEnd) {
                val binStart = minLengthByDepth[depthBin]

                // Pop buffers off until we find one whose size is sufficient
                var newTree: e_2 = stack.pop()
                while (!stack.isEmpty() && stack.peek().size() < binStart) {
                    val left = stack.pop()
                    newTree = d0_2(left, newTree)
                }

                // Concatenate and construct a tree whose size is not too deep relative to the size.
                var tempTree = d0_2(newTree, b)
                while (!stack.isEmpty()) {
                    // Stop once the piece below is at least the bound after tempTree's bin, so
                    // longer pieces stay further down the stack.
                    var tempBin = Arrays.binarySearch(d0_2.o, tempTree.e)
                    if (tempBin < 0) {
                        tempBin = -(tempBin + 1) - 1
                    }
                    if (stack.peek().size() >= d0_2.o[tempBin + 1]) {
                        break
                    }
                    tempTree = d0_2(stack.pop(), tempTree)
                }

                stack.push(tempTree)
                return
            }
            stack.push(b)
        } else if (b is d0_2) {
            addToRope(b.j)
            addToRope(b.k)
        } else {
            throw java.lang.IllegalArgumentException(
                "Has a new type of ByteString been created? Found ${b.javaClass}",
            )
        }
    }

    override fun apply(t: Any?): Any? {
        val args = t as Array<*>
        // Elements are cast by position: three Booleans, then a List.
        require(args.size == 4) { "Array of size 4 expected but got " + args.size }
        return FlagState(args[0] as Boolean, args[1] as Boolean, args[2] as Boolean, args[3] as List<*>)
    }

    override fun buildFetcher(uri: Uri): com.bumptech.glide.load.data.e_2 = com.bumptech.glide.load.data.a_2(payload as ContentResolver, uri, 1)

    override fun buildAssetFetcher(manager: AssetManager, path: String): com.bumptech.glide.load.data.e_2 = com.bumptech.glide.load.data.k_2(manager, path, 0)

    fun onEnabledChanged(o: Any?) {
        // Disabling does nothing; logs queued so far stay queued.
        if (o as Boolean) {
            val request = payload as AnalyticsRequest
            val configuration = request.configuration as kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.e_2
            val context = request.context as Context
            val client = AnalyticsClient.getInstance(context, configuration)
            val sender = EventSender(context, 22)
            client.enabled = true
            client.sender = sender
            val holder = client.queueHolder as androidx.appcompat.view.menu.m_2
            // Flush the logs queued before sending was enabled.
            if (!(holder.e as LinkedBlockingQueue<*>).isEmpty()) {
                val queue = holder.e as LinkedBlockingQueue<com.samsung.context.sdk.samsunganalytics.internal.sender.b_2>
                for (log in queue) {
                    (client.sender as EventSender).send(log)
                }
                // Clearing after the loop keeps already sent logs from being sent again on a later
                // enable.
                queue.clear()
            }
        }
    }

    override fun writeStreamToFile(data: Any, file: File, options: EncodeOptions): Boolean {
        val stream = data as InputStream
        val arrayPool = payload as com.bumptech.glide.load.engine.bitmap_recycle.g
        // Borrows a 64 KiB (65536-byte) array from the pool.
        val buffer = arrayPool.c(65536, ByteArray::class.java) as ByteArray
        var fos: OutputStream? = null
        var didSucceed = false
        try {
            fos = FileOutputStream(file)
            var n: Int
            while (stream.read(buffer).also { n = it } != -1) {
                fos.write(buffer, 0, n)
            }
            fos.close()
            didSucceed = true
        } catch (e: IOException) {
            // Level 3 is Log.DEBUG; on failure false is returned and the file may hold partial
            // data.
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            if (fos != null) {
                try {
                    fos.close()
                } catch (ignored: IOException) {
                    // Do nothing.
                }
            }
            // Returned in finally so the pooled array comes back on success and failure alike.
            arrayPool.g(buffer)
        }
        return didSucceed
    }

    override fun h(modelClass: Class<*>, extras: ModelExtras): androidx.lifecycle.u0_2 {
        var model: androidx.lifecycle.u0_2? = null
        // The last initializer registered for the class wins.
        for (initializer in payload as Array<ModelInitializer>) {
            if (initializer.modelClass == modelClass) {
                // A match whose factory gives a non-u0_2 value sets model back to null.
                model = initializer.factory.invoke(extras) as? androidx.lifecycle.u0_2
            }
        }
        return model ?: throw java.lang.IllegalArgumentException("No initializer set for given class " + modelClass.name)
    }

    override fun applyTransformation(bitmap: Bitmap, list: List<*>, callback: ResultCallback, flag: Boolean) = (payload as ImageProcessor).process(bitmap, list, callback, flag)

    override fun processImages(application: Application, list: List<*>, mode: Int, bitmap: Bitmap, callback: ResultCallback) = (payload as ImageProcessor).processAll(application, list, mode, bitmap, callback)

    // Kinds other than 2, 3 and 6 need a TaggedWrapper payload, as kind 10 provides.
    override fun createModelLoader(multiFactory: MultiLoaderFactory): Loader = when (kind) {
        2 -> AssetLoader(0, (payload as AssetManager), this)
        3 -> HolderLoader(payload as LoaderHolder, 1)
        6 -> ContentUriLoader(this)
        else -> RemoteLoader(payload as TaggedWrapper)
    }

    override fun toString(): String = when (kind) {
        // A null payload prints as <null>.
        15 -> "<" + (payload as String?) + ">"
        18 -> super.toString() + "{fragment=" + (payload as RequestManagerFragment?) + "}"
        19 -> super.toString() + "{fragment=" + (payload as ManagerFragment?) + "}"
        else -> super.toString()
    }

    companion object
    {
        // Wraps the obtained CollectionItemInfo with kind 0.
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
