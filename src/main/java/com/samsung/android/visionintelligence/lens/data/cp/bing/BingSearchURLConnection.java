/*
 * Sends a cropped image to the Bing visual search endpoint and turns the JSON reply into an entity
 * result and similar images stored in a BingInfo. run posts the request through analyzeOnServer,
 * treats any status other than 200 as failure, and passes the body to getBingResult. Every outcome
 * is a (success, logData) pair whose text starts with the trimmed classifier label, which prints
 * as "null" when there is none. responseCode keeps the status of the last answered request for
 * getStatus.
 */
package com.samsung.android.visionintelligence.lens.data.cp.bing;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.InfoRecord;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.samsung.android.visionintelligence.connect.ServerConnection.ContentType;
import com.samsung.android.visionintelligence.connect.ServerConnection.FileTransferPolicy;
import com.samsung.android.visionintelligence.connect.ServerConnection.FormDataName;
import com.samsung.android.visionintelligence.connect.ServerConnection.Method;
import com.samsung.android.visionintelligence.connect.ServerConnection.RequestProperty;
import com.samsung.android.visionintelligence.connect.ServerConnection.Response.Status;
import com.samsung.android.visionintelligence.util.Abc;

import java.util.ArrayList;
import java.util.List;

import app.server.FormPart;
import app.server.HttpTransport;
import app.server.RequestBuilder;

import org.json.JSONObject;

public class BingSearchURLConnection {
    private static final String TAG = BingSearchURLConnection.class.getSimpleName();
    /**
     * Stays -1 until a response arrives; a request that throws leaves the earlier value in place.
     */
    private int responseCode = -1;

