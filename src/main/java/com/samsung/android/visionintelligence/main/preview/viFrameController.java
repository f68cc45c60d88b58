/*
 * A transparent SurfaceView overlay that decides, frame by frame, whether to clear, draw or
 * animate a region box over a camera preview. Its surface callbacks drive its lifecycle:
 * surfaceChanged records the size and starts a DrawRoiThread through onResume, and
 * surfaceDestroyed stops and joins that thread through onPause. The static drawFrame takes the
 * controller, the shared PreviewInfo and a canvas, and branches on the integer mode. State carried
 * between frames lives in frameCount, roiStable, roiAnimating, captureRequested and
 * autoScreenCapture; setMode, start and resetDrawing reset it. Events go out through the frame
 * callback, cast to PreviewFrameCallback, and through messages posted to the preview activity's
 * handler.
 */
package com.samsung.android.visionintelligence.main.preview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.appcompat.view.menu.PreviewCallbacks;

import action.ActionCallback;
import roihandler.RoiCompleteHandler;
import app.imageactivity.PreviewFrameCallback;
import app.vision.preview.PreviewInfo;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.viPreviewActivity;

public class viFrameController extends SurfaceView implements SurfaceHolder.Callback {
	private static final String TAG = "viFrameController";

	public Context context = null;
	public SurfaceHolder holder = null;

	public DrawRoiThread drawThread = null;

	public PreviewListener frameCallback = null;

	public float scale;
	public int surfaceWidth;
	public int surfaceHeight;

	public int mode = 0;

	/**
	 * Counts verified frames in the discover, text and 9020 branch of drawFrame; setMode, start
	 * and resetDrawing set it back to zero.
	 */
	public int frameCount = 0;
	// Verified frames counted before the region is marked stable
	private static final int STABLE_FRAME_COUNT = 5;
	public boolean roiStable = false;
	/**
	 * Set once a focusing animation or a capture has been started for the current region; while it
	 * is true, drawFrame keeps drawing the box instead of starting again.
	 */
	public boolean roiAnimating = false;
	public boolean autoScreenCapture = true;

	/**
	 * Set by the capture button; the discover, text and 9020 branch clears it after handling one
	 * frame.
	 */
	public boolean captureRequested = false;

	/**
	 * surfaceChanged gives this paint the CLEAR transfer mode, so a full-canvas rect drawn with it
	 * erases the overlay to transparent.
	 */
	public final Paint clearPaint = new Paint();

	/**
	 * Holds the box bounds, handle size, draw state and animation count that startDrawRoi,
	 * removeDrawRoi, setMode and surfaceChanged update.
	 */
	public RoiDrawer drawRoi = null;

	DrawRoiCompleteListener mDrawRoiCompleteListener = new PreviewCallbacks(this, 21);

	/** Told by the drawer when the focusing animation has reached the region. */
	public final RoiCompleteHandler roiCompleteHandler = new RoiCompleteHandler(this);

	public viFrameController(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initHolder(context);
	}

	public viFrameController(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHolder(context);
	}

	public viFrameController(Context context) {
		super(context);
		initHolder(context);
	}

	/**
	 * Registers this view for its own surface callbacks and asks for a translucent format so the
	 * preview beneath shows through cleared pixels; every constructor calls it, and surfaceCreated
	 * calls it again.
	 */
	public final void initHolder(Context context) {
		this.context = context;
		holder = getHolder();
		holder.addCallback(this);
		holder.setFormat(PixelFormat.TRANSLUCENT);
	}

	public void deInit() {
		this.context = null;
	}

