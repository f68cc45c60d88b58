/*
 * Lets a view receive its presenter, whose type is the PresenterType parameter.
 */
package com.samsung.android.visionintelligence.util.mvp.base.contract;

public interface BaseView<PresenterType> {

    void setPresenter(PresenterType presenter);

}
