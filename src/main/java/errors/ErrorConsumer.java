package errors;

import android.util.Log;

import io.reactivex.functions.Consumer;

/**
 * The error end of the camera temperature receiver's message chains: kind 4 the finish message, kind 5 the
 * warning message. A failed message is logged; the camera screen stays as it is.
 */
public final class ErrorConsumer implements Consumer<Throwable> {
    public final int kind;

    public ErrorConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        Log.e("CameraTemperatureReceiver", (kind == 4 ? "finish message failed: " : "warning message failed: ") + error);
    }
}
