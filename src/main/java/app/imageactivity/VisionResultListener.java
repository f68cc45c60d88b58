/*
 * Receives results from the vision session and turns each combined generic detection into a
 * GenericObjectInfo for the image screen. Each result of type 25 yields one info with its region,
 * label, scan items and category flags. The list is then given to the activity's roiSelector: on a
 * fresh run the first three regions are filled, and when an update is pending only the selected
 * region is refreshed. The activity is reached through the owning VisionSessionManager's
 * sessionListener, and nothing happens when that listener or the activity context is null. Vendor
 * results are only logged.
 */
package app.imageactivity;

import android.util.Log;

import androidx.activity.StringLogHelpers;
import androidx.core.util.InfoRecord;

import com.samsung.android.sdk.bixbyvision.vision.SbvModeResult;
import com.samsung.android.sdk.bixbyvision.vision.SbvSessionResult;
import com.samsung.android.sdk.bixbyvision.vision.SbvVisionSessionDataListener;
import com.samsung.android.sdk.bixbyvision.vision.SbvVisionSessionResult;
import com.samsung.android.sdk.bixbyvision.vision.data.SbvFoodInfo;
import com.samsung.android.sdk.bixbyvision.vision.data.SbvImageInfo;
import com.samsung.android.sdk.bixbyvision.vision.data.SbvObjectInfo;
import com.samsung.android.sdk.bixbyvision.vision.data.SbvScanInfo;
import com.samsung.android.sdk.bixbyvision.vision.data.SbvTextInfo;
import com.samsung.android.sdk.bixbyvision.vision.data.SbvWineInfo;
import com.samsung.android.sdk.bixbyvision.vision.detector.result.SbvCombinedGenericDetectorResult;
import com.samsung.android.sdk.bixbyvision.vision.detector.result.SbvObjectBaseResult;
import com.samsung.android.visionintelligence.util.ScreenUiUtils;
import com.samsung.android.visionintelligence.viImageActivity;

import java.util.ArrayList;
import java.util.Iterator;

import app.vision.preview.GenericObjectInfo;

public final class VisionResultListener implements SbvVisionSessionDataListener {
    /**
     * Read again on every result for its current sessionListener, so setting or clearing that
     * listener takes effect on the next result.
     */
    public final VisionSessionManager owner;

    public VisionResultListener(VisionSessionManager visionSessionManager) {
        this.owner = visionSessionManager;
    }

