/*
 * Holds one exchange record: source currency n1, target currency n2 and rate r, exposed only
 * through getters.
 */
package com.samsung.android.visionintelligence.lens.text;

public class Exchange {

    private String n1;
    private String n2;
    private float r;

    public String getFromCurrency() {
        return n1;
    }

    public float getRate() {
        return r;
    }

    public String getToCurrency() {
        return n2;
    }
}
