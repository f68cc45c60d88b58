/*
 * Contract for a view that other code can feed with images, recognition output, text and loading
 * state without depending on a concrete fragment class.
 */
package textreader;

import android.graphics.Bitmap;

import app.imageactivity.ImageCallback;
import actionbar.ActionBarCallback;

public interface ObjectIdentifierView {
    void showImage(Bitmap bitmap);

    void showResults(ImageCallback imageCallback);

    void showFeedback(androidx.core.util.InfoRecord info);

    void setLoading(boolean loading);

    void showText(String text);

    void resumeCallback();

    void setActionBarCallback(ActionBarCallback actionBarCallback);
}
