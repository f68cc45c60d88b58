/*
 * Mutable pair of text and type strings, both null until assigned.
 */
package com.samsung.android.visionintelligence.define;

public class QRBarcode {
    public String text;
    public String type;

    public QRBarcode() {
    }
}
