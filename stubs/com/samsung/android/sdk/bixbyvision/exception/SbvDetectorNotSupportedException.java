// Stand-in for the vision SDK's SbvDetectorNotSupportedException: thrown when a session request names a detector the framework cannot run (unchecked: the SDK throws it undeclared).
package com.samsung.android.sdk.bixbyvision.exception;

public class SbvDetectorNotSupportedException extends RuntimeException {
    public SbvDetectorNotSupportedException() {
        super();
    }

    public SbvDetectorNotSupportedException(String message) {
        super(message);
    }
}
