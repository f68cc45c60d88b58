/*
 * Runs when the user picks a region on the reselect layout. If zoom is on and the region has left
 * the visible area, it resets the zoom. It then re-runs image recognition on the chosen region,
 * either as a cropping request to the session or as a full run, and switches the layout to
 * lens-card mode. Finally it marks the activity as waiting for a result, updates the action bar
 * and logs analytics.
 */
package com.samsung.android.visionintelligence.main.reselect;

import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.imageactivity.ROIChangeListenerForImageActivity;
import app.imageactivity.VisionSessionManager;
import app.display.DisplayInfo;
import callback.ActivityCallback;
import imageinput.ImageInputHolder;
import app.zoom.ZoomTouchEventController;

import com.samsung.android.sdk.bixbyvision.vision.SbvModuleRequest;
import com.samsung.android.visionintelligence.feature.FeatureInitializer;
import com.samsung.android.visionintelligence.main.image.viImageView;
import com.samsung.android.visionintelligence.util.ScreenUiUtils;
import com.samsung.android.visionintelligence.util.FileUtil;
import com.samsung.android.visionintelligence.viImageActivity;

import java.io.File;

public final class SelectedRoiConsumer implements ActivityCallback {
	public final ReselectLayout layout;

	public SelectedRoiConsumer(ReselectLayout layout) {
		this.layout = layout;
	}

	public final void accept(Object value) {
		Long l = (Long) value;
		boolean b = ReselectLayout.DEBUG;
		ReselectLayout reselectLayout = this.layout;
		reselectLayout.getClass();
		if (FeatureInitializer.supportZoomInOut && reselectLayout.zoomEnabled) {
			RectF rectF = reselectLayout.mScaledRoiRegion;
			ZoomTouchEventController zoomTouchEventController = reselectLayout.zoomController;
			// Reset the zoom when the selected region is not inside the visible area
			boolean roiVisible;
			// A missing scaled region counts as visible, so the zoom is left as it is.
			if (rectF == null) {
				roiVisible = true;
			} else {
				View targetView = zoomTouchEventController.view;
				float scaleX = targetView.getScaleX();
				// Builds the visible window in content coordinates from the view's translation and
				// the helper's range; it is one display long side wide and one short side high.
				float left = -(targetView.getX() - (Float) FileUtil.computeHorizontalRange(targetView, scaleX).second);
				float top = -(targetView.getY() - (Float) FileUtil.computeVerticalRange(targetView, scaleX).second);
				float right = DisplayInfo.getLongSide() + left;
				float bottom = DisplayInfo.getShortSide() + top;
				// contains needs the whole region inside the window; a partial overlap still
				// resets the zoom.
				roiVisible = new RectF(left, top, right, bottom).contains(rectF);
			}
			if (!roiVisible) {
				zoomTouchEventController.resetZoom(true);
				viImageView viimageview = reselectLayout.imageView;
				if (viimageview != null) {
					viimageview.setDefaultAnimatedZoom();
				}
			}
		}

		ROIChangeListenerForImageActivity roIChangeListenerForImageActivity = (ROIChangeListenerForImageActivity) reselectLayout.mROIChangeListener;
		roIChangeListenerForImageActivity.getClass();
		Log.d("ROIChangeListenerForImageActivity", "mOnROIChangeListener : searchSelectedROI");
		((viImageActivity) roIChangeListenerForImageActivity.activityRef.get()).isSelectorHidden = false;

		viImageActivity imageActivity = (viImageActivity) roIChangeListenerForImageActivity.activityRef.get();
		// The request runs only when no simple view fragment exists or ScreenUiUtils is disabled;
		// otherwise it only logs.
		if (imageActivity.simpleViewFragment == null || !ScreenUiUtils.enabled) {
			Log.d("viImageActivity", "reRunImageClient");
			imageActivity.pendingUpdateFlag = true;
			String tag = "r";
			// Copies the selector's rect, so scaling it below leaves the selector's own region
			// unchanged.
			Rect rect = new Rect(imageActivity.roiSelector.getRepresentRoi(imageActivity.roiSelector.getSelectedRoiIndex()));
			int i = imageActivity.inSampleSize;
			VisionSessionManager visionSessionManager = imageActivity.imageClientHolder;
			if (visionSessionManager.imageSession != null) {
				processRequest: {
					// Scales the region up by inSampleSize to full-image coordinates; for example,
					// left 120 with inSampleSize 4 becomes 480, and a value of 1 or less leaves it
					// as it is.
					if (i > 1) {
						rect.left *= i;
						rect.top *= i;
						rect.right *= i;
						rect.bottom *= i;
					}
					StringBuilder sb = new StringBuilder("process roi*inSampleSize:");
					sb.append(rect);
					sb.append(" inSampleSize:");
					sb.append(i);
					Log.d(tag, sb.toString());
					SbvModuleRequest cardsmanagerimagerequest = new SbvModuleRequest();
					ImageInputHolder imageInputHolder = imageActivity.imageInput;
					// An existing external file path is preferred, then the image URI. With
					// neither, a full run replaces the cropping request and the labeled break
					// skips it.
					if (TextUtils.isEmpty((String) imageInputHolder.externalImagePath) || !new File((String) imageInputHolder.externalImagePath).exists()) {
						if (((Uri) imageInputHolder.imageUri) == null) {
							Log.e(tag, "process failed. externalImagePath is empty or NOT exists : imagePath.getExternalImagePath(), or imageU is null");
							imageActivity.runImageClient();
							break processRequest;
						} else {
							StringBuilder sb2 = new StringBuilder("process, U: ");
							sb2.append((Uri) imageInputHolder.imageUri);
							Log.d(tag, sb2.toString());
							cardsmanagerimagerequest.setFileURI((Uri) imageInputHolder.imageUri);
						}
					} else {
						Log.d(tag, "process, file path: imagePath.getExternalImagePath()");
						cardsmanagerimagerequest.setFilePath((String) imageInputHolder.externalImagePath);
					}
					cardsmanagerimagerequest.setType(10);
					cardsmanagerimagerequest.setCroppingInfo(rect);
					// A failure in process is only logged; no fallback run follows.
					try {
						visionSessionManager.imageSession.process(cardsmanagerimagerequest);
					} catch (Exception e) {
						Log.e(tag, e.toString());
					}
				}
			} else {
				// Without an image session, a full run is started instead of a cropped request.
				imageActivity.runImageClient();
			}
			ReselectLayout reselectLayout2 = imageActivity.reselectLayout;
			if (reselectLayout2 != null) {
				// Lens-card mode is set whichever path ran above.
				reselectLayout2.setReselectMode(ReselectLayout.MODE.LENSCARD, false, ReselectLayout.AnimationType.ALPHA);
			}
		} else {
			Log.i("viImageActivity", "lensSimpleViewFragment is showing");
		}
		((viImageActivity) roIChangeListenerForImageActivity.activityRef.get()).waitingResult = true;
		((viImageActivity) roIChangeListenerForImageActivity.activityRef.get()).fragmentCallback.onSearchStarted();
		((viImageActivity) roIChangeListenerForImageActivity.activityRef.get()).setActionBarButtons(true, false);
		// The analytics screen and event are sent only for modes 9013 and 256.
		if (((viImageActivity) roIChangeListenerForImageActivity.activityRef.get()).selectedMode == 9013 || ((viImageActivity) roIChangeListenerForImageActivity.activityRef.get()).selectedMode == 256) {
			com.samsung.android.visionintelligence.util.logging.SAUtil.setSAScreenId("340");
			com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("1120", "Discovery");
		}
	}
}
