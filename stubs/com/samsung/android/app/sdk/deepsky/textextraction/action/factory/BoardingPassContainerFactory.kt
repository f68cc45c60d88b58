// Stand-in for the Deep Sky text extraction SDK's boarding pass capsule factory (the LLM classification "Boardingpass"): puts the flight (its "Name") in the calendar.
package com.samsung.android.app.sdk.deepsky.textextraction.action.factory

import android.content.Intent
import android.net.Uri
import android.provider.CalendarContract
import com.samsung.android.visionintelligence.R

@Deprecated("This is for using LLM")
class BoardingPassContainerFactory : BaseContainerFactory() {
    override val title: String get() = context?.getString(R.string.add_to_calendar) ?: ""
    override val iconUri: Uri get() = getResourceUri(R.drawable.capsule_boarding_pass, context)

    private val name: String get() = json?.get("Name")?.asString ?: ""

    override fun runAction(): Boolean {
        val ctx = context ?: return false
        ctx.startActivity(Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI).putExtra(CalendarContract.Events.TITLE, name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return true
    }
}
