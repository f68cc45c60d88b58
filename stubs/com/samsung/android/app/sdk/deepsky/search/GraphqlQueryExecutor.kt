// Stand-in for the Deep Sky search SDK's GraphQL query executor interface: the callback that gets the response
// bytes of a query.
package com.samsung.android.app.sdk.deepsky.search

interface GraphqlQueryExecutor {
    fun interface Callback {
        fun onResponse(response: ByteArray)
    }
}
