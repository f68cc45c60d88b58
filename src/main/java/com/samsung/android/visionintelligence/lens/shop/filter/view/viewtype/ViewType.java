/*
 * Turns two radio buttons from a given view, list and grid, into a view-type selector, with the
 * int constants doubling as array indexes. The list button starts checked. getType returns list
 * whenever that button is checked and grid otherwise. setCheck checks one button and logs 1 for
 * list or 0 for grid.
 */
package com.samsung.android.visionintelligence.lens.shop.filter.view.viewtype;

import android.util.Log;
import android.view.View;
import android.widget.RadioButton;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.util.logging.SAUtil;

public class ViewType {


    public static final int LISTTYPE = 0;
    public static final int GRIDTYPE = 1;

    private RadioButton[] mRBType = new RadioButton[2];

    public ViewType(View view) {
        mRBType[LISTTYPE] = view.findViewById(R.id.raido_list);
        mRBType[LISTTYPE].setChecked(true);

        mRBType[GRIDTYPE] = view.findViewById(R.id.raido_grid);
    }

    public int getType() {
        if(mRBType[LISTTYPE].isChecked()) {
            Log.d("ViewType", "LISTTYPE: " + LISTTYPE);
        } else {
            Log.d("ViewType", "GRIDTYPE: " + GRIDTYPE);
        }

        // If neither button is checked, the result is grid.
        return mRBType[LISTTYPE].isChecked() ? LISTTYPE : GRIDTYPE;
    }

    public void setCheck(int type) {
        // Any type other than 0 or 1 throws before any event is logged.
        mRBType[type].setChecked(true);
        if(type == LISTTYPE) {
            SAUtil.sendSAEventLog("2401", 1L);
        } else if (type == GRIDTYPE) {
            SAUtil.sendSAEventLog("2401", 0L);
        }
    }

}
