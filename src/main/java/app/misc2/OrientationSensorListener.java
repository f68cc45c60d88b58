/*
 * Listens to accelerometer, magnetic field, rotation vector and game rotation vector events and
 * turns them into a coarse device orientation index (0 to 3) plus a smoothed compass heading.
 * Every event first schedules a delayed message for its sensor type on a main-looper Handler whose
 * callback is a TextReaderMessageHandler. Rotation vector events update the calibration flags and
 * feed a five-sample heading average kept in the shared SmoothingState, while game rotation events
 * only refresh their own angle arrays. Then, unless the last rotation vector pitch exceeds 50
 * degrees, every event recomputes pitch and roll from the latest accelerometer and magnetic
 * readings. When the resulting index changes, it is pushed to the activity held in the wrapper.
 */
package app.misc2;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.samsung.android.visionintelligence.lens.text.LiveTranslationARBaseFragment;
import com.samsung.android.visionintelligence.viPreviewActivity;
import com.samsung.android.sdk.ocr.service.DebugLogger;

import app.compat.TaggedWrapper;

import smoothing.SmoothingState;

import textreader.TextReaderMessageHandler;

public final class OrientationSensorListener implements SensorEventListener {
    /**
     * Indexed by the orientation values 0 to 3 picked in onSensorChanged, so index 0 means pitch
     * below -0.5 rad and index 3 means roll above 0.5 rad.
     */
    public static final String[] DIRECTIONS = {"UP", "LEFT", "DOWN", "RIGHT"};
    public Sensor gameRotationSensor;
    public final Handler handler;
    public Sensor magneticSensor;
    public final SensorManager sensorManager;
    public TaggedWrapper wrapper;
    public final String tag = OrientationSensorListener.class.getSimpleName();
    public final float[] accelValues = new float[3];
    public final float[] magneticValues = new float[3];
    public final float[] rotationMatrix = new float[9];
    public final float[] orientationAngles = new float[3];
    /**
     * -1 means no orientation has been picked yet. The value is kept as the result while pitch and
     * roll stay in the dead zone, and it suppresses the change log on the first real pick.
     */
    public int lastOrientation = -1;
    public final float[] rotationVectorMatrix = new float[9];
    public final float[] rotationVectorAngles = new float[3];
    public final float[] gameRotationMatrix = new float[9];
    public final float[] gameRotationAngles = new float[3];
    /**
     * Set when a magnetic event reports accuracy below 2 (medium); combined with
     * rotationVectorUnreliable to decide whether heading smoothing must restart.
     */
    public boolean magneticUnreliable = false;
    public boolean rotationVectorUnreliable = false;
    /**
     * Calibration state from the previous rotation vector event, so the smoother is reset only on
     * the transition from needing calibration to not needing it.
     */
    public boolean wasCalibrating = false;
    public Sensor accelerometerSensor;
    public Sensor rotationVectorSensor;
    /**
     * Holds the five-entry heading history, running sum, unwrap offset and result; shared across
     * rotation vector events and reset when calibration recovers.
     */
    public SmoothingState smoother = null;

    public OrientationSensorListener(Context context) {
        this.sensorManager = (SensorManager) context.getSystemService("sensor");
        // Runs on the main looper; the delayed messages scheduled in onSensorChanged are delivered
        // to this TextReaderMessageHandler callback.
        this.handler = new Handler(Looper.getMainLooper(), new TextReaderMessageHandler(this, 1));
        SmoothingState smoothingState = new SmoothingState();
        // Mode 1 is the warm-up phase in which the first five headings fill history before the
        // average over all five starts.
        smoothingState.mode = 1;
        smoothingState.index = 0;
        smoothingState.prevIndex = 0;
        smoothingState.history = new float[5];
        smoothingState.current = 0.0f;
        smoothingState.average = 0.0f;
        smoothingState.offset = 0.0f;
        this.smoother = smoothingState;
    }

