/*
 * Assigns fixed integer identifiers to bindable property names, with _all at 0 and the others
 * numbered alphabetically from 1.
 */
package com.samsung.android.sdk.scs.ai;

public class BR {
    public static final int _all = 0;
    public static final int baikeModel = 1;
    public static final int keywordModel = 2;
    public static final int keywordViewModel = 3;
    public static final int state = 4;
    public static final int viewModel = 5;
    public static final int visible = 6;
}
