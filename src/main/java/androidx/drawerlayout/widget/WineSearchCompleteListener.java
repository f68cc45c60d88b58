package androidx.drawerlayout.widget;

import com.samsung.android.visionintelligence.lens.data.cp.wine.WineVivinoModeRequester;
import com.samsung.android.visionintelligence.lens.data.cp.wine.wineSearchMain;

/**
 * The app's listener for a finished wine search. Kind 12: the Vivino wine search of a
 * WineVivinoModeRequester ended; the requester hears whether it succeeded, with the search's HTTP
 * status and the search thread's id.
 */
public final class WineSearchCompleteListener implements wineSearchMain.OnWineSearchResultListener {
    public final Object target;
    public final int kind;

    public WineSearchCompleteListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onComplete(boolean complete, long threadId) {
        WineVivinoModeRequester requester = (WineVivinoModeRequester) target;
        WineVivinoModeRequester.notifySearchFinished(requester, complete, requester.getWineStatus(), threadId);
    }
}
