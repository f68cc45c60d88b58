// Stand-in for the Deep Sky text extraction SDK's entity data: the entities (phone numbers, e-mail addresses, ...)
// found in the text of a picture and the region that was read.
package com.samsung.android.app.sdk.deepsky.textextraction.result;

import android.graphics.Rect;

import java.util.Collections;
import java.util.List;

public class EntityData {
    private final List<OcrResult.EntityInfo> entityList;
    private final Rect validRect;

    public EntityData(List<OcrResult.EntityInfo> entityList, Rect validRect) {
        this.entityList = entityList != null ? entityList : Collections.emptyList();
        this.validRect = validRect;
    }

    public List<OcrResult.EntityInfo> getEntityList() {
        return entityList;
    }

    public Rect getValidRect() {
        return validRect;
    }
}
