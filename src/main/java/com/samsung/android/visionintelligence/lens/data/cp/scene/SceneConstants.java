/*
 * JSON keys that SceneUtil reads from the scene description answer.
 */
package com.samsung.android.visionintelligence.lens.data.cp.scene;

public class SceneConstants {
    public static final String CAPTIONRESULT = "captionResult";
    public static final String TAGS = "tags";
    public static final String TEXT = "text";
}
