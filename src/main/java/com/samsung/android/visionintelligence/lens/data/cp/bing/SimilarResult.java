/*
 * Immutable record of one similar-image result: name, thumbnail URL and host URL.
 */
package com.samsung.android.visionintelligence.lens.data.cp.bing;

public class SimilarResult {
    private final String name;

    private final String thumbnailUrl;

    private final String hostUrl;

    /**
     * Reads the source's fields directly and shares its string references; a null argument throws
     * NullPointerException.
     */
    public SimilarResult(SimilarResult similarResult) {
        this.name = similarResult.name;
        this.thumbnailUrl = similarResult.thumbnailUrl;
        this.hostUrl = similarResult.hostUrl;
    }

    public SimilarResult(String name, String thumbnailUrl, String hostUrl) {
        this.name = name;
        this.thumbnailUrl = thumbnailUrl;
        this.hostUrl = hostUrl;
    }

    public String getHostUrl() {
        return hostUrl;
    }

    public String getName() {
        return name;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
