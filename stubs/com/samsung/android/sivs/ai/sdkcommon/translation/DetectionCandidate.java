// Stand-in for the SIVS translation SDK's language detection candidate: a language code and how sure the detector is.
package com.samsung.android.sivs.ai.sdkcommon.translation;

public class DetectionCandidate {
    private String language;
    private float confidence;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public float getConfidence() {
        return confidence;
    }

    public void setConfidence(float confidence) {
        this.confidence = confidence;
    }
}
