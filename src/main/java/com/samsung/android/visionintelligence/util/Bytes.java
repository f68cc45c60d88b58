/*
 * Holds one byte array by reference; the constructor does not copy it.
 */
package com.samsung.android.visionintelligence.util;

class Bytes {
    byte[] bytes;

    public Bytes(byte[] desired) {
        bytes = desired;
    }
}
