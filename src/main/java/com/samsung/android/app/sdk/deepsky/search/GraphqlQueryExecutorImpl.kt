/*
 * Runs a query through a subclass's lookup on a background thread, then waits on the returned
 * promise through a static search service reached by reflection and fetches the final response
 * string. execute hands that string to a callback as bytes, while future wraps it in a Response
 * with its errors. Both share the private resolve pipeline.
 */
package com.samsung.android.app.sdk.deepsky.search

import android.util.Log
import com.samsung.android.app.sdk.deepsky.contract.search.Promise
import com.samsung.android.app.sdk.deepsky.contract.search.RequestData
import com.samsung.android.app.sdk.deepsky.contract.search.ResponseData
import java.util.concurrent.CompletableFuture
import org.json.JSONArray
import org.json.JSONObject

internal abstract class GraphqlQueryExecutorImpl {

    // Looks up the data source for the request and returns either an error or a promise to await.
    protected abstract fun lookup(requestData: RequestData): ResponseData

    fun execute(requestData: RequestData, callback: GraphqlQueryExecutor.Callback) {
        // Runs on the thread that completes the future; if resolve fails, the callback gets a
        // GraphQL error response carrying the failure.
        resolve(requestData).exceptionally { throwable ->
            JSONObject().put("errors", JSONArray().put(JSONObject().put("message", throwable.toString()))).toString()
        }.thenAccept { response ->
            log(Log.DEBUG, "execute, thenAccept: $response")

            // Kotlin's toByteArray encodes as UTF-8.
            val bytes = response.toByteArray()

            callback.onResponse(bytes)
        }
    }

    fun future(requestData: RequestData): CompletableFuture<Response> =
        resolve(requestData).thenApply {
            // A failed resolve skips this step, so the returned future completes exceptionally.
            val errors = ResponseData.convertErrorList(it)

            Response(it, errors)
        }

    private fun resolve(requestData: RequestData): CompletableFuture<String> =
        CompletableFuture.supplyAsync { lookup(requestData) }.thenApply { responseData ->
            if (responseData.hasError) {
                log(Log.ERROR, "resolve, hasError: ${responseData.response}")

                // An error from lookup is returned as an ordinary result string, not as an
                // exception.
                return@thenApply responseData.response
            }

            val promise = responseData.promise

            // A null promise throws here and fails the future; execute then sends it as an errors
            // JSON.
            requireNotNull(promise) { "promise is null" }

            // Must finish before fetchResponse so that the fetch reads a completed result.
            awaitResponse(promise)

            val response = fetchResponse(promise)

            // Errors from the fetched response are only logged, and the string is still returned.
            if (response.hasError) {
                log(Log.ERROR, "resolve, hasError: ${response.response}")

                log(Log.ERROR, "resolve, query: ${requestData.query}")
            }

            response.response
        }

    private fun awaitResponse(promise: Promise) {
        // Invoked with a null receiver, so the method must be static; if the class is missing, the
        // future fails.
        Class.forName("com.samsung.android.fwmarketplace.FusedSearchService")
            .getMethod("awaitResponse", Promise::class.java)
            .invoke(null, promise)
    }

    private fun fetchResponse(promise: Promise): ResponseData =
        Class.forName("com.samsung.android.fwmarketplace.FusedSearchService")
            .getMethod("fetchResponse", Promise::class.java)
            .invoke(null, promise) as ResponseData

    private fun log(priority: Int, message: String) {
        Log.println(priority, "GraphqlQueryExecutorImpl", message)
    }
}
