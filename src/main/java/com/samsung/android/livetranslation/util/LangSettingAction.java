package com.samsung.android.livetranslation.util;

import androidx.fragment.app.FragmentActivity;

import app.imageactivity.CardStateListener;
import app.layout.BottomSheetHelper;

import com.samsung.android.visionintelligence.lens.text.TextLangSelectHelper;
import com.samsung.android.visionintelligence.lens.text.langselect.LangSelectDialog;

import java.util.function.Consumer;

/**
 * A Consumer with two uses, chosen by kind. Kind 1 takes the activity and opens the language
 * list for langType value (200 source, 201 target), reporting to owner if it listens for language
 * changes. Kind 3 takes a card listener and tells it the card moved from state value to the
 * owning BottomSheetHelper's expansionState.
 */
public final class LangSettingAction implements Consumer {
    public final int value;
    public final int kind;
    public final Object owner;

    public LangSettingAction(int value, int kind, Object owner) {
        this.value = value;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void accept(Object target) {
        if (kind == 3) {
            ((CardStateListener) target).onCardExpansionStateChanged(value, ((BottomSheetHelper) owner).expansionState);
        } else {
            LangSelectDialog.ILangChanged callback = owner instanceof LangSelectDialog.ILangChanged ? (LangSelectDialog.ILangChanged) owner : null;
            TextLangSelectHelper.showDialog(((FragmentActivity) target).getSupportFragmentManager(), TextLangSelectHelper.makeBundle(value, null), callback);
        }
    }
}
