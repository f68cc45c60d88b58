/*
 * Food query answer: a food flag, its language and the matched items.
 */
package com.samsung.android.visionintelligence.lens.data.cp.food;

public class Result {
    public boolean isFood = false;
    public String lang = null;
    public Result$Food[] foods = null;
}
