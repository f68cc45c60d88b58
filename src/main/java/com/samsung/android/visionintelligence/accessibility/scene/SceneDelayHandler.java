/*
 * Sends messages posted to this Handler back to the scene fragment that created it. The fragment
 * is held only through a weak reference, so a queued message does not keep a destroyed fragment
 * reachable. Each constructor fills one of the two references and leaves the other null.
 * handleMessage forwards to whichever fragment is still reachable, and clear drops the referent so
 * later messages are silently ignored.
 */
package com.samsung.android.visionintelligence.accessibility.scene;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class SceneDelayHandler extends Handler {
    private final WeakReference<SceneReaderFragment> mSceneReaderFragment;
    private final WeakReference<SceneDescriberImageFragment> mSceneReaderImageFragment;

    public SceneDelayHandler(SceneReaderFragment fragment) {
        this.mSceneReaderFragment = new WeakReference<>(fragment);
        this.mSceneReaderImageFragment = null;
    }

    public SceneDelayHandler(SceneDescriberImageFragment fragment) {
        this.mSceneReaderImageFragment = new WeakReference<>(fragment);
        this.mSceneReaderFragment = null;
    }

    /**
     * After this, get() returns null, so any message still delivered does nothing; the fragment
     * also removes queued messages before calling this.
     */
    public void clear() {
        WeakReference<SceneDescriberImageFragment> imageFragmentRef = this.mSceneReaderImageFragment;
        if (imageFragmentRef != null) {
            imageFragmentRef.clear();
        }
        WeakReference<SceneReaderFragment> fragmentRef = this.mSceneReaderFragment;
        if (fragmentRef != null) {
            fragmentRef.clear();
        }
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        SceneDescriberImageFragment imageFragment;
        SceneReaderFragment cameraFragment;
        // Both references are checked, but only the one set by the constructor is non-null, so a
        // message reaches at most one fragment.
        WeakReference<SceneDescriberImageFragment> imageFragmentRef = this.mSceneReaderImageFragment;
        if (imageFragmentRef != null && (imageFragment = imageFragmentRef.get()) != null) {
            imageFragment.handleMessage(msg);
        }
        WeakReference<SceneReaderFragment> fragmentRef = this.mSceneReaderFragment;
        if (fragmentRef != null && (cameraFragment = fragmentRef.get()) != null) {
            cameraFragment.handleMessage(msg);
        }
    }
}
