/*
 * Callbacks from the consent rows; onAllisCheck reports whether every row is checked.
 */
package com.samsung.android.visionintelligence.main.precondition.IntroPage.partners;

public interface ModePPViewListener {
    void onFinish();

    void onAllisCheck(boolean isChecked);
}
