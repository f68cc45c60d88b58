/*
 * Applies a TextReselectView marking helper to each SelectableWord consumed. Selector 0 calls
 * markWordDeselected, 1 calls markWordSelected and any other value calls markWordSelectedForAll.
 * Apart from the selector, nothing is captured, so only the word itself is passed on.
 */
package com.samsung.android.visionintelligence.lens.text;

import java.util.function.Consumer;

public final class SelectableWordConsumer implements Consumer {
    public final int selector;

    public SelectableWordConsumer(int selector) {
        this.selector = selector;
    }

    @Override
    public final void accept(Object word) {
        switch (selector) {
            case 0: {
                TextReselectView.markWordDeselected((SelectableWord) word);
                return;
            }
            case 1: {
                TextReselectView.markWordSelected((SelectableWord) word);
                return;
            }
            default: {
                TextReselectView.markWordSelectedForAll((SelectableWord) word);
                return;
            }
        }
    }
}
