/*
 * Guide text lifecycle states, tracked by ThirdPartyARFragment.
 */
package com.samsung.android.visionintelligence.apps.thirdparty;

enum GuideTextVisibilityState {
    IDLE,
    SCHEDULED_FOR_HIDING,
    HIDDEN
}