    @NonNull
    private Pair<Integer, String> analyzeOnServer(String imgPath, boolean sendPicture, BingSendingData bingSendingData) {
        RequestBuilder requestBuilder = new RequestBuilder();

        try {
            if (sendPicture) {
                Log.d(TAG, "sendPicture");

                requestBuilder.addFile(FormDataName.IMAGE, imgPath);

                requestBuilder.setHeader(RequestProperty.BingSubscriptionKey, Abc.gISAON());
                JSONObject bingRequest = BingUtil.testMakeJsonObject(bingSendingData.getClassifierLabel(), bingSendingData.getLaunchMode());
                // A builder already set to direct transfer cannot carry the JSON part; the
                // exception is caught below and ends as (-1, "").
                if (requestBuilder.policy == FileTransferPolicy.DIRECT_TRANSFER) {
                    throw new IllegalStateException("You cannot add JSONObject as multipart/form-data");
                }
                requestBuilder.jsonParts.add(new FormPart(FormDataName.BING_REQUEST, bingRequest, ContentType.JSON));
                // The policy is set after the part is added, so the request goes out as multipart
                // form data holding the image file and the JSON request part.
                requestBuilder.policy = FileTransferPolicy.MULTIPART_FORM_DATA;
            }

            String mkt = BingUtil.getLocale();

            InfoRecord response = HttpTransport.execute(Method.POST,
                    com.samsung.android.visionintelligence.lens.data.LensServer.rewrite("https://api.bing.microsoft.com/v7.0/images/visualsearch?mkt=" + mkt),
                    null, requestBuilder.build());
            final int statusCode = response.number;

            responseCode = statusCode;

            String body = (String) response.extra;
            // The body may be null, and the log then shows "message empty" instead of its length.
            Log.i(TAG, "Bing responseCode: " + responseCode + ", " + (Status) response.value + ", " + (body != null ? body.length() : "message empty"));
            return new Pair<>(statusCode, body);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.e(TAG, "analyzeOnServer : Exception");
        return new Pair<>(-1, "");
    }


    /**
     * Succeeds only when an entity with at least one usable field is found; the entity and the
     * similar images are stored in info before true is returned. Every failure returns false with
     * a reason after the classifier, such as "animal,EntityResult is invaild".
     */
    private Pair<Boolean, String> getBingResult(final BingInfo info, @Nullable final String classifier, String result) {
        if (result == null) {
            return new Pair<>(false, String.format("%s,Not jsonString", classifier));
        }

        JsonElement tagsElements = null;
        try {
            // A body that is not a JSON object is only logged, and the null tagsElements still
            // goes on to BingUtil.getEntityJsonElement.
            JsonObject json = JsonParser.parseString(result).getAsJsonObject();
            tagsElements = json.get("tags");
        } catch (Exception e) {
            Log.e(TAG, "getTAGS: " + e.getMessage());
        }

        Pair<JsonElement, JsonElement> entityElement = BingUtil.getEntityJsonElement(tagsElements);
        JsonElement bingSearchEntityElement = entityElement.first;
        JsonElement bingSearchAdditionalInfoElement = entityElement.second;
        if (bingSearchEntityElement != null) {
            EntityResult bingEntityResult = BingUtil.getEntityResult(bingSearchEntityElement, bingSearchAdditionalInfoElement);
            if (bingEntityResult != null) {
                final String wikiUrl = BingUtil.getWikiUrl(bingSearchEntityElement);
                bingEntityResult.setWikiUrl(wikiUrl);

                // When the entity has no thumbnail, the additional-info element is parsed as an
                // EntityResult and its thumbnail, possibly empty, is copied over.
                if (TextUtils.isEmpty(bingEntityResult.getThumbnailUrl())
                        && (bingSearchAdditionalInfoElement != null)) {

                    Gson gson = new Gson();
                    EntityResult r = gson.fromJson(bingSearchAdditionalInfoElement, EntityResult.class);
                    if (r != null) {
                        bingEntityResult.setThumbnailUrl(r.getThumbnailUrl());
                    }
                }

                // Any one non-empty field is enough, so an entity with only a description passes;
                // four empty fields fail before anything is stored in info.
                boolean hasInfo = !TextUtils.isEmpty(bingEntityResult.getName());
                hasInfo = hasInfo || !TextUtils.isEmpty(bingEntityResult.getDescription());
                hasInfo = hasInfo || !TextUtils.isEmpty(bingEntityResult.getThumbnailUrl());
                hasInfo = hasInfo || !TextUtils.isEmpty(bingEntityResult.getWikiUrl());

                if (!hasInfo) {
                    Log.i(TAG, "Wiki, Name, Description and Thumbnail are empty");
                    return new Pair<>(false, String.format("%s,Wiki url,Name,Description and Thumbnail url are empty", classifier));
                }

                info.setEntityResult(bingEntityResult);

                // The entity is stored first. Missing similar images do not fail the search but
                // leave an empty list in place.
                List<ImageResult> imageResultList = BingUtil.getSimilarImageResult(tagsElements);
                if (imageResultList != null && !imageResultList.isEmpty()) {
                    info.setSimilarImages(imageResultList);
                } else {
                    info.setSimilarImages(new ArrayList<>());
                    Log.i(TAG, "SimilarImages is null or empty");
                }

                return new Pair<>(true, classifier);
            }
            return new Pair<>(false, String.format("%s,EntityResult is invaild", classifier));
        }

        //try to find similar entity
        try {
            // The second tag is parsed as a candidate entity, and a failure such as tags not being
            // an array is only logged. Even a candidate with a name and a thumbnail returns false,
            // and only its reason text differs.
            if (tagsElements != null && tagsElements.getAsJsonArray().size() > 1) {
                JsonElement tagsJson = tagsElements.getAsJsonArray().get(1);

                Gson gson = new Gson();
                EntityResult r = gson.fromJson(tagsJson, EntityResult.class);
                String displayName = r.getDisplayName();
                String url = r.getThumbnailUrl();

                boolean isValid = !TextUtils.isEmpty(displayName) && !TextUtils.isEmpty(url);

                if (isValid) {
                    Log.i(TAG, "displayName and thumbnail are valid, " + displayName);
                    return new Pair<>(false, classifier + ",Name and thumbnailUrl are valid");
                }
            }
        } catch (Exception e) {
            Log.i(TAG, "getEntityJsonElement: " + e.toString());
        }

        return new Pair<>(false, String.format("%s,EntityResult is invaild", classifier));
    }

    public int getStatus() {
        return responseCode;
    }

    @NonNull
    public Pair<Boolean, String> run(String path, BingInfo info, BingSendingData bingSendingData) {
        final Pair<Integer, String> response = analyzeOnServer(path, true, bingSendingData);
        // A label of " animal " becomes "animal", so a status of 500 then gives (false,
        // "animal,Http error: 500").
        String classifier = bingSendingData != null && bingSendingData.getClassifierLabel() != null ? bingSendingData.getClassifierLabel().trim() : null;

        if (response.first != 200) {
            Log.e(TAG, "analyzeOnServer: Error");
            return new Pair<>(false, classifier + ",Http error: " + response.first);
        }

        return getBingResult(info, classifier, response.second);
    }
}
