// Stand-in for com.baidu.ocr.sdk.OCR (Baidu OCR SDK, not served by a registry; its service is Baidu's cloud):
// the access token is granted at once, and a general recognition reads the picture file through the Samsung OCR
// SDK (its stand-in engine) on a worker thread and answers in Baidu's JSON: one words_result entry per line with
// its text, box, vertexes and characters.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.GeneralParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.samsung.android.sdk.ocr.OCRLanguage;
import com.samsung.android.sdk.ocr.OCRResult;
import com.samsung.android.sdk.ocr.OCRType;
import com.samsung.android.sdk.ocr.Recognizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Unlike the Baidu SDK, which gets its access token from Baidu's service and sends each picture to
 * Baidu's cloud, this stub makes up a token at once that lasts 30 days, and reads the file on the
 * device with the Samsung Recognizer on a single worker thread. Of GeneralParams only the image
 * file is read, so the language, direction, granularity and vertexes settings have no effect. The
 * reply always has direction 0 and uses the current time as log_id.
 */
public class OCR {
    /** Baidu's codes for a request the service could not read and for a failure inside the service. */
    private static final int ERROR_IMAGE_FORMAT = 216201;
    private static final int ERROR_INTERNAL = 282000;
    private static final long TOKEN_LIFETIME_MS = 30L * 24 * 60 * 60 * 1000;

    private static OCR sInstance;

    private final Context context;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private AccessToken accessToken;

    private OCR(Context context) {
        this.context = context;
    }

    public static synchronized OCR getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new OCR(context.getApplicationContext());
        }
        return sInstance;
    }

    public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
        accessToken = new AccessToken("standin-" + Long.toHexString(System.nanoTime()),
                System.currentTimeMillis() + TOKEN_LIFETIME_MS);
        listener.onResult(accessToken);
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public void recognizeGeneral(GeneralParams params, OnResultListener<GeneralResult> listener) {
        worker.execute(() -> {
            Bitmap bitmap = params.getImageFile() == null ? null
                    : BitmapFactory.decodeFile(params.getImageFile().getAbsolutePath());
            if (bitmap == null) {
                listener.onError(new OCRError(ERROR_IMAGE_FORMAT, "image format error"));
                return;
            }
            OCRResult result = new OCRResult();
            new Recognizer(context, OCRType.OCR_ALL, OCRLanguage.AUTO).recognize(bitmap, result);
            try {
                listener.onResult(new GeneralResult(toJson(result).toString()));
            } catch (JSONException e) {
                listener.onError(new OCRError(ERROR_INTERNAL, e.getMessage(), e));
            }
        });
    }

    private static JSONObject toJson(OCRResult result) throws JSONException {
        JSONArray words = new JSONArray();
        for (OCRResult.BlockData block : result.getBlockDataList()) {
            for (OCRResult.LineData line : block.getLineDataList()) {
                StringBuilder text = new StringBuilder();
                JSONArray chars = new JSONArray();
                for (OCRResult.WordData word : line.getWordDataList()) {
                    if (text.length() > 0) {
                        text.append(' ');
                    }
                    for (OCRResult.CharData ch : word.getCharDataList()) {
                        text.append(ch.getText());
                        chars.put(new JSONObject().put("char", ch.getText()).put("location", location(ch.getRect())));
                    }
                }
                JSONArray vertexes = vertexes(line.getRect());
                words.put(new JSONObject()
                        .put("words", text.toString())
                        .put("location", location(line.getRect()))
                        .put("chars", chars)
                        .put("vertexes_location", vertexes)
                        .put("min_finegrained_vertexes_location", vertexes(line.getRect())));
            }
        }
        return new JSONObject()
                .put("log_id", System.currentTimeMillis())
                .put("direction", 0)
                .put("words_result_num", words.length())
                .put("words_result", words);
    }

    private static JSONObject location(Point[] corners) throws JSONException {
        Rect box = new Rect(corners[0].x, corners[0].y, corners[0].x, corners[0].y);
        for (Point p : corners) {
            box.union(p.x, p.y);
        }
        return new JSONObject().put("left", box.left).put("top", box.top)
                .put("width", box.width()).put("height", box.height());
    }

    private static JSONArray vertexes(Point[] corners) throws JSONException {
        JSONArray array = new JSONArray();
        for (Point p : corners) {
            array.put(new JSONObject().put("x", p.x).put("y", p.y));
        }
        return array;
    }
}
