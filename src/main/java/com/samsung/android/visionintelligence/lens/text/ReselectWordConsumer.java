/*
 * Applies one TextReselectView operation to each SelectableWord it receives, using a second object
 * captured at construction. For selector 0 that object is a StringBuilder passed to
 * appendWordText. For any other selector it is a List passed to restoreWordSelection.
 */
package com.samsung.android.visionintelligence.lens.text;

import java.util.List;
import java.util.function.Consumer;

public final class ReselectWordConsumer implements Consumer {
    public final Object argument;
    public final int selector;
    public final TextReselectView view;

    public ReselectWordConsumer(TextReselectView textReselectView, Object argument, int selector) {
        this.selector = selector;
        this.view = textReselectView;
        this.argument = argument;
    }

    @Override
    public final void accept(Object word) {
        switch (selector) {
            case 0: {
                // The same StringBuilder instance is handed to every call made through this
                // consumer.
                StringBuilder textBuilder = (StringBuilder) this.argument;
                TextReselectView.appendWordText(this.view, textBuilder, (SelectableWord) word);
                return;
            }
            default: {
                TextReselectView.restoreWordSelection(this.view, (List) this.argument, (SelectableWord) word);
            }
        }
    }
}
