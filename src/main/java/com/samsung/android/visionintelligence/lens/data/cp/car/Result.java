package com.samsung.android.visionintelligence.lens.data.cp.car;

/**
 * Plain holder; public fields stay null until assigned.
 */
public class Result {
    // MAKER: Manufacturing company
    public String MAKER;

    // MODEL: Model of the car
    public String MODEL;

    // RESULT_MESSAGE: Recognition result
    public String RESULT_MESSAGE;
}
