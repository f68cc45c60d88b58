// Stand-in for the vision extension framework's document refiner SDK: on its own worker, makes a scanned page
// readable (AUTO stretches its brightness to the full range; GRAYSCALE drops the colours; BLACK_AND_WHITE thresholds
// at the page's mean brightness) and tells the callback on the main thread, with the request's id.
package com.samsung.android.vexfwk.sdk.docscan;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.samsung.android.vexfwk.docscan.VexFwkDocRefineModes;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Pair;

public class VexFwkDocRefiner {
    public interface Callback {
        void onResult(int requestId, Bitmap refined);

        void onError(int requestId, Throwable error);
    }

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Callback callback;
    private volatile boolean initialized;

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void init() {
        executor.execute(new RefinerTask(this, 0));
    }

    public void release() {
        executor.execute(new RefinerTask(this, 1));
    }

    public void refine(int requestId, Bitmap input, VexFwkDocRefineModes.Companion.EnhancementMode enhancement,
            VexFwkDocRefineModes.Companion.ColorFilterType colorFilter) {
        executor.execute(() -> {
            try {
                Bitmap refined = (Bitmap) new DeferredRefinerCall(enhancement, colorFilter, input, this).get();
                mainHandler.post(new SessionCallbackTask(this, new Pair<>(requestId, refined), 0));
            } catch (RuntimeException e) {
                mainHandler.post(new SessionCallbackTask(this, new Pair<>(requestId, e), 1));
            }
        });
    }

    public static void initRefiner(VexFwkDocRefiner refiner) {
        refiner.initialized = true;
    }

    public static void releaseRefiner(VexFwkDocRefiner refiner) {
        refiner.initialized = false;
    }

    public static Bitmap refine(VexFwkDocRefineModes.Companion.EnhancementMode enhancement,
            VexFwkDocRefineModes.Companion.ColorFilterType colorFilter, Object input, VexFwkDocRefiner refiner) {
        if (!refiner.initialized) {
            throw new IllegalStateException("refiner is not initialized");
        }
        if (!(input instanceof Bitmap)) {
            throw new IllegalArgumentException("a Bitmap is expected, not " + input);
        }
        Bitmap bitmap = (Bitmap) input;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        int lo = 255;
        int hi = 0;
        long sum = 0;
        for (int c : px) {
            int l = luma(c);
            lo = Math.min(lo, l);
            hi = Math.max(hi, l);
            sum += l;
        }
        boolean stretch = enhancement == VexFwkDocRefineModes.Companion.EnhancementMode.AUTO && hi > lo;
        int mean = px.length == 0 ? 128 : level((int) (sum / px.length), stretch, lo, hi);
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            int a = Color.alpha(c);
            switch (colorFilter) {
                case GRAYSCALE: {
                    int l = level(luma(c), stretch, lo, hi);
                    px[i] = Color.argb(a, l, l, l);
                    break;
                }
                case BLACK_AND_WHITE: {
                    int l = level(luma(c), stretch, lo, hi) >= mean ? 255 : 0;
                    px[i] = Color.argb(a, l, l, l);
                    break;
                }
                default:
                    px[i] = Color.argb(a, level(Color.red(c), stretch, lo, hi), level(Color.green(c), stretch, lo, hi),
                            level(Color.blue(c), stretch, lo, hi));
            }
        }
        return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
    }

    private static int luma(int c) {
        return (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
    }

    private static int level(int v, boolean stretch, int lo, int hi) {
        return stretch ? Math.max(0, Math.min(255, (v - lo) * 255 / (hi - lo))) : v;
    }
}
