// Stand-in for the Deep Sky text extraction SDK's entity extraction result: the entities and the language tags the
// classifier reported.
package com.samsung.android.app.sdk.deepsky.textextraction.entity;

import java.util.List;

public class EntityExtractionResult {
    private final List<EntityItem> items;
    private final String languageTags;

    public EntityExtractionResult(List<EntityItem> items, String languageTags) {
        this.items = items;
        this.languageTags = languageTags != null ? languageTags : "";
    }

    public List<EntityItem> getItems() {
        return items;
    }

    public String getLanguageTags() {
        return languageTags;
    }
}
