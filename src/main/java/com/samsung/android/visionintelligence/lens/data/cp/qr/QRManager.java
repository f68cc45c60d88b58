/*
 * Wraps one QR payload. The constructor prefixes the raw text with "QR:" and immediately asks
 * LinkAction to parse it, keeping the ParsedResult. run passes that result and the launch mode to
 * LinkAction.doLinkAction. If parsing throws RemoteException, the error is only logged and
 * mParsedResult stays null, which run still passes on.
 */
package com.samsung.android.visionintelligence.lens.data.cp.qr;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.google.zxing.client.result.ParsedResult;
import com.samsung.android.visionintelligence.util.link.LinkAction;

public class QRManager {
    private final String TAG = QRManager.class.getSimpleName();
    private Context mContext = null;

    private String mRawData = "QR:";
    private ParsedResult mParsedResult = null;

    private LinkAction linkAction = null;

    private int mLaunchMode = 0;

    public QRManager(Context ctx, String rawData){
        mContext = ctx;
        linkAction = new LinkAction();
        mRawData += rawData;
        InitParsedResult();
    }

    public QRManager(Context ctx, String rawData, int mode){
        this(ctx, rawData);
        // Set after parsing has already happened; without this constructor the mode stays 0.
        mLaunchMode = mode;
    }

    private void InitParsedResult(){
        try {
            mParsedResult = linkAction.linkQRCodeWithRawData(mRawData);
        } catch (RemoteException e) {
            e.printStackTrace();
            Log.e(TAG, "Cannot process QR");
        }
    }

    public ParsedResult getParsedResult(){
        return mParsedResult;
    }

    public String getRawData(){
        return mRawData;
    }

    public void run(){
        LinkAction.doLinkAction(mContext, mLaunchMode, mParsedResult);
    }
}
