/*
 * Builds one simple view page for a mode, chosen by the viewType fixed when the factory is
 * constructed. Type 0 builds a SimpleViewPageFragment from the mode as text mode data and hands it
 * the language pair, the callback and the controller. Any other type leaves the choice to
 * SimpleViewProvider, which uses only the mode and the controller.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import app.imageactivity.DelegateWrapper;
import app.mode.BaseMode;
import app.shape.TypedFallback;
import com.samsung.android.visionintelligence.lens.data.modedata.text.TextModeData;

/**
 * Simple util class
 * create Simpleview page by mode
 */
public final class SimpleViewFactory {
    public final int viewType;

    public SimpleViewFactory(int viewType) {
        this.viewType = viewType;
    }

    public final BaseSimpleViewFragment create(BaseMode mode, TypedFallback d, android.support.v4.media.AppCallbacks cb, DelegateWrapper ctrl) {
        int type = viewType;

        switch (type) {
            case 0:
                SimpleViewPageFragment textTranslateFragment = new SimpleViewPageFragment();
                // A type-0 factory given a mode that is not TextModeData throws ClassCastException
                // here.
                textTranslateFragment.textModeData = (TextModeData) mode;
                textTranslateFragment.srcDstPair = textTranslateFragment.textModeData.srcDstPair;
                textTranslateFragment.fragmentCallback = cb;
                textTranslateFragment.controller = ctrl;
                return textTranslateFragment;
            default:
                // Any non-zero viewType comes here, not only 1.
                return SimpleViewProvider.createFragment(mode, ctrl);
        }
    }
}
