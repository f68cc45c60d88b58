// Stand-in for the Deep Sky search contract's request: the GraphQL query sent to the fused search service.
package com.samsung.android.app.sdk.deepsky.contract.search

data class RequestData(val query: String)
