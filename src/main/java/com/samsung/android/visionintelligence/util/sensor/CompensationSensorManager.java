/*
 * Fuses accelerometer, magnetometer, rotation-vector and game-rotation-vector events into two
 * outputs. From each rotation-vector event it picks a view mode by pitch and a heading. That
 * heading is corrected by magnetic declination when LocationInfo has a location, smoothed by
 * RotationCompensation using the game-vector yaw, and pushed to the AR listener. Separately,
 * accelerometer and magnetometer readings give a coarse up, left, down or right orientation, and
 * the orientation listener is told when it changes. onResume registers the sensors and resets
 * state, and onPause unregisters them. The main-thread handler only logs, at most once per three
 * seconds per sensor type.
 */
package com.samsung.android.visionintelligence.util.sensor;

import android.com.samsung.sensorcompensation.RotationCompensation;
import android.content.Context;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.samsung.android.visionintelligence.util.ObjectHelper;

public class CompensationSensorManager implements SensorEventListener {
    private final String TAG = getClass().getSimpleName();
    public static final int SENSOR_MODE_LIVEVIEW= 0;
    public static final int SENSOR_MODE_MAP = 1;
    public static final int SENSOR_MODE_WEATHER = 2;
    public static final int DEVICE_UNKNOWN = -1;
    public static final int DEVICE_UP = 0;
    public static final int DEVICE_LEFT = 1;
    public static final int DEVICE_DOWN = 2;
    public static final int DEVICE_RIGHT = 3;
    private OnDeviceOrientationListener mOnDeviceOrientationListener;
    /**
     * Indexed by the DEVICE_* values 0 to 3; DEVICE_UNKNOWN (-1) has no entry.
     */
    private static final String[] DEVICE_ORIENTAION_NAME = new String[] {
            "UP", "LEFT", "DOWN", "RIGHT"
    };
    private SensorManager mSensorManager;
    /**
     * Latest raw accelerometer values, copied in onSensorChanged and read by
     * updateOrientationAngles.
     */
    private final float[] mAccelerometerReading = new float[3];
    private final float[] mMagnetometerReading = new float[3];
    private final float[] mRotationMatrix = new float[9];
    /**
     * Azimuth, pitch and roll in radians from accelerometer and magnetometer, used for device
     * orientation.
     */
    private final float[] mOrientationAngles = new float[3];
    private int mDeviceOrientation = DEVICE_UNKNOWN;
    private Sensor mAccelerometer;
    private Sensor mMagneticField;
    private Sensor mVector;
    private Sensor mGameVector;
    private float[] mVectorValue = new float[4];
    private float[] mRotationMatrixFromVector = new float[9];
    private float[] mOrientationFromVector = new float[3];
    private float[] mGameVectorValue = new float[4];
    private float[] mRotationMatrixFromGameVector = new float[9];
    private float[] mOrientationFromGameVector = new float[3];
    /**
     * Hysteresis bounds in degrees on the rotation-vector pitch: above 80 selects map, below -45
     * selects weather, and from -35 to 70 selects live view. Pitches in the gaps keep the previous
     * mode, so a phone at 75 degrees stays in map mode after passing 80.
     */
    private final float TH_TO_DOWN_ANGLE = 80.f;
    private final float TH_FROM_DOWN_ANGLE = 70.f;
    private final float TH_TO_UP_ANGLE = -45.f;
    private final float TH_FROM_UP_ANGLE = -35.f;
    private float mLocationAngle = 0f;
    private float mLocationAngleVertical = 0f;
    private float mLocationGameAngle = 0f;
    /**
     * Absolute rotation-vector pitch, in degrees, above which the device-orientation update is
     * skipped.
     */
    private final float TH_PREVENT_ROTATION = 50f;
    /**
     * Calibration flags per sensor; mNeedCalibration holds their OR from the latest
     * rotation-vector event.
     */
    private boolean mNeedCalibrationMagnetic = false;
    private boolean mNeedCalibrationVector = false;
    private boolean mNeedCalibration = false;
    private int mAccuracyMagnetic = SensorManager.SENSOR_STATUS_ACCURACY_HIGH;
    private int mAccuracyVector = SensorManager.SENSOR_STATUS_ACCURACY_HIGH;
    /**
     * Lower of the last magnetic and rotation-vector accuracies, reported to the AR listener.
     */
    private int mMinAccuracy = SensorManager.SENSOR_STATUS_ACCURACY_HIGH;
    public RotationCompensation rotcomp = null;
    private int mSensorMode;
    private OnARListener mOnARListener;
    private final int HANDLER_MAG = 1;
    private final int HANDLER_ACC = 2;
    private final int HANDLER_VEC = 3;
    private final int HANDLER_GVEC = 4;

