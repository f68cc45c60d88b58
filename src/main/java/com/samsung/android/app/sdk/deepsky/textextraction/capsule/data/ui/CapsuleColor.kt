/*
 * Declares an abstract class with no members, taken as a constructor argument by
 * ToggleCapsuleLayout.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.ui

abstract class CapsuleColor
