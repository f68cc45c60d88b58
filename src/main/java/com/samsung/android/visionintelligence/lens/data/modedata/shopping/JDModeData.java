/*
 * Holds a list of JDData as a shopping mode of type 8; setData stores the list that getData
 * returns.
 */
package com.samsung.android.visionintelligence.lens.data.modedata.shopping;

import java.util.List;

public class JDModeData extends ShoppingModeData {
    private List<JDData> data;

    public JDModeData(String title) {
        super(title, 8);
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
        // Only the List type is checked by this cast, and null is accepted.
        this.data = (List<JDData>) data;
    }
}
