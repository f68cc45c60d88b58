/*
 * Five response result constants, with no fields or behaviour of their own.
 */
package com.samsung.android.visionintelligence.define;

public enum visionCameraDefine$ResponseResult {
    RES_RESPONSE_OK,
    RES_NO_RESPONSE,
    RES_SERVER_ERROR,
    RES_TOS,
    RES_NO_CLASSIFY;

    visionCameraDefine$ResponseResult() {
    }
}
