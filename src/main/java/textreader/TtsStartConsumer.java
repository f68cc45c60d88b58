package textreader;

import android.os.Bundle;
import android.os.Message;

import io.reactivex.functions.Consumer;

/**
 * Runs on the first timer tick at which the TTS engine is ready and idle: hands the text and
 * language of the message to the fragment's handler to be spoken, and stops the timer.
 */
public final class TtsStartConsumer implements Consumer<Object> {
    public final TextReaderImageFragment fragment;
    public final Bundle data;
    public final Message message;

    public TtsStartConsumer(TextReaderImageFragment fragment, Bundle data, Message message) {
        this.fragment = fragment;
        this.data = data;
        this.message = message;
    }

    @Override
    public void accept(Object tick) {
        Message start = this.fragment.mHandler.obtainMessage(this.message.what);
        start.setData(this.data);
        this.fragment.mHandler.sendMessage(start);
        if (this.fragment.mOcrDisposable != null) {
            this.fragment.mOcrDisposable.dispose();
        }
    }
}
