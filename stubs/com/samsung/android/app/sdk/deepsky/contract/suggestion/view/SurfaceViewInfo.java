// Stand-in for the deepsky suggestion SDK's SurfaceViewInfo: what the suggestion service needs to draw into a
// client's SurfaceView (host token, display, size); width and height follow the view's layout.
package com.samsung.android.app.sdk.deepsky.contract.suggestion.view;

import android.os.IBinder;

public final class SurfaceViewInfo {
    private final int type;
    private final String surfaceHash;
    private final IBinder hostToken;
    private final int displayId;
    private int width;
    private Integer height;
    private final Integer minHeight;

    public SurfaceViewInfo(int type, String surfaceHash, IBinder hostToken, int displayId, int width,
            Integer height, Integer minHeight) {
        this.type = type;
        this.surfaceHash = surfaceHash;
        this.hostToken = hostToken;
        this.displayId = displayId;
        this.width = width;
        this.height = height;
        this.minHeight = minHeight;
    }

    public int getType() {
        return type;
    }

    public String getSurfaceHash() {
        return surfaceHash;
    }

    public IBinder getHostToken() {
        return hostToken;
    }

    public int getDisplayId() {
        return displayId;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getMinHeight() {
        return minHeight;
    }

    @Override
    public String toString() {
        return "SurfaceViewInfo(surfaceHash=" + surfaceHash + ", displayId=" + displayId + ", width=" + width
                + ", height=" + height + ", minHeight=" + minHeight + ")";
    }
}
