/*
 * Turns the JSON text of a Baidu OCR response into a BaiduData holding one Word per words_result
 * entry. Each Word carries its vertexes, fine-grained vertexes, per-character boxes, bounding
 * location and text. Parsing is lenient: exceptions are caught per location, per word or per
 * vertex entry, so a bad field leaves a partly filled object instead of aborting the whole result.
 * parseBaiduData() returns null only for null input; for malformed JSON it returns a BaiduData
 * with whatever top-level fields were read before the failure.
 */
package com.samsung.android.visionintelligence.lens.text.baidu;

import android.util.Log;

import androidx.annotation.NonNull;

import com.baidu.ocr.sdk.model.Location;
import com.baidu.ocr.sdk.model.VertexesLocation;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Parser {

    private static final String TAG = "Parser";

    /**
     * JSON key names of the Baidu response. ONE_EMPTY_STRING is the single-space character value
     * that getChars() drops.
     */
    private static final String CHARS = "chars";
    private static final String CHAR = "char";
    private static final String LOG_ID = "log_id";
    private static final String WORDS_RESULT = "words_result";
    private static final String WORDS = "words";
    private static final String DIRECTION = "direction";
    private static final String WORDS_RESULT_NUM = "words_result_num";
    private static final String LOCATION = "location";
    private static final String LEFT = "left";
    private static final String TOP = "top";
    private static final String WIDTH = "width";
    private static final String HEIGHT = "height";
    private static final String MIN_FINEGRAINED_VERTEXES_LOCATION = "min_finegrained_vertexes_location";
    private static final String VERTEXES_LOCATION = "vertexes_location";
    private static final String X = "x";
    private static final String Y = "y";

    private static final String ONE_EMPTY_STRING = " ";

    /**
     * Returns null if the object has no "location" member. If the member exists but lacks one of
     * top/left/width/height, the Location is returned with the remaining fields unset, because it
     * is assigned before the reads.
     */
    private Location parseLocation(JSONObject jsonObject) {
        Location location = null;
        try {

            JSONObject locationObj  = jsonObject.getJSONObject(LOCATION);
            location    = new Location();
            location.setTop(locationObj.getInt(TOP));
            location.setLeft(locationObj.getInt(LEFT));
            location.setWidth(locationObj.getInt(WIDTH));
            location.setHeight(locationObj.getInt(HEIGHT));

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "doInBackground Exception: " + e.toString());
        }
        return location;
    }

    @NonNull
    private List<Word.Char> getChars(JSONObject wordsObj) throws JSONException {
        JSONArray wordsCharsArr = wordsObj.getJSONArray(CHARS);

        List<Word.Char> listChar = new ArrayList<>();

        for (int i = 0; i < wordsCharsArr.length(); i++) { // char loop

            JSONObject charObj = wordsCharsArr.getJSONObject(i);
            String character = charObj.getString(CHAR);

            if (!ONE_EMPTY_STRING.equals(character)) {
                Word.Char ch = new Word.Char();
                ch.setCharacter(character);
                ch.setLocation(parseLocation(charObj));
                listChar.add(ch);
            }

        }
        return listChar;
    }

    @NonNull
    private List<FinegrainedVertexesLocation> getMinFinegrainedVertexesLocations(JSONObject wordsObj) throws JSONException {
        JSONArray miniFinegrainedVertexesLocationArr = wordsObj.getJSONArray(MIN_FINEGRAINED_VERTEXES_LOCATION);

        return IntStream.range(0, miniFinegrainedVertexesLocationArr.length()).mapToObj(j -> {
            FinegrainedVertexesLocation finegrainedVertexesLocation = new FinegrainedVertexesLocation();
            try {
                JSONObject minFinegrainedVertexesLocationObj = miniFinegrainedVertexesLocationArr.getJSONObject(j);
                finegrainedVertexesLocation.setX(minFinegrainedVertexesLocationObj.getInt(X));
                finegrainedVertexesLocation.setY(minFinegrainedVertexesLocationObj.getInt(Y));
            } catch (JSONException e) {
                Log.e(TAG, e.getMessage());
            }
            return finegrainedVertexesLocation;
        }).collect(Collectors.toList());
    }

    @NonNull
    private List<VertexesLocation> getVertexesLocations(JSONObject wordsObj) throws JSONException {
        JSONArray vertexesLocationArr = wordsObj.getJSONArray(VERTEXES_LOCATION);

        return IntStream.range(0, vertexesLocationArr.length()).mapToObj(j -> {
             VertexesLocation vertexesLocation = new VertexesLocation();
            try {
                JSONObject vertexesLocationObj = vertexesLocationArr.getJSONObject(j);
                vertexesLocation.setX(vertexesLocationObj.getInt(X));
                vertexesLocation.setY(vertexesLocationObj.getInt(Y));
            } catch (JSONException e) {
                Log.e(TAG, e.getMessage());
            }
            return vertexesLocation;
        }).collect(Collectors.toList());
    }

    @NonNull
    private List<Word> getWords(JSONArray wordsResultArr) {
        return IntStream.range(0, wordsResultArr.length()).mapToObj(index -> {
            Word word = new Word();
            try {
                JSONObject wordsObj = wordsResultArr.getJSONObject(index);

                List<VertexesLocation> vertexesLocations = getVertexesLocations(wordsObj);
                word.setVertexesLocations(vertexesLocations);

                List<FinegrainedVertexesLocation> minFinegrainedVertexesLocations = getMinFinegrainedVertexesLocations(wordsObj);
                word.setMin_finegrained_vertexes_location(minFinegrainedVertexesLocations);

                List<Word.Char> chars = getChars(wordsObj);
                word.setCharacterResults(chars);

                Location location = parseLocation(wordsObj);
                word.setLocation(location);
                word.setWords(wordsObj.getString(WORDS));

            } catch (JSONException e) {
                Log.e(TAG, e.getMessage());
            }
            return word;
        }).collect(Collectors.toList());
    }

    /**
     * Reads log_id, direction and words_result_num before words_result. If, say, direction is
     * missing, the result keeps log_id but leaves words_result null.
     */
    public BaiduData parseBaiduData(String text) {
        if (text == null) {
            Log.e(TAG, "json is null");
            return null;
        }

        BaiduData baiduData = new BaiduData();
        try {
            JSONObject jsonObject = new JSONObject(text);
            baiduData.log_id = jsonObject.getString(LOG_ID);
            baiduData.direction = jsonObject.getInt(DIRECTION);
            baiduData.words_result_num = jsonObject.getInt(WORDS_RESULT_NUM);

            JSONArray wordsResultArr = jsonObject.getJSONArray(WORDS_RESULT);
            List<Word> words = getWords(wordsResultArr);
            baiduData.words_result = words;

        } catch (Exception e) {
            Log.e(TAG, "parseBaiduData Exception: " + e.toString());
        }

        return baiduData;
    }

}
