/*
 * Keeps one data object and one requester for each active lens mode, and publishes updates on a
 * BehaviorSubject. setMode clears the previous set, then builds each mode's data and requester
 * through ModeDataManagerFactory. It appends both at the same position and records that position
 * by mode number. requestToCP asks each requester for an update on a bitmap; when one reports
 * back, the pair of that mode's position and the live data list is emitted. Food and wine data are
 * copied on clear and reused by the next setMode.
 */
package com.samsung.android.visionintelligence.lens.data.datasource;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;

import com.samsung.android.visionintelligence.define.viAIRinfo;
import com.samsung.android.visionintelligence.lens.data.cp.BaseModeRequester;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.food.FoodData;
import com.samsung.android.visionintelligence.lens.data.modedata.food.FoodModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.wine.WineModeData;
import com.samsung.android.visionintelligence.main.precondition.PreConditionUtil;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;

public class LensModeRemoteDataSource {
    private static final String TAG = LensModeRemoteDataSource.class.getSimpleName();

    private static final boolean DISCOVER_MODE = false;
    private final ArrayList<BaseModeData> dataList = new ArrayList<>();
    private final ArrayList<BaseModeRequester> dataRequesterList = new ArrayList<>();

    /**
     * Maps a mode number to its shared position in dataList and dataRequesterList. If a mode
     * appears twice in one setMode list, the later position overwrites the earlier one.
     */
    private SparseArray<Integer> recyclerviewIndexArray = new SparseArray<>();
    private lens.ModeDataListener listener;
    /**
     * Starts with a pair whose position is -1, so a new subscriber gets a value at once. The pair
     * holds the list itself rather than a snapshot.
     */
    private BehaviorSubject<Object> bus = BehaviorSubject.createDefault(new Pair<>(-1, dataList));
    private FoodModeData foodCopyModeData;
    private WineModeData wineCopyModeData;

    public LensModeRemoteDataSource() {

    }

    private void copyIfFoodModeDataExist() {
        // Picks the first mode-512 entry, which the factory builds as FoodModeData, and skips
        // STATUS_TOS placeholders, so a placeholder is never copied.
        BaseModeData foodModeData = dataList.stream().filter(data -> data != null && data.getVisionMode() == 512 && data.getStatus() != BaseModeData.Status.STATUS_TOS).findFirst().orElse(null);
        if (foodModeData != null) {
            Log.d(TAG, "copyIfFoodModeDataExist");
            foodCopyModeData = new FoodModeData((FoodModeData) foodModeData);
        }
    }

    private void copyIfWineModeDataExist() {
        BaseModeData wineModeData = dataList.stream().filter(data -> data != null && data.getVisionMode() == 128 && data.getStatus() != BaseModeData.Status.STATUS_TOS).findFirst().orElse(null);
        if (wineModeData != null) {
            Log.d(TAG, "copyIfWineModeDataExist");
            wineCopyModeData = new WineModeData((WineModeData) wineModeData);
        }
    }

    private void createMode(Context context, int modeType, int index, Bitmap bitmap) {
        BaseModeData data;

        Log.d(TAG, "create mode : " + modeType);
        // A saved copy takes priority over both the TOS check and fresh construction, so earlier
        // wine or food data is put back into the list.
        if (modeType == 128 && wineCopyModeData != null) {
            data = wineCopyModeData;
        } else if (modeType == 512 && foodCopyModeData != null) {
            data = foodCopyModeData;
        } else {
            // When terms still have to be accepted for this mode, a STATUS_TOS placeholder
            // carrying the bitmap is used instead of real data.
            if (PreConditionUtil.checkTOSAgreeNeed(context, modeType)) {
                data = ModeDataManagerFactory.makeDummyModeData(context, modeType, bitmap);
            } else {
                data = ModeDataManagerFactory.makeModeData(context, modeType);
            }
        }
        dataList.add(data);
        BaseModeRequester requester;
        requester = ModeDataManagerFactory.makeModeRequester(context, modeType, data);
        dataRequesterList.add(requester);
        Log.d(TAG, "data list size: " + dataList.size());

        recyclerviewIndexArray.put(modeType, index);
    }

    private void displayLog(BaseModeData baseData) {
        if (baseData instanceof FoodModeData) {
            FoodModeData foodModeData = (FoodModeData) baseData;
            List<FoodData> datas = foodModeData.getData();
            if (datas != null && datas.size() > 0) {
                FoodData foodData = datas.get(0);
                String foodDesc = foodData.getName();
                Log.d(TAG, "datas desc : " + foodDesc);
            }
        }
    }

    private void request(Bitmap bitmap, int visionMode, viAIRinfo airInfo, boolean insistTracking) {
        // The listener is replaced on every call. Each update is routed by the reporting data's
        // own mode, and a mode with no recorded position emits -1.
        listener = baseData -> {
            int index = recyclerviewIndexArray.get(baseData.getVisionMode(), -1);
            Log.d(TAG, "coming index: " + index);

            send(new Pair<>(index, dataList));
        };

        int index = recyclerviewIndexArray.get(visionMode, -1);
        if (index != -1) {
            // The recorded position also indexes dataRequesterList, because createMode appends to
            // both lists together.
            BaseModeRequester dataUpdater = dataRequesterList.get(index);
            if (dataUpdater != null) {
                dataUpdater.requestDataUpdate(bitmap, airInfo, listener, insistTracking);
            }
        }
    }

    private void send(Object message) {
        bus.onNext(message);
    }

    public Observable<Object> bus() {
        return bus;
    }

    public void clearMode() {
        if (dataList == null || dataRequesterList == null) return;

        // Keep a copy of existing wine data so it can be reused.
        copyIfWineModeDataExist();
        // Keep a copy of existing food data so it can be reused.
        copyIfFoodModeDataExist();

        // Runs after the copies above, so clearData is applied only to the objects still in the
        // list.
        for (int index = 0; index < dataList.size(); index++) {
            if (dataList.get(index) != null) {
                dataList.get(index).clearData();
            }
        }
        for (int index = 0; index < dataRequesterList.size(); index++) {
            if (dataRequesterList.get(index) != null) {
                dataRequesterList.get(index).stopDataUpdate();
            }
        }
        dataRequesterList.clear();
        dataList.clear();

        // Cleared along with the lists, so later lookups for old modes return -1 until setMode
        // records them again.
        recyclerviewIndexArray.clear();
    }

    public void requestToCP(Bitmap bitmap, List<Integer> activatedModeList, viAIRinfo airInfo, boolean insistTracking) {

        if (bitmap == null || activatedModeList == null || dataList == null) {
            return;
        }

        Log.d(TAG, "request to cp");
        for (BaseModeData data : dataList) {
            request(bitmap, data.getVisionMode(), airInfo, insistTracking);
        }
    }

    public void setMode(Context context, List<Integer> activateModeList, Bitmap bitmap) {
        if (activateModeList == null) return;

        clearMode();

        for (int index = 0; index < activateModeList.size(); index++) {
            // Passing the current size numbers the modes 0, 1, 2 and so on. For [4, 128], text
            // goes at 0 and wine at 1. An unknown mode makes the factory throw, and the modes
            // created before it stay in place.
            createMode(context, activateModeList.get(index), dataList.size(), bitmap);
        }
    }
}
