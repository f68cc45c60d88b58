package com.samsung.android.visionintelligence.lens.text;

import android.view.View;

public final class ActionButtonListener implements View.OnClickListener {
    public final int selector;
    public final Object target;

    public ActionButtonListener(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Selector 0 expects the fragment's LiveTransLangSelectViewListener as target; any other
        // value expects a LiveTransLangSelectView. A mismatch throws ClassCastException on click.
        switch (selector) {
            case 0: {
                ((LiveTransLangSelectViewListener) this.target).onSaveImageButtonClicked();
                return;
            }
            default: {
                LiveTransLangSelectView.onLanguageViewClick((LiveTransLangSelectView) this.target, view);
                return;
            }
        }
    }
}
