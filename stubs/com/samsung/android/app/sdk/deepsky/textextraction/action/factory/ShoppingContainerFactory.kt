// Stand-in for the Deep Sky text extraction SDK's shopping capsule factory (the LLM classification "Shopping"): searches shops for the product (its "Name").
package com.samsung.android.app.sdk.deepsky.textextraction.action.factory

import android.content.Intent
import android.net.Uri
import android.provider.CalendarContract
import com.samsung.android.visionintelligence.R

@Deprecated("This is for using LLM")
class ShoppingContainerFactory : BaseContainerFactory() {
    override val title: String get() = context?.getString(R.string.search_for_shopping) ?: ""
    override val iconUri: Uri get() = getResourceUri(R.drawable.capsule_shopping, context)

    private val name: String get() = json?.get("Name")?.asString ?: ""

    override fun runAction(): Boolean {
        val ctx = context ?: return false
        ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/search?tbm=shop&q=" + Uri.encode(name))).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return true
    }
}
