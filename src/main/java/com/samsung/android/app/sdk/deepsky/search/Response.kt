/*
 * Pairs a nullable response string with its nullable error list.
 */
package com.samsung.android.app.sdk.deepsky.search

data class Response(private val data: String?, private val errors: List<Error>?)
