/*
 * Bound service that runs image recognition requests for other apps over a Messenger. A client
 * sends message 7071 with a command code and request extras. handleRequest checks preconditions,
 * answers simple commands at once, and hands the two image commands to a worker thread that calls
 * AirRecognizer. Each outcome comes back to the service's own handler as a 7072 message holding
 * RESPONSE_RESULT_CODE, which is forwarded to the client's replyTo messenger tagged with the
 * command. Only one reply target and one command are kept, so each new 7071 replaces them.
 */
package com.samsung.android.visionintelligence.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.define.visionCameraDefine;
import com.samsung.android.visionintelligence.feature.FeatureInitializer;
import com.samsung.android.visionintelligence.util.ImageFileInspector;

import io.reactivex.disposables.CompositeDisposable;

import preferences.ModePreferences;

import java.lang.ref.WeakReference;

import com.samsung.android.visionintelligence.service.common.RecognitionHelper;

import com.samsung.android.visionintelligence.service.recognizer.AirRecognizer;

import com.samsung.android.visionintelligence.main.precondition.PreConditionUtil;

import returncheck.VisionReturnChecker;

/**
 * Implements AirDetectedListener so the recognizer can push detection results back after
 * getIntentType registers this service as its listener.
 */
public class RecognitionService extends Service implements AirRecognizer.AirDetectedListener {
    private static final String TAG = "RecognitionService";

    /**
     * Set from replyTo on every 7071 request; while it is null, both send methods drop their reply
     * without error.
     */
    private Messenger replyMessenger = null;
    /** The command being answered; a result names it so the caller can match it to its request. */
    private int requestCommand = -1;
    /**
     * When false, both schedule methods answer with code 5 instead of starting a worker thread.
     */
    private boolean isReady = true;

    /**
     * Receives the internal 7072 result messages. Worker threads post here instead of calling the
     * reply messenger, so every reply is sent from this handler's thread. Being created during
     * field initialization, it uses the looper of the thread that constructs the service.
     */
    private ServiceHandler handler = new ServiceHandler(this);
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Static handles to the last worker of each kind. A new request joins both before starting its
     * own, so recognition calls run one after another.
     */
    private static Thread intentThread;
    private static Thread startIntentThread;
    /**
     * A separate handler instance sits behind the binder, but both it and the internal handler end
     * in handleRequest and share the same service state.
     */
    final Messenger messenger = new Messenger(new ServiceHandler(this));

