/*
 * Receives mode data results for a shared ResponseMapper, whose modeIndexes, modeDataList and
 * requesters are looked up by vision mode and then by list position. Mode 0 notifies the mapper of
 * each result. For vision mode 9015 it also copies completed Bing data into the 10003 entry, then
 * asks the requesters at 10001 and 10002 for updates keyed by a trimmed entity. Those follow-up
 * results go to a new mode 1 listener, which only notifies the mapper.
 */
package lens;

import android.util.Log;
import android.util.SparseArray;

import com.samsung.android.visionintelligence.lens.data.cp.BaseModeRequester;
import com.samsung.android.visionintelligence.lens.data.cp.bing.BingInfo;
import com.samsung.android.visionintelligence.lens.data.cp.bing.BingModeData;
import com.samsung.android.visionintelligence.lens.data.cp.bing.BingUtil;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;

import java.util.ArrayList;

import app.mode.BaseMode;
import response.ResponseMapper;

public final class BingModeDataListener implements ModeDataListener {
    public final int mode;
    public final ResponseMapper mapper;

    public BingModeDataListener(ResponseMapper mapper, int mode) {
        this.mode = mode;
        this.mapper = mapper;
    }

    @Override
    public final void onModeData(BaseModeData baseMode) {
        ResponseMapper mapper = this.mapper;
        switch (this.mode) {
            case 0:
                // Every incoming mode is reported first, whether or not it is 9015.
                int visionMode = baseMode.getVisionMode();
                mapper.notifyModeUpdated(visionMode);
                if (baseMode.getVisionMode() == 9015) {
                    SparseArray modeIndexes = (SparseArray) mapper.modeIndexes;
                    // A missing key yields -1 and is logged as an error.
                    int bingIndex = (Integer) modeIndexes.get(9015, -1);
                    if (bingIndex < 0) {
                        Log.e("i", "error BingIndex " + bingIndex);
                        return;
                    }
                    // Only complete data goes on, and any other status stops here after logging.
                    if (baseMode.getStatus() != BaseModeData.Status.STATUS_COMPLETE) {
                        Log.w("i", "skipped because of Bing Status: " + baseMode.getStatus());
                        return;
                    }
                    ArrayList modeDataList = (ArrayList) mapper.modeDataList;
                    // The index from modeIndexes is used directly as a list position, so it must
                    // lie within the list or get throws.
                    BingModeData bingModeData = (BingModeData) modeDataList.get(bingIndex);
                    if (bingModeData == null) {
                        Log.e("i", "bingModeData of msBingIndex is null, " + bingIndex);
                        return;
                    }
                    BingInfo bingInfo = bingModeData.getData();
                    if (bingInfo == null) {
                        Log.e("i", "bingInfoData is null");
                        return;
                    }
                    // The 10003 entry is optional. When it is absent, the copy is skipped and
                    // processing continues to the entity step.
                    int similarIndex = (Integer) modeIndexes.get(10003, -1);
                    if (similarIndex >= 0) {
                        if (bingInfo.getSimilarImages() == null || bingInfo.getSimilarImages().size() <= 0) {
                            Log.w("i", "SimilarImages is null or empty");
                        } else {
                            // Gives the 10003 entry the same BingInfo, image path, dummy bitmap
                            // and status as the 9015 entry, with request view type 3.
                            BingModeData similarModeData = (BingModeData) modeDataList.get(similarIndex);
                            similarModeData.setData(bingInfo);
                            similarModeData.setImagePath(bingModeData.getImagePath());
                            similarModeData.setDummyBitmap(bingModeData.getDummyBitmap());
                            similarModeData.setRequestViewType(3);
                            similarModeData.setStatus(bingModeData.getStatus());
                            // 10003 is notified only after its fields have been filled.
                            mapper.notifyModeUpdated(10003);
                        }
                    }
                    // Without an entity no follow-up requests are sent, though the 10003 copy
                    // above has already been made.
                    if (bingInfo.getEntity() == null) {
                        Log.e("i", "Entity is null");
                        return;
                    }
                    String trimEntity = BingUtil.trimEntity(bingInfo.getEntity());
                    Log.i("i", "Bing, Search entity: " + bingInfo.getEntity() + ", trimmed entity: " + trimEntity);
                    // Replaces the mapper's update listener with a mode 1 instance. Follow-up
                    // results therefore only trigger notifyModeUpdated and never re-enter the 9015
                    // branch.
                    mapper.updateListener = new BingModeDataListener(mapper, 1);
                    ArrayList requesters = (ArrayList) mapper.requesters;
                    int videoIndex = (Integer) modeIndexes.get(10001, -1);
                    // These lookups compare with -1 only. A missing 10001 entry is logged, and
                    // 10002 is still tried.
                    if (videoIndex == -1) {
                        Log.w("i", "error BingVideoIndex: " + videoIndex);
                    } else {
                        BaseModeRequester videoRequester = (BaseModeRequester) requesters.get(videoIndex);
                        if (videoRequester != null) {
                            videoRequester.requestDataUpdate(trimEntity, (ModeDataListener) mapper.updateListener);
                        }
                    }
                    int gifIndex = (Integer) modeIndexes.get(10002, -1);
                    if (gifIndex == -1) {
                        Log.w("i", "error BingGifIndex: " + gifIndex);
                        return;
                    }
                    // A null requester in either slot is skipped without logging.
                    BaseModeRequester gifRequester = (BaseModeRequester) requesters.get(gifIndex);
                    if (gifRequester != null) {
                        gifRequester.requestDataUpdate(trimEntity, (ModeDataListener) mapper.updateListener);
                        return;
                    }
                    return;
                }
                return;
            default:
                // Mode 1 only reports the mode that arrived.
                mapper.notifyModeUpdated(baseMode.getVisionMode());
                return;
        }
    }
}
