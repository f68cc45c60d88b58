/*
 * Lets a UI part be hidden and shown again; CropController implements it by toggling its view's
 * visibility.
 */
package com.samsung.android.visionintelligence.service.spen.ui.common;

public interface HideInterface {
    void hide();
    void show();
}
