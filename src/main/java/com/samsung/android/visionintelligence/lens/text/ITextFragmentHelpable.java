/*
 * Contract for hiding guide text and cards, setting card expansion and guide text, and reading
 * layout height.
 */
package com.samsung.android.visionintelligence.lens.text;

public interface ITextFragmentHelpable {
    void hideGuideText(boolean shouldAnimate);

    void hideCards();

    void setCardExpansionState(int state);

    void setTextFragmentGuideText(int contentLabeling);

    int getLayoutHeight();
}