    @Override // com.samsung.android.sdk.bixbyvision.vision.SbvVisionSessionDataListener
    public void onResultAvailable(SbvSessionResult sbvSessionResult) {
        SbvCombinedGenericDetectorResult sbvCombinedGenericDetectorResult;
        VisionSessionManager instance = VisionSessionManager.instance;
        Log.i("r", "onResultAvailable() : mListener:" + this.owner.sessionListener);
        ImageCallback sessionListener = this.owner.sessionListener;
        if (sessionListener != null) {
            viImageActivity viimageactivity = sessionListener.activity;
            if (viimageactivity.activityContext == null) {
                Log.i("viImageActivity", "onResultAvailable --> null");
            } else if (sbvSessionResult instanceof SbvVisionSessionResult) {
                SbvVisionSessionResult sbvVisionSessionResult = (SbvVisionSessionResult) sbvSessionResult;
                Log.i("viImageActivity", "prepareVisualData");
                ArrayList arrayList = new ArrayList();
                VisionDataHelper helper = VisionDataHelper.INSTANCE;
                arrayList.clear();
                ArrayList<SbvObjectBaseResult> visionResults = sbvVisionSessionResult.getVisionResults();
                Iterator<SbvObjectBaseResult> it = visionResults.iterator();
                while (it.hasNext()) {
                    SbvObjectBaseResult next = it.next();
                    // Only type 25 is cast to SbvCombinedGenericDetectorResult and kept, so the
                    // index logged below is the position in the full result list. Example: results
                    // of types 3, 25 give index 1 but arrayList position 0.
                    if (next.getResultType() == 25) {
                        int indexOf = visionResults.indexOf(next);
                        SbvCombinedGenericDetectorResult sbvCombinedGenericDetectorResult2 = (SbvCombinedGenericDetectorResult) next;
                        StringBuilder sb = StringLogHelpers.builderWithInt(indexOf, "OUTPUT_GENERIC_DETECTION_INFO handleOnSessionResult ---> ", " ");
                        sb.append(sbvCombinedGenericDetectorResult2.toString());
                        Log.i("c0", sb.toString());
                        GenericObjectInfo genericObjectInfo = new GenericObjectInfo();
                        sbvCombinedGenericDetectorResult2.getRoiId();
                        genericObjectInfo.rect = sbvCombinedGenericDetectorResult2.getRoi();
                        SbvObjectInfo objectInfo = sbvCombinedGenericDetectorResult2.getObjectInfo();
                        // The label starts from the object tag and is replaced further down by a
                        // non-empty image tag.
                        genericObjectInfo.label = objectInfo != null ? objectInfo.getTag() : null;
                        SbvFoodInfo foodInfo = sbvCombinedGenericDetectorResult2.getFoodInfo();
                        // Food and wine are flagged when their sub-info carries a tag. The image
                        // tag types below can only set flags, never clear them.
                        genericObjectInfo.isFood = foodInfo != null && foodInfo.getTag() != null;
                        SbvWineInfo wineInfo = sbvCombinedGenericDetectorResult2.getWineInfo();
                        genericObjectInfo.isWine = wineInfo != null && wineInfo.getTag() != null;
                        // A tagged wine detection also stores its sub-region in rectF.
                        if (wineInfo != null && wineInfo.getTag() != null) {
                            genericObjectInfo.rectF = sbvCombinedGenericDetectorResult2.getWineInfo().getSubRoi();
                        }
                        SbvImageInfo imageInfo = sbvCombinedGenericDetectorResult2.getImageInfo();
                        if (imageInfo != null) {
                            sbvCombinedGenericDetectorResult = sbvCombinedGenericDetectorResult2;
                            // Tag types are read only when the image tag is non-empty. Codes 2 to
                            // 8 set the seven category flags, and any other code leaves the flags
                            // as they are and the loop goes on.
                            if (!(imageInfo.getTag() == null || imageInfo.getTag().isEmpty())) {
                                genericObjectInfo.label = imageInfo.getTag();
                                int size = imageInfo.getTagTypes().size();
                                if (size > 0) {
                                    for (int i = 0; i < size; i++) {
                                        switch (imageInfo.getTagTypes().get(i)) {
                                            case 2:
                                                genericObjectInfo.isFood = true;
                                                continue;
                                            case 3:
                                                genericObjectInfo.isWine = true;
                                                continue;
                                            case 4:
                                                genericObjectInfo.isPerson = true;
                                                continue;
                                            case 5:
                                                genericObjectInfo.isLandmark = true;
                                                continue;
                                            case 6:
                                                genericObjectInfo.isAnimal = true;
                                                continue;
                                            case 7:
                                                genericObjectInfo.isPlant = true;
                                                continue;
                                            case 8:
                                                genericObjectInfo.isText = true;
                                                continue;
                                        }
                                    }
                                } else {
                                    Log.d("c0", " No ImageInfo tag types present");
                                }
                            }
                        } else {
                            sbvCombinedGenericDetectorResult = sbvCombinedGenericDetectorResult2;
                        }
                        SbvTextInfo textInfo = sbvCombinedGenericDetectorResult.getTextInfo();
                        // OR-ed, so isText set by tag type 8 stays true even when there is no text
                        // info.
                        genericObjectInfo.isText |= textInfo != null && textInfo.getTag() != null;
                        ArrayList<SbvScanInfo> scanInfo = sbvCombinedGenericDetectorResult.getScanInfo();
                        genericObjectInfo.items = sbvCombinedGenericDetectorResult.getScanInfo();
                        // Only the first scan entry's tag decides isScancode. A null or empty list
                        // gives false, while items keeps the list as returned, possibly null.
                        genericObjectInfo.isScancode = (scanInfo == null || scanInfo.size() <= 0 || scanInfo.get(0).getTag() == null) ? false : true;
                        arrayList.add(genericObjectInfo);
                        Log.d("c0", genericObjectInfo.toString());
                    }
                }
                Log.d("c0", "prepareVisualData - set object information");
                boolean pendingUpdate = viimageactivity.pendingUpdateFlag;
                InfoRecord imageinfo = viimageactivity.roiSelector;
                // With no pending update, at most the first three objects are passed to setObjectInfo for
                // indexes 0 to 2. That matches the max ROI count of 3 set when the session request
                // is built. With no objects at all, the loading view is hidden here.
                if (!pendingUpdate) {
                    Log.d("viImageActivity", "rerunImage : " + viimageactivity.pendingUpdateFlag);
                    // Example: five objects set indexes 0, 1 and 2 and drop the last two. One
                    // object sets only index 0.
                    for (int roiIndex = 0; roiIndex < arrayList.size() && roiIndex < 3; roiIndex++) {
                        imageinfo.setObjectInfo(roiIndex, (GenericObjectInfo) arrayList.get(roiIndex), viimageactivity.inSampleSize, true);
                    }
                    if (arrayList.size() < 1) {
                        viimageactivity.hideLoadingView();
                    }
                    // number is reset to 0, then the selector's current selected index is applied
                    // to the activity again.
                    imageinfo.number = 0;
                    viimageactivity.selectRoi(imageinfo.getSelectedRoiIndex());
                } else if (arrayList.size() > 0) {
                    GenericObjectInfo genericObjectInfo3 = (GenericObjectInfo) arrayList.get(0);
                    int selectedRoiIndex = imageinfo.getSelectedRoiIndex();
                    if (selectedRoiIndex > -1) {
                        imageinfo.setObjectInfo(selectedRoiIndex, genericObjectInfo3, viimageactivity.inSampleSize, false);
                    } else {
                        Log.w("viImageActivity", "selected index is out of index");
                    }
                    viimageactivity.selectRoi(imageinfo.getSelectedRoiIndex());
                }
                // In mode 9013 the result is shown unless the simple view fragment exists and
                // ScreenUiUtils.enabled is set.
                if (viimageactivity.selectedMode == 9013) {
                    if (viimageactivity.simpleViewFragment != null && ScreenUiUtils.enabled) {
                        Log.i("viImageActivity", "lensSimpleViewFragment is showing");
                    } else {
                        viimageactivity.showResult();
                    }
                }
            }
        }
    }

    @Override // com.samsung.android.sdk.bixbyvision.vision.SbvVisionSessionDataListener
    public void onVendorResult(int modId, SbvModeResult result) {
        VisionSessionManager instance = VisionSessionManager.instance;
        Log.i("r", "onVendorResult()");
    }
}