    public CompensationSensorManager(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        rotcomp = ObjectHelper.createRotationCompensation();
    }

    /**
     * Runs on the main looper and only logs; the delayed messages act as a per-sensor throttle for
     * those logs.
     */
    public final Handler mHandler = ObjectHelper.createHandler(
        Looper.getMainLooper(), msg -> {
        switch (msg.what) {
            case HANDLER_MAG:
                Log.d(TAG, "onSensorChanged::Sensor.TYPE_MAGNETIC_FIELD");
                break;
            case HANDLER_ACC:
                Log.d(TAG, "onSensorChanged::Sensor.TYPE_ACCELEROMETER");
                break;
            case HANDLER_VEC:
                Log.d(TAG, "onSensorChanged::Sensor.TYPE_ROTATION_VECTOR");
                break;
            case HANDLER_GVEC:
                Log.d(TAG, "onSensorChanged::Sensor.TYPE_GAME_ROTATION_VECTOR");
                break;
        }
        return true;
    });

    /**
     * Copies the event values so stored arrays are not shared with the event. Magnetic events only
     * update calibration state, while rotation-vector and game-vector events also recompute
     * orientation.
     */
    private void updateDirection(SensorEvent event) {
        int type = event.sensor.getType();
        float[] data = event.values.clone();
        int accuracy = event.accuracy;

        if (type == Sensor.TYPE_MAGNETIC_FIELD) {
            mAccuracyMagnetic = accuracy;
            if (accuracy < SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM) {
                Log.e(TAG, "Magnetic Sensor need to Calibration: "
                        + accuracy);
                mNeedCalibrationMagnetic = true;
            } else {
                mNeedCalibrationMagnetic = false;
            }
        } else if (type == Sensor.TYPE_ROTATION_VECTOR) {
            mAccuracyVector = accuracy;
            if (accuracy < SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM) {
                Log.e(TAG, "RotationVector Sensor need to Calibration: "
                        + accuracy);
                mNeedCalibrationVector = true;
            } else {
                mNeedCalibrationVector = false;
            }

            boolean needCalibration = mNeedCalibrationMagnetic || mNeedCalibrationVector;
            // Re-initializes the compensation once, on the event where calibration goes from
            // needed to not needed.
            if (mNeedCalibration && !needCalibration) {
                rotcomp.initialize();
            }
            mMinAccuracy = mAccuracyMagnetic < mAccuracyVector
                ? mAccuracyMagnetic
                : mAccuracyVector;

            mNeedCalibration = needCalibration;

            mVectorValue = data;
            SensorManager.getRotationMatrixFromVector(mRotationMatrixFromVector, mVectorValue);
            // The axes are remapped before the angles are extracted, so pitch and yaw are taken
            // from the remapped frame that the mode thresholds rely on.
            SensorManager.remapCoordinateSystem(mRotationMatrixFromVector,
                    SensorManager.AXIS_X, SensorManager.AXIS_Z,
                    mRotationMatrixFromVector);
            SensorManager.getOrientation(mRotationMatrixFromVector, mOrientationFromVector);
            // getOrientation returns radians; converting to degrees matches the threshold
            // constants and the 0–360 yaw range.
            mOrientationFromVector[0] = (float) Math.toDegrees(mOrientationFromVector[0]);
            mOrientationFromVector[1] = (float) Math.toDegrees(mOrientationFromVector[1]);
            mOrientationFromVector[2] = (float) Math.toDegrees(mOrientationFromVector[2]);
            if (mOrientationFromVector[1] > TH_TO_DOWN_ANGLE) {
                mSensorMode = SENSOR_MODE_MAP;
            } else if (mOrientationFromVector[1] < TH_TO_UP_ANGLE) {
                mSensorMode = SENSOR_MODE_WEATHER;
            } else if (mOrientationFromVector[1] <= TH_FROM_DOWN_ANGLE && mOrientationFromVector[1] >= TH_FROM_UP_ANGLE) {
                mSensorMode = SENSOR_MODE_LIVEVIEW;
            }


            float yaw = mOrientationFromVector[0];
            // The vertical angle comes from mOrientationAngles, which updateOrientationAngles
            // filled on an earlier event, and it is in radians.
            mLocationAngleVertical = mOrientationAngles[1];
            LocationInfo locationInfo = LocationInfo.createInstance();
            if(locationInfo.getIsSetLocation()) {
                Location location = locationInfo.mLocation;
                GeomagneticField geomagneticField = ObjectHelper.createGeomagneticField(
                        Double.valueOf(location.getLatitude()).floatValue(),
                        Double.valueOf(location.getLongitude()).floatValue(),
                        Double.valueOf(location.getAltitude()).floatValue(),
                        System.currentTimeMillis());
                // Adding the declination turns the magnetic-north heading into a true-north
                // heading at the stored location.
                yaw += geomagneticField.getDeclination();
            }
            // Maps negative yaw into the 0–360 range: -30 becomes 330, and exactly 0 becomes 360.
            yaw = (yaw > 0) ?  yaw : 360 + yaw;
            // The game-vector yaw comes from the latest game-rotation-vector event, or 0 before
            // any has arrived.
            rotcomp.compensation(yaw, mLocationGameAngle, event.accuracy, locationInfo.getIsSetLocation());
            mLocationAngle = rotcomp.getCompensatedYaw();


        } else if (type == Sensor.TYPE_GAME_ROTATION_VECTOR) {
            mGameVectorValue = data;
            SensorManager.getRotationMatrixFromVector(mRotationMatrixFromGameVector, mGameVectorValue);
            SensorManager.remapCoordinateSystem(mRotationMatrixFromGameVector,
                    SensorManager.AXIS_X, SensorManager.AXIS_Z,
                    mRotationMatrixFromGameVector);
            SensorManager.getOrientation(mRotationMatrixFromGameVector, mOrientationFromGameVector);
            mOrientationFromGameVector[0] = (float) Math.toDegrees(mOrientationFromGameVector[0]);
            mOrientationFromGameVector[1] = (float) Math.toDegrees(mOrientationFromGameVector[1]);
            mOrientationFromGameVector[2] = (float) Math.toDegrees(mOrientationFromGameVector[2]);
            mLocationGameAngle = mOrientationFromGameVector[0];
            // The same wrap as the main yaw, so both angles given to the compensation share one
            // range.
            mLocationGameAngle = (mLocationGameAngle > 0) ? mLocationGameAngle : 360 + mLocationGameAngle;
        }
    }

