/*
 * Builds signed requests to a remote image service and shrinks photos before upload, all through
 * static helpers. Every request carries the same query set: a source value, two Base64 device
 * descriptors, a type of "backend", a uid hashed from the device serial, and a token. The token is
 * the MD5 of key, uid, source and epoch seconds, followed by an underscore and those seconds. The
 * descriptors and uid are computed on first use and cached in static fields, so later calls reuse
 * them. resize writes a downsampled JPEG to the app cache, uploadImageFile posts a multipart form
 * and searchImageByTag issues a GET; both network calls are enqueued and report only through the
 * caller's OkHttp Callback.
 */
package com.samsung.android.sdk.bixbyvision.bst.lib.image;


import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.samsung.android.sdk.bixbyvision.bst.lib.BstUtil;


import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.ByteString;

class BstImageUtil {
    /**
     * Byte-length threshold of 30 KiB (30720 bytes) on the source file: resize uses JPEG quality
     * 50 above it and 80 at or below it.
     */
    private static final long BIG_SIZE = 30 * 1024;
    private static final char COLON = ':';
    private static final char DOT = '.';
    /**
     * Longest allowed side in pixels: resize only downsamples when width or height exceeds it, and
     * the same value is appended to the sdk_ua descriptor.
     */
    private static final int MAX_LENGTH = 640;
    private static final String PRI_KEY = "YOUR_PRIVATE_KEY";
    private static final String SDK_SOURCE = "YOUR_SDK_SOURCE";
    /**
     * Caches filled on first use; each getter recomputes while its field is null or empty.
     */
    private static String SDK_UA;
    private static String SDK_UT;
    private static final char SLASH = '/';
    private static final String TAG = "BstImageUtil";
    private static String UID;
    /**
     * Resolved once at class initialization. It can read secretUPLOAD_API although that field is
     * declared later, because a String constant set from a literal is a compile-time constant and
     * is inlined.
     */
    private static final String UPLOAD_API = getUploadAPI();
    private static final String secretUPLOAD_API = "Dmb+cUIjRTx+CHI8K4bnTUSvFkmLrbmZdsSYmPp6WyQ=";

    public BstImageUtil() {
    }

    /**
     * The timestamp is taken per call, so each URL carries a fresh token, while uid, sdk_ua and
     * sdk_ut come from the static caches.
     */
    private static HttpUrl buildUploadUrl() {
        HttpUrl.Builder urlBuilder = HttpUrl.get(UPLOAD_API).newBuilder();

        String uid = getUid();

        urlBuilder.addQueryParameter("sdk_source", SDK_SOURCE);
        urlBuilder.addQueryParameter("sdk_ua", getSdkUa());
        urlBuilder.addQueryParameter("sdk_ut", getSdkUt());
        urlBuilder.addQueryParameter("sdk_type", "backend");
        urlBuilder.addQueryParameter("uid", uid);
        // Seconds since the epoch, not milliseconds; the same string goes into the hash and after
        // the underscore, so the receiver can recompute the digest.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // md5(PRI_KEY+UID+SDK_SOURCE+TIMESTAMP)
        urlBuilder.addQueryParameter("token", getMd5(PRI_KEY + uid + SDK_SOURCE + timestamp)
                + '_' + timestamp);

        return urlBuilder.build();
    }

    /**
     * Doubles the factor while both halved sides divided by it still exceed the request. For
     * 4000x3000 against 640x640 the halves are 2000 and 1500: both exceed 640 at factor 1, so it
     * becomes 2; 1000 and 750 still exceed 640, so it becomes 4; 500 does not, so 4 is returned
     * and the decode is 1000x750. An image within bounds gives 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Hex MD5 of the string's bytes in the platform default charset, which on Android is UTF-8.
     */
    private static String getMd5(String s) {
        return ByteString.of(s.getBytes()).md5().hex();
    }

    private static String getMimeType(String path) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        if (extension != null) {
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return null;
    }

