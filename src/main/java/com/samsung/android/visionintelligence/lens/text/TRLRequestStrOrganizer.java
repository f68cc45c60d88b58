/*
 * Base for building translation request strings from a key frame. Subclasses supply the strings,
 * languages and proportions, and decide what addRequestList stores.
 */
package com.samsung.android.visionintelligence.lens.text;

import java.util.ArrayList;

public abstract class TRLRequestStrOrganizer {
    public TRLRequestStrOrganizer() {
    }

    public abstract ArrayList<String> prepareStr();

    public abstract ArrayList<String> getLangs();

    public abstract ArrayList<Double> getLangProportions();

    public abstract void addRequestList(SceneText item);

    /**
     * Adds each component of every scene text as one request item. For each item it appends that
     * item's first language, or an empty string when it has none, so langList stays one-to-one
     * with the items added.
     */
    public void prepareStrForLine(KeyFrame keyFrame, ArrayList<String> langList) {
        for (SceneText sceneText : keyFrame.getSceneTexts()) {
            for (SceneText component : sceneText.getComponents()) {
                addRequestList(component);

                if (component.getLanguages() != null && component.getLanguages().size() != 0) {
                    langList.add(component.getLanguages().get(0));
                } else {
                    langList.add("");
                }
            }
        }
    }

    /**
     * Works like the line version, but treats each top-level scene text as one item instead of its
     * components.
     */
    public void prepareStrForParagraph(KeyFrame keyFrame, ArrayList<String> langList) {
        for (SceneText text : keyFrame.getSceneTexts()) {
            addRequestList(text);

            if (text.getLanguages() != null && text.getLanguages().size() != 0) {
                langList.add(text.getLanguages().get(0));
            } else {
                langList.add("");
            }
        }
    }
}
