package com.samsung.android.sdk.bixbyvision.vision;

/**
 * This interface is to be implemented by client application to enable listening to session events.
 */

public interface SbvVisionCameraSessionEventListener extends SbvVisionSessionEventListener, SbvCameraSessionEventListener
{
}
