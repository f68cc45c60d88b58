/*
 * Connects a client surface view to a remote suggestion view service through Messenger IPC. It
 * binds the service, sends requests built from the config and a SurfaceViewInfo, and routes the
 * replies through ClientMessageHandler to the listener fields. Each request is a lambda run on the
 * server Messenger. requestToServer runs it at once when the server messenger is known, and
 * otherwise parks it in a bounded queue that onServiceConnected drains in order. getSurfacePackage
 * binds the service, while a release request and several reply branches unbind it, and isBound
 * keeps those calls paired.
 */
package com.samsung.android.app.sdk.deepsky.suggestion.view

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Messenger
import android.os.RemoteException
import android.util.Log
import android.view.SurfaceControlViewHost

import com.samsung.android.app.sdk.deepsky.contract.suggestion.SuggestionData
import com.samsung.android.app.sdk.deepsky.contract.suggestion.SuggestionItem
import com.samsung.android.app.sdk.deepsky.contract.suggestion.view.SuggestionViewContracts
import com.samsung.android.app.sdk.deepsky.contract.suggestion.view.SuggestionViewRequest
import com.samsung.android.app.sdk.deepsky.contract.suggestion.view.SuggestionViewSpec
import com.samsung.android.app.sdk.deepsky.contract.suggestion.view.SurfaceViewInfo

import java.util.concurrent.ArrayBlockingQueue

