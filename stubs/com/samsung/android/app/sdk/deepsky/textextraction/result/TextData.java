// Stand-in for the Deep Sky text extraction SDK's result of reading a picture: its OCR data and its entity data.
package com.samsung.android.app.sdk.deepsky.textextraction.result;

public class TextData {
    private final OcrData ocrData;
    private final EntityData entityData;

    public TextData(OcrData ocrData, EntityData entityData) {
        this.ocrData = ocrData;
        this.entityData = entityData;
    }

    public OcrData getOcrData() {
        return ocrData;
    }

    public EntityData getEntityData() {
        return entityData;
    }
}
