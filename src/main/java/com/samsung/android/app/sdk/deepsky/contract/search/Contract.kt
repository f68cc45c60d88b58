/*
 * Holds the shared string keys for search requests, responses, commands, subscriptions and
 * promises.
 */
package com.samsung.android.app.sdk.deepsky.contract.search

class Contract {

    /**
     * Internal, so these keys are visible only within this module; as const vals they are copied
     * into each place that uses them.
     */
    internal companion object {
        const val REQUEST_SEARCH = "request_search"
        const val RESPONSE_SEARCH = "response_search"
        const val RESPONSE_GZIP = "response_gzip"

        const val COMMAND_SEARCH = "command_search"

        const val DATA = "data"
        const val VARIABLE = "variable"
        const val HEADERS = "headers"

        const val RESPONSE = "response"
        const val ERRORS = "errors"

        const val MESSAGE = "message"

        // For command
        const val COMMAND = "command"
        const val PROMISE_ID = "promiseId"
        const val SUBSCRIPTION = "subscription"
        /**
         * Same strings as the ids of Command.STATE and Command.CANCEL, so Command.fromId resolves
         * these values.
         */
        const val COMMAND_ID_STATE = "state"
        const val COMMAND_ID_CANCEL = "cancel"

        // For subscription
        const val QUERY = "query"
        const val NOTIFY_URL = "notifyUri"

        // For promise
        const val PROMISE = "promise"
    }
}
