/*
 * Parameter keys that parseParamKeys looks for in the request's params map. Each key fills one
 * handler field, and only the first value of its list is kept.
 */
package com.samsung.android.visionintelligence.welnetix;

public class WelnetixActionHandler$Keys {
    public static final String COMMING_ACTION = "action";
    public static final String COMMING_APP = "app";
    public static final String COMMING_PACKAGE = "package";
    public static final String DSTLANG = "outputLanguage";
    public static final String IMAGE_PATH = "imageUri";
    public static final String PARAM_MODE = "mode";
    public static final String SRCLANG = "inputLanguage";
}