    private static String getSdkUa() {
        if (!TextUtils.isEmpty(SDK_UA)) {
            return SDK_UA;
        }

        // Shape before encoding is width_height_android_release_640, with the screen size from
        // getWidthHeight.
        String source = getWidthHeight() + '_'
                + "android_"
                + Build.VERSION.RELEASE
                + '_'
                + MAX_LENGTH;

        byte[] a = source.getBytes();
        String b = new String(Base64.encode(a, Base64.DEFAULT));

        return SDK_UA = b;
    }

    private static String getSdkUt() {
        if (!TextUtils.isEmpty(SDK_UT)) {
            return SDK_UT;
        }

        // Model, release and a fixed brand string joined by underscores, then Base64-encoded the
        // same way as sdk_ua.
        String source = Build.MODEL + '_'
                + Build.VERSION.RELEASE
                + '_'
                + "samsung";

        byte[] a = source.getBytes();
        String b = new String(Base64.encode(a, Base64.DEFAULT));

        return SDK_UT = b;
    }

    private static String getUid() {
        if (!TextUtils.isEmpty(UID)) {
            return UID;
        }

        // The serial is hashed, so the raw serial never appears in the URL; when it is empty a
        // fixed fallback is hashed, so every such device shares one uid.
        String serial = Build.SERIAL;

        if (TextUtils.isEmpty(serial)) {
            serial = "123456";
        }

        return UID = getMd5(serial);
    }

    private static String getUploadAPI() {
        return BstUtil.decrypt(secretUPLOAD_API);
    }

    /**
     * Reads the system resources' metrics, so no Context is needed.
     */
    private static String getWidthHeight() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();

