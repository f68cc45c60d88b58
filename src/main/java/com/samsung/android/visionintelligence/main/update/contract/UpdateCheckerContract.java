package com.samsung.android.visionintelligence.main.update.contract;

/**
 * Declares no members, so it places no obligations on implementers.
 */
public interface UpdateCheckerContract {
}
