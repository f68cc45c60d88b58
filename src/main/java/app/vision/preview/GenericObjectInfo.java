/*
 * Holds one detected object's label, item list, category flags and rectangles as public mutable
 * fields. toString prints only the label and the food, wine, scancode and text flags; the other
 * flags, the items and the rectangles are left out.
 */
package app.vision.preview;

import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;

public final class GenericObjectInfo {
    public ArrayList items;
    public String label;
    public boolean isFood = false;
    public boolean isWine = false;
    public boolean isScancode = false;
    public boolean isText = false;
    public boolean isPerson = false;
    public boolean isLandmark = false;
    public boolean isAnimal = false;
    public boolean isPlant = false;
    public Rect rect = null;
    public RectF rectF = null;

    @Override
    public final String toString() {
        return "GenericObjectInfo{\nmLabel=" + this.label + "\nmIsFood=" + this.isFood + "\nmIsWine=" + this.isWine + "\nmIsScancode=" + this.isScancode + "\nmIsText=" + this.isText + "\n}";
    }
}