        return String.valueOf(dm.widthPixels)
                + '_'
                + dm.heightPixels;
    }

    /**
     * Returns the original path when context is null, when neither side exceeds 640, or when the
     * write fails. Otherwise it returns a new uniquely named searching_*.jpg file in the cache.
     */
    public static String resize(Context context, String path) {
        // Without a Context there is no cache directory to write into, so the image is passed
        // through unchanged.
        if (context == null) {
            Log.e(TAG, "resize: context is null.");
            return path;
        }

        // First decode with inJustDecodeBounds=true to check dimensions
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels; if the file
        // cannot be decoded they are -1, which is not above 640, so the original path is returned.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        String savePath;
        int photoWidth = options.outWidth;
        int photoHeight = options.outHeight;

        if (photoWidth > MAX_LENGTH || photoHeight > MAX_LENGTH) {
            // Calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options, MAX_LENGTH, MAX_LENGTH);

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            // Decodes the pixels at 1/inSampleSize scale; the same options object is reused, so
            // the sample size computed above applies.
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);

            File cacheDir = context.getCacheDir();
            // The random UUID gives each call its own file, so repeated resizes never overwrite
            // one another.
            File photoFile = new File(cacheDir, "searching_" + UUID.randomUUID() + ".jpg");

            boolean writeFileOK = false;

            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(photoFile);

                // Quality is chosen from the original file's length on disk, not from the decoded
                // bitmap.
                long length = new File(path).length();

                if (length > BIG_SIZE) {
                    writeFileOK = bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fileOutputStream);
                } else {
                    writeFileOK = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
                }
            } catch (FileNotFoundException e) {
                Log.e(TAG, "resize: " + e);
            } finally {
                // The stream is closed whether or not compress succeeded; a close failure is only
                // logged and leaves writeFileOK as it was.
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        Log.e(TAG, "resize: " + e);
                    }
                }
            }

            // A failed compress, or an output file that could not be opened, falls back to the
            // original path.
            if (writeFileOK) {
                savePath = photoFile.getAbsolutePath();
            } else {// 图片压缩失败
                savePath = path;
            }
        } else {
            savePath = path;
        }

        return savePath;
    }

    /**
     * Enqueues a GET for page 1 of results matching tag, at most limit items per page, signed with
     * the same parameters and token as uploads. The outcome reaches callback on an OkHttp worker
     * thread. A malformed searchUrl makes HttpUrl.get throw before anything is sent.
     */
    public static void searchImageByTag(String searchUrl,
                                        String tag,
                                        int limit,
                                        Callback callback) {
        HttpUrl.Builder urlBuilder = HttpUrl.get(searchUrl).newBuilder();

        // 第几页
        urlBuilder.addQueryParameter("page", "1");

        // 每页数量
        urlBuilder.addQueryParameter("limit", String.valueOf(limit));

        urlBuilder.addQueryParameter("tag", tag);
        urlBuilder.addQueryParameter("sdk_source", SDK_SOURCE);
        urlBuilder.addQueryParameter("sdk_ua", getSdkUa());
        urlBuilder.addQueryParameter("sdk_ut", getSdkUt());
        urlBuilder.addQueryParameter("sdk_type", "backend");

        String uid = getUid();
        urlBuilder.addQueryParameter("uid", uid);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        //token=md5(PRI_KEY+UID+SDK_SOURCE+TIMESTAMP)+’_’+TIMESTAMP
        urlBuilder.addQueryParameter("token", getMd5(PRI_KEY + uid + SDK_SOURCE + timestamp)
                + '_' + timestamp);

        // Then we could build the request
        HttpUrl request = urlBuilder.build();

        // Instantiate the client
        OkHttpClient client = new OkHttpClient();

        Request.Builder builder = new Request.Builder();
        builder.url(request);
        builder.method("GET", null);
        Request call = builder.build();

        client.newCall(call).enqueue(callback);
    }

    /**
     * Returns false, without calling callback, only when the path is empty or the file is missing.
     * True means a request was enqueued, and success or failure then arrives through callback. An
     * unparseable MIME type makes MediaType.get throw, and the exception reaches the caller.
     */
    public static boolean uploadImageFile(String imageFilePath,
                                          final String type,
                                          Callback callback) {

        if (TextUtils.isEmpty(imageFilePath)) {
            Log.e(TAG, "uploadImageFile: imageFilePath is null or empty.");
            return false;
        }

        File imageFile = new File(imageFilePath);

        if (!imageFile.exists()) {
            Log.e(TAG, "uploadImageFile: not exist. " + imageFile);
            return false;
        }

        HttpUrl url = buildUploadUrl();

        String mimeType = getMimeType(imageFilePath);
        if (mimeType == null) {
            mimeType = "image/*";
        }

        // Instantiate the client
        OkHttpClient client = new OkHttpClient();

        // The random UUID string becomes the boundary that separates the parts in the body.
        final String boundary = UUID.randomUUID().toString();
        MediaType type1 = MultipartBody.FORM;
        List<MultipartBody.Part> parts = new ArrayList<>();
        ByteString byteString = ByteString.encodeUtf8(boundary);
        MediaType formType = MultipartBody.FORM;
        // the body type must be a multipart media type
        if (formType == null) {
            throw new NullPointerException("type == null");
        }
        if (!formType.type().equals("multipart")) {
            throw new IllegalArgumentException("multipart != " + formType);
        }
        RequestBody fileBody = RequestBody.create(imageFile, MediaType.get(mimeType));
        // The file part is named "image", and its filename is the full path as given.
        parts.add(MultipartBody.Part.createFormData("image", imageFilePath, fileBody));

        byte[] typeBytes = type.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        long offset = 0;
        long byteCount = typeBytes.length;
        if ((offset | byteCount) < 0 || offset > typeBytes.length || typeBytes.length - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException();
        }
        // The second part carries the type string as UTF-8 bytes under the field name "type".
        parts.add(MultipartBody.Part.createFormData("type", null, RequestBody.create(typeBytes)));
        if (parts.isEmpty()) {
            throw new IllegalStateException("Multipart body must have at least one part.");
        }
        MultipartBody requestBody = new MultipartBody(byteString, formType, parts);

        Request.Builder builder = new Request.Builder();
        if (url == null) {
            throw new NullPointerException("url == null");
        }
        builder.url(url);
        builder.method("POST", requestBody);
        Request call = builder.build();

        client.newCall(call).enqueue(callback);
        return true;
    }
}
