package com.samsung.android.visionintelligence.util.mvp.base.repository;

/**
 * All Repositories should implements this.
 */
public interface Repository {
}
