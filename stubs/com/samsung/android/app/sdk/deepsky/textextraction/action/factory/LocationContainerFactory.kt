// Stand-in for the Deep Sky text extraction SDK's location capsule factory (the LLM classification "Location"): shows the place (its "Name") on a map.
package com.samsung.android.app.sdk.deepsky.textextraction.action.factory

import android.content.Intent
import android.net.Uri
import android.provider.CalendarContract
import com.samsung.android.visionintelligence.R

@Deprecated("This is for using LLM")
class LocationContainerFactory : BaseContainerFactory() {
    override val title: String get() = context?.getString(R.string.open_in_maps) ?: ""
    override val iconUri: Uri get() = getResourceUri(R.drawable.capsule_location, context)

    private val name: String get() = json?.get("Name")?.asString ?: ""

    override fun runAction(): Boolean {
        val ctx = context ?: return false
        ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(name))).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return true
    }
}
