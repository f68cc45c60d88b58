/*
 * Runs one scene description request on its own thread. start logs an event and launches run. run
 * posts the image file bytes to an analyze endpoint and parses the answer with SceneUtil. It then
 * stores the status and result in the shared SceneInfo and reports success to the listener. The
 * listener must be set before start, because run calls it on every path. setImagePath changes the
 * path used only if it is called before run reads it.
 */
package com.samsung.android.visionintelligence.lens.data.cp.scene;


import android.util.Log;

import com.samsung.android.visionintelligence.feature.csc.CscSceneDescriber.CP;
import com.samsung.android.visionintelligence.util.Abc;


import java.nio.file.Files;
import java.nio.file.Paths;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.RequestBody;

import app.vision.feature.VisionFeatureConfig;

public class SceneSearchMain extends Thread {
    private static final String TAG = SceneSearchMain.class.getSimpleName();
    private static final String MIMETYPE = "application/octet-stream";
    private static final String BINGSUBSCRIPTIONKEY = "Ocp-Apim-Subscription-Key";
    private OnSceneSearchResultListener mOnSceneSearchResultListener;
    private String capturedImagePath;
    private SceneInfo mSceneInfo;
    /**
     * Volatile, so a second interrupt from any thread sees the first one and returns early.
     */
    private volatile boolean mInterruptionFlag = false;

    public interface OnSceneSearchResultListener {
        void onComplete(boolean success);
    }

    public SceneSearchMain(String imagePath, SceneInfo sceneInfo) {
        capturedImagePath = null;
        mSceneInfo = null;
        capturedImagePath = imagePath;
        mSceneInfo = sceneInfo;
    }


    @Override
    public void interrupt() {
        // Only the first call interrupts the thread; repeated calls are ignored.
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

            HttpUrl.Builder builder = new HttpUrl.Builder();
            builder.scheme(splitForHost[0]);
            builder.host(splitForHost[1]);
            // append each path segment of the analyze endpoint
            builder.addPathSegments("computervision/imageanalysis:analyze");

            builder.addQueryParameter("api-version", "2024-02-01");
            builder.addQueryParameter("language", "en");
            builder.addQueryParameter("features", "caption");
            HttpUrl request = builder.build();

            // The whole file is read into memory before the upload.
            MediaType mediaType = MediaType.get(MIMETYPE);
            byte[] data = Files.readAllBytes(Paths.get(capturedImagePath));
            // offset/count bounds check for the whole byte array
            long offset = 0;
            long byteCount = data.length;
            if ((offset | byteCount) < 0L || offset > data.length || data.length - offset < byteCount) {
                throw new ArrayIndexOutOfBoundsException();
            }
            RequestBody body = RequestBody.create(data, mediaType);
            Request.Builder responseMapper = new Request.Builder();
            responseMapper.url(request);
            String key = Abc.gSDAO();
            // The value from Abc.gSDAO() goes in the subscription key header, the only credential
            // sent.
            responseMapper.addHeader(BINGSUBSCRIPTIONKEY, key);
            responseMapper.method("POST", body);
            Request build = responseMapper.build();

            OkHttpClient client = new OkHttpClient();
            Call call = client.newCall(build);
            Response okhttpResponse = call.execute();

            // The status is recorded but not checked. An error body simply fails to parse, which
            // gives a null result and sets complete to false.
            response = okhttpResponse.code();

            Result result = SceneUtil.parseResponse(okhttpResponse.body().string());
            // Status and result are stored before onComplete, so the listener can read them from
            // SceneInfo.
            mSceneInfo.setStatus(response);
            mSceneInfo.setResult(result);
            if (mSceneInfo.getResult() == null) {
                complete = false;
            }
            Log.d(TAG, "success: " + complete);
            // Success and failure events are logged only when a scene describer CP is configured,
            // and failure events carry the HTTP status.
            CP cp = VisionFeatureConfig.INSTANCE.getSceneDescriberCp();
            if (cp != null) {
                if (complete) {
                    com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("9502", cp.toString());
                } else {
                    com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("9503", cp.toString() + ",Http error: " + response);
                }
            }
            mOnSceneSearchResultListener.onComplete(complete);
        } catch (Exception e) {
            // On any exception, such as a missing file or a network failure, SceneInfo is left
            // unchanged and the listener gets false.
            Log.e(TAG, "SceneSearchMain Exception: " + e.getMessage());
            mOnSceneSearchResultListener.onComplete(false);
        }
    }

    public void setImagePath(String imagePath) {
        this.capturedImagePath = imagePath;
    }

    public void setOnSceneSearchResultListener(OnSceneSearchResultListener onSceneSearchResultListener) {
        this.mOnSceneSearchResultListener = onSceneSearchResultListener;
    }

    @Override
    public synchronized void start() {
        // The start event is logged on the caller's thread before the worker thread begins.
        com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("9501", CP.SCENE_DESCRIBER.getSceneDescriberCPName());
        super.start();
    }
}
