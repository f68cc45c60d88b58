package com.samsung.android.visionintelligence.feature;

/**
 * Switches of optional result features. Wine save ("save in cooking" on the wine card) is off
 * unless the build turns it on. saveThumbnail keeps a copy of the wine label picture with the wine
 * result, so the wine page can search with it again.
 */
public final class Features {
    public static boolean isWineSaveEnabled = false;
    public static boolean saveThumbnail = true;

    private Features() {
    }
}
