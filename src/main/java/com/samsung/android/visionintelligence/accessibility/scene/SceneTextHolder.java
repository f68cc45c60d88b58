/*
 * Holds a scene's original and translated text; readers prefer translatedText and fall back to
 * originalText.
 */
package com.samsung.android.visionintelligence.accessibility.scene;

public final class SceneTextHolder {
    public String originalText = null;
    public String translatedText = null;

    public SceneTextHolder() {
        translatedText = null;
        originalText = null;
    }

    public SceneTextHolder(int i) {
    }
}
