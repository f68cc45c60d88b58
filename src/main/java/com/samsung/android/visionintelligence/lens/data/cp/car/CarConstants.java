/*
 * String constants naming result, result code, message, model and maker fields, plus the success
 * message text; no logic.
 */
package com.samsung.android.visionintelligence.lens.data.cp.car;

public class CarConstants {

    public static final String RESULT = "result";

    public static final String RESULT_CODE = "resultCode";

    public static final String RESULT_MESSAGE = "resultMessage";

    public static final String RESULT_MESSAGE_SUCCESS = "Success";

    public static final String MODEL = "model";

    public static final String MAKER = "maker";
}
