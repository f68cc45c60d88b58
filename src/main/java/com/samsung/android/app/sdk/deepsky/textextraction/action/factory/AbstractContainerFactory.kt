/*
 * Defines the common shape of action containers and a factory that picks a concrete subclass from
 * a classification label. The factory sets context and imageUri before calling getContainer with
 * the data, so a subclass can read both while it takes in that data. Callers then read title and
 * iconUri and call runAction on the returned container.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.action.factory

import android.content.Context
import android.net.Uri
import com.google.gson.JsonObject

abstract class AbstractContainerFactory {
    var context: Context? = null
    /**
     * This is lateinit, so reading it before the factory assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var imageUri: Uri
    // Receives the classification data this container works with.
    abstract fun getContainer(subObject: JsonObject)

    abstract val title: String
    abstract val iconUri: Uri
    /**
     * By default this does nothing and reports false.
     */
    open fun runAction(): Boolean = false

    companion object {
        fun getContainerFactory(classification: String, context: Context, imageUri: Uri, data: JsonObject): AbstractContainerFactory {
            // Matching is exact and case-sensitive, so "book" falls to the else branch.
            val containerFactory = when (classification) {
                "Boardingpass" -> BoardingPassContainerFactory()
                "Location" -> LocationContainerFactory()
                "Schedule" -> ScheduleContainerFactory()
                "Shopping" -> ShoppingContainerFactory()
                "Food" -> FoodContainerFactory()
                "Book" -> BookContainerFactory()
                "Coupon" -> CouponContainerFactory()
                else -> UnclassifiedContainerFactory().apply {
                    // The unmatched label is kept as reason on the fallback container.
                    reason = classification
                }
            }
            containerFactory.let {
                it.context = context
                it.imageUri = imageUri
                it.getContainer(data)
            }
            return containerFactory
        }


    }
}
