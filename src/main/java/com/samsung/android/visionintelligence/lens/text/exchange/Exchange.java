package com.samsung.android.visionintelligence.lens.text.exchange;

// Field names match the keys of the parsed exchange data
public class Exchange {

    /**
     * Nothing in this class assigns these fields, so a renamed field leaves its getter at 0 or
     * null.
     */
    private float r;
    private String n1;
    private String n2;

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
