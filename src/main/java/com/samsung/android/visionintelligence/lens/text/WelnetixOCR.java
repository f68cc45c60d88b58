/*
 * Recognizes text in an image and reports the text and its dominant language code to the listener
 * given to the constructor. startOCR checks the context and the bitmap, picks an mOcrCp value from
 * the feature flags, and runs an OcrManager.Builder whose callbacks in mOcrListener release the
 * builder and then forward the outcome. A failed check and a failed OCR both reach the listener as
 * false with two nulls. sendOCRResult is separate: it broadcasts a result intent to the agent
 * package and attaches the image URIs only when statusCode is 0.
 */
package com.samsung.android.visionintelligence.lens.text;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.samsung.android.visionintelligence.feature.FeatureInitializer;
import com.samsung.android.visionintelligence.feature.csc.CscText;
import com.samsung.android.visionintelligence.lens.text.data.OcrResult;
import com.samsung.android.visionintelligence.lens.text.util.OcrResultParsingUtil;
import com.samsung.android.visionintelligence.util.BitmapUtil;

import app.vision.feature.VisionFeatureConfig;

import java.io.File;
import java.util.Objects;

public class WelnetixOCR {
    private static final String TAG = "WelnetixOCR";
    private static final String PACKAGE_WELNETIX_AGENT = "com.samsung.android.welnetix.agent";
    private static final String ACTION_PARKING_LOCATION = "com.samsung.android.welnetix.agent" +
            ".intent.action.SAVE_PARKING_LOCATION";

    public interface WelnetixOCRListener {
        /**
         * It's called when an OCR request finishes.
         *
         * @param isSuccess Whether the recognition succeeded.
         * @param result The recognized text.
         * @param langCode Dominant language code of the text.
         */
        void onOCRResult(final boolean isSuccess, @Nullable String result, @Nullable String langCode);
    }

    /**
     * Receives every outcome from startOCR and from mOcrListener; it is set once, in the
     * constructor.
     */
    private WelnetixOCRListener mWelnetixOCRListener;
    /**
     * Holds the builder of the running request; each callback releases it and clears the field.
     */
    private OcrManager.Builder mOcrMgrBuilder;

    private final OcrManager.OnOcrListener mOcrListener = new OcrManager.OnOcrListener() {
        @Override
        public void onOcrComplete(OcrResult result) {
            final String text = OcrResultParsingUtil.getRecognizedText(result, null);
            // Only the first element of the pair, the code, is passed to the listener.
            Pair<String, Double> langResult = OcrResultParsingUtil.getDominantLangCode(result, null);
            Log.d(TAG, "onOcrComplete[" + langResult + "] " + text);

            // The builder is released before the listener runs, so a listener that starts another
            // OCR keeps its new builder in the field.
            if (mOcrMgrBuilder != null) {
                mOcrMgrBuilder.release();
                mOcrMgrBuilder = null;
            } else {
                Log.e(TAG, "mOcrMgrBuilder==null, where does onOcrComplete come?");
            }
            mWelnetixOCRListener.onOCRResult(true, text, langResult.first);
        }

        @Override
        public void onOcrFail(int errCode) {
            if (mOcrMgrBuilder != null) {
                mOcrMgrBuilder.release();
                mOcrMgrBuilder = null;
            }

            // The errCode is not passed on; the listener sees only failure with no text and no
            // language.
            mWelnetixOCRListener.onOCRResult( false,null,null);
        }
    };

    public WelnetixOCR(WelnetixOCRListener listener) {
        mWelnetixOCRListener = listener;
    }

    public void startOCR(Context context, String path) {
        // If the loaded value is null, the check in the Bitmap overload reports failure to the
        // listener.
        Bitmap bitmap = (Bitmap) BitmapUtil.loadBitmap(context, path).value;
        startOCR(context, bitmap);
    }

    public void startOCR(Context context, Bitmap bitmap) {
        if (context == null) {
            Log.e(TAG, "Failed to start OCR due to Context==null");
            mWelnetixOCRListener.onOCRResult(false, null, null);
            return;
        }

        // A recycled bitmap cannot be read, so it is rejected the same way as a null one.
        if (bitmap == null || bitmap.isRecycled()) {
            Log.e(TAG, "Failed to start OCR due to " + Objects.toString(bitmap,
                    "bitmap==null"));
            mWelnetixOCRListener.onOCRResult(false , null, null);
            return;
        }

        // onDeviceOcr takes priority: it gives 3 even when the text CP is BAIDU; otherwise BAIDU
        // gives 2, and any other setting keeps 1.
        int mOcrCp = 1;
        if(FeatureInitializer.onDeviceOcr) {
            mOcrCp = 3;
        } else if(VisionFeatureConfig.INSTANCE.getTextCp() == CscText.CP.BAIDU) {
            mOcrCp = 2;
        }

        Log.d(TAG, "startRecognition from TextModeRequester, mOcrCp " + mOcrCp);
        mOcrMgrBuilder = new OcrManager.Builder(context, mOcrCp);
        // The same bitmap sets the resize variables and is then passed to execute, so the two stay
        // consistent.
        mOcrMgrBuilder.setResizeVariables(bitmap)
                .setOcrListener(mOcrListener);

        // The result comes back through mOcrListener, which releases this builder.
        mOcrMgrBuilder.execute(bitmap);
    }

    /**
     * The broadcast is limited to the Welnetix agent package through setPackage.
     */
    public static void sendOCRResult(Context context, String imageFilePath,
                                     String textString, String rawText, int statusCode){
        // The text, raw text, current time in milliseconds and status code are always sent,
        // whatever the status.
        Intent intent = new Intent();
        intent.setPackage(PACKAGE_WELNETIX_AGENT);
        intent.setAction(ACTION_PARKING_LOCATION);
        intent.putExtra("IntentString", textString);
        intent.putExtra("ExtractedText", rawText);
        intent.putExtra("TimeStamp", System.currentTimeMillis());
        intent.putExtra("StatusCode", statusCode);

        // Only status 0 attaches the image; for any other code the receiver gets no image extras.
        if (statusCode == 0 ){
            Log.d(TAG, "sendOCRResult : " + imageFilePath);

            Uri Imageuri = FileProvider.getUriForFile(context,
                    "com.samsung.android.visionintelligence.fileprovider",
                    new File(imageFilePath));
            // Read access is granted to the two packages so they can open the content URI;
            // getUriForFile throws if the path is not covered by that provider's configuration.
            context.grantUriPermission("com.samsung.android.welnetix.agent", Imageuri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.grantUriPermission("com.samsung.android.app.reminder", Imageuri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // A file URI string goes in ImageFilePath next to the content URI in ImageUri.
            Uri file = Uri.fromFile(new File(imageFilePath));

            intent.putExtra("ImageUri", String.valueOf(Imageuri));
            intent.putExtra("ImageFilePath", String.valueOf(file));
        }

        // The broadcast goes through the application context, so it does not depend on the
        // lifetime of the caller's context.
        context.getApplicationContext().sendBroadcast(intent);
    }
}
