/*
 * Uploads an image to a pin search server and turns the JSON answer into a Result. run stores the
 * locale, and _run takes the bookmark from the previous result. _run then sends the request
 * through analyzeOnServer up to three times and hands the body to getPinResults. getPinResults
 * replaces mResult and fills it through setPoweredByPin and setPinData. The query fields set by
 * setQuery persist across runs and are added as form parts. All calls share mStatus, mResult and
 * the query fields, so two searches running at once on one instance would overwrite each other's
 * state.
 */
package com.samsung.android.visionintelligence.lens.data.cp.image;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.util.InfoRecord;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.connect.ServerConnection.ContentType;
import com.samsung.android.visionintelligence.connect.ServerConnection.FileTransferPolicy;
import com.samsung.android.visionintelligence.connect.ServerConnection.FormDataName;
import com.samsung.android.visionintelligence.connect.ServerConnection.Method;
import com.samsung.android.visionintelligence.util.Abc;

import java.net.HttpURLConnection;

import app.server.FormPart;
import app.server.HttpTransport;
import app.server.RequestBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PinterestSearchURLConnection {
    private static final String TAG = PinterestSearchURLConnection.class.getSimpleName();
    /**
     * HTTP status of the last attempt; -1 means no response has arrived yet.
     */
    private int mStatus;
    private String mPinterLocale = null;
    private Result mResult = null;
    private Context mContext = null;
    private String mKeyword = null;
    private String mTextQuery = null;
    /**
     * When false, pins are not stored and only the keywords, bookmark and powered-by link are
     * filled.
     */
    private boolean mSeePinsData = true;
    private String mBookmark = null;

    public PinterestSearchURLConnection(Context context) {
        mStatus = -1;
        this.mContext = null;
        Log.d(TAG, "new Result");
        this.mResult = new Result();
        this.mContext = context;
    }

    private boolean _run(String imagePath, PinterestInfo pinterestInfo) {
        // The bookmark of the previous result asks for the page after it.
        Result previous = pinterestInfo != null ? pinterestInfo.getSearchResult() : null;
        mBookmark = previous != null ? previous.Bookmark : null;
        String outString = null;
        mStatus = -1;
        // Only a missing response, with mStatus still -1, triggers another try. Any HTTP status,
        // even an error status, stops the loop, so at most three uploads are made.
        for (int i = 0; i < 3; i++) {
            outString = analyzeOnServer(imagePath);
            if (mStatus != -1) {
                break;
            }
        }
        // outString is null when every attempt failed or the last status was not 200, which makes
        // the result false.
        return getPinResults(outString, pinterestInfo);
    }

    private String analyzeOnServer(String imagePath) {
        InfoRecord sendPicture;
        try {
            RequestBuilder httpRequest = new RequestBuilder();

            if (mPinterLocale != null) {
                Log.d(TAG, "mPinterLocale: " + mPinterLocale);
                // the locale is sent as a string part, which only multipart/form-data allows
                if (httpRequest.policy == FileTransferPolicy.DIRECT_TRANSFER) {
                    throw new IllegalStateException("You cannot add String as multipart/form-data");
                }
                httpRequest.textParts.add(new FormPart(FormDataName.IMAGE_PINTEREST_LOCALE, mPinterLocale, ContentType.STRING));
                httpRequest.policy = FileTransferPolicy.MULTIPART_FORM_DATA;
            }

            // addTextPart skips null values, so a search without a keyword, query or bookmark
            // sends only the locale and the image.
            addTextPart(httpRequest, FormDataName.IMAGE_PINTEREST_KEYWORD, mKeyword);
            addTextPart(httpRequest, FormDataName.IMAGE_PINTEREST_QUERY, mTextQuery);
            addTextPart(httpRequest, FormDataName.IMAGE_PINTEREST_BOOKMARK, mBookmark);

            Log.d(TAG, "sendPicture");
            httpRequest.addFile(FormDataName.IMAGE, imagePath);
            // The PUT goes to the address from Abc.gISPB() with the built multipart body. Any
            // exception while building or sending returns null and leaves mStatus at -1, so _run
            // tries again.
            sendPicture = HttpTransport.execute(Method.PUT, Abc.gISPB(), null, httpRequest.build());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "analyzeOnServer : Exception");
            return null;
        }

        int statusCode = sendPicture.number;
        try {
            // mStatus is set for every response, so a non-200 answer ends the retries but yields
            // no body.
            mStatus = statusCode;

            Log.d(TAG, "Pinterest mStatus: " + mStatus + ", " + sendPicture.value);
            if (statusCode == HttpURLConnection.HTTP_OK) {
                return (String) sendPicture.extra;
            }

            return null;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "analyzeOnServer : Exception");
            return null;
        }
    }

    private void setPinData(JSONArray jsonPinsData) {
        String discription;
        JSONObject jObj;
        try {
            // With no pins, the pin arrays of mResult stay null, which means the result has no
            // pins.
            if (jsonPinsData == null || jsonPinsData.length() <= 0) {
                Log.d(TAG, "jsonPinsData is null or length 0.");
                return;
            }
            int sizeOfArray = jsonPinsData.length();
            Log.d(TAG, "LENGTH : " + sizeOfArray);
            // All six arrays have one length, so index i describes the same pin in each of them. A
            // field missing from the JSON stays null at that index.
            this.mResult.PinURL = new String[sizeOfArray];
            this.mResult.ThumbURL = new String[sizeOfArray];
            this.mResult.Description = new String[sizeOfArray];
            this.mResult.TalkbackDescription = new String[sizeOfArray];
            this.mResult.Attribution = new String[sizeOfArray];
            this.mResult.PinWebURL = new String[sizeOfArray];
            for (int i = 0; i < sizeOfArray; i++) {
                jObj = jsonPinsData.getJSONObject(i);
                if (jObj != null) {
                    if (jObj.has("pin_link")) {
                        this.mResult.PinURL[i] = jObj.getString("pin_link");
                    }
                    if (jObj.has("image_url")) {
                        this.mResult.ThumbURL[i] = jObj.getString("image_url");
                    }
                    if (jObj.has("description")) {
                        discription = jObj.getString("description");
                        this.mResult.Description[i] = discription;
                    } else {
                        discription = null;
                    }
                    // Talkback text is never left empty. A missing, empty or single-space
                    // description becomes the localized no_title string, while Description keeps
                    // the raw value or null.
                    if (TextUtils.isEmpty(discription) || " ".equals(discription)) {
                        this.mResult.TalkbackDescription[i] = mContext.getString(R.string.no_title);
                    } else {
                        this.mResult.TalkbackDescription[i] = discription;
                    }

                    if (jObj.has("attribution")) {
                        this.mResult.Attribution[i] = jObj.getString("attribution");
                    }

                    if (jObj.has("pin_test_link")) {
                        this.mResult.PinWebURL[i] = jObj.getString("pin_test_link");
                    }
                }
            }
        } catch (JSONException e) {
            // A malformed entry stops the loop; pins before it stay filled and the rest stay null.
            Log.d(TAG, e.getMessage());
        }
    }

    /** A string part of the multipart request; a null value adds nothing. */
    private static void addTextPart(RequestBuilder httpRequest, FormDataName name, String value) {
        if (value == null) {
            return;
        }
        if (httpRequest.policy == FileTransferPolicy.DIRECT_TRANSFER) {
            throw new IllegalStateException("You cannot add String as multipart/form-data");
        }
        httpRequest.textParts.add(new FormPart(name, value, ContentType.STRING));
        httpRequest.policy = FileTransferPolicy.MULTIPART_FORM_DATA;
    }

    /**
     * What the next search asks for: a keyword or typed words instead of the image alone, and
     * whether the pins are read from the answer.
     */
    public void setQuery(String keyword, String textQuery, boolean seePinsData) {
        // The values take effect on the next run and stay for later runs until replaced. A null
        // keyword or query leaves that part out of the request.
        mKeyword = keyword;
        mTextQuery = textQuery;
        mSeePinsData = seePinsData;
    }

    private void setPoweredByPin(JSONObject data) {
        try {
            if (data.has("pinterest_link")) {
                this.mResult.PoweredbyPin = data.getString("pinterest_link");
            }
        } catch (JSONException e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * pinterestInfo is not read here. A null body, or text that is not JSON, gives false.
     */
    private boolean getPinResults(String outString, PinterestInfo pinterestInfo) {
        if (outString == null) {
            Log.e(TAG, "outString is null");
            return false;
        }
        try {
            return getPinResults(new JSONObject(outString));
        } catch (JSONException e) {
            Log.e(TAG, "ERROR: " + e);
            return false;
        }
    }

    private boolean getPinResults(JSONObject jsonObj) {
        JSONObject datas;
        JSONArray jsonPinsData;
        JSONArray annota;
        Log.d(TAG, "getPinResults");
        // A fresh Result each time drops the previous page, so getResult only shows the last
        // parsed answer. Bookmark stays null when the server sends none.
        this.mResult = new Result();
        try {
            // A JSON body without data still returns true, with an empty Result.
            if (jsonObj.has("data")) {
                datas = jsonObj.getJSONObject("data");
                setPoweredByPin(datas);
                if (datas.has("bookmark")) {
                    this.mResult.Bookmark = datas.getString("bookmark");
                }

                if (datas.has("pins_data")) {
                    jsonPinsData = datas.getJSONArray("pins_data");
                } else {
                    jsonPinsData = null;
                }
                if (datas.has("annotations")) {
                    annota = datas.getJSONArray("annotations");
                    // Annotations are copied into KEYWORD in the order the server sent them.
                    this.mResult.KEYWORD = new String[annota.length()];
                    for (int i = 0; i < annota.length(); i++) {
                        this.mResult.KEYWORD[i] = annota.getString(i);
                    }
                }
                // The pins array is read even when mSeePinsData is false; only storing it is
                // skipped.
                if (mSeePinsData) {
                    setPinData(jsonPinsData);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d(TAG, "JSONException");
            return false;
        }
        return true;
    }

    /**
     * A null locale skips the locale part.
     * Returns true only when a 200 body parsed as JSON.
     */
    public boolean run(String imagePath, String locale, PinterestInfo pinterestInfo) {
        // The locale is kept in a field, so every retry inside _run sends it again.
        mPinterLocale = locale;
        return _run(imagePath, pinterestInfo);
    }

    public Result getResult() {
        return this.mResult;
    }

    public int getStatus() {
        return this.mStatus;
    }
}
