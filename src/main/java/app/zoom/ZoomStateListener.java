/*
 * Callbacks through which zoom code reports gesture state and scale.
 */
package app.zoom;

public interface ZoomStateListener {
    void setOnScaleState(int state);

    void setOnTranslationState(int state);

    void setScaleFactor(float scaleFactor);
}
