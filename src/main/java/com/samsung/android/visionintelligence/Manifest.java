/*
 * Declares an empty final class with no fields or methods.
 */
package com.samsung.android.visionintelligence;

public final class Manifest {
}
