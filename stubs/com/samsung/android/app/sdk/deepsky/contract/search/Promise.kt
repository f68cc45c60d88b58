// Stand-in for the Deep Sky search contract's promise: the handle of a search the fused search service is still
// answering, by which its response is awaited and fetched.
package com.samsung.android.app.sdk.deepsky.contract.search

data class Promise(val id: String)
