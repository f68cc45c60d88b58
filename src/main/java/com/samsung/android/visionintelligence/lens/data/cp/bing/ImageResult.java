/*
 * Image entry from Bing JSON with two getter styles. The plain getters never return null and
 * substitute "", while the Optional getters let callers tell a missing value from an empty one.
 * Only the thumbnail can change after construction.
 */
package com.samsung.android.visionintelligence.lens.data.cp.bing;

import androidx.annotation.NonNull;

import java.util.Optional;

public class ImageResult {
    private static final String EMPTY_STRING = "";
    private final String name;
    private final String contentUrl;
    private final String webSearchUrl;
    private String thumbnailUrl;

    /**
     * Parameters come in the order name, web search URL, content URL, thumbnail URL, which differs
     * from the field order. Swapping the middle two mixes up the links without any error.
     */
    public ImageResult(String name, String webSearchUrl, String contentUrl, String thumbnailUrl) {
        this.name = name;
        this.webSearchUrl = webSearchUrl;
        this.contentUrl = contentUrl;
        this.thumbnailUrl = thumbnailUrl;
    }

    @NonNull
    public String getContentUrl() {
        return Optional.ofNullable(contentUrl).orElse(EMPTY_STRING);
    }

    @NonNull
    public String getName() {
        return Optional.ofNullable(name).orElse(EMPTY_STRING);
    }

    public Optional<String> getOptionalContentUrl() {
        return Optional.ofNullable(contentUrl);
    }

    public Optional<String> getOptionalName() {
        return Optional.ofNullable(name);
    }

    public Optional<String> getOptionalThumbnailUrl() {
        return Optional.ofNullable(thumbnailUrl);
    }

    public Optional<String> getOptionalWebSearchUrl() {
        return Optional.ofNullable(webSearchUrl);
    }

    @NonNull
    public String getThumbnailUrl() {
        return Optional.ofNullable(thumbnailUrl).orElse(EMPTY_STRING);
    }

    @NonNull
    public String getWebSearchUrl() {
        return Optional.ofNullable(webSearchUrl).orElse(EMPTY_STRING);
    }

    public void setThumbnailUrl(@NonNull String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
