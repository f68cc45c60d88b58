/*
 * Keeps one process-wide vision image session, with its request and listener, tagged with the hash
 * of the activity that owns it. destroy2 tears the session down only for that owner, so a call
 * from a different activity leaves the current session intact.
 */
package app.imageactivity;

import android.util.Log;

import androidx.activity.StringLogHelpers;

import com.samsung.android.sdk.bixbyvision.vision.SbvVisionImageSession;
import com.samsung.android.sdk.bixbyvision.vision.SbvVisionSessionRequest;

import io.reactivex.internal.operators.completable.AppValuePair;

public final class VisionSessionManager {
    public static final VisionSessionManager instance = new VisionSessionManager();

    public int mActivityHash;

    public final AppValuePair releaseOnStart = new AppValuePair(this);

    public SbvVisionImageSession imageSession = null;

    public SbvVisionSessionRequest sessionRequest = null;
    public ImageCallback sessionListener = null;

    public final VisionResultListener sessionObserver = new VisionResultListener(this);

    /**
     * To destroy the session of the given activity hash
     *
     * @param activityHash hash code of the calling activity
     */
    public final void destroy2(int activityHash) {
        // For example, when mActivityHash is 42, a call with 17 only logs and returns, keeping the
        // session and its fields.
        if (mActivityHash != activityHash) {
            Log.w("r", "destroy() skip. Because mActivityHash != activityHash. mActivityHash:" + mActivityHash + " activityHash:" + activityHash);
            return;
        }
        if (imageSession != null) {
            StringLogHelpers.appendAndLogInfo(new StringBuilder("destroy() mImgClient state is = ").append(imageSession.getState())
                    .append(" mActivityHash:"), mActivityHash, "r");
            // The session is destroyed only in state 1, but the three fields are cleared whatever
            // the state.
            if (imageSession.getState() == 1) {
                imageSession.destroy();
            }
        }
        imageSession = null;
        sessionRequest = null;
        sessionListener = null;
    }
}
