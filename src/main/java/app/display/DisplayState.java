/*
 * Mutable fields that DisplayInfo.updateDisplayInfo fills and the DisplayInfo queries read;
 * defaults are 0 and false.
 */
package app.display;

public final class DisplayState {
    public float aspectRatio;
    public float density;
    public float densityDpi;
    public int height;
    public boolean isLandscapeTablet;
    public boolean isNarrow;
    public boolean isSuperWide;
    public int lidState;
    public int rotation;
    public int width;
}
