/*
 * Holds a list of MediaData as its data. The one-argument constructor gives type 9010 and the
 * two-argument one gives 9003 whatever the boolean is.
 */
package com.samsung.android.visionintelligence.lens.data.modedata.movie;

import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;

import java.util.List;

public class MediaModeData extends BaseModeData {
    private List<MediaData> datas;

    public MediaModeData(String title) {
        super(title, 9010);
    }

    public MediaModeData(String title, boolean foodmenu) {
        super(title, 9003);
    }

    @Override
    public Object getData() {
        return datas;
    }

    @Override
    public String getTitle() {
        return super.getModeName();
    }

    /**
     * Unchecked cast: only the List type is checked, and elements are not checked until they are
     * read.
     */
    public void setData(Object data) {
        this.datas = (List<MediaData>) data;
    }
}
