// Stand-in for the Deep Sky search contract's response: the GraphQL response text, or, while the search runs, the
// promise to await; hasError when the lookup itself failed. convertErrorList reads the "errors" of a GraphQL
// response (their "message"s).
package com.samsung.android.app.sdk.deepsky.contract.search

import org.json.JSONException
import org.json.JSONObject

data class ResponseData(
    val response: String,
    val promise: Promise? = null,
    val hasError: Boolean = false,
) {
    companion object {
        /** The errors of a GraphQL response; null when it has none or is not JSON. */
        fun convertErrorList(response: String?): List<Error>? {
            if (response.isNullOrEmpty()) return null
            return try {
                val errors = JSONObject(response).optJSONArray("errors") ?: return null
                (0 until errors.length()).map { i ->
                    val error = errors.opt(i)
                    Error(if (error is JSONObject) error.optString("message", error.toString()) else error.toString())
                }
            } catch (e: JSONException) {
                null
            }
        }
    }
}
