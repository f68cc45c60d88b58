/*
 * History wine data (mode 128) whose getData returns an internal list that starts empty and has no
 * setter in this class; the title is the mode name.
 */
package com.samsung.android.visionintelligence.lens.data.modedata.wine;

import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;

import java.util.ArrayList;

public class WineHistoryModeData extends BaseModeData {
    private ArrayList<WineData> datas = new ArrayList<>();

    public WineHistoryModeData(String title) {
        super(title, 128);
    }

    @Override
    public String getTitle() {
        return getModeName();
    }

    @Override
    public Object getData() {
        return datas;
    }

}
