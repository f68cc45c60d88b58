// Stand-in for com.baidu.ocr.sdk.model.GeneralResult (Baidu OCR SDK, not served by a registry): the reply of a
// general text recognition as Baidu's JSON.
package com.baidu.ocr.sdk.model;

public class GeneralResult {
    private final String jsonRes;

    public GeneralResult(String jsonRes) {
        this.jsonRes = jsonRes;
    }

    public String getJsonRes() {
        return jsonRes;
    }
}
