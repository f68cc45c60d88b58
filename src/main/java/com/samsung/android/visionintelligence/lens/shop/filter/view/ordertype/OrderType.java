/*
 * Turns three radio buttons from a given view into a sort-order selector, and each int constant is
 * also the button's array index. The constructor finds the buttons and checks the first one.
 * getType reports which button is checked, and setCheck checks one by index and logs an event
 * through SAUtil with that option's label.
 */
package com.samsung.android.visionintelligence.lens.shop.filter.view.ordertype;

import android.util.Log;
import android.view.View;
import android.widget.RadioButton;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.util.logging.SAUtil;

public class OrderType {

    private final String TAG = OrderType.class.getSimpleName();

    public static final int MOSTRELEVANTORDER = 0;
    public static final int LOWESTORDER = 1;
    public static final int HIGHESTORDER = 2;

    /**
     * Slots 0, 1 and 2 match the three constants, so the arrays and constants must change
     * together.
     */
    public RadioButton[] mRBOrderType = new RadioButton[3];

    public OrderType(View view) {
        mRBOrderType[MOSTRELEVANTORDER] = view.findViewById(R.id.raido_mostrelevant);
        mRBOrderType[MOSTRELEVANTORDER].setChecked(true);

        mRBOrderType[LOWESTORDER] = view.findViewById(R.id.raido_lowest);
        mRBOrderType[HIGHESTORDER] = view.findViewById(R.id.raido_hightest);
    }

    public int getType() {
        int type = MOSTRELEVANTORDER;

        // Buttons are tested from the highest index down, so if several are checked the higher one
        // wins. If none is checked, the result stays 0.
        if (mRBOrderType[HIGHESTORDER].isChecked()) {
            type = HIGHESTORDER;
            Log.d(TAG, "HIGHESTORDER: "+HIGHESTORDER);
        } else if (mRBOrderType[LOWESTORDER].isChecked()) {
            type = LOWESTORDER;
            Log.d(TAG, "LOWESTORDER: "+LOWESTORDER);
        } else if (mRBOrderType[MOSTRELEVANTORDER].isChecked()) {
            Log.d(TAG, "MOSTRELEVENTORDER: "+MOSTRELEVANTORDER);
        }

        return type;
    }

    public void setCheck(int type) {
        // type must be 0, 1 or 2. Any other value throws ArrayIndexOutOfBoundsException before any
        // event is logged.
        mRBOrderType[type].setChecked(true);
        if(type == MOSTRELEVANTORDER) {
            SAUtil.sendSAEventLog("2402", "Most relevant first");
        } else if (type == LOWESTORDER) {
            SAUtil.sendSAEventLog("2402", "Lowest price first");
        } else if (type == HIGHESTORDER) {
            SAUtil.sendSAEventLog("2402", "Highest price first");
        }
    }
}
