package com.samsung.android.visionintelligence.lens.data.cp.bing;

import java.util.List;

/**
 * The repository refers to its GIF, video and entity callbacks through this type.
 */
public interface BingDataSource {

    /** The entity Bing recognised in the picture, with similar images. */
    interface GetEntityAndImageCallback {
        void onEntityAndImageLoaded(BingInfo bingInfo);
    }

    /** Animated pictures found for the entity's name. */
    interface GetGIFCallback {
        void onGIFLoaded(List<GIFModel> items);

        void onGIFNotAvailable();
    }

    /** Videos found for the entity's name. */
    interface GetVideoCallback {
        void onVideoLoaded(List<VideoModel> items);

        void onVideoNotAvailable();
    }
}
