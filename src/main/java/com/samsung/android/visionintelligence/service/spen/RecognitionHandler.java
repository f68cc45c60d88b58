/*
 * Bridges Messenger requests from a client to AirRecognizer image recognition and answers through
 * the client's reply Messenger. A request message (what 7071) lands on mRecogHandler, which runs
 * handleMessage on the Looper thread that built this object. Command 9006 is answered at once;
 * other commands pass a precondition check and then either call AirRecognizer directly or start a
 * worker thread. Each worker posts its integer result back to the same handler as a 7072 message,
 * which is forwarded to the stored reply Messenger tagged with the current command. A gallery
 * recognition that is pending (code 20) answers later through onPoseAir, and permission broadcasts
 * enter through onPermissionResult.
 */
package com.samsung.android.visionintelligence.service.spen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import com.samsung.android.visionintelligence.define.visionCameraDefine;
import com.samsung.android.visionintelligence.define.visionSettingPreference;
import com.samsung.android.visionintelligence.main.precondition.PreConditionUtil;
import com.samsung.android.visionintelligence.service.SPenUtil;
import com.samsung.android.visionintelligence.service.common.RecognitionHelper;
import com.samsung.android.visionintelligence.service.recognizer.AirRecognizer;
import com.samsung.android.visionintelligence.service.recognizer.AirRecognizer.AirDetectedListener;
import com.samsung.android.visionintelligence.util.FileManager;

import java.lang.ref.WeakReference;

public class RecognitionHandler implements AirDetectedListener {
    private static final String TAG = "RecogService";
    /**
     * Reply target for every reply except the 9006 mode query. Each other 7071 request overwrites
     * it, so a late worker result goes to whichever client asked last.
     */
    private Messenger mResponseMessenger = null;
    /**
     * When false, both async entry points reply with code 8 instead of starting a worker.
     */
    private boolean mIsPermissionGarnted = true;

    /**
     * Static, so every instance shares it. Whichever worker is running sets it, and it is read
     * only for the log line in waitForRecogThread.
     */
    private static boolean mIsThreadRunnging = false;
    private static String mRunningThreadName = "";
    /**
     * Static handles to the latest worker of each kind. waitForRecogThread joins both before a new
     * worker is created, so a new worker starts only after the earlier ones it sees have ended.
     */
    private static Thread mCheckIntentThread = null;
    private static Thread mStartIntentThread = null;

    public enum IntroCheckResult {
        RESULT_OK,
        RESULT_NEED_ACCOUNT,
        RESULT_NEED_INTRO,
        RESULT_NEED_PERMISSION
    }

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * constructs RecognitionHandler. That thread must have a Looper, and every handleMessage call,
     * forwarded reply and toast runs on it.
     */
    private Handler mRecogHandler = new Handler() {
        private final WeakReference<RecognitionHandler> mRecogService;

        {
            mRecogService = new WeakReference<RecognitionHandler>(RecognitionHandler.this);
        }
        @Override
        public void handleMessage(Message msg) {
            // Drops the message if the outer object has already been collected.
            RecognitionHandler service = mRecogService.get();
            if (service != null) {
                service.handleMessage(msg);
            }
        }
    };

    // Broadcast Receiver
    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            Log.v(TAG, "onReceive [" + action + "]");

