/*
 * A callback contract with one method, describe, which takes no arguments and returns nothing.
 */
package com.samsung.android.visionintelligence.accessibility.scene;

public interface SceneCallback {
    void describe();
}
