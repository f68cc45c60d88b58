// Stand-in for com.baidu.ocr.sdk.model.Location (Baidu OCR SDK, not served by a registry): the box of
// a recognised word or character in picture pixels.
package com.baidu.ocr.sdk.model;

public class Location {
    private int left;
    private int top;
    private int width;
    private int height;

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
