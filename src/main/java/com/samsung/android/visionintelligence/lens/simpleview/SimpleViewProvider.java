/*
 * Maps mode codes to factories and builds the Bing pages. The static table sends codes 65 and 4 to
 * a type-0 factory and codes 10001 to 10003 to a type-1 factory; callers look codes up themselves.
 * createFragment picks the Bing page by the request view type in the mode data, then gives that
 * page the data and the title controller.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import app.imageactivity.DelegateWrapper;
import app.mode.BaseMode;

import com.samsung.android.visionintelligence.lens.data.cp.bing.BingModeData;

import java.util.HashMap;

/**
 * Simple util class.
 * create Simpleview page by mode
 */
public abstract class SimpleViewProvider {
    /**
     * Raw, public map whose keys are Integer values boxed from the int literals below.
     */
    public static final HashMap factories = new HashMap<>();

    static {
        factories.put(65, new SimpleViewFactory(0));
        factories.put(4, new SimpleViewFactory(0));
        factories.put(10001, new SimpleViewFactory(1));
        factories.put(10002, new SimpleViewFactory(1));
        factories.put(10003, new SimpleViewFactory(1));
    }

    public static BaseSimpleViewFragment createFragment(BaseMode mode, DelegateWrapper controller) {
        BaseSimpleViewFragment fragment;
        // The mode must be BingModeData or this cast throws ClassCastException.
        BingModeData data = (BingModeData) mode;
        int type = data.getRequestViewType();

        // Type 1 gives the video page, 2 the GIF page and 3 the similar-images page; any other
        // value throws IllegalArgumentException.
        if (type == 1) {
            BingVideoFragment videoFragment = new BingVideoFragment();
            fragment = videoFragment;
            videoFragment.modeData = data;
            videoFragment.titleController = controller;
        } else if (type == 2) {
            BingGifFragment gifFragment = new BingGifFragment();
            fragment = gifFragment;
            gifFragment.modeData = data;
            gifFragment.titleController = controller;
        } else {
            if (type != 3) {
                throw new IllegalArgumentException("this view type is not defined");
            }

            BingSimilarImagesFragment imagesFragment = new BingSimilarImagesFragment();
            fragment = imagesFragment;
            imagesFragment.modeData = data;
            imagesFragment.titleController = controller;
        }

        return fragment;
    }
}
