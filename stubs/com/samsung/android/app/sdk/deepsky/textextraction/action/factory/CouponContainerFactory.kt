// Stand-in for the Deep Sky text extraction SDK's coupon capsule factory (the LLM classification "Coupon"): shares the coupon's text (its "Name").
package com.samsung.android.app.sdk.deepsky.textextraction.action.factory

import android.content.Intent
import android.net.Uri
import android.provider.CalendarContract
import com.samsung.android.visionintelligence.R

@Deprecated("This is for using LLM")
class CouponContainerFactory : BaseContainerFactory() {
    override val title: String get() = context?.getString(R.string.share_coupon) ?: ""
    override val iconUri: Uri get() = getResourceUri(R.drawable.capsule_coupon, context)

    private val name: String get() = json?.get("Name")?.asString ?: ""

    override fun runAction(): Boolean {
        val ctx = context ?: return false
        ctx.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, name), null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return true
    }
}
