package com.samsung.android.app.sdk.deepsky.suggestion

import android.app.PendingIntent
import android.os.Bundle
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.annotation.WorkerThread
import java.util.function.Function
import org.json.JSONException

/**
 * Entry point for asking for suggestions on a worker thread. A request names its capability
 * directly, or hands a mapper the current capabilities list and evaluates whatever capability it
 * returns. In both cases the extras must hold the sub-extras that capability requires. One-off
 * requests return a response, or null when no suggestion is available. Subscriptions instead
 * deliver their results to a PendingIntent under a caller-chosen id. That id is what
 * unsubscribeSuggestion, subscriptionIdList and isSubscribed work with. Several subscriptions can
 * therefore share one PendingIntent and still be told apart. Unsubscribing an id cancels every
 * subscription made with it.
 */
interface SuggestionRequest {
    /**
     * Returns the list of all available capabilities.
     *
     * @return a [List] of Capabilities that can be evaluated by Deepsky
     */
    @get:WorkerThread
    @get:NonNull
    val capabilities: List<Capability>

    /**
     * Requests a suggestion for a given capability.
     *
     * @param capability capability to be evaluated
     * @param extras optional extra,
     *                 must include mandatory sub-extras according to the [capability]
     *
     * @return a SuggestionResponse, or null if no suggestion available
     */
    @WorkerThread
    @Nullable
    @Throws(JSONException::class)
    fun requestSuggestion(capability: CapabilityEnum, extras: Bundle): SuggestionResponse?

    /**
     * Requests a suggestion for a given capability selected by [mapper]
     *
     * [capabilities] is the list of capability currently supported
     * Returns the capability to be evaluated
     *
     * @param mapper a function to map capability
     * @param extras optional extra,
     *                 must include mandatory sub-extras according to
     *                 the capability returned by [mapper]
     *
     * @return a SuggestionResponse, or null if no suggestion available
     */
    @WorkerThread
    @Nullable
    @Throws(JSONException::class)
    fun requestSuggestion(
        mapper: Function<List<Capability>, CapabilityEnum>,
        extras: Bundle
    ): SuggestionResponse?

    /**
     * Subscribes suggestion request for [capability]
     *
     * Suggestion is delivered to the [pendingIntent]
     * The suggestion item is assigned to [id] to distinguish
     * if multiple capability is requested to [pendingIntent]
     *
     * The [extras] should have the data acquired
     * in [Activity#onActivityResult], [Service#onStartCommand]
     * by using functions below.
     * (e.g. [Intent#getStringExtra], [Intent#getParcelableExtra])
     *
     * Returns true if it is subscribed to the capability, false otherwise.
     */
    @WorkerThread
    fun subscribeSuggestion(
        id: Int,
        capability: CapabilityEnum,
        extras: Bundle,
        pendingIntent: PendingIntent
    ): Boolean

    /**
     * Subscribes suggestion request for any Capability selected by [mapper]
     *
     * [capabilities] is the list of capability currently supported
     * Returns the capability to be evaluated
     *
     * Suggestion is delivered to the [pendingIntent]
     * The suggestion item is assigned to [id] to distinguish
     * if multiple capability is requested to [pendingIntent]
     *
     * The [extras] should have the data acquired
     * in [Activity#onActivityResult], [Service#onStartCommand]
     * by using functions below.
     * (e.g. [Intent#getStringExtra], [Intent#getParcelableExtra])
     *
     * Returns true if it is subscribed to the capability, false otherwise.
     */
    @WorkerThread
    fun subscribeSuggestion(
        id: Int,
        mapper: Function<List<Capability>, CapabilityEnum>,
        extras: Bundle,
        pendingIntent: PendingIntent
    ): Boolean

    /**
     * Unsubscribe suggestion request by id.
     *
     * All subscription that is previously requested using any of
     * [subscribeSuggestion] functions with the same id is canceled.
     *
     * Returns true if successfully unsubscribed, false otherwise.
     */
    @WorkerThread
    fun unsubscribeSuggestion(
        id: Int,
        pendingIntent: PendingIntent
    ): Boolean

    /**
     * Returns the current subscription list
     */
    val subscriptionIdList: List<Int>

    /**
     * Checks if a request [id] is subscribed
     */
    fun isSubscribed(id: Int): Boolean

    /**
     * Returns a non-null SuggestionRequest.
     */
    @NonNull
    fun test(): SuggestionRequest
}
