// Stand-in for the Deep Sky text extraction SDK's selectable entity: an entity found in the text (phone number,
// e-mail address, ...) and whether it is selected.
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui.data;

import android.graphics.Rect;

import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult;

public class SelectableEntity {
    private final OcrResult.EntityInfo entityInfo;
    private boolean selected;

    public SelectableEntity(OcrResult.EntityInfo entityInfo) {
        this.entityInfo = entityInfo;
    }

    public OcrResult.EntityInfo getEntityInfo() {
        return entityInfo;
    }

    public String getText() {
        return entityInfo.getText();
    }

    public String getType() {
        return entityInfo.getType();
    }

    public Rect[] getRects() {
        return entityInfo.getRects();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
