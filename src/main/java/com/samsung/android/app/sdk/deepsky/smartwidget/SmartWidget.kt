/*
 * Contract for a widget that reports whether it is active and receives WidgetContribution objects.
 */
package com.samsung.android.app.sdk.deepsky.smartwidget

import com.samsung.android.app.sdk.deepsky.donation.WidgetContribution

interface SmartWidget {
    val isActive: Boolean
    fun contribute(contribution: WidgetContribution)
}
