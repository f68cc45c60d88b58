// Stand-in for the deepsky suggestion SDK's SuggestionViewRequest: what a client asks the suggestion view service
// to draw, for which surface.
package com.samsung.android.app.sdk.deepsky.contract.suggestion.view

data class SuggestionViewRequest(
    val surfaceHash: String,
    val suggestionId: String,
    val viewSpec: SuggestionViewSpec,
    val suggestionCount: Int,
    val includedIdList: List<Int>,
    val excludedIdList: List<Int>,
    val originSurfaceViewInfo: SurfaceViewInfo,
)
