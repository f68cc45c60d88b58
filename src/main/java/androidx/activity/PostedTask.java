package androidx.activity;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.samsung.android.visionintelligence.util.ContextHolder;

/**
 * The app's posted tasks under one class, picked by kind:
 * kind 20 hides the soft keyboard of a fragment's view (payload: the Fragment);
 * kind 22 runs the work waiting in a ContextHolder once (payload: the holder);
 * kind 27 ends an activity whose multi-window session ended (payload: the Activity).
 */
public final class PostedTask implements Runnable {
    public final int kind;
    public final Object payload;

    public PostedTask(Object payload, int kind) {
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 20: {
                View view = ((Fragment) this.payload).getView();
                if (view == null) {
                    return;
                }
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                return;
            }
            case 22: {
                ContextHolder holder = (ContextHolder) this.payload;
                Object pending = holder.pending;
                holder.pending = null;
                if (pending instanceof Runnable && holder.context != null) {
                    ((Runnable) pending).run();
                }
                return;
            }
            case 27: {
                Activity activity = (Activity) this.payload;
                Log.i("TextSelectActivity", "onMultiWindowExit");
                if (!activity.isFinishing()) {
                    activity.finish();
                }
                return;
            }
            default:
                return;
        }
    }
}
