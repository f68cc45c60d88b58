package com.samsung.android.visionintelligence.lens.lenscard;

import android.view.View;

import androidx.annotation.NonNull;

import app.layout.BottomSheetHelper;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Passes the lens card sheet's movement on to the card state listeners: kind 0 watches the
 * sheet's state and slide, kind 1 watches the layout of the scroll view the sheet holds. Each
 * new top position is reported with IntValueConsumer kind 1; a settled state goes to the helper,
 * which tells its listeners, and a hidden sheet counts as an invisible card.
 */
public final class SheetStateCallback extends BottomSheetBehavior.BottomSheetCallback implements View.OnLayoutChangeListener {
    public final LensCardFragment fragment;
    public final int kind;

    public SheetStateCallback(LensCardFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        BottomSheetHelper helper = BottomSheetHelper.getInstance();
        helper.setCardExpansionState(newState);
        if (newState == BottomSheetBehavior.STATE_HIDDEN && helper.isCardVisible()) {
            helper.onCardInvisible();
        }
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        reportTop(bottomSheet.getTop());
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a moved top edge is news to the listeners.
        if (top != oldTop) {
            reportTop(top);
        }
    }

    private void reportTop(int top) {
        BottomSheetHelper helper = BottomSheetHelper.getInstance();
        if (helper.listeners.size() > 0) {
            helper.listeners.forEach(new IntValueConsumer(top, 1));
        }
    }
}
