package com.samsung.android.visionintelligence.provider.visionCommon.category;

/** One picture of the media store: its id, when it was taken, where it is and where it was shot. */
public class MediaInfo {
    private final long mediaId;
    private final long dateTaken;
    private final String uri;
    private final String path;
    private final double latitude;
    private final double longitude;

    public MediaInfo(long mediaId, long dateTaken, String uri, String path, double latitude, double longitude) {
        this.mediaId = mediaId;
        this.dateTaken = dateTaken;
        this.uri = uri;
        this.path = path;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public long getMediaId() {
        return mediaId;
    }

    public long getDateTaken() {
        return dateTaken;
    }

    public String getUri() {
        return uri;
    }

    public String getPath() {
        return path;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