    @Override // android.hardware.SensorEventListener
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Types 2 and 11 are the magnetic field and rotation vector sensors; accuracy changes on
        // any other sensor are ignored.
        if (sensor.getType() == 2) {
            androidx.activity.StringLogHelpers.logInfo(accuracy, "Magnetic Sensor Accuracy Changed: ", this.tag);
        }
        if (sensor.getType() == 11) {
            androidx.activity.StringLogHelpers.logInfo(accuracy, "RotationVector Sensor Accuracy Changed: ", this.tag);
        }
    }

    @Override // android.hardware.SensorEventListener
    public final void onSensorChanged(SensorEvent sensorEvent) {
        // Each of sensor types 1, 2, 11 and 15 posts its own message code with a 3 s delay, and
        // only when none is pending, so a steady event stream keeps at most one queued per type.
        if (sensorEvent.sensor.getType() == 1) {
            float[] values = sensorEvent.values;
            float[] accel = this.accelValues;
            // Only the first three values are copied; the latest accelerometer and magnetic
            // readings are kept for the orientation step at the end, whatever event type triggers
            // it.
            System.arraycopy(values, 0, accel, 0, accel.length);
            if (!this.handler.hasMessages(2)) {
                this.handler.sendEmptyMessageDelayed(2, 3000L);
            }
        } else if (sensorEvent.sensor.getType() == 2) {
            float[] values = sensorEvent.values;
            float[] magnetic = this.magneticValues;
            System.arraycopy(values, 0, magnetic, 0, magnetic.length);
            if (!this.handler.hasMessages(1)) {
                this.handler.sendEmptyMessageDelayed(1, 3000L);
            }
        } else if (sensorEvent.sensor.getType() == 11) {
            if (!this.handler.hasMessages(3)) {
                this.handler.sendEmptyMessageDelayed(3, 3000L);
            }
        } else if (sensorEvent.sensor.getType() == 15 && !this.handler.hasMessages(4)) {
            this.handler.sendEmptyMessageDelayed(4, 3000L);
        }
        int type = sensorEvent.sensor.getType();
        float[] eventValues = sensorEvent.values.clone();
        int accuracy = sensorEvent.accuracy;
        if (type == 2) {
            // Accuracy below 2 (SENSOR_STATUS_ACCURACY_MEDIUM) counts as unreliable; this flag is
            // only read on the next rotation vector event.
            this.magneticUnreliable = accuracy < 2;
        } else if (type == 11) {
            if (accuracy < 2) {
                this.rotationVectorUnreliable = true;
                Log.e(this.tag, "RotationVector Sensor need to Calibration: " + accuracy);
            } else {
                this.rotationVectorUnreliable = false;
            }
            boolean magneticFlag = this.magneticUnreliable;
            // Either sensor being unreliable counts as calibrating for the smoother.
            boolean calibrating = magneticFlag || this.rotationVectorUnreliable;
            // Restart smoothing once calibration is no longer needed
            if (this.wasCalibrating && !calibrating) {
                // With index, sum and offset cleared and mode set to 1, the next five headings
                // refill history from slot 0, so readings taken during calibration drop out of the
                // average. prevIndex is recomputed later.
                SmoothingState state = this.smoother;
                state.mode = 1;
                state.index = 0;
                state.current = 0.0f;
                state.average = 0.0f;
                state.sum = 0.0f;
                state.offset = 0.0f;
            }
            this.wasCalibrating = calibrating;
            // Converts the rotation vector to a matrix and remaps it with AXIS_X and AXIS_Z. It
            // then extracts azimuth, pitch and roll and converts each from radians to degrees in
            // place.
            SensorManager.getRotationMatrixFromVector(this.rotationVectorMatrix, eventValues);
            float[] matrix = this.rotationVectorMatrix;
            SensorManager.remapCoordinateSystem(matrix, 1, 3, matrix);
            SensorManager.getOrientation(this.rotationVectorMatrix, this.rotationVectorAngles);
            float[] azimuthAngles = this.rotationVectorAngles;
            azimuthAngles[0] = (float) Math.toDegrees(azimuthAngles[0]);
            float[] pitchAngles = this.rotationVectorAngles;
            pitchAngles[1] = (float) Math.toDegrees(pitchAngles[1]);
            float[] rollAngles = this.rotationVectorAngles;
            rollAngles[2] = (float) Math.toDegrees(rollAngles[2]);
            float pitch = this.rotationVectorAngles[1];
            float azimuth = this.rotationVectorAngles[0];
            float devicePitch = this.orientationAngles[1];
            // Lazily creates the shared AppHelper instance with double-checked locking before the
            // heading is computed.
            if (AppHelper.instance == null) {
                synchronized (AppHelper.class) {
                    if (AppHelper.instance == null) {
                        AppHelper.instance = new AppHelper(0);
                    }
                }
            }
            // Maps an azimuth in [-180, 180] degrees onto (0, 360]. For example, -90 becomes 270,
            // and exactly 0 becomes 360 because only positive values are kept as they are.
            float heading = (azimuth > 0.0f ? 1 : 0) == 0 ? 360.0f + azimuth : azimuth;
            SmoothingState state = this.smoother;
            int filled = 0;
            state.current = heading;
            // Folds current back into [0, 360]; after the mapping above it is normally already in
            // range.
            if (state.current < 0.0d) {
                state.current += 360.0f;
            } else if (state.current > 360.0d) {
                state.current -= 360.0f;
            }
            // Moving average over the last five headings, unwrapped across the 0/360 boundary
            if (state.mode == 1) {
                state.history[state.index] = state.current;
                if (state.index > 0) {
                    // Unwraps jumps over 180 degrees. With a previous heading of 350 and a current
                    // one of 10, 340 > 180, so offset grows by 360 and 370 is stored, keeping the
                    // sequence continuous for averaging.
                    float previous = state.history[state.index - 1] - state.offset;
                    if (previous - state.current > 180.0f) {
                        state.offset += 360.0f;
                    } else if (previous - state.current < -180.0f) {
                        state.offset -= 360.0f;
                    }
                    state.history[state.index] = state.current + state.offset;
                }
                state.sum += state.history[state.index];
                // Only the fifth entry (index 4) completes a full window; before that, the output
                // is just the latest unwrapped heading.
                if (state.index == 4) {
                    state.mode = 0;
                    state.average = state.sum / 5;
                } else {
                    state.average = state.history[state.index];
                }
                state.index++;
            } else {
                filled = 1;
            }
            if (filled != 0) {
                // In the steady state, history is a ring buffer of five: index wraps from 5 to 0,
                // and prevIndex is the slot written just before.
                if (state.index == 5) {
                    state.index = 0;
                }
                state.prevIndex = state.index - 1;
                if (state.prevIndex < 0) {
                    state.prevIndex += 5;
                }
                // The oldest entry leaves the running sum before its slot is overwritten, so sum
                // keeps matching the five stored unwrapped headings.
                state.sum -= state.history[state.index];
                state.history[state.index] = state.current;
                float previous = state.history[state.prevIndex] - state.offset;
                if (previous - state.current > 180.0f) {
                    state.offset += 360.0f;
                } else if (previous - state.current < -180.0f) {
                    state.offset -= 360.0f;
                }
                state.history[state.index] = state.current + state.offset;
                state.sum += state.history[state.index];
                state.average = state.sum / 5;
                state.index++;
            }
            // Removes the unwrap offset and folds the result into [0, 360]; an average of 370 with
            // offset 360 gives 10.
            state.average -= state.offset;
            while (state.average < 0.0d) {
                state.average += 360.0f;
            }
            while (state.average > 360.0d) {
                state.average -= 360.0f;
            }
            state.smoothed = state.average;
            float smoothed = state.smoothed;
        } else if (type == 15) {
            // Same conversion as for the rotation vector, but into separate game rotation arrays
            // that feed neither the smoother nor the orientation pick.
            SensorManager.getRotationMatrixFromVector(this.gameRotationMatrix, eventValues);
            float[] matrix = this.gameRotationMatrix;
            SensorManager.remapCoordinateSystem(matrix, 1, 3, matrix);
            SensorManager.getOrientation(this.gameRotationMatrix, this.gameRotationAngles);
            float[] azimuthAngles = this.gameRotationAngles;
            azimuthAngles[0] = (float) Math.toDegrees(azimuthAngles[0]);
            float[] pitchAngles = this.gameRotationAngles;
            pitchAngles[1] = (float) Math.toDegrees(pitchAngles[1]);
            float[] rollAngles = this.gameRotationAngles;
            rollAngles[2] = (float) Math.toDegrees(rollAngles[2]);
            float degrees = this.gameRotationAngles[0];
        }
        // Skips the orientation update while the last rotation vector pitch, in degrees, exceeds
        // 50 in either direction. Before any rotation vector event this pitch is 0.
        if (Math.abs(this.rotationVectorAngles[1]) > 50.0f) {
            return;
        }
        float[] accel = this.accelValues;
        float[] magnetic = this.magneticValues;
        float[] matrix = this.rotationMatrix;
        // Rebuilds the rotation from the cached accelerometer and magnetic readings; pitch and
        // roll from here on are in radians.
        SensorManager.getRotationMatrix(matrix, null, accel, magnetic);
        SensorManager.getOrientation(matrix, this.orientationAngles);
        // Pick the side facing up from pitch or roll; keep the last one inside the dead zone
        int orientation;
        // A pitch of at least 0.3 rad chooses between UP and DOWN, and a smaller pitch hands the
        // choice to roll. A pitch between 0.3 and 0.5 rad, or a roll within ±0.5, keeps the
        // previous orientation. For example, pitch 0.1 with roll 0.7 gives 3 (RIGHT).
        if (!(Math.abs(this.orientationAngles[1]) < 0.3f)) {
            float pitch = this.orientationAngles[1];
            float pitchCopy = this.orientationAngles[1];
            if (pitch < -0.5f) {
                orientation = 0;
            } else if (pitchCopy > 0.5f) {
                orientation = 2;
            } else {
                orientation = this.lastOrientation;
            }
        } else {
            float roll = this.orientationAngles[2];
            float rollCopy = this.orientationAngles[2];
            if (roll < -0.5f) {
                orientation = 1;
            } else if (rollCopy > 0.5f) {
                orientation = 3;
            } else {
                orientation = this.lastOrientation;
            }
        }
        // An unchanged result ends here without notifying anyone, including -1 while still in the
        // dead zone at startup.
        if (this.lastOrientation == orientation) {
            return;
        }
        // The change is logged only when there was a previous orientation, since -1 cannot index
        // DIRECTIONS.
        if (-1 < this.lastOrientation) {
            DebugLogger.log(new StringBuilder("Orientation changed : ").append(DIRECTIONS[this.lastOrientation]).append("-->"), DIRECTIONS[orientation], this.tag);
        }
        this.lastOrientation = orientation;
        // When a wrapper is set, its payload must be a viPreviewActivity; the new index goes to
        // that activity and to LiveTranslationARBaseFragment.
        TaggedWrapper taggedWrapper = this.wrapper;
        if (taggedWrapper != null) {
            viPreviewActivity activity = (viPreviewActivity) taggedWrapper.payload;
            activity.deviceOrientation = orientation;
            Log.d("viPreviewActivity", "SensorManager : Device Orientation : " + orientation);
            LiveTranslationARBaseFragment.setDeviceOrientation(orientation);
        }
    }
}
