// Stand-in for com.baidu.ocr.sdk.model.VertexesLocation (Baidu OCR SDK, not served by a registry): one
// corner of a recognised word's outline, in picture pixels.
package com.baidu.ocr.sdk.model;

public class VertexesLocation {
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
