/*
 * Shows one of three toasts for the fragment of a TextOcrListener, chosen by an action code, on
 * whichever thread its caller runs it.
 */
package textreader;

import android.widget.Toast;

import com.samsung.android.visionintelligence.R;

public final class ToastRunnable implements Runnable {
    public final int action;
    public final TextOcrListener listener;

    public ToastRunnable(TextOcrListener textOcrListener, int action) {
        this.action = action;
        this.listener = textOcrListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TextOcrListener textOcrListener = this.listener;
        switch (this.action) {
            // Codes 0 and 1 both report that no text was recognized, 2 reports a server error, and
            // any other code reports a network problem.
            case 0:
                Toast.makeText(textOcrListener.fragment.mContext, R.string.no_text_recognized, Toast.LENGTH_SHORT).show();
                return;
            case 1:
                Toast.makeText(textOcrListener.fragment.mContext, R.string.no_text_recognized, Toast.LENGTH_SHORT).show();
                return;
            case 2:
                Toast.makeText(textOcrListener.fragment.mContext, R.string.check_server_error, Toast.LENGTH_SHORT).show();
                return;
            default:
                Toast.makeText(textOcrListener.fragment.mContext, R.string.check_network_connetion, Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