internal class SurfacePackageUpdaterRemoteImpl(
    val context: Context,
    private val viewConfig: SuggestionViewConfig
) : SurfacePackageUpdater {

    /**
     * Records that bindService was called without a matching unbindService, so repeated binds or
     * unbinds do nothing.
     */
    private var isBound = false
    /**
     * Left public so that ClientMessageHandler can look up clicked entries in its items.
     */
    lateinit var item: SuggestionItem
    private lateinit var viewSpec: SuggestionViewSpec

    /**
     * Overwritten in init from the config and sent as suggestionCount in every request.
     */
    private var maxSuggestionCount = -1

    private lateinit var includedIdList: List<Int>
    private lateinit var excludedIdList: List<Int>

    private var serverMessenger: Messenger? = null
    private lateinit var clientMessenger: Messenger
    /**
     * Holds at most 10 requests made before the service connects. While the queue is full, offer
     * returns false and the request is not kept.
     */
    private lateinit var requestQueue: ArrayBlockingQueue<(Messenger.() -> Unit)>
    private lateinit var connection: ServiceConnection
    /**
     * ClientMessageHandler reads these listener fields when replies arrive; a null field means
     * that reply is ignored.
     */
    internal var surfacePackageConsumer: ((SurfaceControlViewHost.SurfacePackage, Int, Int) -> Unit)? = null
    internal var clickedConsumer: ((SuggestionData, Int) -> Unit)? = null
    internal var disconnectedConsumer: ((String) -> Unit)? = null
    internal var dismissedConsumer: (() -> Unit)? = null
    internal var motionEventConsumer: ((Int) -> Unit)? = null
    internal var layoutChangedConsumer: ((Int, Int) -> Unit)? = null

    init {
        item = viewConfig.item
        viewSpec = viewConfig.viewSpec
        maxSuggestionCount = viewConfig.maxSuggestionCount
        includedIdList = viewConfig.includedDataId
        excludedIdList = viewConfig.excludedDataId
        // The handler needs its owner before any message can arrive, so owner is set before
        // clientMessenger is built.
        val handler = ClientMessageHandler().also { it.owner = this }
        // Returning true marks each message as handled, and the main looper makes every listener
        // run on the main thread.
        clientMessenger = Messenger(Handler(Looper.getMainLooper()) { handler(it); true })
        requestQueue = ArrayBlockingQueue(10)
        connection = object : ServiceConnection {
            // The requests queued before the service was known are sent now, in order.
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                val server = Messenger(service)
                serverMessenger = server
                // poll returns null once the queue is empty, which ends the sequence. Each queued
                // lambda runs with the new server messenger as its receiver.
                generateSequence { requestQueue.poll() }.forEach { server.it() }
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                // Requests made after this point are queued again until a new connection arrives.
                serverMessenger = null
            }
        }
    }

    /**
     * Every request combines the fixed config values with the caller's surface info, so only
     * surfaceHash and originSurfaceViewInfo differ between calls.
     */
    private fun createRequest(info: SurfaceViewInfo) :  SuggestionViewRequest {
        return SuggestionViewRequest(surfaceHash = info.surfaceHash,
            suggestionId = item.id,
            viewSpec = viewSpec,
            suggestionCount = maxSuggestionCount,
            includedIdList = includedIdList,
            excludedIdList = excludedIdList,
            originSurfaceViewInfo = info)
    }

    private fun doBindService(context: Context) {
        Log.d(TAG, "doBindService, isBound: $isBound")
        if (isBound) {
            return
        }

        // Binds by explicit component with BIND_AUTO_CREATE, so the service is created if it is
        // not running. The connection object receives its messenger.
        Intent().run {
            component = ComponentName(
                "com.samsung.android.smartsuggestions",
                "com.samsung.android.app.deepsky.service.suggestion.view.SuggestionViewService")
            context.bindService(this, connection, Context.BIND_AUTO_CREATE)
        }
        isBound = true
    }

    internal fun doUnbindService(context: Context) {
        Log.d(TAG, "doUnbindService, isBound: $isBound")
        if (!isBound) {
            return
        }

        // unbindService throws IllegalArgumentException for a connection that is not registered.
        // That is logged, and isBound is still cleared.
        runCatching {
            context.unbindService(connection)
        }.onFailure {
            Log.e(TAG, "doUnbindService", it)
        }

        isBound = false
    }

    // Runs the request right away when the service messenger is known, otherwise queues it.
    private fun requestToServer(consumer: Messenger.() -> Unit) {
        serverMessenger?.let { server ->
            server.consumer()
        } ?: requestQueue.offer(consumer)
    }

    override fun getSurfacePackage(
        info: SurfaceViewInfo,
        consumer: (surfacePackage: SurfaceControlViewHost.SurfacePackage, width: Int, height: Int) -> Unit
    ) {
        Log.d(TAG, "getSurfacePackage, info: $info")

        // Rejects an invalid item before binding, so nothing is sent or queued for it.
        if (!item.valid) {
            throw IllegalStateException("getSurfacePackage, item is not valid")
        }

        doBindService(context)
        createRequest(info).also { request ->
            requestToServer {
                runCatching {
                    // The consumer is stored only when the request actually runs. If sending fails
                    // it is cleared, so a later surface package reply is not delivered to it.
                    surfacePackageConsumer = consumer

                    SuggestionViewContracts.createMessage(10, request).apply {
                        // replyTo routes the service's replies to clientMessenger, where
                        // ClientMessageHandler handles them.
                        replyTo = clientMessenger
                    }.run {
                        send(this)
                    }
                }.onFailure { throwable ->
                    if (throwable is RemoteException) {
                        Log.e(TAG, "getSurfacePackage, RemoteException")
                    }

                    surfacePackageConsumer = null
                }
            }
        }
    }

    override fun isAlreadyConnected(config: SuggestionViewConfig): Boolean {
        // Uses equals on the config, so an equal config counts as already connected.
        return viewConfig == config
    }

    override fun onSurfacePackageReleased(info: SurfaceViewInfo) {
        Log.d(TAG, "onSurfacePackageReleased, info: $info")

        createRequest(info).also { request ->
            requestToServer {
                runCatching {
                    SuggestionViewContracts.createMessage(13, request).apply {
                        replyTo = clientMessenger
                    }.run {
                        send(this)
                    }

                    // Unbinding comes after the send so the release message is sent first. If send
                    // throws, the unbind is skipped.
                    doUnbindService(context)
                }.onFailure { throwable ->
                    if (throwable is RemoteException) {
                        Log.e(TAG, "onSurfacePackageReleased, RemoteException")
                    }
                }
            }
        }
    }

    override fun relayout(info: SurfaceViewInfo) {
        Log.d(TAG, "relayout, info: $info")

        createRequest(info).also { request ->
            requestToServer {
                runCatching {
                    // Same request shape as the other calls, sent with code 12, with no change to
                    // the listeners or the binding.
                    SuggestionViewContracts.createMessage(12, request).apply {
                        replyTo = clientMessenger
                    }.run {
                        send(this)
                    }
                }.onFailure { throwable ->
                    if (throwable is RemoteException) {
                        Log.e(TAG, "relayout, RemoteException")
                    }
                }
            }
        }
    }

    /**
     * Each setter only replaces the field that ClientMessageHandler reads, and passing null turns
     * that listener off.
     */
    override fun setOnClickListener(consumer: ((suggestionData: SuggestionData, viewId: Int) -> Unit)?) {
        clickedConsumer = consumer
    }

    override fun setOnDisconnectedListener(consumer: ((errorMessage: String) -> Unit)?) {
        disconnectedConsumer = consumer
    }

    override fun setOnDismissedListener(consumer: (() -> Unit)?) {
        dismissedConsumer = consumer
    }

    override fun setOnLayoutChangedListener(consumer: ((width: Int, height: Int) -> Unit)?) {
        layoutChangedConsumer = consumer
    }

    override fun setOnMotionEventListener(consumer: ((actionId: Int) -> Unit)?) {
        motionEventConsumer = consumer
    }

    companion object {
        private const val TAG = "SSS:SurfacePackageUpdaterRemoteImpl"
    }
}
