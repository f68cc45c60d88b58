/*
 * Immutable record of one animated-image search result with its name, content URL and web-search
 * URL; MSCognitiveServiceRepository builds these from parsed image results.
 */
package com.samsung.android.visionintelligence.lens.data.cp.bing;

public class GIFModel {

    private final String name;

    private final String contentUrl;

    private final String webSearchUrl;

    public GIFModel(String name, String contentUrl, String webSearchUrl) {
        this.name = name;
        this.contentUrl = contentUrl;
        this.webSearchUrl = webSearchUrl;
    }

    public String getName() {
        return name;
    }

    public String getWebSearchUrl() {
        return webSearchUrl;
    }

    public String getContentUrl() {
        return contentUrl;
    }
}
