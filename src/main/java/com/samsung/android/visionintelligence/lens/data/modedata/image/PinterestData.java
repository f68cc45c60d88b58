package com.samsung.android.visionintelligence.lens.data.modedata.image;

/**
 * One pin of a Pinterest visual search. The search requester fills the pin fields (pinUrl, the
 * app link; pinWebUrl, the web page; thumbUrl; description; attribution); the result list reads the
 * card fields (title, subtitle, footer, thumbnailUrl, objectUrl), which fall back to the pin fields.
 */
public class PinterestData {
    public String pinUrl;
    public String pinWebUrl;
    public String thumbUrl;
    public String talkbackText;
    public String description;
    public String attribution;
    public String poweredByPin;

    public String title;
    public String subtitle;
    public String footer;
    public String thumbnailUrl;
    public String objectUrl;
    public String link;
    public String cursor;
    public String metadata;

    public PinterestData() {
    }

    /** An empty pin; the argument is the pin's position in its result page and is not kept. */
    public PinterestData(int position) {
    }

    /** Copies every field of the given pin. */
    public PinterestData(PinterestData other) {
        pinUrl = other.pinUrl;
        pinWebUrl = other.pinWebUrl;
        thumbUrl = other.thumbUrl;
        talkbackText = other.talkbackText;
        description = other.description;
        attribution = other.attribution;
        poweredByPin = other.poweredByPin;
        title = other.title;
        subtitle = other.subtitle;
        footer = other.footer;
        thumbnailUrl = other.thumbnailUrl;
        objectUrl = other.objectUrl;
        link = other.link;
        cursor = other.cursor;
        metadata = other.metadata;
    }

    /** The pin's name: its title, else its description. */
    public String getName() {
        return title != null ? title : description;
    }

    public String getDescription() {
        return description != null ? description : title;
    }

    public String getAttribution() {
        return attribution != null ? attribution : subtitle;
    }

    public String getThumbnailURL() {
        return thumbUrl != null ? thumbUrl : thumbnailUrl;
    }

    public String getThumbnamilURL() {
        return getThumbnailURL();
    }

    /** The link that opens the pin in the Pinterest app. */
    public String getPinterestWeeAppURL() {
        return pinUrl != null ? pinUrl : link;
    }

    /** The pin's web page. */
    public String getPinterestWebURL() {
        return pinWebUrl != null ? pinWebUrl : objectUrl;
    }
}
