/*
 * Pairs a row's checkbox with the mode number that the checkbox turns on or off.
 */
package com.samsung.android.visionintelligence.main.precondition.IntroPage.partners;

import android.widget.CheckBox;

public class ItemInfo {
    public ItemInfo(CheckBox cb,int mode){
        mCb = cb;
        Mode = mode;
    }
    public CheckBox mCb;
    public int Mode;

}
