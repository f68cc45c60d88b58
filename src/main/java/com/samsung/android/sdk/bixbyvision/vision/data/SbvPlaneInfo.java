/*
 * Plain mutable holder for one plane: a polygon of 2D points, x, y and z floats, a float model
 * array and an integer id. It is not Parcelable and is filled through its setters and addPolygon.
 */
package com.samsung.android.sdk.bixbyvision.vision.data;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * It contains information of plane
 */
public class SbvPlaneInfo {
    private ArrayList<PointF> mPolygon;
    private float mX;
    private float mY;
    private float mZ;
    private float[] mModel;
    private int mPlaneId;

    /**
     * size sets the length of the model array, with every element starting at 0. A negative size
     * throws NegativeArraySizeException.
     */
    public SbvPlaneInfo(int size) {
        mPolygon = new ArrayList<>();
        mModel = new float[size];
    }

    /**
     * Returns the live list, so changes made by the caller affect this object.
     */
    public ArrayList<PointF> getPolygon() {
        return mPolygon;
    }

    public void addPolygon(PointF point) {
        mPolygon.add(point);
    }

    public float getX() {
        return mX;
    }

    public void setX(float x) {
        mX = x;
    }

    public float getY() {
        return mY;
    }

    public void setY(float y) {
        mY = y;
    }

    public float getZ() {
        return mZ;
    }

    public void setZ(float z) {
        mZ = z;
    }

    public float[] getModel() {
        return mModel;
    }

    public void setModel(float[] model) {
        mModel = model;
    }

    public int getId() {
        return mPlaneId;
    }

    public void setId(int id) {
        mPlaneId = id;
    }

    @Override
    public String toString() {
        // Prints the polygon's point count rather than the points themselves.
        return "SbvPlaneInfo{" +
                "mPolygon=" + mPolygon.size() +
                ", mX=" + mX +
                ", mY=" + mY +
                ", mZ=" + mZ +
                ", mModel=" + Arrays.toString(mModel) +
                ", mPlaneId=" + mPlaneId +
                '}';
    }
}
