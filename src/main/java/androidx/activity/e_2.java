package androidx.activity;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.samsung.android.visionintelligence.util.ContextHolder;

/**
 * The app's posted tasks under one shrunk name, picked by kind:
 * kind 20 hides the soft keyboard of a fragment's view (e: the Fragment);
 * kind 22 runs the work waiting in a ContextHolder once (e: the holder);
 * kind 27 ends an activity whose multi-window session ended (e: the Activity).
 */
public final class e_2 implements Runnable {
    public final int d;
    public final Object e;

    public e_2(Object payload, int kind) {
        this.e = payload;
        this.d = kind;
    }

    @Override
    public void run() {
        switch (this.d) {
            case 20: {
                View view = ((Fragment) this.e).getView();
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
                ContextHolder holder = (ContextHolder) this.e;
                Object pending = holder.pending;
                holder.pending = null;
                if (pending instanceof Runnable && holder.context != null) {
                    ((Runnable) pending).run();
                }
                return;
            }
            case 27: {
                Activity activity = (Activity) this.e;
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
