/*
 * Option sets for a capture request: output format, whether AR content is included, and size.
 */
package com.samsung.android.sdk.bixbyvision.arstyler.utils;

public class CaptureOptions {
    public enum Format {
        BITMAP, JPEG
    }

    public enum Type {
        AR_INCLUDED,
        PREVIEW_ONLY
    }

    public enum Size {
        PREVIEW, THUMBNAIL
    }
}
