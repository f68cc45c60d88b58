package android.support.v4.media;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.samsung.android.visionintelligence.accessibility.scene.SceneDescriberImageFragment;
import com.samsung.android.visionintelligence.accessibility.scene.SceneDescriberPreviewFragment;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler of the scene describer screens. It holds its fragment only weakly (b for the
 * preview screen, c for the image screen), so queued messages never keep a destroyed fragment
 * alive, and hands each message to the fragment that is still there.
 */
public final class a_2 extends Handler {
    public WeakReference<SceneDescriberPreviewFragment> b;
    public WeakReference<SceneDescriberImageFragment> c;

    public a_2(SceneDescriberPreviewFragment fragment) {
        super(Looper.getMainLooper());
        this.b = new WeakReference<>(fragment);
    }

    public a_2(SceneDescriberImageFragment fragment) {
        super(Looper.getMainLooper());
        this.c = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        SceneDescriberPreviewFragment preview = (this.b != null) ? this.b.get() : null;
        if (preview != null) {
            preview.handleMessage(msg);
        }
        SceneDescriberImageFragment image = (this.c != null) ? this.c.get() : null;
        if (image != null) {
            image.handleMessage(msg);
        }
    }
}
