package com.samsung.android.app.sdk.deepsky.textextraction.capsule

/**
 * Declares no methods; it only groups the nested listener type.
 */
interface CapsuleHelper {
    /**
     * Define a listener callback for capsule actions.
     */
    interface CapsuleListener{

    }
}
