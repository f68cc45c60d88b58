/*
 * One video from the search answer's "value" array, mapped by Gson in BingUtil. Getters give ""
 * for missing text. trimmedDuration stays empty until BingVideoSearchMain fills it from the ISO
 * duration.
 */
package com.samsung.android.visionintelligence.lens.data.cp.bing;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class VideoModel {
    private final String name;
    private final String thumbnailUrl;
    private final String contentUrl;
    private final List<Publisher> publisher = new ArrayList<>();
    private final String duration;
    private String trimmedDuration = "";

    /**
     * The publisher list is copied, so later changes to the caller's list are not seen, and null
     * means no publishers.
     */
    public VideoModel(String name, String thumbnailUrl, List<Publisher> publishers, String contentUrl, String duration) {
        this.name = name;
        this.thumbnailUrl = thumbnailUrl;
        this.contentUrl = contentUrl;
        if (publishers != null) {
            publisher.addAll(publishers);
        }
        this.duration = duration;
    }

    @NonNull
    public String getContentUrl() {
        return Optional.ofNullable(contentUrl).orElse("");
    }

    @NonNull
    public String getDuration() {
        // The raw ISO text that isoPeriodTimeToString converts; "" when absent.
        return Optional.ofNullable(duration).orElse("");
    }

    @NonNull
    public String getName() {
        return Optional.ofNullable(name).orElse("");
    }

    public String getPublisher() {
        // Only the first publisher is used, and its name is returned as is, so it may be null.
        return publisher.size() > 0 ? publisher.get(0).getName() : "";
    }

    @NonNull
    public String getThumbnailUrl() {
        return Optional.ofNullable(thumbnailUrl).orElse("");
    }

    @NonNull
    public String getTrimmedDuration() {
        return Optional.ofNullable(trimmedDuration).orElse("");
    }

    public void setTrimmedDuration(String trimmedDuration) {
        this.trimmedDuration = trimmedDuration;
    }

    public static class Publisher {
        private String name;

        public Publisher(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
