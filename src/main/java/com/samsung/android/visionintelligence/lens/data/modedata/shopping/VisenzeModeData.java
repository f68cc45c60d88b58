/*
 * Holds a list of VisenzeData as a shopping mode; setData stores the list that getData returns.
 */
package com.samsung.android.visionintelligence.lens.data.modedata.shopping;

import java.util.List;

public class VisenzeModeData extends ShoppingModeData {

    private List<VisenzeData> data;

    public VisenzeModeData(String title, boolean dummy) {
        // dummy set to true gives type 81, and false gives type 8.
        super(title, (!dummy) ? 8 : 81);
    }

    @Override
    public Object getData() {
        return data;
    }

    @Override
    public String getTitle() {
        return super.getModeName();
    }

    public void setData(Object data) {
        this.data = (List<VisenzeData>) data;
    }

}
