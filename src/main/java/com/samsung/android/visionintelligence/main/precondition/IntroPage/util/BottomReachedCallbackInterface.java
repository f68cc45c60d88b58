package com.samsung.android.visionintelligence.main.precondition.IntroPage.util;

/**
 * Told, as a scrolling view moves, whether it is at its top and whether it is at its bottom.
 */
public interface BottomReachedCallbackInterface {
    void onTopReached();

    void onBottomReached();

    void isNotBottom();

    void isNotTop();
}