	/**
	 * Sets the thread's stopped flag and joins it, so a normal return means the thread has
	 * finished before the drawer and its context are dropped.
	 */
	public void onPause() {
		Log.d(TAG, "onPause");
		if (drawThread != null && drawThread.isAlive()) {
			Log.d(TAG, "mThread isAlive");
			drawThread.stopped = true;

			try {
				Log.d(TAG, "mThread.join();");
				drawThread.join();
				Log.d(TAG, "mThread.join() end;");
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		drawThread = null;
		if (drawRoi != null) {
			drawRoi.context = null;
			drawRoi = null;
		}
		Log.d(TAG, "onPause end");
	}

	public void onPressedCaptureButton() {
		Log.i(TAG, "onPressedCaptureButton");
		captureRequested = true;
		autoScreenCapture = true;
	}

	/**
	 * surfaceChanged calls this on every size change; the null check keeps it to one running draw
	 * thread.
	 */
	public void onResume() {
		Log.d(TAG, "onResume");
		if (drawThread == null) {
			drawThread = new DrawRoiThread(this);
			drawThread.start();
			Log.d(TAG, "mThread.start()");
		}
		Log.d(TAG, "onResume X");
	}

	public void removeDrawRoi() {
		if (drawRoi != null) {
			drawRoi.drawState = DrawRoi.State.REMOVE;
		}
	}

	public void setAutoScreenCapture(boolean isAuto) {
		Log.i(TAG, "setAutoScreenCapture, " + isAuto);
		this.autoScreenCapture = isAuto;
	}

	public void setFrameCtrlCB(PreviewListener cb) {
		this.frameCallback = cb;
	}

	/**
	 * Switching mode drops the stability count, the animation flag and the stored regions, so the
	 * new mode starts detection from scratch.
	 */
	public void setMode(int mode) {
		androidx.activity.StringLogHelpers.logDebug(mode, "setMode : ", TAG);
		this.mode = mode;
		if (drawRoi != null) {
			drawRoi.animCount = 0;
		}
		frameCount = 0;
		roiStable = false;
		roiAnimating = false;
		PreviewInfo.getInstance().clearRegions();
	}

	/**
	 * Stores the scale that drawFrame later hands to startDrawRoi, and resets the per-session
	 * counters.
	 */
	public void start(int orientation, float scale, int mode, ActionCallback actionCB) {
		Log.d(TAG, "init");
		this.scale = scale;
		this.mode = mode;
		frameCount = 0;
		roiStable = false;
		roiAnimating = false;

		Log.d(TAG, "end init");
	}

	/**
	 * Copies the region edges into the drawer and scales the handle size; for example a 48 px
	 * dimension with roiScale 0.5 gives 24 px, while a scale outside (0, 1] is logged and treated
	 * as 1. It then drops any pending message 6 and sends message 7 to the preview activity.
	 */
	public void startDrawRoi(Rect roi, float roiScale) {
		if (drawRoi != null) {
			drawRoi.drawState = DrawRoi.State.START;
			if (roi != null) {
				drawRoi.roiLeft = roi.left;
				drawRoi.roiTop = roi.top;
				drawRoi.roiRight = roi.right;
				drawRoi.roiBottom = roi.bottom;
				if (roiScale <= 0.0f || roiScale > 1.0f) {
					Log.i("b", "invalid roiResizedScale: " + roiScale);
					roiScale = 1.0f;
				}
				drawRoi.handlerSize = (int) (drawRoi.context.getResources().getDimensionPixelSize(R.dimen.preview_roi_handler_size) * roiScale);
			}
			PreviewFrameCallback previewFrameCallback = (PreviewFrameCallback) this.frameCallback;
			previewFrameCallback.getClass();
			Log.d("FrameCtrlCallbackForPreviewActivity", "fbCB : onDrawRoiStarted");
			if (((viPreviewActivity) previewFrameCallback.activityRef.get()).handler.hasMessages(6)) {
				((viPreviewActivity) previewFrameCallback.activityRef.get()).handler.removeMessages(6);
			}
			((viPreviewActivity) previewFrameCallback.activityRef.get()).handler.sendEmptyMessage(7);
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		Log.d(TAG, String.format("surfaceChanged Start: %d, %d x %d", format, width, height));
		Log.d(TAG, "localInit");
		surfaceWidth = width;
		surfaceHeight = height;
		Log.d(TAG, "wd : " + surfaceWidth + ", ht : " + surfaceHeight);
		if (drawRoi != null) {
			drawRoi.viewWidth = surfaceWidth;
			drawRoi.viewHeight = surfaceHeight;
		}
		clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		onResume();
	}

	public void surfaceCreated(SurfaceHolder holder) {
		Log.d(TAG, "surfaceCreated");
		initHolder(this.context);
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		onPause();
		Log.d(TAG, "OverlapView surface destroyed");
	}


	/**
	 * Draws nothing until a frame callback is set. Mode 9019 always draws the box; 9017 requests
	 * one capture per verified region; discover, text and 9020 wait for verified frames before
	 * animating; any other mode resets and draws.
	 */
	public static void drawFrame(viFrameController frameCtrl, PreviewInfo previewInfo, Canvas canvas) {
		if (frameCtrl.frameCallback != null) {
			canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), frameCtrl.clearPaint);

			if (frameCtrl.mode == 9019) {
				((PreviewFrameCallback) frameCtrl.frameCallback).getSessionResult();
				frameCtrl.drawRoi.drawRoi(canvas, frameCtrl.mode);
			} else if (frameCtrl.mode == 9017) {
				((PreviewFrameCallback) frameCtrl.frameCallback).getSessionResult();
				// roiAnimating makes the capture request fire once per verified region; only
				// resetDrawing, on an unverified frame, re-arms it.
				if (previewInfo.verified) {
					previewInfo.restoreRegions();
					Rect roiW = previewInfo.getDisplayRect(0);
					if (!(roiW == null || frameCtrl.roiAnimating)) {
						frameCtrl.roiAnimating = true;
						((PreviewFrameCallback) frameCtrl.frameCallback).onScreenCaptureRequested();
					}
				} else {
					frameCtrl.resetDrawing(canvas);
					((PreviewFrameCallback) frameCtrl.frameCallback).resetPreview();
				}
			} else if (com.bumptech.glide.VisionModeChecks.isDiscoverOrTextMode(frameCtrl.mode) || frameCtrl.mode == 9020) {
				((PreviewFrameCallback) frameCtrl.frameCallback).getSessionResult();
				// An unverified frame resets the count and flags, so stability is measured again
				// from zero.
				if (!previewInfo.verified) {
					frameCtrl.resetDrawing(canvas);
					((PreviewFrameCallback) frameCtrl.frameCallback).resetPreview();
					if (frameCtrl.mode != 9020) {
						frameCtrl.drawRoi.drawRoi(canvas, frameCtrl.mode);
					}

					// A capture pressed while nothing is verified is reported as failed and
					// completed at once.
					if (frameCtrl.captureRequested && com.bumptech.glide.VisionModeChecks.isDiscoverOrTextMode(frameCtrl.mode)) {
						((PreviewFrameCallback) frameCtrl.frameCallback).onScreenCaptureFailed();
						((PreviewFrameCallback) frameCtrl.frameCallback).onDrawRoiComplete();
						frameCtrl.roiAnimating = true;
					}
					frameCtrl.captureRequested = false;
				} else {
					frameCtrl.frameCount++;
					previewInfo.restoreRegions();
					Rect roiW = previewInfo.getDisplayRect(0);
					// This branch matches only on the frame where the count first passes 5, e.g.
					// the 6th verified frame. That frame just sets roiStable and draws nothing,
					// and captureRequested stays set; earlier and later frames fall through to the
					// branches below.
					if (!frameCtrl.roiStable && frameCtrl.frameCount > STABLE_FRAME_COUNT) {
						frameCtrl.roiStable = true;
					} else if (!frameCtrl.autoScreenCapture) {
						frameCtrl.drawRoi.drawRoi(canvas, frameCtrl.mode);
					} else {
						// Starts the focusing animation once per region: messages 7 and 5 go to
						// the activity, a capture is requested, and the box starts at the display
						// rect using the stored scale.
						if (roiW != null && !frameCtrl.roiAnimating) {
							Log.e(TAG, "start RoiFocusingAnimation");
							frameCtrl.roiAnimating = true;
							PreviewFrameCallback previewFrameCallback = (PreviewFrameCallback) frameCtrl.frameCallback;
							previewFrameCallback.getClass();
							Log.d("FrameCtrlCallbackForPreviewActivity", "fbCB : startRoiFocusingAnimation");

							((viPreviewActivity) previewFrameCallback.activityRef.get()).handler.sendEmptyMessage(7);
							((viPreviewActivity) previewFrameCallback.activityRef.get()).handler.sendEmptyMessage(5);

							((PreviewFrameCallback) frameCtrl.frameCallback).onScreenCaptureRequested();
							frameCtrl.startDrawRoi(roiW, frameCtrl.scale);
							frameCtrl.drawRoi.drawRoi(canvas, frameCtrl.mode);
						} else if (frameCtrl.roiAnimating) {
							frameCtrl.drawRoi.drawRoi(canvas, frameCtrl.mode);
						} else if (frameCtrl.captureRequested && com.bumptech.glide.VisionModeChecks.isDiscoverOrTextMode(frameCtrl.mode)) {
							frameCtrl.roiAnimating = true;
							((PreviewFrameCallback) frameCtrl.frameCallback).onScreenCaptureFailed();
							((PreviewFrameCallback) frameCtrl.frameCallback).onDrawRoiComplete();
						}
						frameCtrl.captureRequested = false;
					}
				}
			} else {
				frameCtrl.resetDrawing(canvas);
				((PreviewFrameCallback) frameCtrl.frameCallback).resetPreview();
				frameCtrl.drawRoi.drawRoi(canvas, frameCtrl.mode);
			}
		}
	}

	/**
	 * Clears the counters, flags, shared regions and box state together, then erases the canvas,
	 * so the next verified region starts a fresh cycle.
	 */
	public final void resetDrawing(Canvas canvas) {
		frameCount = 0;
		roiStable = false;
		roiAnimating = false;
		PreviewInfo.getInstance().clearRegions();
		if (drawRoi != null) {
			drawRoi.drawState = DrawRoi.State.END;
		}
		canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), clearPaint);
	}
}
