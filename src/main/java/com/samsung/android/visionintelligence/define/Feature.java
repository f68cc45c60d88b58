/*
 * Mutable record of four integers, x, y, mag and f, each set by the constructor.
 */
package com.samsung.android.visionintelligence.define;

public class Feature {
    public int f;
    public int mag;
    public int x;
    public int y;

    public Feature(int x, int y, int mag, int f) {
        this.x = x;
        this.y = y;
        this.mag = mag;
        this.f = f;
    }
}