	/**
	 * Turns the permission result broadcast into reply code 6 when granted or 7 otherwise; a
	 * missing extra counts as not granted.
	 */
	BroadcastReceiver permissionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.v(TAG, "onReceive [" + action +"]");
			if ("com.samsung.android.visionintelligence.service.action.PERMISSION_RESULT".equals(action)) {
				boolean isGranted = intent.getBooleanExtra("permission_allow", false);
				onPermissionResult(isGranted);
			}
        }
    };

    /**
     * Holds the service weakly so queued messages do not keep a destroyed service reachable; once
     * it is collected, arriving messages are ignored.
     */
    static class ServiceHandler extends Handler {
        private final WeakReference<RecognitionService> serviceRef;

        ServiceHandler(RecognitionService service) {
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            RecognitionService service = serviceRef.get();
            if (service != null) {
                service.handleRequest(msg);
            }
        }
    }

    /**
     * Sends a bare result code in a 7072 message without the command tag, unlike sendResultBundle.
     */
    private void sendResponse(int message) {
        Log.v(TAG, "Response : " + message);

        if (replyMessenger == null)
            return;

        Message msg = Message.obtain(null, 7072);
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_RESULT_CODE", message);
        msg.setData(bundle);

        try {
            replyMessenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null bundle becomes result code 4. Otherwise the command tag is written into the passed
     * bundle itself before it is sent.
     */
    private void sendResultBundle(Bundle bundle) {
        if (bundle == null) {
            sendResponse(4);
            return;
        }

        if (replyMessenger == null)
            return;

        Message msg = Message.obtain(null, 7072);

        bundle.putInt("REQEUST_COMMAND", requestCommand);
        msg.setData(bundle);

        try {
            replyMessenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * For command 9001, starts a GetIntentTypeThread. Otherwise it queues a 7072 message to the
     * handler, so the reply leaves through the same path as worker results.
     */
    private void scheduleCheckIntentType(int command, String filePath, int width, int height, int x, int y, Rect roiRect) {
        Log.v(TAG, "checkIntentType : type:" + command + ",path:" + filePath);

        Message message;
        Handler targetHandler;
        if (!isReady) {
            message = Message.obtain();
            message.what = 7072;
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_RESULT_CODE", 5);
            message.setData(bundle);

            targetHandler = handler;
        } else if (command == 9001) {
            // Blocks the calling thread until any earlier worker has finished, so a new
            // recognition never overlaps one in progress.
            waitForRecogThreads();
            intentThread = new GetIntentTypeThread(filePath, width, height, x, y, roiRect);
            intentThread.start();
            return;
        } else {
            Log.e(TAG, "checkIntentType : invalid command => end");
            message = Message.obtain();
            sendResponse(3);
            message.what = 7072;
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_RESULT_CODE", 3);
            message.setData(bundle);

            targetHandler = handler;
        }

        targetHandler.sendMessage(message);
    }

    /**
     * Carries the arguments of one 9001 request to a background thread so the recognizer call
     * stays off the handler's thread.
     */
    private class GetIntentTypeThread extends Thread {
        String filePath;
        int width;
        int height;
        int pointerX;
        int pointerY;
        Rect roiRect;

        public GetIntentTypeThread(String filePath, int width, int height, int x, int y, Rect roi) {
            this.filePath = filePath;
            this.width = width;
            this.height = height;
            this.pointerX = x;
            this.pointerY = y;
            this.roiRect = roi;
        }

        @Override
        public void run() {
            int retValue  = getIntentType(filePath, width, height, pointerX, pointerY, roiRect);

            // 20: recognition is running, the result comes later through onResult
            if (retValue == 20) {
                Log.v(TAG, "running Air : wait(1)");
            } else {
                // Any other code, such as 1 for a bad path or 4 for a refused job, is reported at
                // once through the handler.
                Message message = Message.obtain();
                message.what = 7072;

                Bundle bundle = new Bundle();
                bundle.putInt("RESPONSE_RESULT_CODE", retValue);
                message.setData(bundle);

                handler.sendMessage(message);
            }
        }
    }

    /**
     * Returns 1 when the path is null or its size cannot be read, otherwise 20 if AirRecognizer
     * accepted the job and 4 if not. A width or height of 0 or below triggers a read of the file's
     * size and rotation instead. Being synchronized like startIntentType, the two never drive the
     * recognizer at the same time through this service.
     */
    private synchronized int getIntentType(String filePath, int width, int height, int x, int y, Rect roiRect) {
        int retValue = 1;
        if (filePath == null) {
            Log.e(TAG, "get IntentType : file path is null");
            return retValue;
        }

        int degree = 0;
        int w, h;
        if (width > 0 && height > 0) {
            w = width;
            h = height;
        } else {
            int[] imageInfo = new int[3];
            if (!ImageFileInspector.getInstance().readInfo(getApplicationContext(), filePath, imageInfo)) {
                Log.e(TAG, "get IntentType : it can't get the file size(" + filePath + ")");
                return retValue;
            } else {
                w = imageInfo[0];
                h = imageInfo[1];
                degree = imageInfo[2];
            }
        }

        Log.d(TAG, "get IntentType() : Input : " + width+" x " + height + ", degree:" + degree + ", Pointer : " + x + ", " + y + ", ROI Rect : " + roiRect);

        // The listener is registered before processing starts, so a result arriving through
        // onPoseAir finds this service. The pointer is passed as all three coordinate pairs.
        AirRecognizer.getInstance(getApplicationContext()).setAirDetectedListener(this);
        retValue = AirRecognizer.getInstance(getApplicationContext()).processGalleryExternal(filePath, x, y, x, y, x, y, roiRect) ? 20 : 4;

        return retValue;
    }

    /**
     * Runs on a handler's thread for both client requests (7071) and internal results (7072).
     */
    private void handleRequest(Message msg) {
        if (msg == null) {
            Log.e(TAG, "handler : msg is null => return");
            return;
        }

        Log.v(TAG, "handler : " + msg.what);

        Bundle data;
        switch(msg.what) {
            case 7071:
                data = msg.getData();
                int command = data.getInt("REQEUST_COMMAND");
                Log.v(TAG, "handler:start(," + command +")");

                // Every request replaces the reply target and command tag, so a result still
                // pending from an earlier request is delivered to the newest caller with the
                // newest command.
                replyMessenger = msg.replyTo;
                requestCommand = command;
                boolean isResponse = true;
                int response = 0;
                Intent i = new Intent();
                // LAUNCH_MODE 8 is passed to the precondition check. When that check fails, the
                // reply is 9 and no command runs.
                i.putExtra("LAUNCH_MODE" , 8);
                if (!PreConditionUtil.checkCondtions(this.getApplicationContext(), i)) {
                    response = 9;
                } else if (command == 9001) {
                    // The image commands reply later through a 7072 message, so no immediate
                    // response is sent here.
                    isResponse = false;
                    scheduleCheckIntentType(command,
                            data.getString("REQUEST_FILEPATH"),
                            data.getInt("REQUEST_IMAGE_WIDTH"),
                            data.getInt("REQUEST_IMAGE_HEIGHT"),
                            data.getInt("REQUEST_POINTER_X"),
                            data.getInt("REQUEST_POINTER_Y"),
                            (Rect)data.getParcelable("REQUEST_ROI_RECT")
                            );
                } else if (command == 9002) {
                    isResponse = false;
                    scheduleStartIntentType(command,
                            data.getString("REQUEST_FILEPATH"),
                            data.getInt("REQUEST_IMAGE_WIDTH"),
                            data.getInt("REQUEST_IMAGE_HEIGHT"),
                            (Rect) data.getParcelable("REQUEST_ROI_RECT"),
                            data.getInt("REQUEST_INTENT_TYPE"),
                            data.getInt("REQUEST_SELECTION_MODE"),
                            data.getString("REQUEST_CODE_TYPE"),
                            data.getString("REQUEST_CODE_TEXT")
                            );
                } else if (command == 9005) {
                    // 9005 is answered at once: 0 if the recognizer reports it is available, 4 if
                    // not.
                    response = AirRecognizer.getInstance(getApplicationContext()).isAvailable()?0:4;
                } else {
                    // Any unknown command code gets reply 3.
                    response = 3;
                }

                if(isResponse) {
                    sendResponse(response);
                }
                break;

            // Results from worker threads, the schedule methods and the permission receiver end
            // here and are sent to the client tagged with requestCommand.
            case 7072:
                data = new Bundle();
                data = msg.getData();

                // -1 appears only in the log when there is no data; sendResultBundle then turns
                // the null bundle into code 4.
                int end_reason = -1;
                if (data != null) {
                    end_reason = data.getInt("RESPONSE_RESULT_CODE");
                }

                Log.v(TAG, "handler:end(" + end_reason + ")");
                sendResultBundle(data);

                break;

            default:
                Log.e(TAG, "handler : invalid message !(msg:" + msg.what + ")");
                break;
        }
    }

    /**
     * Carries the arguments of one 9002 request to a background thread. Unlike the 9001 worker, it
     * always reports its return code, including 21.
     */
    private class StartIntentTypeThread extends Thread {
        String filePath;
        int width;
        int height;
        Rect roiRect;
        int intentType;
        int selectionMode;
        String codeType;
        String codeText;

        public StartIntentTypeThread(String filePath, int width, int height, Rect roiRect, int intentType, int selectionMode, String codeType, String codeText) {
            this.filePath = filePath;
            this.width = width;
            this.height = height;
            this.roiRect = roiRect;
            this.intentType = intentType;
            this.selectionMode = selectionMode;
            this.codeType = codeType;
            this.codeText = codeText;
        }

        @Override
        public void run() {
            int retVal = startIntentType(filePath, width, height, roiRect, intentType, selectionMode, codeType, codeText);

            Message message = Message.obtain();
            message.what = 7072;

            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_RESULT_CODE", retVal);
            message.setData(bundle);

            handler.sendMessage(message);
        }
    }

    /**
     * Returns 1 for a null path or unreadable size, 4 when the selected mode is disabled or the
     * recognizer refuses, and 21 when it started. For example, with width 0, readInfo fills [w, h,
     * degree], and those three values go to the recognizer with the request.
     */
    private synchronized int startIntentType(String filePath, int width, int height, Rect roiRect, int intentType, int selectionMode, String codeType, String codeText) {
        Log.v(TAG, "startIntentType - Input : Path=" + filePath + ", " + width + " x " + height + ", ROI Rect : " + roiRect + ", intent : " + intentType + ", type : " + codeType + ", text : " + codeText);

        if (filePath == null) {
            Log.e(TAG, "get IntentType : file path is null");
            return 1;
        }

        int degree = 0;
        int w, h;

        if (width > 0 && height > 0) {
            w = width;
            h = height;
        } else {
            int[] imageInfo = new int[3];
            if (!ImageFileInspector.getInstance().readInfo(getApplicationContext(), filePath, imageInfo)) {
                Log.e(TAG, "get IntentType : it can't get the file size");
                return 1;
            } else {
                w = imageInfo[0];
                h = imageInfo[1];
                degree = imageInfo[2];
            }
        }

        if (!ModePreferences.getInstance().isModeEnabled(getApplicationContext(), selectionMode)) {
            Log.d(TAG, "Disable " + selectionMode + " mode");

            // A toast needs a thread with a looper, so it is posted to the handler rather than
            // shown from this worker thread. The mode name replaces %s in the string.
            handler.post(new ToastRunnable(
                    getApplicationContext().getString(R.string.no_item_text).replace("%s", visionCameraDefine.getModeName(getApplicationContext(), selectionMode))));

            VisionReturnChecker.reset(getApplicationContext());

            return 4;
        }

        int retValue;
        retValue = AirRecognizer.getInstance(getApplicationContext()).startIntentType(filePath, w, h, degree, roiRect, intentType, selectionMode, codeType, codeText)?21:4;

        if (retValue == 21) {
            Log.v(TAG, "start IntentType : " + intentType);
        } else {
            Log.e(TAG, "start IntentType : fail");
        }

        return retValue;
    }


    /**
     * Same routing as scheduleCheckIntentType, but for command 9002 and a StartIntentTypeThread.
     */
    private void scheduleStartIntentType(int command, String filePath, int width, int height, Rect roiRect, int intentType, int selectionMode, String codeType, String codeText) {
        Log.v(TAG, "startIntentType : type:" + command + ",path:" + filePath);

        Message message;
        Handler targetHandler;
        if (!isReady) {
            message = Message.obtain();
            message.what = 7072;
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_RESULT_CODE", 5);
            message.setData(bundle);

            targetHandler = handler;
        } else if (command == 9002) {
            waitForRecogThreads();
            startIntentThread = new StartIntentTypeThread(filePath, width, height, roiRect, intentType, selectionMode, codeType, codeText);
            startIntentThread.start();
            return;
        } else {
            Log.e(TAG, "checkIntentType : invalid command => end");
            sendResponse(3);
            message = Message.obtain();
            message.what = 7072;
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_RESULT_CODE", 3);
            message.setData(bundle);

            targetHandler = handler;
        }

        targetHandler.sendMessage(message);
    }

    /**
     * Joins on the calling thread, which for requests is the handler's thread, so message handling
     * pauses until earlier recognition finishes. An interrupt ends the wait early and is only
     * logged.
     */
    private void waitForRecogThreads() {
        try {
            if (intentThread != null)
                intentThread.join();
            if (startIntentThread != null)
                startIntentThread.join();
        } catch (InterruptedException e) {
            Log.v(TAG, "waitForRecogThread : " + e);
        }
        
        Log.v(TAG, "waitForRecogThread--");
    }

    @Override
    public void onPoseAir(int objectId, int[] points, int type, Rect rect, String codeType, String codeText) {
        Message message = RecognitionHelper.getMessageOnPoseAir(objectId, points, type, rect, codeType, codeText);
        handler.sendMessage(message);
    }

    /**
     * Queues the code through the handler rather than sending it directly, so this reply is
     * ordered with other results.
     */
    public void onPermissionResult(boolean isGranted) {
        Log.v(TAG, "onPermissionResult:"+isGranted);
        int response = (isGranted)?6:7;
        Message message = Message.obtain();
        message.what = 7072;
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_RESULT_CODE", response);
        message.setData(bundle);

        handler.sendMessage(message);
    }

    @Override
    public IBinder onBind(Intent intent) {
		// Falls back to an empty string if the package lookup fails; the version is used only in
		// the log.
		String version = "";
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA).versionName;
		} catch (Exception e) {
		}

		Log.v(TAG, "onBind() (version:"+version+",2)");

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.samsung.android.visionintelligence.service.action.PERMISSION_RESULT");
        // From Android 13 the receiver is registered as not exported, so other apps cannot deliver
        // a permission result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(permissionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Below Android 13 the flag does not exist: only a sender holding the app's own signature permission is heard.
            registerReceiver(permissionReceiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }

        // Clients reach the messenger's handler through this binder.
        return messenger.getBinder();
    }

    @Override
    public void onCreate() {
        Log.v(TAG, "onCreate");
        // Features are initialized before super.onCreate returns and before any request can
        // arrive.
        FeatureInitializer.initialize(getApplicationContext());
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        Log.v(TAG, "onDestroy");
        super.onDestroy();

        if(disposables != null) {
            disposables.clear();
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.v(TAG, "onUnbind");
        // Undoes the registration made in onBind; if the receiver is not registered, the exception
        // is logged instead of thrown.
        try {
            unregisterReceiver(permissionReceiver);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "mBroadcastReceiver isn't registered : " + e);
        }

        return super.onUnbind(intent);
    }

    /**
     * Shows a short toast with the application context; it is run on the handler's thread.
     */
    private class ToastRunnable implements Runnable {
        String text;
        public ToastRunnable(String text) {
            this.text = text;
        }

        @Override
        public void run() {
            Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        }
    }
}
