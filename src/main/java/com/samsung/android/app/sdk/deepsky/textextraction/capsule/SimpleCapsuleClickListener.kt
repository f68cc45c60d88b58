/*
 * Declares an interface with no members, so implementing it requires nothing.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule

interface SimpleCapsuleClickListener
