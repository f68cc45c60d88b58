// Stand-in for the vision SDK's SbvServiceNotAvailableException: thrown when the vision framework service is not installed (unchecked, as the SDK throws it without declaring it).
package com.samsung.android.sdk.bixbyvision.exception;

public class SbvServiceNotAvailableException extends RuntimeException {
    public SbvServiceNotAvailableException() {
        super();
    }

    public SbvServiceNotAvailableException(String message) {
        super(message);
    }
}
