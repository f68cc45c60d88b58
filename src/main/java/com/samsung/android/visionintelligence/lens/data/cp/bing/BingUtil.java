/*
 * Static helpers that turn Bing JSON answers into model objects, plus small text and locale
 * helpers. jsonToInfo parses a visual search answer and reads its "tags" array. It takes the
 * entity from the first Entity or ImageResults action in the tags after the first, and the
 * Wikipedia link from that action's contractual rules. It takes the similar images from the
 * VisualSearch action of the first tag. videoJsonToModelList and gifJsonToModelList map the
 * top-level "value" array of other answers, and isoPeriodTimeToString turns ISO 8601 durations
 * into clock text through the three find helpers. None of the methods keeps state between calls.
 */
package com.samsung.android.visionintelligence.lens.data.cp.bing;

import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BingUtil {
    private static final String TAG = BingUtil.class.getSimpleName();

    private static final String ACTIONS = "actions";
    private static final String ACTION_TYPE = "actionType";
    private static final String ACTION_TYPE_ENTITY = "Entity";
    private static final String ACTION_TYPE_IMAGE_RESULTS = "ImageResults";

    private static final String VISUAL_SEARCH = "VisualSearch";
    private static final String VALUE = "value";
    private static final String CONTRACTUAL_RULES = "contractualRules";
    private static final String DATA = "data";

    /**
     * Returns the text before the first "H", or "" when there is none; "1H30M" gives "1". The
     * caller has already removed the "PT" prefix.
     */
    private static String findHour(String time) {
        String hour = "";

        try {
            if (time.contains("H")) {
                hour = time.substring(0, time.indexOf("H"));
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        return hour;
    }

    /**
     * Takes the digits between "H" and "M", or the digits before "M" when there is no hour part;
     * "1H30M" gives "30" and "4M13S" gives "4". With no "M" but an hour or second part it yields
     * "00", which keeps a minute slot in the clock text. With none of the three letters it yields
     * "".
     */
    private static String findMinute(String time) {
        String minute = "";

        try {
            if (time.contains("M")) {
                int minuteEndIndex = time.indexOf("M");

                if (time.contains("H")) {
                    int minuteStartIndex = time.indexOf("H");
                    minute = time.substring(minuteStartIndex + 1, minuteEndIndex);
                } else {
                    minute = time.substring(0, minuteEndIndex);
                }
            } else {
                if (time.contains("H") || time.contains("S")) {
                    minute = "00";
                }
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        return minute;
    }

    /**
     * Takes the digits just before "S", starting after "M" if present, else after "H", else at the
     * start. "4M13S" gives "13", "2H5S" gives "5" and "45S" gives "45". With no "S" but an hour or
     * minute part it yields "00".
     */
    private static String findSecond(String time) {
        String second = "";

        try {
            if (time.contains("S")) {
                int secondEndIndex = time.indexOf("S");
                if (time.contains("H") && time.contains("M")) {
                    second = time.substring(time.indexOf("M") + 1, secondEndIndex);
                } else if (!time.contains("H") && time.contains("M")) {
                    second = time.substring(time.indexOf("M") + 1, secondEndIndex);
                } else if (time.contains("H") && !time.contains("M")) {
                    second = time.substring(time.indexOf("H") + 1, secondEndIndex);
                } else if (!time.contains("H") && !time.contains("M")) {
                    second = time.substring(0, secondEndIndex);
                }
            } else {
                if (time.contains("H") || time.contains("M")) {
                    second = "00";
                }
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return second;
    }

    /**
     * Find Wiki url from "contractualRules"
     */
    private static String findWikiUrl(@NonNull JsonElement root) {
        // Only the first rule whose "text" contains "ikipedia" counts, so both capitalisations
        // match. A missing "contractualRules" key or no matching rule yields null.
        JsonElement contractualRules = root.getAsJsonObject().get(CONTRACTUAL_RULES);
        if (contractualRules != null) {
            for (JsonElement contractualRule : contractualRules.getAsJsonArray()) {
                JsonElement text = contractualRule.getAsJsonObject().get("text");
                JsonElement url = contractualRule.getAsJsonObject().get("url");
                if (text != null && url != null
                        && text.getAsString().contains("ikipedia")) {
                    return url.getAsString();
                }
            }
        }
        return null;
    }

    /**
     * Pairs the first Entity or ImageResults action with the tag object that holds it. A null
     * input or no match gives a pair of two nulls, never a null Pair.
     */
    @NonNull
    public static Pair<JsonElement, JsonElement> getEntityJsonElement(JsonElement inputJsonElement) {
        if (inputJsonElement == null) return new Pair<>(null, null);
        try {
            JsonArray inputJsonArray = inputJsonElement.getAsJsonArray();
            // Starts at index 1 because the first tag is the one getSimilarImageResult reads for
            // similar images.
            for (int i = 1; i < inputJsonArray.size(); i++) {
                JsonElement jsonElementActions = inputJsonArray.get(i);
                JsonArray jsonArrayActions = jsonElementActions.getAsJsonObject().get(ACTIONS).getAsJsonArray();
                for (JsonElement jsonElement : jsonArrayActions) {
                    String type = jsonElement.getAsJsonObject().get(ACTION_TYPE).getAsString();
                    Log.i(TAG, "type: " + type + ", i: " + i);
                    if (ACTION_TYPE_ENTITY.equals(type) || ACTION_TYPE_IMAGE_RESULTS.equals(type)) {
                        return new Pair<>(jsonElement, jsonElementActions);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as a tag without an "actions" array, ends the whole scan, so
            // later tags are not searched.
            Log.i(TAG, "getEntityJsonElement: " + e.toString());
        }
        return new Pair<>(null, null);
    }

    /**
     * Deserialises the action's "data" object into an EntityResult. When the action has no "data",
     * the enclosing tag (gottenRoot) is deserialised instead.
     */
    public static EntityResult getEntityResult(@NonNull JsonElement root,  JsonElement gottenRoot) {
        Log.i(TAG, "getEntityResult");
        JsonElement dataRoot = root.getAsJsonObject().get(DATA);

        if (dataRoot == null) {
            dataRoot = gottenRoot;
        }
        return new Gson().fromJson(dataRoot, EntityResult.class);
    }

    /**
     * A visual search answer as a BingInfo: the entity found (with its Wikipedia address) and the
     * similar images. An answer that cannot be read gives an empty BingInfo.
     */
    public static BingInfo jsonToInfo(String json) {
        BingInfo info = new BingInfo();
        JsonElement tags;
        try {
            // Malformed JSON or a top level that is not an object ends here with an empty
            // BingInfo. A missing "tags" key only leaves tags null, which both helpers below treat
            // as no data.
            tags = JsonParser.parseString(json).getAsJsonObject().get("tags");
        } catch (Exception e) {
            Log.e(TAG, "jsonToInfo: " + e.getMessage());
            return info;
        }
        Pair<JsonElement, JsonElement> entity = getEntityJsonElement(tags);
        if (entity.first != null) {
            EntityResult result = getEntityResult(entity.first, entity.second);
            if (result != null) {
                // The link is read from the action, not from the tag used as the fallback in
                // getEntityResult. It is therefore null when the action has no "data".
                result.setWikiUrl(getWikiUrl(entity.first));
                info.setEntityResult(result);
            }
        }
        info.setSimilarImages(getSimilarImageResult(tags));
        return info;
    }

    /**
     * Joins the default locale's language and country, so an English locale with country US gives
     * "en-US" and one without a country gives "en-". BingVideoSearchMain sends it as the market
     * parameter.
     */
    public static String getLocale() {
        return Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
    }


    /**
     * Reads only the first tag and maps the "data.value" list of its first VisualSearch action to
     * ImageResult objects.
     */
    public static List<ImageResult> getSimilarImageResult(JsonElement inputJsonElement) {
        // The shared empty list is immutable, so callers must not add to the result.
        if (inputJsonElement == null) return Collections.EMPTY_LIST;
        try {
            JsonArray inputJsonArray = inputJsonElement.getAsJsonArray();

            JsonElement jsonElementActions = inputJsonArray.get(0);
            JsonArray jsonArrayActions = jsonElementActions.getAsJsonObject().get(ACTIONS).getAsJsonArray();
            for (JsonElement jsonElement : jsonArrayActions) {
                String type = jsonElement.getAsJsonObject().get(ACTION_TYPE).getAsString();
                if (VISUAL_SEARCH.equals(type)) {
                    // A VisualSearch action without "data" or "value" throws here and falls to the
                    // catch, giving the empty list.
                    JsonElement root = jsonElement.getAsJsonObject().get(DATA).getAsJsonObject().get(VALUE);
                    return new Gson().fromJson(root.toString(), new TypeToken<List<ImageResult>>() {}.getType());
                }
            }
        } catch (Exception e) {
            Log.i(TAG, "getSimilarImageResult: " + e.toString());
        }
        return Collections.EMPTY_LIST;
    }

    public static String getWikiUrl(JsonElement inputJsonElement) {
        Log.i(TAG, "getWikiUr_");
        JsonElement dataRoot = inputJsonElement.getAsJsonObject().get(BingUtil.DATA);
        return (dataRoot != null) ? findWikiUrl(dataRoot) : null;
    }

    public static List<ImageResult> gifJsonToModelList(String input) {
        try {
            JsonParser jsonParser = new JsonParser();
            JsonObject jsonObject = jsonParser.parse(input).getAsJsonObject();
            JsonElement root = jsonObject.get(VALUE);
            return new Gson().fromJson(root.toString(), new TypeToken<List<ImageResult>>() {
            }.getType());
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        // Unlike getSimilarImageResult, any failure, including a missing "value" key, returns null
        // rather than an empty list, so callers must check for null.
        return null;
    }

    /**
     * Formats each present field as two digits and joins them with colons. "PT1H30M" becomes
     * "01:30:00", "PT4M13S" becomes "04:13" and "PT45S" becomes "00:45". A field is dropped only
     * when its helper returned "", so "" gives "".
     */
    public static String isoPeriodTimeToString(@NonNull String isoStandardTime) {
        String rawtime = isoStandardTime.replace("PT", "");

        String hour = findHour(rawtime);
        String minute = findMinute(rawtime);
        String second = findSecond(rawtime);

        StringBuilder stringBuilder = new StringBuilder();

        // A field that is not a whole number makes parseInt throw. The catch then returns whatever
        // text was built before that field.
        try {
            if (!hour.isEmpty()) {
                stringBuilder.append(String.format("%02d", Integer.parseInt(hour))).append(':');
            }

            if (!minute.isEmpty()) {
                stringBuilder.append(String.format("%02d", Integer.parseInt(minute))).append(':');
            }

            if (!second.isEmpty()) {
                stringBuilder.append(String.format("%02d", Integer.parseInt(second)));
            }
        } catch (IllegalFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return stringBuilder.toString();
    }

    /**
     * Builds a sample request body. imageInfo carries the launch source and one recognition model
     * whose single result has the classifier label as featureType and an empty score;
     * knowledgeRequest asks for entity data. Returns null if any put fails.
     */
    public static JSONObject testMakeJsonObject(String classifierLabel, String launchMode) {
        try {
            Log.d(TAG, "classifierLabel: " + classifierLabel);
            Log.d(TAG, "launchMode mode: " + launchMode);

            JSONObject model = new JSONObject();

            model.put("featureType", classifierLabel);
            model.put("score", "");

            JSONArray results = new JSONArray();
            results.put(model);

            JSONObject result = new JSONObject();
            result.put("modelName", "DemoVisionModel");
            result.put("results", results);

            JSONArray array = new JSONArray();
            array.put(result);

            JSONObject imageInfo = new JSONObject();
            imageInfo.put("source", launchMode);
            imageInfo.put("recognitionModels", array);

            JSONObject roi = new JSONObject();
            roi.put("top", 0);
            roi.put("left", 0);
            roi.put("right", 1);
            roi.put("bottom", 1);
            imageInfo.put("cropArea", roi);

            JSONObject data = new JSONObject();
            data.put("enableEntityData", true);

            JSONObject knowledgeRequest = new JSONObject();
            knowledgeRequest.put("subscriptionId", "YOUR_SUBSCRIPTION_ID");
            knowledgeRequest.put("invokedSkillsRequestData", data);

            JSONObject baseline = new JSONObject();
            baseline.put("imageInfo", imageInfo);
            baseline.put("knowledgeRequest", knowledgeRequest);

            return baseline;
        } catch (JSONException e) {
            Log.d(TAG, "JSONException: " + e.toString());
        }
        return null;
    }

    /**
     * Cuts the text at the first "(" and keeps any trailing space, so "Paris (city)" gives "Paris
     * ". Text without a bracket comes back unchanged.
     */
    public static String trimEntity(String input) {
        String target = input;

        int stopPosition = input.indexOf("(");

        if (stopPosition >= 0) {
            target = input.substring(0, stopPosition);
        }

        Log.d(TAG, "src: " + input);
        Log.d(TAG, "target: " + target);

        return target;
    }

    /**
     * BingVideoSearchMain calls this on a 200 response body.
     */
    public static List<VideoModel> videoJsonToModelList(String input) {
        try {
            JsonParser jsonParser = new JsonParser();
            JsonObject jsonObject = jsonParser.parse(input).getAsJsonObject();

            JsonElement root = jsonObject.get(VALUE);
            return new Gson().fromJson(root.toString(), new TypeToken<List<VideoModel>>() {
            }.getType());
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        // A missing "value" key or a body that is not a JSON object returns null, which
        // BingVideoSearchMain reports as no result.
        return null;
    }
}
