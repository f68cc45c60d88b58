/*
 * Receives the region list produced from a requestToCp call and hands it to the view model's lens
 * data source. The mode, bitmap and listener are fixed when requestToCp builds this consumer.
 * Contents are requested first, then results are bound for the same regions.
 */
package lens.viewmodel;

import android.graphics.Bitmap;
import android.util.Log;

import app.vision.preview.PreviewRegion;

import java.util.List;

import callback.ActivityCallback;

public final class LensResultConsumer implements ActivityCallback {
    public final LensModeViewModel viewModel;
    public final int mode;
    public final Bitmap bitmap;
    public final PreviewRegion listener;

    public LensResultConsumer(LensModeViewModel viewModel, int mode, Bitmap bitmap, PreviewRegion listener) {
        this.viewModel = viewModel;
        this.mode = mode;
        this.bitmap = bitmap;
        this.listener = listener;
    }

    @Override
    public final void accept(Object regions) {
        // The emitted item must be a List; anything else throws ClassCastException here.
        List lensRegions = (List) regions;
        viewModel.lensDataSource.requestContents(viewModel.application, lensRegions, mode, bitmap, listener);
        // fromCamera is read at accept time, so it reflects the latest loadLensData call.
        viewModel.lensDataSource.bindResults(bitmap, lensRegions, listener, viewModel.fromCamera);
        Log.d("b", "requestToCP out");
    }
}
