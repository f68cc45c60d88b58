// Stand-in for com.baidu.ocr.sdk.model.GeneralParams (Baidu OCR SDK, not served by a registry): what a general
// text recognition request asks for: the picture file, its language, whether to find the text direction, the
// granularity ("small": per character) and whether to report the vertexes of each line.
package com.baidu.ocr.sdk.model;

import java.io.File;

public class GeneralParams {
    private File imageFile;
    private String languageType = "CHN_ENG";
    private boolean detectDirection;
    private boolean vertexesLocation;
    private String recognizeGranularity = "big";

    public File getImageFile() {
        return imageFile;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public String getLanguageType() {
        return languageType;
    }

    public void setLanguageType(String languageType) {
        this.languageType = languageType;
    }

    public boolean isDetectDirection() {
        return detectDirection;
    }

    public void setDetectDirection(boolean detectDirection) {
        this.detectDirection = detectDirection;
    }

    public boolean isVertexesLocation() {
        return vertexesLocation;
    }

    public void setVertexesLocation(boolean vertexesLocation) {
        this.vertexesLocation = vertexesLocation;
    }

    public String getRecognizeGranularity() {
        return recognizeGranularity;
    }

    public void setRecognizeGranularity(String recognizeGranularity) {
        this.recognizeGranularity = recognizeGranularity;
    }
}
