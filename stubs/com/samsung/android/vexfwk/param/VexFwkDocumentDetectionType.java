// Stand-in for the vision extension framework's document detection types: what kind of document the detector looks
// for, with the value the framework's metadata carries.
package com.samsung.android.vexfwk.param;

public enum VexFwkDocumentDetectionType {
    DOCUMENT(0),
    BOOK(1),
    CARD(2);

    private final int value;

    VexFwkDocumentDetectionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
