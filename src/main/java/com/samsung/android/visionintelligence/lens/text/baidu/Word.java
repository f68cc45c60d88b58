/*
 * A Gson model of one line in Baidu's recognition answer. @SerializedName maps the snake_case JSON
 * keys onto these fields, while words and location map by their field names. The three lists start
 * out empty, so when Gson builds the object through its no-argument constructor, a key absent from
 * the JSON leaves an empty list. An explicit JSON null or a setter can still store null.
 */
package com.samsung.android.visionintelligence.lens.text.baidu;

import com.baidu.ocr.sdk.model.Location;
import com.baidu.ocr.sdk.model.VertexesLocation;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One line of text in Baidu's recognition answer: its text, its box, its outline (the corners
 * and the tightest corners) and its characters with their boxes.
 */
public class Word {
    private String words;
    private Location location;
    /**
     * The line's outline corners, using the SDK's own VertexesLocation type.
     */
    @SerializedName("vertexes_location")
    private List<VertexesLocation> vertexesLocations = new ArrayList<>();
    /**
     * The tightest corners, read into the local FinegrainedVertexesLocation type.
     */
    @SerializedName("min_finegrained_vertexes_location")
    private List<FinegrainedVertexesLocation> minFinegrainedVertexesLocation = new ArrayList<>();
    @SerializedName("chars")
    private List<Char> characterResults = new ArrayList<>();

    /** One character of the line and its box. */
    public static class Char {
        /**
         * The JSON key "char" is a Java keyword, so the field needs a different name and this
         * mapping.
         */
        @SerializedName("char")
        private String character;
        private Location location;

        public String getCharacter() {
            return character;
        }

        public void setCharacter(String character) {
            this.character = character;
        }

        public Location getLocation() {
            return location;
        }

        public void setLocation(Location location) {
            this.location = location;
        }
    }

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public List<VertexesLocation> getVertexesLocations() {
        return vertexesLocations;
    }

    public void setVertexesLocations(List<VertexesLocation> vertexesLocations) {
        this.vertexesLocations = vertexesLocations;
    }

    /**
     * The accessor is named after the JSON key rather than the field.
     */
    public List<FinegrainedVertexesLocation> getMin_finegrained_vertexes_location() {
        return minFinegrainedVertexesLocation;
    }

    /**
     * Replaces the whole list, storing null as given.
     */
    public void setMin_finegrained_vertexes_location(List<FinegrainedVertexesLocation> locations) {
        this.minFinegrainedVertexesLocation = locations;
    }

    public List<Char> getCharacterResults() {
        return characterResults;
    }

    public void setCharacterResults(List<Char> characterResults) {
        this.characterResults = characterResults;
    }
}
