/*
 * Declares a public interface that has no members to implement.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.translate

interface ImageOverlayResultCallback {
}
