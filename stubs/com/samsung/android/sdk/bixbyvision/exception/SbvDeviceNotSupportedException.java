// Stand-in for the vision SDK's SbvDeviceNotSupportedException: thrown when the device or its vision service cannot serve a request.
package com.samsung.android.sdk.bixbyvision.exception;

public class SbvDeviceNotSupportedException extends Exception {
    public SbvDeviceNotSupportedException() {
        super();
    }

    public SbvDeviceNotSupportedException(String message) {
        super(message);
    }
}
