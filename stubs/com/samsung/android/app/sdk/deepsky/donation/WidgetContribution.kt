// Stand-in for the Deep Sky SDK's widget contribution: what a smart widget gives to the Deep Sky service (the
// widget's id and the data it contributes).
package com.samsung.android.app.sdk.deepsky.donation

import android.os.Bundle

data class WidgetContribution(
    val widgetId: Int,
    val data: Bundle = Bundle(),
)
