/*
 * Decides whether two text segments belong to the same line. isSameLine dispatches on mMode, which
 * is always LOGISTIC_REGRESSION here. That model scores a fixed linear combination of both
 * segments' four corner points, the left gap and the area height, and answers true when the
 * sigmoid exceeds 0.5.
 */
package com.samsung.android.visionintelligence.lens.text;

import android.graphics.Point;

/**
 * Line detection utility class
 *
 */
public class LineDetector {

    /**
     * Never reassigned, so only the logistic regression branch is ever used.
     */
    private LineAlgorithm mMode = LineAlgorithm.LOGISTIC_REGRESSION;

    public LineDetector() {};

    /**
     * Both corner arrays must have at least four points. theta[0..7] weight segCor1's x,y pairs,
     * theta[8..15] weight segCor2's, and theta[16] and theta[17] weight gapLeft and areaHeight.
     */
    private boolean logisticRegression(Point[] segCor1, Point[] segCor2, int gapLeft, int areaHeight) {
        double[] theta = new double[]{-0.18471853157439835, -0.0031349510660258475, 0.1794453136803585, 0.023158140659835905, -0.18284697975598033, -0.0235184793319766, 0.18588336366154318, 0.024228456284229025, 0.18822890144735413, -0.06543840936111293, -0.024772544749421054, 0.028730626449414248, 0.02271880842351833, -0.02351149065570263, -0.18391774716961576, 0.040871512378172645, -0.006742633478447907, -0.004890368716609771};
        double sigmoidSum = 0;
        for (int i=0; i< 4; i++){
            sigmoidSum += theta[2*i] * segCor1[i].x;
            sigmoidSum += theta[2*i+1] * segCor1[i].y;
        }
        for (int i=0; i< 4; i++){
            sigmoidSum += theta[2*i+8] * segCor2[i].x;
            sigmoidSum += theta[2*i+9] * segCor2[i].y;
        }
        sigmoidSum += theta[16] * gapLeft + theta[17] * areaHeight;

        double sigmoid = 1/(1+Math.exp(-sigmoidSum));

        // The sigmoid exceeds 0.5 exactly when sigmoidSum is positive; a sum of exactly 0 gives
        // 0.5 and returns false.
        if (sigmoid > 0.5){
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns false for any input.
     */
    private boolean randomForest(Point[] segCor1, Point[] segCor2, int gapLeft, int areaHeight) {

        return false;
    }

    /**
     * Returns false for any input.
     */
    private boolean dataSet(Point[] segCor1, Point[] segCor2, int gapLeft, int areaHeight) {

        return false;
    }

    public boolean isSameLine(Point[] segCor1, Point[] segCor2, int gapLeft, int areaHeight) {
        switch (mMode) {
        case LOGISTIC_REGRESSION:
            return logisticRegression(segCor1, segCor2, gapLeft, areaHeight);
        case RANDOM_FOREST:
            return randomForest(segCor1, segCor2, gapLeft, areaHeight);
        case DATA_SET:
            return dataSet(segCor1, segCor2, gapLeft, areaHeight);
        default:
            return false;
        }
    }

    /**
     * LOGISTIC_REGRESSION : Model to evaluate Logistic Regression
     * RANDOM_FOREST : Model to evaluate the Random Forest algorithm (not supported)
     * DATA_SET : Model to evaluate Plane-geometry rules (not supported)
     */
    public enum LineAlgorithm {
        LOGISTIC_REGRESSION,
        RANDOM_FOREST,
        DATA_SET,
    }

}
