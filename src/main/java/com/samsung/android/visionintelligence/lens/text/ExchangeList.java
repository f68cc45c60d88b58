/*
 * Holds a mutable list of Exchange records; the getter returns that same list and the setter
 * replaces the reference.
 */
package com.samsung.android.visionintelligence.lens.text;

import java.util.ArrayList;

public class ExchangeList {

    public ArrayList<Exchange> rate = new ArrayList<Exchange>();

    public ArrayList<Exchange> getTaskList() {
        return rate;
    }

    public void setTaskList(ArrayList<Exchange> list) {
        rate = list;
    }
}