    /**
     * Only logs; accuracy that affects behavior is read from each event in updateDirection.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        if (sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            Log.i(TAG, "Magnetic Sensor Accuracy Changed: " + accuracy);
        }
        if (sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
            Log.i(TAG, "RotationVector Sensor Accuracy Changed: " + accuracy);
        }
    }

    /**
     * Stops all sensor callbacks to this listener and drops pending log messages, so none fire
     * after pausing.
     */
    public void onPause () {
        mSensorManager.unregisterListener(this);
        mSensorMode = SENSOR_MODE_LIVEVIEW;

        mHandler.removeMessages(HANDLER_ACC);
        mHandler.removeMessages(HANDLER_MAG);
        mHandler.removeMessages(HANDLER_VEC);
        mHandler.removeMessages(HANDLER_GVEC);
    }

    /**
     * Sampling rate passed to registerListener; 2 equals SensorManager.SENSOR_DELAY_UI.
     */
    private static final int SENSOR_DELAY = 2;

    /**
     * Calls onPause first so a repeated resume starts from no registrations and no pending
     * messages.
     */
    public void onResume() {
        Log.d(TAG, "onResume");
        onPause();

        mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mMagneticField = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        mVector = mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        mGameVector = mSensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR);

        boolean rsltAcc = mSensorManager.registerListener(this, mAccelerometer, SENSOR_DELAY);
        boolean rsltMag = mSensorManager.registerListener(this, mMagneticField, SENSOR_DELAY);
        boolean rsltRotVec = mSensorManager.registerListener(this, mVector, SENSOR_DELAY);
        boolean rsltGamRotVec = mSensorManager.registerListener(this, mGameVector, SENSOR_DELAY);
        // The registration results are only logged; a sensor the device lacks shows as false, and
        // its events never arrive.
        Log.d(TAG, "RegisterResult::Accelerometer: " + rsltAcc + ", Magnetic: " + rsltMag + ", RotationVector: " + rsltRotVec + ", GameRotationVector: " + rsltGamRotVec);


