/*
 * Callback through which a detail view asks for the fragment that matches an integer key.
 */
package com.samsung.android.visionintelligence.lens.image.bing;

public interface BingDetailUserActionsListener {
    void onRequstTargetFragment(int key);
}
