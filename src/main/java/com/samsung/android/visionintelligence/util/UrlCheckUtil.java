/*
 * Wraps a URL-check SDK. initTMSDK sets up TMSDKContext once and obtains a UrlCheckManager.
 * checkUrl then sends a URL to that manager on a new thread and hands the result to a caller's
 * Handler. The two static fields are shared state, and checkUrl does nothing until initTMSDK has
 * succeeded.
 */
package com.samsung.android.visionintelligence.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import tmsdk.common.ITMSApplicaionConfig;
import tmsdk.common.TMSDKContext;
import tmsdk.common.module.urlcheck.UrlCheckResult;
import tmsdk.fg.creator.ManagerCreatorF;
import tmsdk.fg.module.urlcheck.ICheckUrlCallback;
import tmsdk.fg.module.urlcheck.UrlCheckManager;

public class UrlCheckUtil {

    private static final String TAG = "UrlCheckUtil";
    private static UrlCheckManager mUrlCheckManager;
    /**
     * Set only from the result of TMSDKContext.init, and reset to false if init throws.
     */
    private static boolean sTMSDKEnabled = false;

    public static void checkUrl(final String url, final Handler handler) {
        Log.d(TAG, "checkUrl url = " + url);
        if(!sTMSDKEnabled || mUrlCheckManager == null){
            Log.e(TAG, "checkUrl sdk not init");
            return;
        }
        // launch a thread
        Thread thread = new Thread() {
            public void run() {
                String trustUrl = url;
                if(trustUrl.toLowerCase().startsWith("https://")){
                   trustUrl = "https://"+url.split("://", 2)[1];
                }else if(url.toLowerCase().startsWith("http://")){
                   trustUrl = "http://"+url.split("://", 2)[1];
                }

                int ret = mUrlCheckManager.checkUrl(trustUrl, new ICheckUrlCallback() {

                    @Override
                    public void onCheckUrlCallback(UrlCheckResult result) {
                        // The result arrives as message what 0 with the UrlCheckResult as obj,
                        // delivered on the handler's own thread.
                        Message msg_request = handler.obtainMessage(0, result);
                        msg_request.sendToTarget();
                    }
                });
                Log.d(TAG, "checkUrl ret = " + ret);
            }
        };
        thread.start();
    }


    public static void initTMSDK(Context context) {
        Log.d(TAG, "initTMSDK "+sTMSDKEnabled);
        // Calls after a successful init return early; a failed init leaves the flag false, so a
        // later call tries again.
        if(sTMSDKEnabled){
            return;
        }
        long startTime = System.currentTimeMillis();
        try {
            TMSDKContext.setTMSDKLogEnable(true);
            TMSDKContext.setAutoConnectionSwitch(true);
            sTMSDKEnabled = TMSDKContext.init(context, null, new ITMSApplicaionConfig(){
                @Override
                public HashMap<String, String> config(Map<String,String> map) {
                    // Returns a copy of the SDK's config map with no changes.
                    HashMap<String, String> ret = new HashMap<String, String>(map);
                    return ret;
                }
            });
            mUrlCheckManager = ManagerCreatorF.getManager(UrlCheckManager.class);

        } catch (RuntimeException e) {
            sTMSDKEnabled = false;
            Log.e(TAG,"Invaild signature:",e);
        }catch (LinkageError e){
            sTMSDKEnabled = false;
            Log.e(TAG,"LinkageError:",e);
        } finally {
            long endTime = System.currentTimeMillis();
            Log.d(TAG, "TMSDK init spend =" + (endTime - startTime));
            Log.d(TAG, "TMSDK init result =" + sTMSDKEnabled);
        }
    }
}
