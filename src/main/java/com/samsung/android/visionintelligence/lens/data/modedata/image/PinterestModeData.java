/*
 * Holds an image mode result as a list of PinterestData items plus a tag list, and getData returns
 * that list instead of the boxed vision mode.
 */
package com.samsung.android.visionintelligence.lens.data.modedata.image;

import android.util.Log;

import java.util.ArrayList;

public class PinterestModeData extends ImageModeData {

    private final String tag = getClass().getSimpleName();
    private Type type = Type.VISUAL;
    private ArrayList<PinterestData> items;
    private ArrayList<String> tags;

    public enum Type {
        VISUAL,
        RECIPES,
        FASHION,
        HOME_DECOR
    }

    public PinterestModeData(String modeName) {
        super(modeName, 256);
    }

    @Override
    public String getTitle() {
        return getModeName();
    }

    @Override
    public Object getData() {
        return this.items;
    }

    /**
     * Expects a non-empty ArrayList of PinterestData; a null or empty list throws when the first
     * item's name is logged.
     */
    public void setItems(Object item) {
        this.items = (ArrayList<PinterestData>) item;
        Log.d(tag, "Image Mode data: " + this.items.get(0).getName());
    }

    /**
     * Always VISUAL, since nothing here assigns type after its initializer.
     */
    public Type getType() {
        return this.type;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public ArrayList<String> getTags() {
        return this.tags;
    }
}
