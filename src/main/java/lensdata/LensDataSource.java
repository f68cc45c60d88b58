package lensdata;

import android.content.Context;
import android.graphics.Bitmap;

import app.vision.preview.PreviewRegion;

import io.reactivex.subjects.Subject;

import java.util.List;

/**
 * Where the lens screen's mode results come from: requestContents sets up one data entry and one
 * requester per mode, bindResults starts the requests for a picture, and every arriving result
 * publishes the current list of mode data on observeResults.
 */
public interface LensDataSource {
    Subject observeResults();

    /** Stops every request and forgets the modes and their data. */
    void clear();

    void requestContents(Context context, List modes, int selectedMode, Bitmap bitmap, PreviewRegion region);

    void bindResults(Bitmap bitmap, List modes, PreviewRegion region, boolean fromCamera);
}
