/*
 * Defers one of four UI actions on a target held as Object and cast only when run executes.
 * Selector 0 calls dismissPopupMenu on an ImageTextContextPopupManager, 1 calls
 * runHideMenuCardAction on a LiveTranslationARBaseFragment, and 2 calls finishActivity on a
 * TextSelectFragment. Any other value calls restoreOcrSelection on a VisionTextReselectView.
 */
package com.samsung.android.visionintelligence.lens.text;

public final class ViewActionRunnable implements Runnable {
    public final int selector;
    public final Object target;

    public ViewActionRunnable(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (selector) {
            case 0: {
                ImageTextContextPopupManager.dismissPopupMenu((ImageTextContextPopupManager) this.target);
                return;
            }
            case 1: {
                LiveTranslationARBaseFragment.runHideMenuCardAction((LiveTranslationARBaseFragment) this.target);
                return;
            }
            case 2: {
                TextSelectFragment.finishActivity((TextSelectFragment) this.target);
                return;
            }
            default: {
                VisionTextReselectView.restoreOcrSelection((VisionTextReselectView) this.target);
                return;
            }
        }
    }
}
