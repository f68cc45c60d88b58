package com.samsung.android.visionintelligence.lens.text;

import android.view.View;

public final class ActionButtonListener implements View.OnClickListener {
    public final int selector;
    public final Object target;

    public ActionButtonListener(Object obj, int i) {
        this.selector = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Selector 0 expects a LiveTranslationARBaseFragment$1 target; any other value expects a
        // LiveTransLangSelectView. A mismatch throws ClassCastException on click.
        switch (selector) {
            case 0: {
                LiveTranslationARBaseFragment$1.handleSaveImageClick((LiveTranslationARBaseFragment$1) this.target, view);
                return;
            }
            default: {
                LiveTransLangSelectView.onLanguageViewClick((LiveTransLangSelectView) this.target, view);
                return;
            }
        }
    }
}
