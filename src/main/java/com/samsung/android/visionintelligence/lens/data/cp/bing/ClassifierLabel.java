/*
 * Builds a label text from four category flags; the text is fixed at construction.
 */
package com.samsung.android.visionintelligence.lens.data.cp.bing;

public class ClassifierLabel {
    final private String classifierLabel;

    public ClassifierLabel(boolean flagPerson, boolean flagLandmark, boolean flagAnimal, boolean flagPlant) {
        classifierLabel = this.toString(flagPerson, flagLandmark, flagAnimal, flagPlant);
    }

    /**
     * Words follow a fixed order, and every word but "Plant" carries a trailing space. Person and
     * animal give "Person Animal ", and all flags false give "".
     */
    private String toString(boolean flagPerson, boolean flagLandmark, boolean flagAnimal, boolean flagPlant) {
        StringBuilder info = new StringBuilder();

        if (flagPerson) {
            info.append("Person ");
        }
        if (flagLandmark) {
            info.append("Landmark ");
        }
        if (flagAnimal) {
            info.append("Animal ");
        }
        if (flagPlant) {
            info.append("Plant");
        }

        return info.toString();
    }

    public String getClassifierLabel() {
        return classifierLabel;
    }
}
