package com.samsung.android.visionintelligence.lens.data.cp.bing;

/**
 * The repository refers to its GIF, video and entity callbacks through this type.
 */
public interface BingDataSource {

}