        mSensorMode = SENSOR_MODE_LIVEVIEW;
        // Fresh compensation and a cleared calibration flag, so a recovery transition in
        // updateDirection is not triggered by stale state.
        rotcomp.initialize();
        mNeedCalibration = false;
    }

    /**
     * Handles every registered sensor. Raw readings are stored, the direction state is updated,
     * and the AR listener gets a callback on rotation-vector events. The coarse orientation is
     * then derived from accelerometer and magnetometer unless the device is tilted steeply.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {

        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            System.arraycopy(event.values, 0, mAccelerometerReading,
                    0, mAccelerometerReading.length);
            // A message is posted only when none of that type is pending, so each sensor logs at
            // most once every 3000 ms.
            if (!mHandler.hasMessages(HANDLER_ACC)) {
                mHandler.sendEmptyMessageDelayed(HANDLER_ACC, 3000);
            }
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(event.values, 0, mMagnetometerReading,
                    0, mMagnetometerReading.length);
            if (!mHandler.hasMessages(HANDLER_MAG)) {
                mHandler.sendEmptyMessageDelayed(HANDLER_MAG, 3000);
            }
        } else if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
            if (!mHandler.hasMessages(HANDLER_VEC)) {
                mHandler.sendEmptyMessageDelayed(HANDLER_VEC, 3000);
            }
        } else if (event.sensor.getType() == Sensor.TYPE_GAME_ROTATION_VECTOR) {
            if (!mHandler.hasMessages(HANDLER_GVEC)) {
                mHandler.sendEmptyMessageDelayed(HANDLER_GVEC, 3000);
            }
        }
        updateDirection(event);

        if (mOnARListener != null) {
            if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
                mOnARListener.onChanged(mLocationAngle, mLocationAngleVertical, mSensorMode, mNeedCalibration, mMinAccuracy);
            }
        }

        // Uses the pitch in degrees from the latest rotation-vector event; beyond ±50 the
        // orientation is left unchanged.
        if (Math.abs(mOrientationFromVector[1]) > TH_PREVENT_ROTATION) {
            return;
        }


        updateOrientationAngles();

        int orientation = mDeviceOrientation;
        // Angles here are radians. A near-level pitch (|pitch| < 0.3) lets roll decide left or
        // right, and otherwise pitch decides up or down. Values within ±0.5 keep the previous
        // orientation, so pitch 0.1 with roll 0.8 gives DEVICE_RIGHT, while roll 0.4 keeps the old
        // value.
        if (Math.abs(mOrientationAngles[1]) < 0.3f) {
            if (mOrientationAngles[2] < -0.5f) {
                orientation = DEVICE_LEFT;
            } else if (mOrientationAngles[2] > 0.5f) {
                orientation = DEVICE_RIGHT;
            }
        } else {
            if (mOrientationAngles[1] < -0.5f) {
                orientation = DEVICE_UP;
            } else if (mOrientationAngles[1] > 0.5f) {
                orientation = DEVICE_DOWN;
            }
        }

        if (mDeviceOrientation != orientation) {
            // Skips the log on the first change from DEVICE_UNKNOWN, because -1 cannot index the
            // name array.
            if (mDeviceOrientation > DEVICE_UNKNOWN) {
                Log.d(TAG, "Orientation changed : " + DEVICE_ORIENTAION_NAME[mDeviceOrientation]
                    + "-->" + DEVICE_ORIENTAION_NAME[orientation]);
            }
            mDeviceOrientation = orientation;
            if (mOnDeviceOrientationListener != null) {
                mOnDeviceOrientationListener.onChanged(mDeviceOrientation);
            }
        }
    }

    public void setOnDeviceOrientationListener(
            OnDeviceOrientationListener deviceOrientationListener) {
        mOnDeviceOrientationListener = deviceOrientationListener;
    }

    /**
     * Builds the rotation matrix from the stored accelerometer and magnetometer values without an
     * inclination matrix, then extracts azimuth, pitch and roll in radians. Before any readings
     * arrive, both input arrays are zero.
     */
    public void updateOrientationAngles() {
        mSensorManager.getRotationMatrix(mRotationMatrix, null,
                mAccelerometerReading, mMagnetometerReading);
        mSensorManager.getOrientation(mRotationMatrix, mOrientationAngles);
    }
}
