/*
 * Holds one QR scan: the captured Bitmap that getData returns, the raw text, and the ZXing result
 * type and display string derived from that text. setText stores the text and parses it through
 * LinkAction at once. The type and display result therefore follow the last text set, unless
 * setType or setDisplayResult are called after it.
 */
package com.samsung.android.visionintelligence.lens.data.modedata.qr;

import android.graphics.Bitmap;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;
import com.samsung.android.visionintelligence.util.link.LinkAction;

public class QRModeData extends BaseModeData {
    private final String TAG = this.getClass().getSimpleName();
    private Bitmap mCapturedBitmap;
    private String mText;
    private ParsedResultType mType;
    private String mDisplayResult;

    public QRModeData(String title) {
        super(title, 2);
    }

    @Override
    public Object getData() {
        return mCapturedBitmap;
    }

    public String getDisplayResult() {
        return mDisplayResult;
    }

    public String getText() {
        return mText;
    }

    @Override
    public String getTitle() {
        return super.getModeName();
    }

    public ParsedResultType getType() {
        return mType;
    }

    /**
     * Null or empty text is skipped and leaves the earlier type and display result in place.
     * Otherwise the text is sent with a "QR:" prefix, so "abc" goes in as "QR:abc".
     */
    private void parseRawData(String text) {
        if (!TextUtils.isEmpty(text)) {
            Log.d(TAG, "parseRawData: " + text);
            try {
                ParsedResult result = new LinkAction().linkQRCodeWithRawData("QR:" + text);
                mType = result.getType();
                mDisplayResult = result.getDisplayResult();
            } catch (RemoteException e) {
                Log.e(TAG, "Cannot process QR" + e.toString());
            }
        }
    }

    public void setData(Bitmap capturedBitmap) {
        mCapturedBitmap = capturedBitmap;
    }

    public void setDisplayResult(String displayResult) {
        mDisplayResult = displayResult;
    }

    public void setText(String text) {
        mText = text;
        parseRawData(mText);
    }

    public void setType(ParsedResultType type) {
        mType = type;
    }

}
