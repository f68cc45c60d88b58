package android.support.v4.media;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.samsung.android.visionintelligence.accessibility.scene.SceneDescriberImageFragment;
import com.samsung.android.visionintelligence.accessibility.scene.SceneDescriberPreviewFragment;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler of the scene describer screens. It holds its fragment only weakly (previewFragment for the
 * preview screen, imageFragment for the image screen), so queued messages never keep a destroyed fragment
 * alive, and hands each message to the fragment that is still there.
 */
public final class SceneDescriberHandler extends Handler {
    public WeakReference<SceneDescriberPreviewFragment> previewFragment;
    public WeakReference<SceneDescriberImageFragment> imageFragment;

    public SceneDescriberHandler(SceneDescriberPreviewFragment fragment) {
        super(Looper.getMainLooper());
        this.previewFragment = new WeakReference<>(fragment);
    }

    public SceneDescriberHandler(SceneDescriberImageFragment fragment) {
        super(Looper.getMainLooper());
        this.imageFragment = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        SceneDescriberPreviewFragment preview = (this.previewFragment != null) ? this.previewFragment.get() : null;
        if (preview != null) {
            preview.handleMessage(msg);
        }
        SceneDescriberImageFragment image = (this.imageFragment != null) ? this.imageFragment.get() : null;
        if (image != null) {
            image.handleMessage(msg);
        }
    }
}