            // Only the permission-result action is acted on. A missing permission_allow extra
            // counts as denied.
            if ("com.samsung.android.visionintelligence.service.action.PERMISSION_RESULT".equals(action)) {
                boolean result = intent.getBooleanExtra("permission_allow", false);
                onPermissionResult(result);
            }
        }
    };

    public Context mContext = null;
    /**
     * Command of the request being served, echoed as REQEUST_COMMAND in replies. Every 7071
     * message replaces it, including 9006.
     */
    public int requestedCommand = 0;

    /**
     * The context serves AirRecognizer, the file size lookup, the preferences and toasts.
     * Construction must happen on a Looper thread because of mRecogHandler.
     */
    public RecognitionHandler(Context context) {
        mContext = context;
    }

    /**
     * Builds a fresh reply bundle holding the current requestedCommand and the given code, and
     * sends it as what 7072 to mResponseMessenger. A missing messenger or a RemoteException from a
     * dead client only produces a log or stack trace, and the reply is lost.
     */
    private void ResponseResult(int iResult) {
        Log.v(TAG, "Response : " + iResult);

        if(mResponseMessenger == null){
            Log.e(TAG, "ResponseResult:response messenger is null(1)=>return(resultCode:" + iResult + ")");
            return;
        }

        Message msg = Message.obtain(null, 7072);

        // bundle
        Bundle bundle = new Bundle();
        bundle.putInt("REQEUST_COMMAND", requestedCommand);
        bundle.putInt("RESPONSE_RESULT_CODE", iResult);
        msg.setData(bundle);

        try {
            mResponseMessenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards a result bundle as it is, adding REQEUST_COMMAND, so any extra keys set by the
     * message's producer reach the client. A null bundle becomes a plain reply with code 7.
     */
    private void ResponseResult(Bundle bundle) {
        if (bundle == null) {
            ResponseResult(7);
        } else {
            if(mResponseMessenger == null ){
                Log.e(TAG, "ResponseResult:response messenger is null(2)=>return");
                return;
            }

            Message msg = Message.obtain(null, 7072);
            // bundle
            bundle.putInt("REQEUST_COMMAND", requestedCommand);
            msg.setData(bundle);

            try {
                mResponseMessenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Answers the 9006 query on the requester's own messenger rather than mResponseMessenger, and
     * without a command key. The mode array is attached only for code 0, so a code 5 reply carries
     * no array.
     */
    private void ResponseResultForCamera(Messenger messenger, int iResult, int[] modeArray) {
        Log.v(TAG, "Response : " + iResult);

        if(messenger == null ){
            Log.e(TAG, "ResponseResult:response messenger is null(3)=>return(resultCode:" + iResult + ")");
            return;
        }

        Message msg = Message.obtain();
        msg.what = 7072;

        // bundle
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_RESULT_CODE", iResult);
        if(iResult == 0){
            bundle.putIntArray("RESPONSE_AVAILABLE_MODE_ARRAY", modeArray);
        }
        msg.setData(bundle);

        try {
            messenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    // interfaces
    private void checkIntentTypeAsyncHandler(int commnad, String filePath, int width, int height,
            int rectTouchX, int rectTouchY, Rect roiRect) {
        // Code 6 is the fallback for an unknown command; it becomes 8 when permission is not
        // granted.
        int iResult = 6;
        Log.v(TAG, "checkIntentType : type:" + commnad + ",path:" + filePath);

        // The refusal still goes through mRecogHandler as a 7072 message, so it reaches the client
        // through ResponseResult(Bundle) just like a worker result.
        if(mIsPermissionGarnted == false) {
            Message msg = Message.obtain();
            msg.what = 7072;

            // bundle
            Bundle bundle = new Bundle();
            iResult = 8;
            bundle.putInt("RESPONSE_RESULT_CODE", iResult);
            msg.setData(bundle);
            mRecogHandler.sendMessage(msg);
        } else {
            switch (commnad) {
                case 9001:
                    // wait for running Recog thread
                    waitForRecogThread();

                    String _filePath = filePath;
                    int _width = width;
                    int _height = height;
                    int _rectTouchX = rectTouchX;
                    int _rectTouchY = rectTouchY;
                    Rect _roiRect = roiRect;

                    // waitForRecogThread above ran on the handler's thread, so this request blocks
                    // that Looper until earlier workers finish. The worker then runs getIntentType
                    // off the Looper and posts its code back as a 7072 message.
                    mCheckIntentThread = new Thread() {
                        public void run() {
                            mIsThreadRunnging = true;
                            mRunningThreadName = "WelnetixVisionRecogIntentThread";
                            int resultType = getIntentType(_filePath, _width, _height, _rectTouchX, _rectTouchY, _roiRect);

                            // 20: the result arrives later through onPoseAir
                            if(resultType == 20) {
                                Log.v(TAG, "running Air : wait(1)");
                                // No message is posted on this path; the reply comes from
                                // onPoseAir once AirRecognizer reports. The running flag is still
                                // cleared on this early return.
                                mIsThreadRunnging = false;
                                return;
                            }

                            Message msg = Message.obtain();
                            msg.what = 7072;

                            // bundle
                            Bundle bundle = new Bundle();
                            bundle.putInt("RESPONSE_RESULT_CODE", resultType);
                            msg.setData(bundle);
                            mRecogHandler.sendMessage(msg);
                            mIsThreadRunnging = false;
                        }
                    };
                    mCheckIntentThread.start();
                    break;
                default:
                    Log.e(TAG, "checkIntentType : invalid command => end");
                    ResponseResult(iResult);

                    Message msg = Message.obtain();
                    msg.what = 7072;

                    // bundle
                    Bundle bundle = new Bundle();
                    bundle.putInt("RESPONSE_RESULT_CODE", iResult);
                    msg.setData(bundle);
                    mRecogHandler.sendMessage(msg);
                    break;
            }
        }
    }

    /**
     * Synchronized with startIntentType, so on one instance the two workers never run their
     * AirRecognizer calls at the same time. Returns 4 for a null path or an unreadable size, 20
     * when processGalleryInternal accepts the job and 7 when it refuses. Supplied dimensions are
     * used only when both are positive; otherwise width, height and rotation come from
     * FileManager.getImageSize. For example, 1080 x 0 falls back to the file lookup and the given
     * 1080 is ignored. With supplied dimensions the rotation stays 0.
     */
    private synchronized int getIntentType(String filePath, int inputWidth, int inputHeight,
            int rectTouchX, int rectTouchY, Rect roiRect) {
        int idegree = 0;
        int width = -1;
        int height = -1;

        if (filePath == null) {
            return 4;
        }

        if (inputWidth > 0 && inputHeight > 0) {
            width = inputWidth;
            height = inputHeight;
        } else {
            int size[] = new int[3];
            if (!FileManager.createInstance().getImageSize(mContext, filePath, size)) {
                Log.e(TAG, "get IntentType : it can't get the file size(" + filePath + ")");
                return 4;
            }
            width = size[0];
            height = size[1];
            idegree = size[2];
        }

        Log.d(TAG, "get IntentType() : " + "Input : " + inputWidth + " x " + inputHeight + ", degree:" + idegree + ", Pointer : " + rectTouchX + ", " +
            rectTouchY +
            ", ROI Rect : "
            + roiRect);
        // Registers this object before recognition starts so that the asynchronous result is
        // delivered to onPoseAir. Each call replaces the listener on the instance that getInstance
        // returns.
        AirRecognizer.getInstance(mContext).setAirDetectedListener(this);

        if (AirRecognizer.getInstance(mContext).processGalleryInternal(filePath, width, height, idegree, rectTouchX, rectTouchY, roiRect)) {
            Log.d(TAG, "get IntentType : OK");
            return 20;
        } else {
            Log.e(TAG, "get IntentType : fail");
            return 7;
        }
    }

    /**
     * Dispatches by message type: 7071 is a new client request, 7072 is a finished result to
     * forward, and anything else is logged and dropped.
     */
    private void handleMessage(Message msg) {
        int result = 0;

        // sanity check
        if(msg == null) {
            Log.e(TAG, "handler : msg is null => return");
            return;
        }

        // handle message
        Log.v(TAG, "handler : "+ msg.what);
        switch (msg.what) {
            case 7071:
                Bundle bundle = null;
                int width = 0;
                int height = 0;
                Rect roiRect = null;
                int intentType = -1;
                String codeType = null;
                String codeText = null;
                int selectionMode = 0;

                bundle = msg.getData();
                // Stored before the command split, so even a 9006 query changes the command echoed
                // by later replies.
                requestedCommand = bundle.getInt("REQEUST_COMMAND");
                Log.v(TAG, "handler:start(," + requestedCommand + ")");

                // The mode query skips the precondition check and leaves mResponseMessenger
                // untouched.
                if(requestedCommand == 9006){
                    int modeArray[] = AirRecognizer.getInstance(mContext).getSupportedModeArray();
                    result = 0;
                    if(modeArray == null){
                        result = 5;
                    }

                    ResponseResultForCamera(msg.replyTo, result, modeArray);
                } else {

                    // Set before the precondition check so that the code 12 refusal has somewhere
                    // to go.
                    mResponseMessenger = msg.replyTo;
                    Intent intent = new Intent();
                    intent.putExtra("LAUNCH_MODE", 8);
                    // The intent carries LAUNCH_MODE 8 for PreConditionUtil. A failed check ends
                    // the request with code 12, and no worker starts.
                    if (!PreConditionUtil.checkCondtions(mContext, intent)) {
                        ResponseResult(12);
                        return;
                    }
                    switch (requestedCommand) {
                        case 9001:
                            String filePath = bundle.getString("REQUEST_FILEPATH");
                            width = bundle.getInt("REQUEST_IMAGE_WIDTH");
                            height = bundle.getInt("REQUEST_IMAGE_HEIGHT");
                            int rectTouchX = bundle.getInt("REQUEST_POINTER_X");
                            int rectTouchY = bundle.getInt("REQUEST_POINTER_Y");
                            roiRect = (Rect) bundle.getParcelable("REQUEST_ROI_RECT");

                            // Missing bundle ints read as 0, so a missing width or height makes
                            // getIntentType read the size from the file.
                            checkIntentTypeAsyncHandler(requestedCommand, filePath, width, height, rectTouchX, rectTouchY, roiRect);
                            break;
                        case 9002:
                            String startFilePath = bundle.getString("REQUEST_FILEPATH");
                            width = bundle.getInt("REQUEST_IMAGE_WIDTH");
                            height = bundle.getInt("REQUEST_IMAGE_HEIGHT");
                            roiRect = (Rect) bundle.getParcelable("REQUEST_ROI_RECT");
                            intentType = bundle.getInt("REQUEST_INTENT_TYPE");
                            selectionMode = bundle.getInt("REQUEST_SELECTION_MODE");
                            codeType = bundle.getString("REQUEST_CODE_TYPE");
                            codeText = bundle.getString("REQUEST_CODE_TEXT");

                            startIntentTypeAsync(requestedCommand, startFilePath, width, height, roiRect, intentType, selectionMode, codeType, codeText);
                            break;
                        case 9005:
                            // Answered synchronously on the handler thread: 0 when the settings
                            // menu opens, 7 otherwise.
                            boolean isSuppport = AirRecognizer.getInstance(mContext).onOpenSettingsMenu();
                            if (isSuppport) {
                                result = 0;
                            } else {
                                result = 7;
                            }
                            ResponseResult(result);
                            break;
                        default:
                            result = 6;
                            ResponseResult(result);
                            break;
                    }
                }
                break;
            case 7072:
                bundle = new Bundle();
                bundle = msg.getData();
                // The code is read only for the log. Apart from the command key, the bundle is
                // forwarded unchanged.
                int resultCode = -1;
                if (bundle != null) {
                    resultCode = bundle.getInt("RESPONSE_RESULT_CODE");
                }
                Log.v(TAG, "handler:end(" + resultCode + ")");
                ResponseResult(bundle);
                break;
            default:
                Log.e(TAG, "handler : invalid message !(msg:" + msg.what + ")");
                break;
        }
    }

    /**
     * Same size rules as getIntentType: 4 for a null path or a failed size lookup, and supplied
     * dimensions are kept only when both are positive. Returns 7 when the selection mode is
     * disabled in settings or AirRecognizer refuses to start, and 21 when it accepts.
     */
    private synchronized int startIntentType(String filePath, int width, int height, Rect roiRect, int type, int selectionMode, String codeType, String codeText) {
        int iDegree = 0;

        Log.v(TAG, "startIntentType - Input : Path=" + filePath + ", " + width + " x " + height + ", ROI Rect : " + roiRect + ", intent : "+type + ", type : "+codeType + ", text : "+codeText);

        if (filePath == null) {
            Log.e(TAG, "get IntentType : file path is null");
            return 4;
        } else if (width > 0 && height > 0) {
            // do nothing
        } else {
            int size[] = new int[3];
            if (!FileManager.createInstance().getImageSize(mContext, filePath, size)) {
                Log.e(TAG, "get IntentType : it can't get the file size");
                return 4;
            }
            width = size[0];
            height = size[1];
            iDegree = size[2];
        }

        // A disabled mode shows a toast naming the mode and then calls SPenUtil.startSPenService.
        // The toast is posted to mRecogHandler because this runs on a worker thread and a Toast
        // needs a Looper.
        if(!visionSettingPreference.getInstance().isEnableSetting(mContext,selectionMode)) {
            Log.d(TAG,"Disable " + selectionMode + " mode");
            String msg = mContext.getString(2131821022);
            // Fills the %s placeholder of the resource text with the mode name from
            // visionCameraDefine.
            msg = msg.replace("%s",visionCameraDefine.getModeName(mContext,selectionMode));

            mRecogHandler.post(new ToastRunnable(this,msg));
            SPenUtil.startSPenService(mContext);
            return 7;
        }

        if(AirRecognizer.getInstance(mContext).startIntentTypeInternal(filePath, width, height, iDegree, roiRect, type, selectionMode, codeType, codeText)) {
            Log.v(TAG, "start IntentType : " + type);
        } else {
            Log.e(TAG, "start IntentType : fail");
            return 7;
        }
        return 21;
    }

    /**
     * Same shape as checkIntentTypeAsyncHandler, for command 9002. Here the worker always posts
     * its code, because startIntentType has no deferred result.
     */
    private void startIntentTypeAsync(int commnad, String filePath, int width, int height,
            Rect roiRect, int intentType, int selectionMode, String codeType, String codeText) {
        int iResult = 6;
        Log.v(TAG,"startIntentType : type:"+commnad+",path:"+filePath);

        if(mIsPermissionGarnted == false) {
            Message msg = Message.obtain();
            msg.what = 7072;

            // bundle
            Bundle bundle = new Bundle();
            iResult = 8;
            bundle.putInt("RESPONSE_RESULT_CODE", iResult);
            msg.setData(bundle);
            mRecogHandler.sendMessage(msg);
        } else {
            switch (commnad) {
                case 9002:
                    // wait for running Recog thread
                    waitForRecogThread();

                    String _filePath = filePath;
                    int _width = width;
                    int _height = height;
                    Rect _roiRect = roiRect;
                    int _intentType = intentType;
                    int _selectionMode = selectionMode;
                    String _codeType = codeType;
                    String _codeText = codeText;

                    // Runs startIntentType off the Looper; the codes 4, 7 or 21 all return to the
                    // client through the 7072 path.
                    mStartIntentThread = new Thread() {
                        public void run() {
                            mIsThreadRunnging = true;
                            mRunningThreadName = "WelnetixVisionStartIntentThread";
                            int resultType = startIntentType(_filePath, _width, _height, _roiRect, _intentType, _selectionMode, _codeType, _codeText);
                            Message msg = Message.obtain();
                            msg.what = 7072;

                            // bundle
                            Bundle bundle = new Bundle();
                            bundle.putInt("RESPONSE_RESULT_CODE", resultType);
                            msg.setData(bundle);
                            mRecogHandler.sendMessage(msg);
                            mIsThreadRunnging = false;
                        }
                    };
                    mStartIntentThread.start();
                    break;
                default:
                    Log.e(TAG,"checkIntentType : invalid command => end");
                    ResponseResult(iResult);

                    Message msg = Message.obtain();
                    msg.what = 7072;

                    // bundle
                    Bundle bundle = new Bundle();
                    bundle.putInt("RESPONSE_RESULT_CODE", iResult);
                    msg.setData(bundle);
                    mRecogHandler.sendMessage(msg);
                    break;
            }
        }
    }

    /**
     * Blocks the caller, which in handleMessage is the Looper thread, until the last started check
     * and start workers have ended. An interrupt is logged and the wait ends early.
     */
    private void waitForRecogThread() {
        Log.v(TAG,"waitForRecogThread++(running:"+mIsThreadRunnging + (!mIsThreadRunnging? "": ", name:" + mRunningThreadName) +"), this:" + this);

        try {
            if(mCheckIntentThread != null) mCheckIntentThread.join();
            if(mStartIntentThread != null) mStartIntentThread.join();
        } catch (InterruptedException e) {
            Log.v(TAG,"waitForRecogThread : " + e);
        }
        Log.v(TAG,"waitForRecogThread--");
    }

    /**
     * Exposes the handler that receives requests. A request must carry a replyTo messenger for any
     * reply to be sent.
     */
    public Handler getHandler() {
        return mRecogHandler;
    }

    // check permission
    public void onPermissionResult(boolean isGranted) {
        // Maps the broadcast outcome to code 9 for granted and 10 for denied. It is posted as a
        // 7072 message, so it reaches the current client like any other result.
        Log.v(TAG, "onPermissionResult:" + isGranted);

        int resultCode = -1;
        if (isGranted) {
            resultCode = 9;
        } else {
            resultCode = 10;
        }

        Message msg = Message.obtain();
        msg.what = 7072;

        // bundle
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_RESULT_CODE", resultCode);
        msg.setData(bundle);
        mRecogHandler.sendMessage(msg);
    }

    @Override
    public void onPoseAir(int type, int[] result, int updateType, Rect rectRoi, String pathRoiImage, String textRecog) {
        // Runs when AirRecognizer reports to the listener registered in getIntentType, which
        // follows a code 20. The message built by RecognitionHelper goes through mRecogHandler, so
        // its handling happens on the Looper thread.
        Message msg = RecognitionHelper.getMessageOnPoseAir(type ,result, updateType, rectRoi, pathRoiImage, textRecog);
        mRecogHandler.sendMessage(msg);
    }

    /**
     * Shows a short toast with the handler's context. It is posted to mRecogHandler so that it
     * runs on that Looper thread rather than on a worker.
     */
    public static class ToastRunnable implements Runnable {
        final RecognitionHandler handler;
        public String mText = null;

        public ToastRunnable(RecognitionHandler handler, String text){
            this.handler = handler;
            this.mText = text;
        }

        @Override
        public void run(){
            Toast.makeText(handler.mContext, mText, Toast.LENGTH_SHORT).show();
        }
    }
}
