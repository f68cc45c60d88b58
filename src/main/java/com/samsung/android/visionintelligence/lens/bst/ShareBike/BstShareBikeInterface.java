/*
 * Contract for a share-bike provider: recognise its QR link, launch its app with that link, and
 * report its package name.
 */
package com.samsung.android.visionintelligence.lens.bst.ShareBike;

import android.content.Context;

public interface BstShareBikeInterface {
    public abstract boolean isShareBikeUri(String uri);
    public abstract boolean launchShareBike(Context context,String searchString);
    public abstract String getShareBikePackageName();
}
