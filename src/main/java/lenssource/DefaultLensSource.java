package lenssource;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.SparseArray;

import app.vision.preview.PreviewRegion;

import com.samsung.android.visionintelligence.lens.data.cp.BaseModeRequester;
import com.samsung.android.visionintelligence.lens.data.datasource.ModeDataManagerFactory;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;
import com.samsung.android.visionintelligence.main.precondition.PreConditionUtil;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.List;

import lens.ModeDataListener;
import lensdata.LensDataSource;

/**
 * Lens data source that keeps one BaseModeData and one requester per requested mode, index-aligned,
 * as LensModeRemoteDataSource does for the camera, and publishes a copy of the data list each time
 * a mode's data arrives. The camera uses the shared INSTANCE; each picture from elsewhere gets its
 * own.
 */
public final class DefaultLensSource implements LensDataSource {
    private static final String TAG = "DefaultLensSource";
    public static final DefaultLensSource INSTANCE = new DefaultLensSource();

    private final ArrayList<BaseModeData> dataList = new ArrayList<>();
    private final ArrayList<BaseModeRequester> requesters = new ArrayList<>();
    /** Mode type to its position in both lists; a missing key reads as -1. */
    private final SparseArray<Integer> indexes = new SparseArray<>();
    private final BehaviorSubject<Object> results = BehaviorSubject.create();
    private final ModeDataListener listener = data -> {
        Log.d(TAG, "result for mode " + data.getVisionMode() + " at " + indexes.get(data.getVisionMode(), -1));
        results.onNext(new android.util.Pair<>(indexes.get(data.getVisionMode(), -1), new ArrayList<>(dataList)));
    };

    @Override
    public Subject observeResults() {
        return results;
    }

    @Override
    public synchronized void clear() {
        for (BaseModeData data : dataList) {
            if (data != null) {
                data.clearData();
            }
        }
        for (BaseModeRequester requester : requesters) {
            if (requester != null) {
                requester.stopDataUpdate();
            }
        }
        requesters.clear();
        dataList.clear();
        indexes.clear();
    }

    /**
     * Modes still needing the user's agreement get a placeholder (STATUS_TOS) instead of data. A
     * mode listed twice gets two entries, and the index map points at the later one.
     */
    @Override
    public synchronized void requestContents(Context context, List modes, int selectedMode, Bitmap bitmap, PreviewRegion region) {
        Log.d(TAG, "requestContents: " + modes + ", selected " + selectedMode);
        clear();
        for (Object item : modes) {
            int modeType = (Integer) item;
            BaseModeData data = PreConditionUtil.checkTOSAgreeNeed(context, modeType)
                    ? ModeDataManagerFactory.makeDummyModeData(context, modeType, bitmap)
                    : ModeDataManagerFactory.makeModeData(context, modeType);
            indexes.put(modeType, dataList.size());
            dataList.add(data);
            requesters.add(ModeDataManagerFactory.makeModeRequester(context, modeType, data));
        }
    }

    /**
     * Starts the request of each mode in the list that requestContents set up; others are skipped.
     */
    @Override
    public synchronized void bindResults(Bitmap bitmap, List modes, PreviewRegion region, boolean fromCamera) {
        if (bitmap == null || modes == null) {
            return;
        }
        for (Object item : modes) {
            int index = indexes.get((Integer) item, -1);
            if (index >= 0 && requesters.get(index) != null) {
                requesters.get(index).requestDataUpdate(bitmap, region, listener, fromCamera);
            }
        }
    }
}
