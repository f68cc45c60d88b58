package com.samsung.android.sdk.bixbyvision.vision;

import com.samsung.android.sdk.bixbyvision.exception.SbvDetectorNotSupportedException;
import com.samsung.android.sdk.bixbyvision.vision.detector.SbvBaseDetector;
import com.samsung.android.sdk.bixbyvision.vision.detector.SbvFaceAlignmentDetector;
import com.samsung.android.sdk.bixbyvision.vision.detector.SbvFoodDetector;
import com.samsung.android.sdk.bixbyvision.vision.detector.SbvImageDetector;
import com.samsung.android.sdk.bixbyvision.vision.detector.SbvVisionFaceDetector;
import com.samsung.android.sdk.bixbyvision.vision.detector.SbvVisionGenericDetector;
import com.samsung.android.sdk.bixbyvision.vision.detector.SbvWineDetector;
import com.samsung.android.sdk.bixbyvision.vision.utils.SbvLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request for a vision session. Lighting estimation and tracker sensitivity are stored in fields
 * and only reach the request when toJSON runs.
 */
public class SbvVisionSessionRequest extends SbvSessionRequest {
  private static final String TAG = SbvVisionSessionRequest.class.getSimpleName();

  public static final int REQUEST_TYPE_FACE_ALIGNMENT_DETECTION = 101;

  public static final int POLICY_TYPE_LENS = 1;

  private SbvVendor mVendor;
  private boolean mIsLightEstimationEnabled;
  private double mTrackerSensitivity;

  /**
   * Function to add detector type.
   *
   * @param modeId Mode Id. use SbvMode.MODE_ID_XXX
   */
  public void addDetector(int modeId) {
    SbvBaseDetector detector;
    switch (modeId) {
      case 1:
        detector = new SbvVisionGenericDetector();
        break;
      case 6:
        detector = new SbvFoodDetector();
        break;
      case 2:
        detector = new SbvWineDetector();
        break;
      case 5:
        detector = new SbvImageDetector();
        break;
      default:
        SbvLog.e(TAG, "unsupported modeId " + modeId);
        detector = null;
        break;
    }

    if (detector != null) {
      // The mode id is written into the detector config before add, so the detector carries it
      // when it is registered.
      detector.getConfig().setModeId(modeId);
      try {
        add(detector);
      } catch (SbvDetectorNotSupportedException e) {
        SbvLog.e(TAG, "Detection not supported " + e);
      }
    }
  }

  /**
   * Function to create detector type.
   *
   * @param requestType Type of object detection type.
   *                    use REQUEST_TYPE_XXX of SbvVisionSessionRequest
   *
   * @return Detector object to create.
   */
  @Override
  public SbvBaseDetector createDetector(int requestType) {
    SbvBaseDetector detector;

    switch (requestType) {
      case 2:
        detector = new SbvVisionGenericDetector();
        break;
      case 4:
        detector = new SbvVisionFaceDetector();
        break;
      case REQUEST_TYPE_FACE_ALIGNMENT_DETECTION:
        detector = new SbvFaceAlignmentDetector();
        break;
      default:
        detector = super.createDetector(requestType);
        break;
    }

    return detector;
  }

  /* summary
   * getModeId() is an API for getting mode ID of the corresponding detector.
   *
   * param
   * detector : It is an object of detector. Based on REQUEST_TYPE, it can be
   *            either generic detector or face detector.
   *
   * return
   * modeID : return modeId.
   */
  @Override
  public int getModeId(SbvBaseDetector detector) {
    int modeId;
    switch (detector.getType()) {
      case REQUEST_TYPE_FACE_ALIGNMENT_DETECTION:
        modeId = 17;
        break;
      default:
        modeId = super.getModeId(detector);
    }

    return modeId;
  }

  /**
   * Setter for policy types.
   *
   * @param policy Policy Type.
   *               use POLICY_TYPE_XXX in SbvVisionSessionRequest
   */
  public void setPolicy(int policy) {
    this.mPolicy = policy;
  }

  /**
   * Setter for tracker sensitivity.
   *
   * @param trackerSensitivity value for tracker sensitivity.
   */
  public void setTrackerSensitivity(double trackerSensitivity) {
    this.mTrackerSensitivity = trackerSensitivity;
  }

  public SbvVendor getVendor() {
    return this.mVendor;
  }

  public void setVendor(SbvVendor vendor) {
    this.mVendor = vendor;
  }


  public void enableLightEstimationDetection(boolean enable) {
    this.mIsLightEstimationEnabled = enable;
  }

  public boolean isLightEstimationDetectionEnabled() {
    return this.mIsLightEstimationEnabled;
  }

  /**
   * Getter for policy type
   *
   * @return Policy Type.
   */
  public int getPolicyType() {
    if (mRequestJsonObject == null) {
      toJSON();
    }

    int policy;
    try {
      policy = mRequestJsonObject.getInt("Policy");
    } catch (JSONException e) {
      SbvLog.w(TAG, "JSONException in getPolicyType" + e);
      policy = 0;
    }

    return policy;
  }

  /**
   * Getter for beauty makeup rendering mode
   *
   * @return Beauty Mode.
   */
  public boolean isMakeUpRenderingEnabled() {

    boolean mMakeUpEnabled = false;
    if (mRequestJsonObject == null) {
      toJSON();
    }
    try {
      JSONArray jsonArray = mRequestJsonObject.getJSONArray("ModeConfiguration");
      for (int cnt = 0; cnt < jsonArray.length(); cnt++) {
        JSONObject jsonObject = jsonArray.getJSONObject(cnt);
        int modeId = jsonObject.getInt("ModeId");
        if (7 == modeId) {
          JSONObject mObject = jsonObject.getJSONObject("ConfigurableParams");
          mMakeUpEnabled = mObject.getBoolean("RenderBeauty");
          break;
        }
      }
    } catch (JSONException e) {
      SbvLog.w(TAG, "JSONException in isMakeUpRenderingEnabled" + e);
    }
    return mMakeUpEnabled;
  }

  @Override
  public JSONObject toJSON() {

    // The base class builds mRequestJsonObject first, and the two keys below are added to it.
    super.toJSON();
    try {
      // org.json rejects NaN and infinite doubles, so a tracker sensitivity like that makes this
      // method return null.
      mRequestJsonObject.put("LightEstimation", mIsLightEstimationEnabled);
      mRequestJsonObject.put("TrackerSensitivity", mTrackerSensitivity);
    } catch (JSONException e) {
      SbvLog.e(TAG, "toJSON(), JSONException! " + e);
      return null;
    }
    return mRequestJsonObject;
  }
}
