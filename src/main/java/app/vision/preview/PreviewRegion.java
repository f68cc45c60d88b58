/*
 * Holds one preview region: its rect and display rect, a label, eight category flags and a scene
 * text holder. setRect stores the rect and creates the display rect only the first time, while
 * reset clears everything. As a ModeRequest, it reports the modes the region needs based on its
 * text flag.
 */
package app.vision.preview;

import android.graphics.Rect;

import com.samsung.android.visionintelligence.accessibility.scene.SceneTextHolder;

public class PreviewRegion implements request.ModeRequest {
    public Rect displayRect;
    public boolean isAnimal;
    public boolean isCode;
    public boolean isFood;
    public boolean isLandmark;
    public boolean isPerson;
    public boolean isPlant;
    public boolean isText;
    public boolean isWine;
    public String label;
    public Rect rect;
    /**
     * Created once and kept; reset clears its texts instead of replacing it.
     */
    public final SceneTextHolder sceneResult;

    /** Without discover, a text region asks for text extraction (4); other regions ask for nothing. */
    @Override
    public java.util.List<Integer> getRequestedModes() {
        java.util.List<Integer> modes = new java.util.ArrayList<>();
        if (isText) {
            modes.add(4);
        }
        return modes;
    }

    public PreviewRegion() {
        this.rect = null;
        this.displayRect = null;
        this.sceneResult = new SceneTextHolder(0);
    }

    public final void reset() {
        this.rect = null;
        SceneTextHolder sceneTextHolder = this.sceneResult;
        sceneTextHolder.originalText = null;
        sceneTextHolder.translatedText = null;
        this.label = null;
        this.displayRect = null;
        this.isFood = false;
        this.isWine = false;
        this.isCode = false;
        this.isText = false;
        this.isPerson = false;
        this.isLandmark = false;
        this.isAnimal = false;
        this.isPlant = false;
    }

    public final void setRect(int left, int top, int right, int bottom) {
        // A rect with no coordinate above zero, such as (0,0,0,0) or (-5,-5,0,0), counts as empty
        // and clears both rects.
        if (left > 0 || top > 0 || right > 0 || bottom > 0) {
            Rect current = this.rect;
            if (current == null) {
                this.rect = new Rect(left, top, right, bottom);
            } else {
                // An existing Rect is updated in place, so anyone holding it sees the new bounds.
                current.set(left, top, right, bottom);
            }
            // The display rect is built only from the first non-empty rect; later calls leave it
            // alone until reset or an empty rect clears it.
            if (this.displayRect == null) {
                this.displayRect = new Rect(left, top, right, bottom);
                return;
            }
            return;
        }
        this.rect = null;
        this.displayRect = null;
    }
}
