package com.samsung.android.visionintelligence.util.mvp.base.interactor;

/**
 * All InterActors should implements this.
 */
public interface Interactor {
}
