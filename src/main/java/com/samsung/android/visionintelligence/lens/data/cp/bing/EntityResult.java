/*
 * Entity data that Gson builds from the entity action's JSON in BingUtil; the Wikipedia link is
 * added afterwards through setWikiUrl. Getters turn missing text into "", and the image URLs come
 * from the nested ImageResult.
 */
package com.samsung.android.visionintelligence.lens.data.cp.bing;

import androidx.annotation.NonNull;

import java.util.Optional;

public class EntityResult {
    private static final String EMPTY_STRING = "";

    private final String name;
    private final String displayName;
    private final String description;

    private String wikiUrl;

    private ImageResult image;

    public EntityResult(String name, String displayName, String description, ImageResult image) {
        this.name = name;
        this.displayName = displayName;
        this.description = description;
        this.image = image;
    }

    /**
     * The image exists but all its fields are null, so both URL getters still return "".
     */
    public static EntityResult getDummyInstance() {
        return new EntityResult(EMPTY_STRING, EMPTY_STRING, EMPTY_STRING,
                new ImageResult(null,null,null, null));
    }

    public String getContentUrl() {
        // A missing image and an image without a content URL both give "".
        return Optional.ofNullable(image).orElse(new ImageResult(EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING)).getOptionalContentUrl().orElse(EMPTY_STRING);
    }

    public String getDescription() {
        return Optional.ofNullable(description).orElse(EMPTY_STRING);
    }

    public String getDisplayName() {
        return Optional.ofNullable(displayName).orElse(EMPTY_STRING);
    }

    public String getName() {
        // A null name falls back to the display name, which itself falls back to "".
        return Optional.ofNullable(name).orElse(getDisplayName());
    }

    public String getThumbnailUrl() {
        return Optional.ofNullable(image).orElse(new ImageResult(EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING)).getOptionalThumbnailUrl().orElse(EMPTY_STRING);
    }

    public String getWikiUrl() {
        // Null until setWikiUrl runs, and stays null when no Wikipedia rule was found.
        return wikiUrl;
    }

    public void setThumbnailUrl(@NonNull String thumbnailUrl) {
        // Creates an image holding only the thumbnail when none exists.
        if (image == null) {
            image = new ImageResult(EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, thumbnailUrl);
        } else {
            image.setThumbnailUrl(thumbnailUrl);
        }
    }

    public void setWikiUrl(String wikiUrl) {
        this.wikiUrl = wikiUrl;
    }
}
