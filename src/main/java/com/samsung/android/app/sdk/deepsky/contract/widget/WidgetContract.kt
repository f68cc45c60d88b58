/*
 * Holds string constants for widget focus calls: bundle keys for component name lists, a pending
 * intent, a stack id and a result, plus the method names those calls use.
 */
package com.samsung.android.app.sdk.deepsky.contract.widget

object WidgetContract {

  const val KEY_WIDGET_COMPONENT_NAME_LIST = "widgetComponentNameListKey"
  const val KEY_PENDING_INTENT = "pendingIntentKey"
  /**
   * The constant's name and its string value differ, and callers send the value.
   */
  const val KEY_STACK_ID = "smartWidgetIdKey"
  const val RESULT_WIDGET_FOCUS = "result_widget_focus"

  const val GET_ENABLED_WIDGET_FOCUS_ID_LIST = "getEnabledWidgetFocusIdList"
  const val SUBSCRIBE_WIDGET_FOCUS = "subscribeWidgetFocus"
  const val UNSUBSCRIBE_WIDGET_FOCUS = "unsubscribeWidgetFocus"
  const val ENABLE_WIDGET_FOCUS = "enableWidgetFocus"
  const val DISABLE_WIDGET_FOCUS = "disableWidgetFocus"
  const val IS_ENABLED = "isEnabled"
  const val IS_SUBSCRIBED_WIDGET_FOCUS = "isSubscribedWidgetFocus"
}
