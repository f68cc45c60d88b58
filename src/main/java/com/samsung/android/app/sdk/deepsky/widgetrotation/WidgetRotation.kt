package com.samsung.android.app.sdk.deepsky.widgetrotation

import android.app.PendingIntent
import android.content.ComponentName

/**
 * Widget rotation contract, keyed by stackId: the id given to enableWidgetFocus is the one later
 * passed to disableWidgetFocus, isEnabled, subscribeWidgetFocus and unsubscribeWidgetFocus.
 * Enabling and subscribing are separate states with separate queries, isEnabled and isSubscribed.
 * getEnabledIdList reports enabled stacks. Mutating calls return false on failure.
 * enableWidgetFocus takes an ArrayList rather than List, so callers holding a read-only List must
 * copy it into an ArrayList first; its order is the rotation order.
 */
interface WidgetRotation {
    /**
     * To use Widget rotation, call this method to enable the feature with specific widget stack information.
     * One should ensure that widgetComponentNameList contains valid information about
     * the target widget stack components.
     *
     * @param stackId An identification of a group of widgets.
     * @param widgetComponentNameList An ordered list of target widgets being rotated.
     *                                Each element has to be a valid Android component name of the widget.
     * @return A success or failure indication.
     */
    fun enableWidgetFocus(stackId:Int, widgetComponentNameList: ArrayList<ComponentName>):Boolean

    /**
     * When using Widget rotation, call this method to disable the feature of a specific widget stack.
     * One should ensure that a valid stackId is given.
     * @param stackId An identification of a group of widgets.
     * @return A success or failure indication.
     */
    fun disableWidgetFocus(stackId:Int):Boolean

    /**
     * When using Widget rotation, call this method to check if the feature has already been enabled.
     *
     * @param stackId An identification of a group of widgets.
     * @return True if the feature has already been enabled.
     */
    fun isEnabled(stackId: Int):Boolean

    /**
     * When using Widget rotation, call this method to check if a widget stack has already been subscribed.
     *
     * @param stackId An identification of a group of widgets.
     * @return True if the widget stack has already been subscribed.
     */
    fun isSubscribed(stackId: Int):Boolean

    /**
     * When using Widget rotation, call this method to subscribe to a widget stack, such that when the
     * focused widget changed, the given intent will be sent.
     *
     * @param stackId An identification of a group of widgets.
     * @param pendingIntent The PendingIntent to be sent when the focused widget changed.
     * @return A success or failure indication.
     */
    fun subscribeWidgetFocus(stackId:Int ,pendingIntent: PendingIntent):Boolean

    /**
     * When using Widget rotation, call this method to unsubscribe from a widget stack, such that
     * the subscriber will no longer be notified when the focused widget changed.
     * @param stackId An identification of a group of widgets.
     * @return A success or failure indication.
     */
    fun unsubscribeWidgetFocus(stackId:Int):Boolean

    /**
     * @return A list of the ids of all enabled widget stacks.
     */
    fun getEnabledIdList(): List<Int>
}
