/*
 * Reports the outcome of an update check to AboutVisionActivity's handler, then releases the
 * activity's pending check subscription. The type given at construction decides how accept reads
 * its argument: type 0 reads it as a Boolean result, and any other value reads it as a Throwable.
 * Both paths post a message to mMultiWindowUtilHandler first and then dispose and clear
 * mNewVersionCheckListener.
 */
package app.listeners;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import callback.ActivityCallback;

import com.samsung.android.visionintelligence.main.setting.view.AboutVisionActivity;

// Handles the result or failure of the update check in AboutVisionActivity.
public final class AboutVisionUpdateConsumer implements ActivityCallback {

    public final AboutVisionActivity activity;
    public final int type;

    public AboutVisionUpdateConsumer(AboutVisionActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void accept(Object val) {
        AboutVisionActivity aboutActivity = this.activity;
        // A mismatch between type and the argument's class throws ClassCastException at the cast.
        switch(type) {
            case 0: {
                Boolean result = (Boolean) val;
                Handler handler = aboutActivity.mMultiWindowUtilHandler;
                // Unboxing a null result throws NullPointerException before any message is sent.
                if (result) {
                    // The success result becomes an empty message, with what set to 1 for true and
                    // 0 for false.
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(0);
                }
                io.reactivex.disposables.Disposable disposable = aboutActivity.mNewVersionCheckListener;
                // The null check makes disposal happen once: a later call finds the field cleared
                // and skips it.
                if (disposable != null) {
                    disposable.dispose();
                    aboutActivity.mNewVersionCheckListener = null;
                }
                break;
            }
            default: {
                Throwable error = (Throwable) val;
                Log.e("AboutVisionActivity", "Failed to check update", error);
                // A failure posts what 2 with obj FALSE, so the handler can tell it apart from the
                // empty 0 and 1 results.
                Message message = new Message();
                message.obj = Boolean.FALSE;
                message.what = 2;
                aboutActivity.mMultiWindowUtilHandler.sendMessage(message);
                io.reactivex.disposables.Disposable disposable = aboutActivity.mNewVersionCheckListener;
                if (disposable != null) {
                    disposable.dispose();
                    aboutActivity.mNewVersionCheckListener = null;
                }
                break;
            }
        }
    }
}
