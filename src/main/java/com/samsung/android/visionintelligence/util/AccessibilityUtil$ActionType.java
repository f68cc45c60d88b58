/*
 * Two targets for accessibility actions: the live preview or an image.
 */
package com.samsung.android.visionintelligence.util;

public enum AccessibilityUtil$ActionType {
    PREVIEW,
    IMAGE
}
