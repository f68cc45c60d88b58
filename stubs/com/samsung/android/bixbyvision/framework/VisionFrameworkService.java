// Stand-in for the vision framework service (another program on the device, package
// com.samsung.android.bixbyvision.framework) that SbvServiceAdapter binds with the action
// "com.samsung.android.sdk.bixbyvision.vision.IBVVisionManager": keeps one client per SDK session, answers its
// calls through the client callback binder, and runs VisionAnalyzer on the session's picture (the configured
// image, a bitmap/file/URI of a process request, a camera frame from the shared-memory blob channel, or a frame
// handed to submitCameraFrame) for the detector modes of the session request.
package com.samsung.android.bixbyvision.framework;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.media.Image;
import android.media.ImageReader;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Parcelable;
import android.os.Process;
import android.os.RemoteException;
import android.os.SharedMemory;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;

import com.samsung.android.sdk.bixbyvision.vision.IBVClientCallback;
import com.samsung.android.sdk.bixbyvision.vision.IBVVisionManager;
import com.samsung.android.sdk.bixbyvision.vision.SbvBlobInfo;
import com.samsung.android.sdk.bixbyvision.vision.SbvClientConfig;
import com.samsung.android.sdk.bixbyvision.vision.SbvModeResult;
import com.samsung.android.sdk.bixbyvision.vision.SbvModuleRequest;
import com.samsung.android.sdk.bixbyvision.vision.SbvProperty;
import com.samsung.android.sdk.bixbyvision.vision.SbvStubVendor;
import com.samsung.android.sdk.bixbyvision.vision.SbvVendor;
import com.samsung.android.sdk.bixbyvision.vision.config.SbvCameraConfig;
import com.samsung.android.sdk.bixbyvision.vision.config.SbvImageConfig;
import com.samsung.android.sdk.bixbyvision.vision.config.SbvSourceConfig;
import com.samsung.android.sdk.bixbyvision.vision.internal.SbvBlobChannelReader;
import com.samsung.android.sdk.bixbyvision.vision.result.SbvCaptureResult;
import com.samsung.android.sdk.bixbyvision.vision.utils.SbvImageUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class VisionFrameworkService extends Service {
    public static final String ACTION = "com.samsung.android.sdk.bixbyvision.vision.IBVVisionManager";
    private static final String TAG = "VisionFrameworkService";
    /** The API level this stand-in serves: the level the SDK of the first commit asks for. */
    private static final int API_VERSION = 104;
    private static final String VERSION_NAME = "3.8.73.1";
    private static final int SHARED_MEMORY_SIZE = 1 << 20;
    private static final Set<VisionFrameworkService> sRunning = new CopyOnWriteArraySet<>();

    private final Map<Integer, Client> mClients = new ConcurrentHashMap<>();
    private HandlerThread mThread;
    private Handler mHandler;
    private volatile IBVClientCallback mCallback;
    private SharedMemory mSharedMemory;

    /** One SDK session. */
    private static final class Client {
        final int id;
        final int type;
        SbvSourceConfig config;
        SbvVendor vendor;
        final Set<Integer> modes = new LinkedHashSet<>();
        int maxRegions = 1;
        int maxColors = 1;
        boolean stability;
        int[] lastSignature;
        boolean started;
        boolean paused;
        Rect cropping;
        SbvBlobChannelReader frameReader;
        ImageReader cameraReader;
        volatile boolean analyzing;
        Bitmap lastPicture;

        Client(int id, int type) {
            this.id = id;
            this.type = type;
        }
    }

    /** A callback call that may fail remotely. */
    private interface Call {
        void run(IBVClientCallback callback) throws RemoteException;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mThread = new HandlerThread(TAG);
        mThread.start();
        mHandler = new Handler(mThread.getLooper());
        sRunning.add(this);
    }

    @Override
    public void onDestroy() {
        sRunning.remove(this);
        mThread.quitSafely();
        if (mSharedMemory != null) {
            mSharedMemory.close();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Hands a camera preview frame to every started camera session (the camera stand-in calls this with each
     * frame it delivers); each gets the results for its modes.
     */
    public static void submitCameraFrame(final Bitmap frame) {
        for (final VisionFrameworkService service : sRunning) {
            for (final Client client : service.mClients.values()) {
                if (client.started && !client.paused && client.config instanceof SbvCameraConfig) {
                    service.mHandler.post(() -> service.analyzeAndReport(client, frame));
                }
            }
        }
    }

    private void callback(final Call call) {
        mHandler.post(() -> {
            IBVClientCallback callback = mCallback;
            if (callback == null) {
                Log.w(TAG, "no client callback registered");
                return;
            }
            try {
                call.run(callback);
            } catch (RemoteException e) {
                Log.e(TAG, "client callback failed: " + e);
            }
        });
    }

    private Client client(int id) {
        Client client = mClients.get(id);
        if (client == null) {
            Log.e(TAG, "unknown client " + id);
        }
        return client;
    }

    private final IBVVisionManager.Stub mBinder = new IBVVisionManager.Stub() {
        @Override
        public void initService(Bundle bundle) {
            IBinder binder = bundle.getBinder("service_callback");
            mCallback = IBVClientCallback.Stub.asInterface(binder);
            bundle.putInt("api_version_code", API_VERSION);
            bundle.putString("version_name", VERSION_NAME);
            bundle.putBoolean("is_mock", false);
            bundle.putInt("framework_pid", Process.myPid());
            try {
                if (mSharedMemory == null) {
                    mSharedMemory = SharedMemory.create("bv_framework_blobs", SHARED_MEMORY_SIZE);
                }
                bundle.putParcelable("shared_memory", mSharedMemory);
            } catch (Exception e) {
                Log.w(TAG, "no shared memory for result blobs: " + e);
            }
            Log.i(TAG, "initService from " + bundle.getString("package_name"));
        }

        @Override
        public void deinitService() {
            mCallback = null;
        }

        @Override
        public void createClient(int id, int type) {
            mClients.put(id, new Client(id, type));
            Log.d(TAG, "createClient " + id + " type " + type);
        }

        @Override
        public void destroyClient(final int id) {
            Client client = mClients.remove(id);
            if (client != null && client.frameReader != null) {
                client.frameReader.unmap();
            }
            if (client != null && client.cameraReader != null) {
                client.cameraReader.close();
                client.cameraReader = null;
            }
            callback(cb -> cb.onDestroyed(id));
        }

        @Override
        public void configure(final int id, SbvSourceConfig config) {
            Client client = client(id);
            if (client == null) {
                callback(cb -> cb.onError(id, -4, -18));
                return;
            }
            client.config = config;
            // A camera session gets a surface that the camera also draws its preview frames into; the frames
            // read from it are analysed like any other picture. Frames can also come through process requests
            // and submitCameraFrame.
            Surface surface = config instanceof SbvCameraConfig ? openCameraReader(client, (SbvCameraConfig) config) : null;
            callback(cb -> cb.onConfigured(id, new SbvClientConfig(surface)));
        }

        @Override
        public void start(final int id, final SbvVendor vendor) {
            final Client client = client(id);
            if (client == null) {
                callback(cb -> cb.onError(id, -8, -18));
                return;
            }
            client.vendor = vendor;
            readModeConfiguration(client, vendor.getModeConfiguration());
            if (vendor.getSharedMemory() != null) {
                client.frameReader = new SbvBlobChannelReader();
                client.frameReader.map(vendor.getSharedMemory());
            }
            client.started = true;
            client.paused = false;
            callback(cb -> cb.onStarted(id, vendor));
            if (client.config instanceof SbvImageConfig) {
                // A still image is there from the start: work on it right away.
                mHandler.post(() -> {
                    Bitmap picture = decodeImageConfig((SbvImageConfig) client.config);
                    if (picture != null) {
                        analyzeAndReport(client, picture);
                    } else {
                        reportError(client.id, -2, -20);
                    }
                });
            }
        }

        @Override
        public void stop(final int id, final SbvVendor vendor) {
            Client client = client(id);
            if (client != null) {
                client.started = false;
            }
            callback(cb -> cb.onStopped(id, vendor));
        }

        @Override
        public void pause(final int id) {
            Client client = client(id);
            if (client != null) {
                client.paused = true;
            }
            callback(cb -> cb.onPaused(id));
        }

        @Override
        public void resume(final int id, Surface surface) {
            Client client = client(id);
            if (client != null) {
                client.paused = false;
            }
            callback(cb -> cb.onResumed(id));
        }

        @Override
        public void release(final int id) {
            Client client = client(id);
            if (client != null) {
                client.started = false;
                client.config = null;
            }
            callback(cb -> cb.onReleased(id));
        }

        @Override
        public void process(final int id, final SbvModuleRequest request) {
            final Client client = client(id);
            if (client == null) {
                return;
            }
            mHandler.post(() -> {
                Bitmap picture = decodeRequest(client, request);
                if (picture == null) {
                    reportError(id, -2, -20);
                } else {
                    analyzeAndReport(client, picture);
                }
            });
        }

        @Override
        public void setProperty(final int id, Bundle properties) {
            Client client = client(id);
            properties.setClassLoader(SbvProperty.class.getClassLoader());
            Parcelable[] array = properties.getParcelableArray("property_array");
            if (array == null) {
                return;
            }
            for (Parcelable item : array) {
                final SbvProperty property = (SbvProperty) item;
                if (client != null && property.getKey() == 5 && property.getValue() instanceof Rect) {
                    client.cropping = (Rect) property.getValue();
                } else if (client != null && property.getKey() == 31 && property.getValue() instanceof String) {
                    addModes(client, (String) property.getValue());
                }
                callback(cb -> cb.onPropertySet(id, property.getKey(), true));
            }
        }

        @Override
        public void captureScreen(final int id, final int captureMode, SbvBlobInfo blobInfo) {
            final Client client = client(id);
            mHandler.post(() -> {
                Bitmap picture = client != null ? client.lastPicture : null;
                if (picture == null) {
                    reportError(id, -11, -20);
                    return;
                }
                // Modes 1 and 5 ask for a thumbnail.
                boolean thumbnail = captureMode == 1 || captureMode == 5;
                if (thumbnail) {
                    float scale = 320f / Math.max(picture.getWidth(), picture.getHeight());
                    if (scale < 1f) {
                        picture = Bitmap.createScaledBitmap(picture, Math.max(1, Math.round(picture.getWidth() * scale)),
                                Math.max(1, Math.round(picture.getHeight() * scale)), true);
                    }
                }
                final SbvCaptureResult result = new SbvCaptureResult(thumbnail);
                result.setBitmap(picture);
                // Modes 1 and 2 ask for JPEG (CombinedSession.deriveCaptureMode).
                if (captureMode == 1 || captureMode == 2) {
                    java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
                    picture.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
                    result.setJpeg(jpeg.toByteArray());
                }
                callback(cb -> cb.onScreenCaptured(id, captureMode, result));
            });
        }

        @Override
        public void pausePreviewRendering(final int id) {
            callback(cb -> cb.onPreviewRenderingStatusChanged(id, false));
        }

        @Override
        public void resumePreviewRendering(final int id) {
            callback(cb -> cb.onPreviewRenderingStatusChanged(id, true));
        }

        @Override
        public void getMoreResults(final int id, SbvVendor vendor, final int maxResults) {
            final Client client = client(id);
            if (client == null || client.lastPicture == null) {
                reportError(id, -14, -20);
                return;
            }
            mHandler.post(() -> {
                client.maxRegions = Math.max(client.maxRegions, maxResults);
                analyzeAndReport(client, client.lastPicture);
            });
        }

        @Override
        public void getVendorsByCategory(final int id, final int categoryId) {
            // One vendor: this framework itself, running the default mode.
            SbvVendor vendor = new SbvVendor(15);
            vendor.setPackage(getPackageName());
            final List<SbvVendor> vendors = new ArrayList<>(Collections.singletonList(vendor));
            callback(cb -> cb.onVendorResultByCategory(id, categoryId, vendors, new ArrayList<SbvStubVendor>()));
        }

        @Override
        public void createAssetDownloader(int id, int assetId, String assetInfo) {
            Log.d(TAG, "createAssetDownloader " + assetId + ": the recognisers need no assets");
        }

        @Override
        public void isDownloadRequired(int id, int assetId) {
            Log.d(TAG, "isDownloadRequired " + assetId + ": no");
        }

        @Override
        public void startAssetDownload(int id, int assetId) {
            Log.d(TAG, "startAssetDownload " + assetId + ": nothing to download");
        }

        @Override
        public void stopAssetDownload(int id, int assetId) {
            Log.d(TAG, "stopAssetDownload " + assetId);
        }
    };

    /** An ImageReader for the camera's frames; null when the platform cannot make one. */
    private Surface openCameraReader(final Client client, SbvCameraConfig config) {
        if (client.cameraReader != null) {
            return client.cameraReader.getSurface();
        }
        try {
            ImageReader reader = ImageReader.newInstance(config.getPreviewWidth(), config.getPreviewHeight(),
                    ImageFormat.YUV_420_888, 2);
            reader.setOnImageAvailableListener(r -> {
                Image image = r.acquireLatestImage();
                if (image == null) {
                    return;
                }
                try {
                    // One frame at a time: frames arriving while one is analysed are dropped.
                    if (client.started && !client.paused && !client.analyzing) {
                        client.analyzing = true;
                        Bitmap frame = nv21ToBitmap(SbvImageUtil.YUV420toNV21(image), image.getWidth(),
                                image.getHeight());
                        analyzeAndReport(client, frame);
                        client.analyzing = false;
                    }
                } finally {
                    image.close();
                }
            }, mHandler);
            client.cameraReader = reader;
            return reader.getSurface();
        } catch (RuntimeException e) {
            Log.w(TAG, "no camera frame reader: " + e);
            return null;
        }
    }

    private void reportError(final int id, final int operation, final int detail) {
        callback(cb -> cb.onError(id, operation, detail));
    }

    /** Reads the detector modes and their region counts from a session request's JSON. */
    private static void readModeConfiguration(Client client, String json) {
        client.modes.clear();
        client.maxRegions = 1;
        client.maxColors = 1;
        if (json == null) {
            return;
        }
        try {
            JSONObject request = new JSONObject(json);
            JSONArray modes = request.optJSONArray("ModeConfiguration");
            for (int i = 0; modes != null && i < modes.length(); i++) {
                addMode(client, modes.getJSONObject(i));
            }
            client.stability = request.optBoolean("VisualEffects", false);
            String crop = request.optString("CroppingInfo", null);
            if (crop != null) {
                client.cropping = Rect.unflattenFromString(crop);
            }
        } catch (JSONException e) {
            Log.e(TAG, "bad mode configuration: " + e);
        }
    }

    private static void addModes(Client client, String detectorJson) {
        try {
            addMode(client, new JSONObject(detectorJson));
        } catch (JSONException e) {
            Log.e(TAG, "bad detector configuration: " + e);
        }
    }

    private static void addMode(Client client, JSONObject mode) {
        client.modes.add(mode.optInt("ModeId"));
        JSONObject params = mode.optJSONObject("ConfigurableParams");
        if (params != null) {
            client.maxRegions = Math.max(client.maxRegions, params.optInt("NoOfRoi", 1));
            client.maxColors = Math.max(client.maxColors, params.optInt("MaxColorCount", 1));
        }
    }

    private void analyzeAndReport(final Client client, Bitmap picture) {
        if (!client.started) {
            return;
        }
        client.lastPicture = picture;
        Bitmap input = picture;
        Rect crop = client.cropping;
        if (crop != null && crop.width() > 0 && crop.height() > 0
                && crop.right <= picture.getWidth() && crop.bottom <= picture.getHeight()) {
            input = Bitmap.createBitmap(picture, crop.left, crop.top, crop.width(), crop.height());
        }
        final SbvModeResult result = VisionAnalyzer.analyze(input,
                client.modes.isEmpty() ? Collections.singleton(VisionAnalyzer.MODE_GENERIC) : client.modes,
                client.maxRegions, client.maxColors, SystemClock.elapsedRealtime());
        if (client.stability) {
            // The stability result comes first, about the largest region found.
            int[] signature = VisionAnalyzer.signature(input);
            Rect main = null;
            for (Object r : result.getModuleResults()) {
                if (r instanceof com.samsung.android.sdk.bixbyvision.vision.detector.result.SbvCombinedGenericDetectorResult) {
                    main = ((com.samsung.android.sdk.bixbyvision.vision.detector.result.SbvCombinedGenericDetectorResult) r).getRoi();
                    break;
                }
            }
            result.getModuleResults().add(0, VisionAnalyzer.detectStability(client.lastSignature, signature, main,
                    SystemClock.elapsedRealtime()));
            client.lastSignature = signature;
        }
        final int modeId = client.vendor != null ? client.vendor.getModeId() : 15;
        callback(cb -> cb.onModeResult(client.id, modeId, result));
    }

    private Bitmap decodeImageConfig(SbvImageConfig config) {
        if (config.getRawBitmap() != null && !config.getRawBitmap().isRecycled()) {
            return config.getRawBitmap();
        }
        if (config.getFileURI() != null) {
            Bitmap bitmap = decodeUri(config.getFileURI());
            if (bitmap != null) {
                return bitmap;
            }
        }
        return config.getFilePath() != null ? BitmapFactory.decodeFile(config.getFilePath()) : null;
    }

    private Bitmap decodeRequest(Client client, SbvModuleRequest request) {
        if (request.getRawBitmap() != null && !request.getRawBitmap().isRecycled()) {
            return request.getRawBitmap();
        }
        if (request.getFilePath() != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(request.getFilePath());
            if (bitmap != null) {
                return bitmap;
            }
        }
        if (request.getFileURI() != null) {
            return decodeUri(request.getFileURI());
        }
        if (request.getBlobInfo() != null && client.frameReader != null) {
            ArrayList<byte[]> blobs = client.frameReader.readBlobs(request.getBlobInfo());
            int width = request.getOriginalImageWidth();
            int height = request.getOriginalImageHeight();
            if ((width <= 0 || height <= 0) && client.config instanceof SbvCameraConfig) {
                width = ((SbvCameraConfig) client.config).getPreviewWidth();
                height = ((SbvCameraConfig) client.config).getPreviewHeight();
            }
            if (!blobs.isEmpty() && width > 0 && height > 0 && blobs.get(0).length >= width * height * 3 / 2) {
                return nv21ToBitmap(blobs.get(0), width, height);
            }
        }
        return client.config instanceof SbvImageConfig ? decodeImageConfig((SbvImageConfig) client.config) : null;
    }

    private Bitmap decodeUri(Uri uri) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return in != null ? BitmapFactory.decodeStream(in) : null;
        } catch (Exception e) {
            Log.e(TAG, "cannot read " + uri + ": " + e);
            return null;
        }
    }

    /** NV21 (Y plane, then interleaved V/U at half resolution) to an ARGB bitmap. */
    static Bitmap nv21ToBitmap(byte[] nv21, int width, int height) {
        int[] argb = new int[width * height];
        int frameSize = width * height;
        for (int y = 0; y < height; y++) {
            int uvRow = frameSize + (y >> 1) * width;
            for (int x = 0; x < width; x++) {
                int lum = Math.max(0, (nv21[y * width + x] & 0xff) - 16);
                int uvIndex = uvRow + (x & ~1);
                int v = (nv21[uvIndex] & 0xff) - 128;
                int u = (nv21[uvIndex + 1] & 0xff) - 128;
                int r = clamp((int) (1.164f * lum + 1.596f * v));
                int g = clamp((int) (1.164f * lum - 0.813f * v - 0.391f * u));
                int b = clamp((int) (1.164f * lum + 2.018f * u));
                argb[y * width + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : Math.min(255, value);
    }
}
