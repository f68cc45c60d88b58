package com.samsung.android.visionintelligence.lens.lenscard;

import com.samsung.android.visionintelligence.define.visionCameraDefine$ResponseResult;

/**
 * Callbacks from the card UI to its presenter. LensCardEventHandler forwards clicked indexes to
 * onItemClick.
 */
public interface LensCardListener {

    void onCardDismissed();

    void onExpandRequested();

    void onMoveToExtractTextRequested();

    void onCardResultUpdated(int recyclerCardIndex, visionCameraDefine$ResponseResult disCard);

    void onCardResultReceived(int recyclerviewCardsIndex, visionCameraDefine$ResponseResult disCard);

    void onItemClick(int clickedIndex);

    void onScrollPositionChanged(int right, int oldRight);

    void onCardActionClicked();

    /** The card is about to slide in: by default the card state listeners learn it is visible. */
    default void onShowCard() {
        app.layout.BottomSheetHelper.getInstance().onCardVisible();
    }
}
