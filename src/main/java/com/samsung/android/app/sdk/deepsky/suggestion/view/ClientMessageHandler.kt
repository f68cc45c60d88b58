/*
 * Turns each message from the suggestion view service into a call on one of the owner's listener
 * callbacks, chosen by the message's what code. Every branch reads owner, so it must be assigned
 * before the first message arrives. SurfacePackageUpdaterRemoteImpl assigns it right after
 * construction and wraps this handler in a main-looper Handler. Replies that carry a payload are
 * parsed with SuggestionViewContracts.getResponseFromMsg, and a null parse result makes that
 * branch do nothing. Codes not listed fall through without effect.
 */
package com.samsung.android.app.sdk.deepsky.suggestion.view

import android.os.Message
import android.util.Log

import com.samsung.android.app.sdk.deepsky.contract.suggestion.view.SuggestionViewContracts

// Handles the replies that the suggestion view service sends to the client messenger.
internal class ClientMessageHandler : ((Message) -> Unit) {

    /**
     * Must be set before invoke runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var owner: SurfacePackageUpdaterRemoteImpl

    override fun invoke(msg: Message) {
        Log.d(TAG, "received from service, $msg")

        when(msg.what) {
            11 -> {
                SuggestionViewContracts.getResponseFromMsg(msg)?.let { response ->
                    with(owner) {
                        // An invalid response ends the session: the service is unbound and the
                        // disconnected listener gets the response's error message.
                        if (!response.isValid) {
                            Log.e(TAG, "error message: ${response.errorMessage}")
                            doUnbindService(context)
                            disconnectedConsumer?.let { consumer ->
                                consumer(response.errorMessage.toString())
                            }
                            // Since let and with are inline, this returns from invoke itself, so
                            // the surface package steps below are skipped.
                            return
                        }

                        // A missing package, width or height throws inside runCatching, so the
                        // failure is only logged and the surface package consumer is not called.
                        runCatching {
                            val surfacePackage = response.surfacePackage
                                ?: throw IllegalStateException("surfacePackage is null")
                            val width = response.width
                                ?: throw IllegalStateException("width is null")
                            val height = response.height
                                ?: throw IllegalStateException("height is null")

                            surfacePackageConsumer?.let { consumer ->
                                consumer(surfacePackage, width.toInt(), height.toInt())
                            }
                        }.onFailure { throwable ->
                            Log.e(TAG, "update surface package: ", throwable)
                        }
                    }
                }
            }
            // Errors reported with this code are only logged; the binding and the listeners are
            // left as they are.
            20 -> {
                SuggestionViewContracts.getResponseFromMsg(msg)?.let { response ->
                    Log.e(TAG, "error, message: ${response.errorMessage}")
                }
            }
            // Needs no payload: the service is unbound and the disconnected listener is told
            // "expired".
            14 -> {
                owner.apply {
                    doUnbindService(context)
                    disconnectedConsumer?.let { it("expired") }
                }
            }
            15 -> {
                SuggestionViewContracts.getResponseFromMsg(msg)?.let { response ->
                    owner.run {
                        runCatching {
                            // checkNotNull throws IllegalStateException when an id is missing, and
                            // runCatching turns that into a log entry.
                            val viewId = checkNotNull(response.viewId).toInt()
                            val dataId = checkNotNull(response.dataId)
                            val actionUrl = response.actionUrl

                            // The clicked entry is looked up by data id in the owner's current
                            // item, and a click with no matching entry is dropped. The listener
                            // gets a copy whose actionUrl is replaced by the one from the
                            // response, even when that value is null.
                            item.items.find { it.id == dataId }?.let { data ->
                                clickedConsumer?.let {
                                    it(data.copy(actionUrl = actionUrl), viewId)
                                }
                            }
                        }.onFailure { throwable ->
                            Log.e(TAG, "clicked", throwable)
                        }
                    }
                }
            }
            16 -> {
                SuggestionViewContracts.getResponseFromMsg(msg)?.let { response ->
                    owner.run {
                        runCatching {
                            // If either size is missing, the layout changed listener is not
                            // called.
                            val width = response.width?.toInt() ?: throw IllegalStateException("width is null")
                            val height = response.height?.toInt() ?: throw IllegalStateException("height is null")

                            layoutChangedConsumer?.let {
                                it(width, height)
                            }
                        }.onFailure { throwable ->
                            Log.e(TAG, "layout changed: ", throwable)
                        }
                    }
                }
            }
            // Like the expiry branch, this unbinds first and then notifies the dismissed listener,
            // passing no arguments.
            17 -> {
                owner.apply {
                    doUnbindService(context)
                    dismissedConsumer?.let { it() }
                }
            }
            18 -> {
                SuggestionViewContracts.getResponseFromMsg(msg)?.let { response ->
                    owner.run {
                        runCatching {
                            // A missing action id is logged, and the motion event listener is
                            // skipped.
                            val actionId = checkNotNull(response.actionId).toInt()
                            motionEventConsumer?.let {
                                it(actionId)
                            }
                        }.onFailure { throwable ->
                            Log.e(TAG, "motionEvent", throwable)
                        }
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "SSS:SurfacePackageUpdaterRemoteImpl"
    }
}
