package com.samsung.android.visionintelligence.lens.text.baidu;

/**
 * One corner of the tightest outline Baidu's recogniser gives for a line of text, in picture
 * pixels.
 */
public class FinegrainedVertexesLocation {
    private int x;
    private int y;

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }
}
