/*
 * Wraps a list of Exchange entries in the public field rate, which the getter returns and the
 * setter replaces.
 */
package com.samsung.android.visionintelligence.lens.text.exchange;

import java.util.ArrayList;

public class ExchangeList {
    public ArrayList<Exchange> rate = new ArrayList<>();

    public ArrayList<Exchange> getTaskList() {
        return rate;
    }

    public void setTaskList(ArrayList<Exchange> taskList) {
        this.rate = taskList;
    }
}
