/*
 * Sets up a vision camera session according to scanMode and turns each session result into preview
 * regions for the UI. createDefaultCameraConfig and onConfigurationChanged send the stored camera
 * config through setCameraConfig2, which sets preview size, a device orientation derived from
 * display rotation, and cropping. updateDefaultVisionRequest adds one detector chosen by scanMode.
 * getLensVisionResult reads the latest result, collects generic-detection entries into
 * lensResults, updates stability and colour fields on the object from PreviewInfo.getInstance, and
 * copies up to three entries into its regions. The flags modeChanging and rescanPending gate that
 * copy; onResume clears both, and rescan clears rescanPending.
 */
package com.samsung.android.visionintelligence.main.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import com.bumptech.glide.VisionModeChecks;
import com.samsung.android.sdk.bixbyvision.arstyler.ExtLensFragment;
import com.samsung.android.sdk.bixbyvision.arstyler.utils.CameraConfigFactory;
import com.samsung.android.sdk.bixbyvision.exception.SbvDetectorNotSupportedException;
import com.samsung.android.sdk.bixbyvision.vision.SbvSessionRequest;
import com.samsung.android.sdk.bixbyvision.vision.SbvSessionResult;
import com.samsung.android.sdk.bixbyvision.vision.SbvVisionSessionRequest;
import com.samsung.android.sdk.bixbyvision.vision.config.SbvCameraConfig;
import com.samsung.android.sdk.bixbyvision.vision.data.SbvColorInfo;
import com.samsung.android.sdk.bixbyvision.vision.data.SbvFoodInfo;
import com.samsung.android.sdk.bixbyvision.vision.data.SbvImageInfo;
import com.samsung.android.sdk.bixbyvision.vision.data.SbvQuickTagInfo;
import com.samsung.android.sdk.bixbyvision.vision.data.SbvScanInfo;
import com.samsung.android.sdk.bixbyvision.vision.data.SbvStabilityDetectionInfo;
import com.samsung.android.sdk.bixbyvision.vision.data.SbvTextInfo;
import com.samsung.android.sdk.bixbyvision.vision.data.SbvWineInfo;
import com.samsung.android.sdk.bixbyvision.vision.detector.SbvColorDetector;
import com.samsung.android.sdk.bixbyvision.vision.detector.SbvGenericDetector;
import com.samsung.android.sdk.bixbyvision.vision.detector.SbvImageDetector;
import com.samsung.android.sdk.bixbyvision.vision.detector.SbvQuickTagDetector;
import com.samsung.android.sdk.bixbyvision.vision.detector.config.SbvColorDetectorConfig;
import com.samsung.android.sdk.bixbyvision.vision.detector.config.SbvGenericDetectorConfig;
import com.samsung.android.sdk.bixbyvision.vision.detector.config.SbvImageDetectorConfig;
import com.samsung.android.sdk.bixbyvision.vision.detector.config.SbvQuickTagDetectorConfig;
import com.samsung.android.sdk.bixbyvision.vision.detector.result.SbvColorDetectorResult;
import com.samsung.android.sdk.bixbyvision.vision.detector.result.SbvCombinedGenericDetectorResult;
import com.samsung.android.sdk.bixbyvision.vision.detector.result.SbvObjectBaseResult;
import com.samsung.android.sdk.bixbyvision.vision.detector.result.SbvStabilityDetectionResult;
import com.samsung.android.visionintelligence.accessibility.scene.SceneTextHolder;
import app.display.DisplayInfo;
import app.display.DisplayState;
import app.vision.preview.GenericObjectInfo;
import app.vision.preview.PreviewInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class viLensFragment extends ExtLensFragment {
    /**
     * Set by createDefaultCameraConfig and reused by onConfigurationChanged, so that method must
     * run before any configuration change reads this field.
     */
    public SbvCameraConfig cameraConfig;
    /**
     * Rebuilt on each getLensVisionResult call that gets past the null and mode-change checks,
     * with one entry per generic detection result; only the first three entries reach the preview
     * regions.
     */
    public final ArrayList<GenericObjectInfo> lensResults = new ArrayList<>();
    public final SbvVisionSessionRequest sessionRequest = new SbvVisionSessionRequest();
    /**
     * The request last built by createDefaultVisionRequest; null until that method runs.
     */
    public SbvVisionSessionRequest defaultVisionRequest = null;
    /**
     * Latest stability reading, taken from result type 1 in every mode, although it only reaches
     * previewInfo.verified in some modes.
     */
    public boolean stableFlag = false;
    /**
     * While true, getLensVisionResult still rebuilds lensResults but leaves the preview regions
     * untouched; onResume and rescan set it back to false.
     */
    public boolean rescanPending = false;
    /**
     * While true, getLensVisionResult clears the preview regions and returns null without reading
     * any results.
     */
    public boolean modeChanging = false;
    /**
     * Compared against literal values to choose the detector, the tracker sensitivity and which
     * results update the preview; the default matches none of the literals 9013, 9017, 9019 or
     * 9020 used here, so it gets the generic detector and 0.0 sensitivity.
     */
    public int scanMode = 1000000000;

    @Override
    public final SbvVisionSessionRequest createDefaultVisionRequest() {
        SbvVisionSessionRequest visionRequest = super.createDefaultVisionRequest();
        this.defaultVisionRequest = visionRequest;
        visionRequest.setPolicy(0);
        if (this.scanMode == 9017) {
            Log.i("viLensFragment", "setTrackerSensitivity, 0.7");
            this.defaultVisionRequest.setTrackerSensitivity(0.7d);
        } else {
            Log.i("viLensFragment", "setTrackerSensitivity, default");
            this.defaultVisionRequest.setTrackerSensitivity(0.0d);
        }
        this.defaultVisionRequest.setAssetValidationEnabled(false);
        return this.defaultVisionRequest;
    }

    @Override
    public final SbvCameraConfig createDefaultCameraConfig() {
        Log.d("viLensFragment", "createDefaultCameraConfig");
        SbvCameraConfig createDefaultCameraConfig = super.createDefaultCameraConfig();
        this.cameraConfig = createDefaultCameraConfig;
        setCameraConfig2(createDefaultCameraConfig);
        return this.cameraConfig;
    }

    /**
     * Returns null when there is no result or a mode change is in progress; otherwise returns the
     * same session result after updating lensResults, stableFlag and the preview state as side
     * effects.
     */
    public final SbvSessionResult getLensVisionResult() {
        PreviewInfo previewInfo;
        boolean isScancode;
        SbvSessionResult visionResult = getVisionResult();
        if (visionResult == null) {
            return null;
        }
        getContext();
        previewInfo = PreviewInfo.getInstance();
        if (this.modeChanging) {
            Log.i("viLensFragment", "getLensVisionResult : mode is changing");
            previewInfo.clearRegions();
            return null;
        }
        // Clearing here keeps only this frame's entries; the mode-change return above happens
        // first, so in that case lensResults keeps the previous frame's entries.
        this.lensResults.clear();
        ArrayList<SbvObjectBaseResult> results = visionResult.getVisionResults();
        Iterator<SbvObjectBaseResult> it = results.iterator();
        while (true) {
            // Reset to 0 on each pass; only the colour case uses it, as a loop counter.
            int i = 0;
            if (!it.hasNext()) {
                break;
            }
            SbvObjectBaseResult result = it.next();
            // Null entries in the result list are skipped.
            if (result != null) {
                switch (result.getResultType()) {
                    case 1:
                        getContext();
                        previewInfo = PreviewInfo.getInstance();
                        // The stability result updates stableFlag in every mode;
                        // previewInfo.verified only follows it in the modes checked below.
                        this.stableFlag = ((SbvStabilityDetectionResult) result).isStable();
                        SbvStabilityDetectionInfo.Point[] pointArr = ((SbvStabilityDetectionResult) result).getInfo().getPoints();
                        StringBuilder append = new StringBuilder().append("OUTPUT_STABILITY_DETECTION_INFO, stableFlag : ").append(this.stableFlag).append(", vfx info : ").append(((SbvStabilityDetectionResult) result).getInfo().toString()).append("VisualObjPoints : ");
                        // Holds the string "null" when the points array is missing, so the log
                        // line still shows something for the point count.
                        Object pointCount = "null";
                        if (pointArr != null) {
                            pointCount = Integer.valueOf(pointArr.length);
                        }
                        Log.d("viLensFragment", append.append(pointCount).toString());
                        if (VisionModeChecks.isDiscoverOrTextMode(this.scanMode) || this.scanMode == 9017 || this.scanMode == 9020) {
                            previewInfo.verified = this.stableFlag;
                        }
                        break;
                    case 25:
                        // indexOf is used only for logging; if two entries are equal it reports
                        // the first match's index.
                        int index = results.indexOf(result);
                        SbvCombinedGenericDetectorResult cgdResult = (SbvCombinedGenericDetectorResult) result;
                        Log.i("viLensFragment", "OUTPUT_GENERIC_DETECTION_INFO handleOnSessionResult ---> " + index + " " + cgdResult.toString());
                        GenericObjectInfo lensResult = new GenericObjectInfo();
                        cgdResult.getRoiId();
                        lensResult.rect = cgdResult.getRoi();
                        lensResult.label = cgdResult.getObjectInfo() != null ? cgdResult.getObjectInfo().getTag() : null;
                        SbvFoodInfo foodInfo = cgdResult.getFoodInfo();
                        // Each flag is true only when its info object exists and has a non-null
                        // tag; tag types further down can set these flags but never clear them.
                        lensResult.isFood = (foodInfo == null || foodInfo.getTag() == null) ? false : true;
                        SbvWineInfo wineInfo = cgdResult.getWineInfo();
                        lensResult.isWine = (wineInfo == null || wineInfo.getTag() == null) ? false : true;
                        // The wine sub-ROI is copied only when a wine tag is present; otherwise
                        // rectF keeps whatever GenericObjectInfo starts with.
                        if (!(wineInfo == null || wineInfo.getTag() == null)) {
                            lensResult.rectF = cgdResult.getWineInfo().getSubRoi();
                        }
                        SbvTextInfo textInfo = cgdResult.getTextInfo();
                        lensResult.isText = (textInfo == null || textInfo.getTag() == null) ? false : true;
                        ArrayList<SbvScanInfo> codeArrayList = cgdResult.getScanInfo();
                        // items keeps the whole scan list, while isScancode looks only at the
                        // first entry: a list whose first tag is null and second tag is set gives
                        // isScancode false but items still holds both entries.
                        lensResult.items = cgdResult.getScanInfo();
                        if (!(codeArrayList == null || codeArrayList.size() <= 0 || codeArrayList.get(0).getTag() == null)) {
                            isScancode = true;
                        } else {
                            isScancode = false;
                        }
                        lensResult.isScancode = isScancode;
                        SbvImageInfo imageInfo = cgdResult.getImageInfo();
                        // A non-empty image tag replaces the object tag as the label.
                        if (!(imageInfo == null || imageInfo.getTag() == null || imageInfo.getTag().isEmpty())) {
                            lensResult.label = imageInfo.getTag();
                            int numTagTypes = imageInfo.getTagTypes().size();
                            if (numTagTypes > 0) {
                                // Tag type 2 sets isFood, 3 isWine, 4 isPerson, 5 isLandmark, 6
                                // isAnimal, 7 isPlant and 8 isText; any other value is ignored.
                                for (int tagIndex = 0; tagIndex < numTagTypes; tagIndex++) {
                                    switch (imageInfo.getTagTypes().get(tagIndex)) {
                                        case 2:
                                            lensResult.isFood = true;
                                            break;
                                        case 3:
                                            lensResult.isWine = true;
                                            break;
                                        case 4:
                                            lensResult.isPerson = true;
                                            break;
                                        case 5:
                                            lensResult.isLandmark = true;
                                            break;
                                        case 6:
                                            lensResult.isAnimal = true;
                                            break;
                                        case 7:
                                            lensResult.isPlant = true;
                                            break;
                                        case 8:
                                            lensResult.isText = true;
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            } else {
                                Log.d("viLensFragment", " No ImageInfo tag types present");
                            }
                        }
                        SbvQuickTagInfo quickTagInfo = cgdResult.getQuickTagInfo();
                        // The quick-tag label is applied last, so the label ends up as the quick
                        // tag if set, else the image tag, else the object tag.
                        if (!(quickTagInfo == null || quickTagInfo.getTag() == null || quickTagInfo.getTag().isEmpty())) {
                            lensResult.label = quickTagInfo.getTag();
                        }
                        // A scan code result replaces plain object results collected so far
                        if (this.lensResults.size() > 0 && !this.lensResults.get(0).isScancode && lensResult.isScancode) {
                            this.lensResults.clear();
                        }
                        // Only index 0 is checked before appending, so plain entries that come
                        // after a scan code are kept: two objects followed by a code give just the
                        // code, and a further object then gives the code followed by that object.
                        this.lensResults.add(lensResult);
                        break;
                    case 26:
                        Log.d("viLensFragment", " RESULT_TYPE_COLOR_DETECTION_INFO ");
                        getContext();
                        PreviewInfo previewInfo2 = PreviewInfo.getInstance();
                        // Only the first colour is logged and stored, because of the i < 1 bound,
                        // and its value goes into currentIndex; an empty list leaves currentIndex
                        // unchanged.
                        List<SbvColorInfo.ColorInfo> colorInfos = ((SbvColorDetectorResult) result).getInfo().getColorInfo();
                        StringBuilder colorValues = new StringBuilder();
                        while (i < colorInfos.size() && i < 1) {
                            colorValues.append(colorInfos.get(i).getColorValue()).append("(").append(colorInfos.get(i).getColorPercent()).append("), ");
                            previewInfo2.currentIndex = colorInfos.get(i).getColorValue();
                            i++;
                        }
                        Log.d("viLensFragment", "value(Percent) " + ((Object) colorValues));
                        break;
                    default:
                        break;
                }
            }
        }
        // Region updates are skipped entirely while rescanPending is set; the returned result is
        // the same either way.
        if (!this.rescanPending) {
            if (VisionModeChecks.isDiscoverOrTextMode(this.scanMode) || this.scanMode == 9017 || this.scanMode == 9020 || this.scanMode == 9019) {
                // Ends as the last of the first three entries whose scan items include type "QR";
                // with QR codes in entries 0 and 2 it is 2.
                int qrIndex = -1;
                for (int resultIndex = 0; resultIndex < this.lensResults.size() && resultIndex < 3; resultIndex++) {
                    if (this.lensResults.get(resultIndex).items != null) {
                        Iterator<SbvScanInfo> it2 = this.lensResults.get(resultIndex).items.iterator();
                        while (it2.hasNext()) {
                            if ("QR".equals(it2.next().getType())) {
                                qrIndex = resultIndex;
                            }
                        }
                    }
                }
                // With no QR code, entry n of the first three goes into region n, with its rect,
                // label, verify flags, wine sub-ROI and code text.
                if (qrIndex == -1) {
                    for (int regionIndex = 0; regionIndex < this.lensResults.size() && regionIndex < 3; regionIndex++) {
                        GenericObjectInfo lensResult2 = this.lensResults.get(regionIndex);
                        Rect objRect = lensResult2.rect;
                        RectF subRoi = lensResult2.rectF;
                        // rect comes straight from getRoi and is dereferenced without a null
                        // check.
                        previewInfo.regions[regionIndex].setRect(objRect.left, objRect.top, objRect.right, objRect.bottom);
                        previewInfo.regions[regionIndex].label = lensResult2.label;
                        previewInfo.setVerifyResult(regionIndex, lensResult2.isFood, lensResult2.isScancode, lensResult2.isText, lensResult2.isWine, lensResult2.isPerson, lensResult2.isLandmark, lensResult2.isAnimal, lensResult2.isPlant);
                        if (lensResult2.isWine && subRoi != null) {
                            previewInfo.setWineSubROI(regionIndex, subRoi.left, subRoi.top, subRoi.right, subRoi.bottom);
                        } else {
                            Log.d("viPreviewInfo", String.format("[%d] setWineSubROI : null", Integer.valueOf(regionIndex)));
                        }
                        if (lensResult2.items != null) {
                            Iterator<SbvScanInfo> it3 = lensResult2.items.iterator();
                            while (it3.hasNext()) {
                                SbvScanInfo item = it3.next();
                                String codeTranslated = item.getType();
                                String codeOriginalText = item.getTag();
                                // QR and DM items are skipped here; for any other code type the
                                // type and tag go into sceneResult, and with several such items
                                // the last one wins.
                                if (!("QR".equals(codeTranslated) || "DM".equals(codeTranslated))) {
                                    Log.d("viPreviewInfo", String.format("[%d] setCodeResult : %s || %s", Integer.valueOf(regionIndex), codeTranslated, codeOriginalText));
                                    SceneTextHolder codeResult = previewInfo.regions[regionIndex].sceneResult;
                                    codeResult.translatedText = codeTranslated;
                                    codeResult.originalText = codeOriginalText;
                                }
                            }
                        }
                    }
                } else {
                    // When a QR code is found only that entry is shown, always in region 0; the
                    // loop after this branch then resets regions 1 and 2.
                    GenericObjectInfo lensResult3 = this.lensResults.get(qrIndex);
                    Rect objRect2 = lensResult3.rect;
                    RectF subRoi2 = lensResult3.rectF;
                    previewInfo.regions[0].setRect(objRect2.left, objRect2.top, objRect2.right, objRect2.bottom);
                    previewInfo.regions[0].label = lensResult3.label;
                    previewInfo.setVerifyResult(0, lensResult3.isFood, lensResult3.isScancode, lensResult3.isText, lensResult3.isWine, lensResult3.isPerson, lensResult3.isLandmark, lensResult3.isAnimal, lensResult3.isPlant);
                    if (lensResult3.isWine && subRoi2 != null) {
                        previewInfo.setWineSubROI(0, subRoi2.left, subRoi2.top, subRoi2.right, subRoi2.bottom);
                    } else {
                        Log.d("viPreviewInfo", String.format("[%d] setWineSubROI : null", 0));
                    }
                    if (lensResult3.items != null) {
                        Iterator<SbvScanInfo> it4 = lensResult3.items.iterator();
                        while (it4.hasNext()) {
                            SbvScanInfo item2 = it4.next();
                            String codeTranslated2 = item2.getType();
                            String codeOriginalText2 = item2.getTag();
                            // Only QR is excluded in this branch, so a DM item in the same entry
                            // still writes its type and tag into region 0.
                            if (!"QR".equals(codeTranslated2)) {
                                Log.d("viPreviewInfo", String.format("[%d] setCodeResult : %s || %s", 0, codeTranslated2, codeOriginalText2));
                                SceneTextHolder codeResult2 = previewInfo.regions[0].sceneResult;
                                codeResult2.translatedText = codeTranslated2;
                                codeResult2.originalText = codeOriginalText2;
                            }
                        }
                    }
                }
                // Clears the regions from lensResults.size() up to 2, or from 1 up to 2 when a QR
                // result is shown. With three or more results and no QR code, nothing is cleared.
                for (int regionIndex = qrIndex == -1 ? this.lensResults.size() : 1; regionIndex < 3; regionIndex++) {
                    previewInfo.regions[regionIndex].reset();
                }
            } else {
                // In every other mode all regions are cleared on each frame.
                previewInfo.clearRegions();
            }
        }
        return visionResult;
    }

    public final void setCameraConfig2(SbvCameraConfig cameraConfig2) {
        // Uses the application context when available; otherwise it warns and continues with the
        // fragment's own context, which may be null.
        Context context = getContext();
        if (context == null || context.getApplicationContext() == null) {
            Log.w("viLensFragment", "setCameraConfig, application context is not available.");
        } else {
            context = context.getApplicationContext();
        }
        PreviewSize optimalPreviewSize = CameraPreviewSelector.getOptimalPreviewSize2(context);
        DisplayState dm = DisplayInfo.updateDisplayInfo(context);
        // A null display state throws NullPointerException here, before any field of the config
        // has been changed.
        Objects.requireNonNull(dm, "setCameraConfig() Display metric cannot be null");
        cameraConfig2.setPreviewWidth(optimalPreviewSize.width);
        cameraConfig2.setPreviewHeight(optimalPreviewSize.height);
        int rotation = dm.rotation;
        // Map the display rotation to the camera's device orientation
        int deviceOrienation = 0;
        // Landscape tablets map rotation 1 to 270, 3 to 90, 2 to 180 and anything else to 0; other
        // devices map 1 to 0, 3 to 180, 2 to 270 and anything else, rotation 0 included, to 90, so
        // a device at rotation 0 that is not a landscape tablet gets 90.
        if (dm.isLandscapeTablet) {
            if (rotation == 1) {
                deviceOrienation = 270;
            } else if (rotation == 3) {
                deviceOrienation = 90;
            } else if (rotation == 2) {
                deviceOrienation = 180;
            }
        } else if (rotation != 1) {
            if (rotation != 3) {
                if (rotation == 2) {
                    deviceOrienation = 270;
                } else {
                    deviceOrienation = 90;
                }
            } else {
                deviceOrienation = 180;
            }
        }
        Log.d("CameraSetting", "oriCamFac : " + deviceOrienation);
        cameraConfig2.setDeviceOrientation(deviceOrienation);
        // The crop info is computed from this same config, so it has to come after the preview
        // size and orientation are set.
        cameraConfig2.setCroppingInfo(CameraConfigFactory.getCropInfo(cameraConfig2));
        Log.d("viLensFragment", "setCameraConfig : width : " + optimalPreviewSize.width + " height : " + optimalPreviewSize.height);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        Log.d("viLensFragment", "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
        setCameraConfig2(this.cameraConfig);
        changeCameraConfig(this.cameraConfig);
    }

    @Override
    public final void onResume() {
        // Clears both flags so that a resumed fragment goes back to processing results and
        // updating regions.
        super.onResume();
        this.rescanPending = false;
        this.modeChanging = false;
    }

    @Override
    public final void rescan() {
        // Lets region updates resume after the superclass rescan.
        super.rescan();
        this.rescanPending = false;
    }

    @Override
    public final void updateDefaultVisionRequest(SbvSessionRequest sbvSessionRequest) {
        Log.d("viLensFragment", "updateDefaultVisionRequest");
        try {
            sbvSessionRequest.setStabilityDetectionEnabled(true);
            if (this.scanMode == 9013) {
                SbvImageDetector imageDetector = (SbvImageDetector) sbvSessionRequest.createDetector(12);
                SbvImageDetectorConfig imageDetectorConfig = (SbvImageDetectorConfig) imageDetector.getConfig();
                imageDetectorConfig.setMaxRoiCount(3);
                imageDetectorConfig.setWorkingMode(0);
                sbvSessionRequest.add(imageDetector);
            } else if (this.scanMode == 9020) {
                SbvQuickTagDetector quickTagDetector = (SbvQuickTagDetector) sbvSessionRequest.createDetector(13);
                SbvQuickTagDetectorConfig config = (SbvQuickTagDetectorConfig) quickTagDetector.getConfig();
                config.setMaxRoiCount(3);
                config.setWorkingMode(0);
                sbvSessionRequest.add(quickTagDetector);
            } else if (this.scanMode == 9017) {
                SbvQuickTagDetector quickTagDetector2 = (SbvQuickTagDetector) sbvSessionRequest.createDetector(13);
                SbvQuickTagDetectorConfig config2 = (SbvQuickTagDetectorConfig) quickTagDetector2.getConfig();
                config2.setMaxRoiCount(3);
                config2.setWorkingMode(0);
                sbvSessionRequest.add(quickTagDetector2);
            } else if (this.scanMode == 9019) {
                SbvColorDetector colorDetector = (SbvColorDetector) sbvSessionRequest.createDetector(14);
                SbvColorDetectorConfig colorConfig = (SbvColorDetectorConfig) colorDetector.getConfig();
                colorConfig.enableColorDetection(true);
                colorConfig.setMaxColorCount(1);
                sbvSessionRequest.add(colorDetector);
                // Only the colour mode turns stability detection off again, after its detector has
                // been added.
                sbvSessionRequest.setStabilityDetectionEnabled(false);
            } else {
                // Any scanMode not matched above, including the default value, falls through to
                // the generic detector with classifier tags enabled.
                SbvGenericDetector genericDetector = (SbvGenericDetector) sbvSessionRequest.createDetector(2);
                SbvGenericDetectorConfig genericConfig = (SbvGenericDetectorConfig) genericDetector.getConfig();
                genericConfig.setClassifierTagEnabled(true);
                genericConfig.setMaxRoiCount(3);
                genericConfig.setWorkingMode(0);
                sbvSessionRequest.add(genericDetector);
            }
        } catch (SbvDetectorNotSupportedException e) {
            Log.e("viLensFragment", "Detection type is not supported" + e);
        }
    }
}
