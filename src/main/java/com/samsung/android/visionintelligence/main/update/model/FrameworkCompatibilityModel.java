/*
 * Declares one yes-or-no framework compatibility check.
 */
package com.samsung.android.visionintelligence.main.update.model;

public interface FrameworkCompatibilityModel {
    boolean isCompatible();
}
