/*
 * Declares the subscribe and unsubscribe pair that each presenter implements.
 */
package com.samsung.android.visionintelligence.util.mvp.base.contract;

public interface BasePresenter {

    void subscribe();

    void unsubscribe();
}
