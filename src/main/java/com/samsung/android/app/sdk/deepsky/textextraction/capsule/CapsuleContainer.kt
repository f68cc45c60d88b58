/*
 * Declares an abstract class with no members, usable only through subclasses.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule

abstract class CapsuleContainer
