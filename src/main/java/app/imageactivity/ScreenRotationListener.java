/*
 * Turns orientation sensor events into reads of the default display's rotation. When the rotation
 * flips by half a turn (90 and 270, or 0 and 180, either way), it calls the activity's
 * onConfigurationChanged with its current configuration. Every event and every enable() call runs
 * dispatchRotationChange, which compares the reading with currentRotation and shifts the old value
 * into previousRotation.
 */
package app.imageactivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.util.Log;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.Surface;

import com.samsung.android.visionintelligence.viBaseActivity;

import java.lang.ref.WeakReference;

public final class ScreenRotationListener extends OrientationEventListener {

	private static final String TAG = "ScreenOrientationEventListener";

	public final WeakReference<Context> activityRef;
	public int previousRotation;
	public int currentRotation;
	public final viBaseActivity activity;

	/**
	 * activity receives the configuration calls, while activity2 drives the sensor listener and
	 * backs the weak reference used for display lookups. The first read runs while
	 * previousRotation is still 0, so a failure there yields Surface.ROTATION_0.
	 */
	public ScreenRotationListener(viBaseActivity activity, viBaseActivity activity2) {
		super(activity2);
		this.activity = activity;
		activityRef = new WeakReference<>(activity2);
		previousRotation = readRotation();
		currentRotation = previousRotation;
	}

	public final int readRotation() {
		try {
			Context context = activityRef.get();
			if (context != null) {
				@SuppressLint("WrongConstant") Display dpy = ((DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE)).getDisplay(Display.DEFAULT_DISPLAY);
				return dpy.getRotation();
			}
			throw new NullPointerException("Context is null");
		} catch (Exception e) {
			Log.e(TAG, "Failed to get screen rotation", e);
            return previousRotation;
		}
	}

	public final void dispatchRotationChange() {
		final int rotation = readRotation();
		if (currentRotation == rotation) return;

		previousRotation = currentRotation;
		currentRotation = rotation;
		Log.v(TAG, "Rotation changed: " + previousRotation + " => " + currentRotation);

		// A quarter turn such as 0 to 90 only updates the stored rotations and reaches the
		// activity through neither check.
		if (previousRotation == Surface.ROTATION_90 && currentRotation == Surface.ROTATION_270 || previousRotation == Surface.ROTATION_270 && currentRotation == Surface.ROTATION_90) {
			activity.onConfigurationChanged(activity.getResources().getConfiguration());
		}

		if (previousRotation == Surface.ROTATION_0 && currentRotation == Surface.ROTATION_180 || previousRotation == Surface.ROTATION_180 && currentRotation == Surface.ROTATION_0) {
			activity.onConfigurationChanged(activity.getResources().getConfiguration());
		}
	}

	@Override
	public void enable() {
		super.enable();
		// Dispatching right after enabling catches a rotation that changed while the listener was
		// off, without waiting for the next sensor event.
		dispatchRotationChange();
	}

	@Override
	public void onOrientationChanged(int orientation) {
		dispatchRotationChange();
	}
}
