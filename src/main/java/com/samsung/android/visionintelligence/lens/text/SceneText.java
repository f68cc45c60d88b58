package com.samsung.android.visionintelligence.lens.text;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * A piece of recognised text in a key frame: a paragraph, a line, a word or a character. A
 * paragraph's components are its lines, a line's its words, and so on. Besides the recognised
 * value it keeps the detected languages (most likely first), the corner points, the index of the
 * block the recogniser put it in, and the translated value once the translation is distributed.
 */
public class SceneText {
    private String mValue;
    private String mTrsValue;
    private List<String> mLanguages = new ArrayList<>();
    private final ArrayList<SceneText> mComponents = new ArrayList<>();
    private Point[] mCornerPoints;
    private int mGoogleBlockIdx = -1;

    public SceneText(String value) {
        mValue = value == null ? "" : value;
    }

    public SceneText(String value, Point[] cornerPoints, List<String> languages) {
        this(value);
        mCornerPoints = cornerPoints;
        if (languages != null) {
            mLanguages = new ArrayList<>(languages);
        }
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        mValue = value == null ? "" : value;
    }

    /** The translated text; "" until a translation is set (null clears it back to ""). */
    public String getTrsValue() {
        return mTrsValue == null ? "" : mTrsValue;
    }

    public void setTrsValue(String trsValue) {
        mTrsValue = trsValue;
    }

    public List<String> getLanguages() {
        return mLanguages;
    }

    public void setLanguages(List<String> languages) {
        mLanguages = languages == null ? new ArrayList<>() : languages;
    }

    public ArrayList<SceneText> getComponents() {
        return mComponents;
    }

    public void addComponent(SceneText component) {
        mComponents.add(component);
    }

    public Point[] getCornerPoints() {
        return mCornerPoints;
    }

    public void setCornerPoints(Point[] cornerPoints) {
        mCornerPoints = cornerPoints;
    }

    public int getGoogleBlockIdx() {
        return mGoogleBlockIdx;
    }

    /** Sets the block index here and on every component below. */
    public void setGoogleBlockIdx(int blockIdx) {
        mGoogleBlockIdx = blockIdx;
        for (SceneText component : mComponents) {
            component.setGoogleBlockIdx(blockIdx);
        }
    }

    @Override
    public String toString() {
        return mValue;
    }
}
