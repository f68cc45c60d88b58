/*
 * Adapts one LiveTranslationARBaseFragment to three callback interfaces. Each callback goes to a
 * static method of the fragment class, with the captured fragment as first argument. describe runs
 * runCapturePreviewGoToImage, checkNetworkStatus passes on the connection flag, and
 * doLinkWithThumbnail passes on the data type and text unchanged.
 */
package com.samsung.android.visionintelligence.lens.text;

import com.samsung.android.visionintelligence.accessibility.scene.SceneCallback;

public final class LiveTranslationListener implements SceneCallback, LiveTransLinkifyView.OnThumbnailListener, LiveTranslation.OnNetworkStateListener {
    public final LiveTranslationARBaseFragment fragment;

    public LiveTranslationListener(LiveTranslationARBaseFragment liveTranslationARBaseFragment) {
        this.fragment = liveTranslationARBaseFragment;
    }

    @Override // com.samsung.android.visionintelligence.accessibility.scene.SceneCallback
    public void describe() {
        LiveTranslationARBaseFragment.runCapturePreviewGoToImage(this.fragment);
    }

    @Override // com.samsung.android.visionintelligence.lens.text.LiveTranslation.OnNetworkStateListener
    public void checkNetworkStatus(boolean connected) {
        // The flag is forwarded as received, and repeated values are not filtered here.
        LiveTranslationARBaseFragment.handleNetworkStateChange(this.fragment, connected);
    }

    @Override // com.samsung.android.visionintelligence.lens.text.LiveTransLinkifyView.OnThumbnailListener
    public void doLinkWithThumbnail(int dataType, String data) {
        LiveTranslationARBaseFragment.doLinkWithThumbnailOf(this.fragment, dataType, data);
    }
}
