package response;

import android.util.SparseArray;

import com.samsung.android.visionintelligence.lens.data.cp.BaseModeRequester;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;

/**
 * The lens results as their listeners see them: each mode's data and requester, index-aligned,
 * the index of each mode type (missing: -1), the listener that follow-up requests report to, and
 * the stream of mode types whose data changed.
 */
public class ResponseMapper {
    public final SparseArray<Integer> modeIndexes = new SparseArray<>();
    public final ArrayList<BaseModeData> modeDataList = new ArrayList<>();
    public final ArrayList<BaseModeRequester> requesters = new ArrayList<>();
    /** The listener of follow-up requests (a lens.ModeDataListener); null until one is set. */
    public Object updateListener;
    private final PublishSubject<Integer> updates = PublishSubject.create();

    /** Tells the observers that the data of this mode type changed. */
    public void notifyModeUpdated(int visionMode) {
        updates.onNext(visionMode);
    }

    public Observable<Integer> observeUpdates() {
        return updates;
    }
}
