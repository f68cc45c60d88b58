/*
 * Holds the caption text and the tags parsed from a scene description answer.
 */
package com.samsung.android.visionintelligence.lens.data.cp.scene;

import java.util.ArrayList;
import java.util.List;

public class Result {
    private List<String> TAGS = new ArrayList<>();
    private String TEXT = null;

    /**
     * Tags accumulate across calls, while addText replaces any earlier text.
     */
    public void addTags(List<String> tags) {
        this.TAGS.addAll(tags);
    }

    public void addText(String text) {
        this.TEXT = text;
    }

    public List<String> getTags() {
        return this.TAGS;
    }

    public String getText() {
        return this.TEXT;
    }
}
