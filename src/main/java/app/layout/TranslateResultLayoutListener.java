/*
 * Holds one layout rectangle and, used as a Consumer over a listener list, passes it to each
 * CardStateListener's onTranslateResultLayoutChanged; any other element type makes accept throw
 * ClassCastException.
 */
package app.layout;

import app.imageactivity.CardStateListener;

import java.util.function.Consumer;

public final class TranslateResultLayoutListener implements Consumer {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public TranslateResultLayoutListener(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public final void accept(Object listener) {
        ((CardStateListener) listener).onTranslateResultLayoutChanged(this.left, this.top, this.right, this.bottom);
    }
}
