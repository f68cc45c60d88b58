/*
 * Looks up what an image shows by sending it to a remote recognition service over HTTP with
 * OkHttp, then reports a link, title, description and picture URL to a listener. searchBaiduBaike
 * first makes sure a cached access token exists and is unexpired; if not, it saves the context and
 * path, raises a pending flag, and lets getToken's callback restart the search once a token
 * arrives. doSearch posts the Base64 image as a form, and the reply goes to parseResult, which
 * picks a single category from the result and hands it to that category's parser. The token, its
 * fetch time and its lifetime are static, so all instances share them, while the listener,
 * context, path and pending flag belong to each instance. Results and failures reach the listener
 * on the main thread through mHandler, and resize can shrink a large image into a cache file
 * before a search.
 */
package com.samsung.android.visionintelligence.lens.data.cp.image;


import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.samsung.android.visionintelligence.util.Abc;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaiduBaikeFinder {
    private static final String TAG = "BaiduBaikeFinder";
    /**
     * Read once at class load from Abc. CLIENT_ID and CLIENT_SECRET go into the token request's
     * query string, and URL_COMMON is the target of the search POST.
     */
    private static final String CLIENT_ID = Abc.gISBI();
    private static final String CLIENT_SECRET = Abc.gISBS();
    private static final String URL_COMMON = Abc.gISBU();

    /**
     * Static, so one token serves every instance. parseResult empties it on error code 111, which
     * makes the next searchBaiduBaike fetch a new one.
     */
    private static String mToken;
    /**
     * mGetTokenTime is in milliseconds and mExpireSeconds in seconds, and checkTokeExpire converts
     * between them. mExpireSeconds stays 0 until the first token response, and while it is 0 no
     * token counts as expired.
     */
    private static long mGetTokenTime;
    private static long mExpireSeconds;
    /**
     * resize leaves an image alone when both sides are at most this many pixels, and otherwise
     * uses it as the target for subsampling.
     */
    private static final int MAX_IMAGE_DIMENSION = 640;
    /**
     * This is 30,720 bytes. resize uses JPEG quality 50 for source files larger than this and 80
     * for the rest.
     */
    private static final int DEFAULT_IMAGE_SIZE = 1024 * 30;
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread even though OkHttp
     * delivers responses on its own worker threads.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private BaiduBaikeListener mListener;
    private String mImageFilePath;
    private Context mContext;
    /**
     * True while a search is waiting for a token. The getToken callbacks clear it, and then either
     * restart the search or report the failure.
     */
    private boolean mTokenNullWhenSearch;

    public BaiduBaikeFinder(final BaiduBaikeListener handler) {
        mListener = handler;
        mTokenNullWhenSearch = false;
    }

    /**
     * @param options   the options whose calculate the sample size.
     * @param reqWidth  required outWidth.
     * @param reqHeight required outHeight.
     * @return the scale of a sample image related to the original image.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // The returned value is a power of two, and it keeps doubling only while both halved
        // sides, divided by it, still exceed the request. For 4000x3000 with 640x640, the halves
        // are 2000x1500: at 1 both exceed, giving 2; at 2 they are 1000 and 750, giving 4; at 4
        // they are 500 and 375, so it returns 4 and the decode is 1000x750. The decoded image can
        // stay above the requested size: 3000x2000 gives 2, so it decodes at 1500x1000.
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Returns false before any network work when the path or token is empty, the file is missing,
     * or reading fails. True only means the request was queued; the callback later gets the
     * outcome on an OkHttp thread.
     */
    private boolean doSearch(String imagePath, Callback callback) {
        Log.d(TAG, "doSearch");
        if (TextUtils.isEmpty(imagePath) || TextUtils.isEmpty(mToken)) {
            Log.d(TAG, "doSearch: imageFilePath is null or empty.");
            return false;
        }
        File file = new File(imagePath);
        if (!file.exists()) {
            Log.d(TAG, "doSearch: not exist. " + file);
            return false;
        }
        // An empty file gives a zero-length array, not null, so it passes this check and is sent
        // as an empty image.
        byte[] imgData = readFile(imagePath);
        if (imgData == null) {
            Log.d(TAG, "doSearch: file content is empty");
            return false;
        }
        // NO_WRAP keeps the encoded image on one line, with no line breaks inside the form value.
        String imgStr = Base64.encodeToString(imgData, Base64.NO_WRAP);

        FormBody.Builder UrlBuilder = new FormBody.Builder();
        UrlBuilder.add("access_token", mToken);
        UrlBuilder.add("image", imgStr);
        UrlBuilder.add("eco", "samsung");

        FormBody formBody = UrlBuilder.build();

        Request.Builder mResponseMapper = new Request.Builder();
        mResponseMapper.addHeader("Content-Type", "application/x-www-form-urlencoded");
        mResponseMapper.url(URL_COMMON);

        mResponseMapper.method("POST", formBody);

        Request request = mResponseMapper.build();
        // A new client is built for every search, so no connection pool is shared with the token
        // request.
        OkHttpClient okHttpClient = new OkHttpClient();
        Call call = okHttpClient.newCall(request);
        call.enqueue(callback);

        return true;
    }

    /**
     * Called from the anonymous OkHttp callback in searchBaiduBaike, on the network thread, so
     * parsing also happens off the main thread.
     */
    private void forwardParseResult(String resultStr) {
        parseResult(resultStr);
    }

    private void forwardFailMessage(String msg) {
        postFailMessage(msg);
    }

    /**
     * Accepts the category value either as an object or as an array, and from an array takes only
     * the first element. A missing key throws JSONException inside get, which is caught here, so
     * the caller receives null. An empty array also gives null.
     */
    private JSONObject getCategoryData(JSONObject dataArr, String category) {
        if (dataArr == null) {
            return null;
        }
        try {
            Object categoryValue = dataArr.get(category);
            if (categoryValue instanceof JSONObject) {
                return (JSONObject) categoryValue;
            } else if (categoryValue instanceof JSONArray) {
                JSONArray jArr = (JSONArray) categoryValue;
                if (jArr != null && jArr.length() > 0) {
                    return jArr.getJSONObject(0);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "getCategoryData: data has exception.");
        }
        return null;
    }

    private void getToken() {
        Log.d(TAG, "getToken");
        // Runs only when no token is cached or the cached one has expired; otherwise the method
        // does nothing and sets off no callback.
        if (TextUtils.isEmpty(mToken) || checkTokeExpire()) {
            // The token URL is the Abc.gISBT() prefix followed by a client-credentials query that
            // carries the id and secret.
            String accessTokenStr = Abc.gISBT()
                    + "grant_type=client_credentials&client_id=" + CLIENT_ID + "&client_secret=" + CLIENT_SECRET;
            OkHttpClient okHttpClient = new OkHttpClient();

            Request.Builder mResponseMapper = new Request.Builder();
            mResponseMapper.url(accessTokenStr);
            mResponseMapper.method("GET", null);

            Request request = mResponseMapper.build();
            Call tokenCall = okHttpClient.newCall(request);
            tokenCall.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e(TAG, "onFailure getToken fail: " + e.getMessage());
                    // Failure is reported to the listener only when a search was waiting on this
                    // token. A background refresh with no pending search only logs.
                    if (isTokenNullWhenSearch(BaiduBaikeFinder.this)) {
                        resetTokenNullWhenSearch(BaiduBaikeFinder.this);
                        postFailMessage("getToken fail: " + e.getMessage());
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // For a non-success status the body is closed and the event logged. No
                    // listener callback happens, and the pending flag stays set.
                    if (!response.isSuccessful()) {
                        Log.e(TAG, "onResponse geToken fail: " + response.message());
                        response.body().close();
                    } else {
                        try {
                            Log.d(TAG, "getToken success");
                            String bodyStr = response.body().string();
                            JSONObject jsonObj = new JSONObject(bodyStr);
                            // The token, its lifetime and the fetch time are stored before the
                            // deferred search resumes. searchBaiduBaike then sees a non-empty,
                            // unexpired token and calls doSearch instead of fetching a token
                            // again.
                            setToken(jsonObj.getString("access_token"));
                            setExpireSeconds(jsonObj.getLong("expires_in"));
                            setGetTokenTime(System.currentTimeMillis());
                            if (isTokenNullWhenSearch(BaiduBaikeFinder.this)) {
                                resetTokenNullWhenSearch(BaiduBaikeFinder.this);
                                // Resumes with the context and path that searchBaiduBaike saved.
                                // The flag is cleared first, so this resumed call starts from a
                                // clean state.
                                searchBaiduBaike(getContext(BaiduBaikeFinder.this), getImageFilePath(BaiduBaikeFinder.this));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    private static void setGetTokenTime(long time) {
        mGetTokenTime = time;
    }

    private static void setExpireSeconds(long expireSeconds) {
        mExpireSeconds = expireSeconds;
    }

    private static void setToken(String value) {
        mToken = value;
    }

    /**
     * An empty body or a missing listener returns quietly. A body without error_code makes getInt
     * throw, and the catch turns that into a failure message. A missing result_page does the same
     * in the log line below.
     */
    private void parseResult(String resultStr) {
        if (TextUtils.isEmpty(resultStr) || mListener == null) {
            Log.e(TAG, "parseResult: mListener is null.");
            return;
        }
        try {
            Log.d(TAG, "parseResult:" + resultStr);
            JSONObject json = new JSONObject(resultStr);
            if (json.length() == 0) {
                postFailMessage("parseResult query failed");
                return;
            }
            int err_code = json.getInt("error_code");
            if (err_code != 0) {
                // Code 111 empties the shared static token for every instance, so the next search
                // on any instance fetches a new token first.
                if (err_code == 111) {
                    mToken = "";
                }
                // Used as the failure text when the reply carries no error_msg.
                String errMsg = "-1";
                if (hasKey(json, "error_msg")) {
                    errMsg = json.getString("error_msg");
                }
                Log.e(TAG, "parseResult, error code: " + err_code + ", errMsg: " + errMsg);
                postFailMessage("parseResult fail: " + errMsg);
                return;
            }
            JSONObject result = json.getJSONObject("result");
            if (result != null) {
                Log.d(TAG, "parseResult result_page:" + result.getString("result_page"));
                // Only the first category present is parsed, in this order: plant, animal, dishes,
                // car, face, movie, music, book, scan. A reply holding both car and book reaches
                // only parseCarData.
                if (result.has("plant")) {
                    parsePlantAnimalDish(getCategoryData(result, "plant"));
                } else if (result.has("animal")) {
                    parsePlantAnimalDish(getCategoryData(result, "animal"));
                } else if (result.has("dishes")) {
                    parsePlantAnimalDish(getCategoryData(result, "dishes"));
                } else if (result.has("car")) {
                    parseCarData(getCategoryData(result, "car"));
                } else if (result.has("face")) {
                    parseFaceData(getCategoryData(result, "face"));
                } else if (result.has("movie")) {
                    parseMovieMusicData(getCategoryData(result, "movie"));
                } else if (result.has("music")) {
                    parseMovieMusicData(getCategoryData(result, "music"));
                } else if (result.has("book")) {
                    parseBookData(getCategoryData(result, "book"));
                } else if (result.has("scan")) {
                    parseScanData(getCategoryData(result, "scan"));
                } else {
                    Log.d(TAG, "parseResult has no valid baike data.");
                    postFailMessage("There is no baike data.");
                }
            }
        } catch (JSONException e) {
            Log.d(TAG, "parseResult exception: " + e);
            postFailMessage(e.getMessage());
        }
    }

    /**
     * The listener is looked up when the runnable runs on the main thread, not when it is posted.
     * If finish() runs in between, the message is dropped.
     */
    private void postFailMessage(final String msg) {
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (getListener(BaiduBaikeFinder.this) != null) {
                        getListener(BaiduBaikeFinder.this).onLoadBaikeFailure(msg);
                    }
                }
            });
        }
    }

    private void postSuccessMessage(final String baikeUrl, final String name, final String desc, final String picUrl) {
        // All four values must be non-empty, or nothing reaches the listener, not even a failure.
        // For example, a face result without baike_url leaves url_link empty and ends here.
        if (TextUtils.isEmpty(baikeUrl) || TextUtils.isEmpty(name) || TextUtils.isEmpty(picUrl)
                || TextUtils.isEmpty(desc)) {
            Log.e(TAG, "postSuccessMessage some ur_ is null or empty.");
            return;
        }
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (getListener(BaiduBaikeFinder.this) != null) {
                        getListener(BaiduBaikeFinder.this).onLoadBaikeResponse(baikeUrl, name, desc, picUrl);
                    }
                }
            });
        }
    }

    /**
     * The buffer is sized from file.length() when the stream opens and filled one byte per read
     * call until end of stream. Any exception, including a missing file, is caught and gives null.
     */
    private static byte[] readFile(String fileName) {
        if (fileName == null) {
            Log.e(TAG, "readFile:fileName==null");
            return null;
        }
        File file = new File(fileName);
        try (FileInputStream fis = new FileInputStream(file)) {
            byte[] content = new byte[(int) file.length()];
            int i = 0;
            while (true) {
                int oneByte = fis.read();
                if (oneByte == -1) {
                    break;
                }
                content[i] = (byte) oneByte;
                i++;
            }
            return content;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Resize the image if it is too large,and return the absolute path of the file created by image resizing. If
     * image is not compressed,this method will return the same to the param given.
     *
     * @param context         Context.
     * @param imageFilePath the absolute path of image.
     * @return the absolute path of the file created by image resizing. If image is not compressed,this method will
     * return the same to the param given.
     */
    public static String resize(Context context, String imageFilePath) {
        // A null context gives back the original path unchanged, so the search then sends the
        // full-size file.
        if (context == null) {
            Log.e(TAG, "resize: context is null.");
            return imageFilePath;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();

        // The first decode reads only the width and height into options, without allocating
        // pixels, so the size check costs little.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFilePath, options);

        int width = options.outWidth;
        int height = options.outHeight;
        // A file that cannot be decoded leaves outWidth and outHeight at -1, which passes this
        // test, so the original path is returned.
        if ((width <= MAX_IMAGE_DIMENSION) && (height <= MAX_IMAGE_DIMENSION)) {
            return imageFilePath;
        }

        options.inSampleSize = calculateInSampleSize(options, MAX_IMAGE_DIMENSION, MAX_IMAGE_DIMENSION);
        // The second decode must produce pixels, so bounds-only mode is switched off after the
        // sample size is set.
        options.inJustDecodeBounds = false;

        Bitmap resultBitmap = BitmapFactory.decodeFile(imageFilePath, options);
        boolean isFileCreatedSuccess = false;
        // Every call writes the same cache file name, so each resize overwrites the previous one.
        File file = new File(context.getCacheDir(), "searching.jpg");
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            File imageFile = new File(imageFilePath);
            // The JPEG quality depends on the source file's byte length, not on the decoded size.
            // A 40,000-byte original gets quality 50, and a 20,000-byte one gets 80.
            if (imageFile.length() > DEFAULT_IMAGE_SIZE) {
                isFileCreatedSuccess = resultBitmap.compress(Bitmap.CompressFormat.JPEG, 50, fileOutputStream);
            } else {
                isFileCreatedSuccess = resultBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
            }
        } catch (FileNotFoundException e) {
            Log.e(TAG, "resize: " + e);
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, "resize: " + e);
                }
            }
        }
        // The cache path is returned only when compress reported success; otherwise the caller
        // keeps the original path.
        return (isFileCreatedSuccess ? file.getAbsolutePath() : imageFilePath);
    }

    /**
     * These static accessors give the anonymous callback classes access to the instance fields.
     */
    private static Context getContext(BaiduBaikeFinder baiduBaikeFinder) {
        return baiduBaikeFinder.mContext;
    }

    private static String getImageFilePath(BaiduBaikeFinder baiduBaikeFinder) {
        return baiduBaikeFinder.mImageFilePath;
    }

    private static boolean isTokenNullWhenSearch(BaiduBaikeFinder baiduBaikeFinder) {
        return baiduBaikeFinder.mTokenNullWhenSearch;
    }

    private static void resetTokenNullWhenSearch(BaiduBaikeFinder baiduBaikeFinder) {
        baiduBaikeFinder.mTokenNullWhenSearch = false;
    }

    private static BaiduBaikeListener getListener(BaiduBaikeFinder baiduBaikeFinder) {
        return baiduBaikeFinder.mListener;
    }

    public boolean checkTokeExpire() {
        long now = System.currentTimeMillis();
        // For example, with expires_in 3600 the token counts as expired once more than 3,600,000
        // ms have passed since it was fetched. It is a static check even though the method is an
        // instance method.
        if (mExpireSeconds > 0 && (now - mGetTokenTime) > mExpireSeconds * 1000) {
            Log.e(TAG, "Token is expired...");
            return true;
        }
        return false;
    }

    /**
     * Clears only the listener. Requests already queued still run, but their posts find a null
     * listener and do nothing.
     */
    public void finish() {
        mListener = null;
    }

    /**
     * Null-safe, so parsers can test objects that may be absent without checking for null first.
     */
    public boolean hasKey(JSONObject jobj, String key) {
        return jobj != null && jobj.has(key);
    }

    /**
     * All four keys are required. If any is missing, the method does nothing and the listener gets
     * no callback.
     */
    public void parseBookData(JSONObject dataArr) {
        if (dataArr == null) {
            return;
        }
        Log.d(TAG, "parseBookData dataArr:" + dataArr);
        try {
            if (hasKey(dataArr, "intro") && hasKey(dataArr, "title") && hasKey(dataArr, "linkurl")
                    && hasKey(dataArr, "thumburl")) {
                String name = dataArr.getString("title");
                String desc = dataArr.getString("intro");
                String url_link = dataArr.getString("linkurl");
                String url_pic = dataArr.getString("thumburl");
                postSuccessMessage(url_link, name, desc, url_pic);
            }
        } catch (JSONException e) {
            Log.e(TAG, "parseBookData exception: ", e);
        }
    }

    public void parseCarData(JSONObject dataArr) {
        if (dataArr == null) {
            return;
        }
        Log.d(TAG, "parseCarData dataArr:" + dataArr);
        try {
            // A missing words key throws here before any entry is read, and the catch only prints
            // the trace.
            Log.d(TAG, "parseCarData words:" + dataArr.getString("words"));
            JSONArray aJarr = dataArr.getJSONArray("abstract");
            if (aJarr != null) {
                Log.d(TAG, "parseCarData abstractArr len:" + aJarr.length());
                // Each entry in abstract posts its own success message, so one car reply can give
                // the listener several responses.
                for (int i = 0; i < aJarr.length(); i++) {
                    JSONObject obj = (JSONObject) aJarr.get(i);
                    if (obj != null) {
                        // parse out the data of one car
                        String name = obj.getString("keyword");
                        Log.d(TAG, "parseCarData keyword:" + name);
                        String value = obj.getString("value");
                        Log.d(TAG, "parseCarData value:" + value);
                        if (value != null) {
                            // The value field holds JSON as a string, so it is parsed a second
                            // time to reach url, img and tab.
                            JSONObject jsonObj = new JSONObject(value);
                            String url_link = jsonObj.getString("url");
                            String url_pic = jsonObj.getString("img");
                            JSONArray jArr = jsonObj.getJSONArray("tab");
                            Log.d(TAG, "parseCarData tab:" + jArr);
                            StringBuilder descSb = new StringBuilder();
                            for (int j = 0; j < jArr.length(); j++) {
                                Object lst = ((JSONObject) jArr.get(j)).get("list");
                                Log.d(TAG, "parseCarData lst:" + lst);
                                // A tab's list can be an array or a single object. Either way,
                                // each item adds its title, text and price on separate lines, for
                                // example "A\nB\nC\n" for one item.
                                if (lst instanceof JSONArray) {
                                    JSONArray lArr = (JSONArray) lst;
                                    if (lArr != null) {
                                        for (int k = 0; k < lArr.length(); k++) {
                                            JSONObject listObj = (JSONObject) lArr.get(k);
                                            String title = listObj.getString("title");
                                            String text = listObj.getString("text");
                                            String price = listObj.getString("price");
                                            descSb.append(title).append('\n');
                                            descSb.append(text).append('\n');
                                            descSb.append(price).append('\n');
                                        }
                                    }
                                } else {
                                    JSONObject dataObj = (JSONObject) lst;
                                    String title = dataObj.getString("title");
                                    String text = dataObj.getString("text");
                                    String price = dataObj.getString("price");
                                    descSb.append(title).append('\n');
                                    descSb.append(text).append('\n');
                                    descSb.append(price).append('\n');
                                }
                            }
                            postSuccessMessage(url_link, name, descSb.toString(), url_pic);
                        }
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void parseFaceData(JSONObject dataArr) {
        if (dataArr == null) {
            return;
        }
        Log.d(TAG, "parseFaceData data:" + dataArr);
        try {
            // words is required for the name. A face object without it throws, and nothing is
            // reported.
            String name = dataArr.getString("words");
            String url_link = "";
            if (hasKey(dataArr, "baike_url")) {
                url_link = dataArr.getString("baike_url");
            }
            String desc = "";
            String url_pic = "";
            // A success is posted only when a baike key exists. Its value is a JSON string
            // containing another baike string, and the description comes from that inner string's
            // abstract.
            if (hasKey(dataArr, "baike")) {
                String baike = dataArr.getString("baike");
                if (baike != null) {
                    JSONObject baikeObj = new JSONObject(baike);
                    if (hasKey(baikeObj, "baike")) {
                        String baike2 = baikeObj.getString("baike");
                        if (baike2 != null) {
                            JSONObject baikeObj2 = new JSONObject(baike2);
                            if (hasKey(baikeObj2, "abstract")) {
                                desc = baikeObj2.getString("abstract");
                            }
                        }
                    }
                    // The picture URL comes from tnurl at the first nesting level, not from the
                    // inner object that holds the abstract.
                    if (hasKey(baikeObj, "tnurl")) {
                        url_pic = baikeObj.getString("tnurl");
                    }
                    postSuccessMessage(url_link, name, desc, url_pic);
                }
            }
        } catch (JSONException e) {
            Log.d(TAG, "parseFaceData exception: " + e);
            e.printStackTrace();
        }
    }

    public void parseMovieMusicData(JSONObject dataArr) {
        if (dataArr == null) {
            return;
        }
        try {
            // Movie and music share this parser and need the same four keys. If any is missing, it
            // only logs.
            if (hasKey(dataArr, "description") && hasKey(dataArr, "name") && hasKey(dataArr, "linkurl")
                    && hasKey(dataArr, "thumburl")) {
                String name = dataArr.getString("name");
                String desc = dataArr.getString("description");
                String url_link = dataArr.getString("linkurl");
                String url_pic = dataArr.getString("thumburl");
                postSuccessMessage(url_link, name, desc, url_pic);
            } else {
                Log.d(TAG, "parseMovieData The json data of movie has error.");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void parsePlantAnimalDish(JSONObject dataArr) {
        if (dataArr == null) {
            return;
        }
        Log.d(TAG, "parsePlantAnimalDish dataArr:" + dataArr);
        try {
            Log.d(TAG, "parsePlantAnimalDish words:" + dataArr.getString("words"));
            if (hasKey(dataArr, "baike")) {
                // Only the first baike entry is used. An empty array returns without any listener
                // callback.
                JSONArray bJarr = dataArr.getJSONArray("baike");
                if (bJarr == null || bJarr.length() == 0) {
                    Log.d(TAG, "parsePlantAnimalDish has no baike");
                    return;
                }
                // only parse the first data of baike
                JSONObject obj = (JSONObject) bJarr.get(0);
                String name = "";
                if (hasKey(obj, "keyword")) {
                    name = obj.getString("keyword");
                    Log.d(TAG, "parsePlantAnimalDish keyword:" + name);
                }
                String value;
                String desc = "";
                String url_link = "";
                String url_pic = "";
                if (hasKey(obj, "value")) {
                    value = obj.getString("value");
                    if (value != null) {
                        JSONObject jsonObj = new JSONObject(value);
                        if (hasKey(jsonObj, "abstract")) {
                            desc = jsonObj.getString("abstract");
                        }
                        if (hasKey(jsonObj, "baike_url")) {
                            url_link = jsonObj.getString("baike_url");
                        }

                        if (hasKey(jsonObj, "pic")) {
                            url_pic = jsonObj.getString("pic");
                        }
                    }
                }
                // Fields missing from the entry stay empty strings, and postSuccessMessage then
                // drops the result.
                postSuccessMessage(url_link, name, desc, url_pic);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * All five keys are required, because getString throws on a missing key. The description joins
     * title, category and, when non-empty, brand with newlines; for title X, category Y and brand
     * "" it is "X\nY".
     */
    public void parseProduct(JSONObject dataArr) {
        if (dataArr == null) {
            return;
        }
        Log.d(TAG, "parseProduct dataArr:" + dataArr);
        try {
            final String name = dataArr.getString("title");
            final String url_link = dataArr.getString("url");
            final String url_pic = dataArr.getString("thumburl");
            final String brand = dataArr.getString("brand");
            final String category = dataArr.getString("category");
            Log.d(TAG, "parseProduct title:" + name);
            StringBuilder desc = new StringBuilder(name);
            desc.append('\n').append(category);
            if (!TextUtils.isEmpty(brand)) {
                desc.append('\n').append(brand);
            }
            final String desc_str = desc.toString();
            Log.d(TAG, "parseProduct text:" + desc_str);

            // Posts directly through mHandler, not through postSuccessMessage, so empty URLs or
            // names still reach the listener.
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    if (getListener(BaiduBaikeFinder.this) != null) {
                        getListener(BaiduBaikeFinder.this).onLoadBaikeResponse(url_link, name, desc_str, url_pic);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void parseScanData(JSONObject dataArr) {
        if (dataArr == null) {
            Log.d(TAG, "parseScanData data is null");
            return;
        }
        Log.d(TAG, "parseScanData data:" + dataArr);
        try {
            // All four keys are required. If any is missing, it only logs, and the listener
            // receives no callback.
            if (hasKey(dataArr, "desc") && hasKey(dataArr, "name") && hasKey(dataArr, "linkurl")
                    && hasKey(dataArr, "thumburl")) {
                String name = dataArr.getString("name");
                String url_link = dataArr.getString("linkurl");
                String url_pic = dataArr.getString("thumburl");
                String desc = dataArr.getString("desc");
                postSuccessMessage(url_link, name, desc, url_pic);
            } else {
                Log.d(TAG, "parseScanData The json data of Scan has error.");
            }
        } catch (JSONException e) {
            Log.d(TAG, "parseScanData exception: " + e);
            e.printStackTrace();
        }
    }

    /**
     * The public entry point. When the token is missing or expired, the search is deferred and the
     * method returns right away; getToken's callback restarts it with the saved context and path.
     */
    public void searchBaiduBaike(Context context, String imageFilePath) {
        if (TextUtils.isEmpty(mToken) || checkTokeExpire()) {
            mTokenNullWhenSearch = true;
            mContext = context;
            mImageFilePath = imageFilePath;
            getToken();
            return;
        }
        boolean isSearchSuccess = doSearch(imageFilePath, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors report the exception message to the listener.
                Log.e(TAG, "searchBaiduBaike onFailure: " + e.getMessage());
                forwardFailMessage(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d(TAG, "searchBaiduBaike onResponse: " + response.isSuccessful());
                if (!response.isSuccessful()) {
                    // A non-success status reports the HTTP status message, and the body is closed
                    // without being read.
                    forwardFailMessage(response.message());
                    response.body().close();
                } else {
                    String bodyStr = response.body().string();
                    forwardParseResult(bodyStr);
                }
            }
        });
        // Covers the synchronous failures of doSearch, such as an empty path, a missing file or an
        // unreadable file. Errors that arrive later go through the callback above.
        if (!isSearchSuccess) {
            postFailMessage("searchBaiduBaike Failed to search.");
        }
    }

    /**
     * Implemented by callers. Both methods are invoked on the main thread through mHandler. A
     * single search can give several responses, such as one per car entry, or no callback at all
     * when a parser finds missing fields.
     */
    public interface BaiduBaikeListener {
        void onLoadBaikeResponse(String url, String title, String desc, String imageurl);

        void onLoadBaikeFailure(String msg);
    }
}
