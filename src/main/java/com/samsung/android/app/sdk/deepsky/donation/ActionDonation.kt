/*
 * Declares a class with late-initialized action name, parameter map and Builder fields; reading
 * one before it is assigned throws.
 */
package com.samsung.android.app.sdk.deepsky.donation

class ActionDonation {
    /**
     * @hide
     */
    private lateinit var actionName: String;
    /**
     * @hide
     */
    private lateinit var paramDetailMap: Map<String, String>;
    /**
     * @hide
     */
    private lateinit var builder: Builder

    abstract class Builder

}
