package com.samsung.android.visionintelligence.lens.data.cp.scene;

import http.ResponseMapper;

import android.util.Log;

import com.bumptech.glide.e_2;
import com.samsung.android.visionintelligence.feature.csc.CscSceneDescriber.CP;
import com.samsung.android.visionintelligence.util.Abc;

import strings.Delimiters;

import java.nio.file.Files;
import java.nio.file.Paths;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.a0_2;
import okhttp3.o_2;
import okhttp3.q_2;
import okhttp3.y_2;

import app.vision.feature.VisionFeatureConfig;

/**
 * Posts the captured image to the scene describer and reports the outcome to the listener. Every
 * path calls the listener, so set it before start.
 */
public class SceneSearchMain extends Thread {
    private static final String TAG = SceneSearchMain.class.getSimpleName();
    private static final String MIMETYPE = "application/octet-stream";
    private static final String BINGSUBSCRIPTIONKEY = "Ocp-Apim-Subscription-Key";
    private OnSceneSearchResultListener mOnSceneSearchResultListener;
    private String capturedImagePath;
    private SceneInfo mSceneInfo;
    private volatile boolean mInterruptionFlag = false;

    public interface OnSceneSearchResultListener {
        void onComplete(boolean success);
    }

    public SceneSearchMain(String str, SceneInfo sceneInfo) {
        capturedImagePath = null;
        mSceneInfo = null;
        capturedImagePath = str;
        mSceneInfo = sceneInfo;
    }


    /**
     * Only the first call interrupts the thread, and later calls return at once.
     */
    @Override
    public void interrupt() {
        if (this.mInterruptionFlag) {
            return;
        }
        super.interrupt();
        this.mInterruptionFlag = true;
    }

    @Override
    public void run() {
        Log.d(TAG, "run SceneSearchMain thread");
        int response = 0;
        boolean complete = true;
        try {
            String sceneDescriberApi = Abc.gSDAB();
            String[] splitForHost = sceneDescriberApi.split(":\\/\\/|/");

            q_2 builder = new q_2();
            builder.h(splitForHost[0]);
            builder.e(splitForHost[1]);
            // append each path segment of the analyze endpoint
            int i = 0;
            do {
                // 36 is the length of the path literal, and the loop ends once a segment end
                // passes it.
                int segmentEnd = Delimiters.delimiterOffset("computervision/imageanalysis:analyze", i, 36, "/\\");
                builder.g("computervision/imageanalysis:analyze", i, segmentEnd, segmentEnd < 36, false);
                i = segmentEnd + 1;
            } while (i <= 36);

            builder.a("api-version", "2024-02-01");
            builder.a("language", "en");
            builder.a("features", "caption");
            HttpUrl request = builder.b();

            MediaType mediaType = MediaType.a(MIMETYPE);
            byte[] data = Files.readAllBytes(Paths.get(capturedImagePath));
            // offset/count bounds check for the whole byte array
            long offset = 0;
            long byteCount = data.length;
            // With offset 0 and the full length as count, this check passes for every array.
            if ((offset | byteCount) < 0L || offset > data.length || data.length - offset < byteCount) {
                throw new ArrayIndexOutOfBoundsException();
            }
            a0_2 body = new a0_2(mediaType, data.length, data);
            ResponseMapper responseMapper = new ResponseMapper(3);
            responseMapper.url = request;
            String key = Abc.gSDAO();
            o_2 headers = (o_2) responseMapper.headers;
            o_2.b(BINGSUBSCRIPTIONKEY, key);
            headers.a(BINGSUBSCRIPTIONKEY, key);
            responseMapper.method("POST", body);
            Request build = responseMapper.build();

            OkHttpClient client = new OkHttpClient();
            y_2 call = new y_2(client, build);
            Response okhttpResponse = call.b();

            // The status is recorded even when it is not 200, and the body is parsed either way.
            response = okhttpResponse.j;

            Result result = SceneUtil.parseResponse(okhttpResponse.n.j());
            mSceneInfo.setStatus(response);
            mSceneInfo.setResult(result);
            // Success depends only on whether parsing produced a Result, not on the HTTP status.
            if (mSceneInfo.getResult() == null) {
                complete = false;
            }
            Log.d(TAG, "success: " + complete);
            CP cp = VisionFeatureConfig.INSTANCE.getSceneDescriberCp();
            if (cp != null) {
                if (complete) {
                    e_2.p("9502", cp.toString());
                } else {
                    e_2.p(
                            "9503", cp.toString() + ",Http error: " + response);
                }
            }
            mOnSceneSearchResultListener.onComplete(complete);
        } catch (Exception e) {
            Log.e(TAG, "SceneSearchMain Exception: " + e.getMessage());
            mOnSceneSearchResultListener.onComplete(false);
        }
    }

    public void setImagePath(String str) {
        this.capturedImagePath = str;
    }

    public void setOnSceneSearchResultListener(OnSceneSearchResultListener onSceneSearchResultListener) {
        this.mOnSceneSearchResultListener = onSceneSearchResultListener;
    }

    /**
     * Event 9501 is logged on every start, before the thread runs.
     */
    @Override
    public synchronized void start() {
        e_2.p("9501", CP.SCENE_DESCRIBER.getSceneDescriberCPName());
        super.start();
    }
}
