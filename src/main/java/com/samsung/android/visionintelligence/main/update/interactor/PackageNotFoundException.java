/*
 * Unchecked exception that carries only a message, since it extends IllegalStateException and adds
 * nothing else.
 */
package com.samsung.android.visionintelligence.main.update.interactor;

public class PackageNotFoundException extends IllegalStateException {
    public PackageNotFoundException(String message) {
        super(message);
    }
}
