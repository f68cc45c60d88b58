// Stand-in for the recognisers of the vision framework service (another program on the device): finds the regions
// that stand out from the picture's background and tags each from what the picture holds there (colour, shape,
// edge density, QR/bar codes decoded with zxing), for the detector modes a session asked for.
package com.samsung.android.bixbyvision.framework;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;
import com.samsung.android.sdk.bixbyvision.vision.SbvModeResult;
import com.samsung.android.sdk.bixbyvision.vision.data.SbvColorInfo;
import com.samsung.android.sdk.bixbyvision.vision.data.SbvStabilityDetectionInfo;
import com.samsung.android.sdk.bixbyvision.vision.data.SbvFoodInfo;
import com.samsung.android.sdk.bixbyvision.vision.data.SbvImageInfo;
import com.samsung.android.sdk.bixbyvision.vision.data.SbvObjectInfo;
import com.samsung.android.sdk.bixbyvision.vision.data.SbvPosterInfo;
import com.samsung.android.sdk.bixbyvision.vision.data.SbvQuickTagInfo;
import com.samsung.android.sdk.bixbyvision.vision.data.SbvScanInfo;
import com.samsung.android.sdk.bixbyvision.vision.data.SbvTextInfo;
import com.samsung.android.sdk.bixbyvision.vision.data.SbvWineInfo;
import com.samsung.android.sdk.bixbyvision.vision.detector.result.SbvColorDetectorResult;
import com.samsung.android.sdk.bixbyvision.vision.detector.result.SbvCombinedGenericDetectorResult;
import com.samsung.android.sdk.bixbyvision.vision.detector.result.SbvStabilityDetectionResult;
import com.samsung.android.visionintelligence.accessibility.colorDetector.ColorDetectorUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class VisionAnalyzer {
    /** Mode ids of the detectors (as the SDK's SbvBaseDetector.getModeId gives them). */
    public static final int MODE_GENERIC = 1;
    public static final int MODE_WINE = 2;
    public static final int MODE_BARCODE = 3;
    public static final int MODE_QRCODE = 4;
    public static final int MODE_IMAGE = 5;
    public static final int MODE_FOOD = 6;
    public static final int MODE_TEXT = 9;
    public static final int MODE_QUICK_TAG = 14;
    public static final int MODE_POSTER = 20;
    public static final int MODE_COLOR = 21;
    /** Output type of region results. */
    public static final int OUTPUT_TYPE_ROI = 20;

    private static final int GRID = 96;

    private VisionAnalyzer() {
    }

    /** What the analysis found in one region. */
    static final class Region {
        final Rect rect;
        final int color;
        final float fill;
        final float edgeDensity;
        final float contrast;

        Region(Rect rect, int color, float fill, float edgeDensity, float contrast) {
            this.rect = rect;
            this.color = color;
            this.fill = fill;
            this.edgeDensity = edgeDensity;
            this.contrast = contrast;
        }
    }

    /**
     * Runs the detectors of modes on the picture and returns the region results (at most maxRegions, at least the
     * whole picture when nothing stands out).
     */
    public static SbvModeResult analyze(Bitmap picture, Set<Integer> modes, int maxRegions, int maxColors,
                                        long timeStamp) {
        SbvModeResult modeResult = new SbvModeResult(OUTPUT_TYPE_ROI, timeStamp);
        if (modes.contains(MODE_COLOR)) {
            modeResult.addModuleResult(detectColors(picture, maxColors, timeStamp));
            if (modes.size() == 1) {
                return modeResult;
            }
        }
        List<Region> regions = findRegions(picture, Math.max(1, maxRegions));
        List<float[]> codeCenters = new ArrayList<>();
        List<SbvScanInfo> codes = modes.contains(MODE_BARCODE) || modes.contains(MODE_QRCODE)
                ? decodeCodes(picture, codeCenters) : Collections.<SbvScanInfo>emptyList();
        int primaryMode = modes.isEmpty() ? MODE_GENERIC : modes.iterator().next();
        for (int i = 0; i < regions.size(); i++) {
            Region region = regions.get(i);
            SbvCombinedGenericDetectorResult result = new SbvCombinedGenericDetectorResult(i, region.rect);
            result.setModeId(primaryMode);
            result.setTimeStamp(timeStamp);
            String colorName = colorName(region.color);
            String shape = shapeName(region);
            boolean tall = region.rect.height() >= 1.8f * region.rect.width();
            boolean text = region.edgeDensity > 0.12f && region.contrast > 0.35f;
            boolean food = isFoodColor(region.color) && !text;
            ArrayList<Integer> tagTypes = new ArrayList<>();
            if (modes.contains(MODE_GENERIC)) {
                result.setObjectInfo(objectInfo(colorName + " " + shape));
            }
            if (modes.contains(MODE_FOOD) && food) {
                SbvFoodInfo foodInfo = new SbvFoodInfo();
                foodInfo.setTag(colorName + " food");
                result.setFoodInfo(foodInfo);
            }
            if (food) {
                tagTypes.add(2);
            }
            if (modes.contains(MODE_WINE) && tall) {
                Rect r = region.rect;
                // The label sits in the middle third of a bottle.
                result.setWineInfo(new SbvWineInfo(colorName + " bottle",
                        new RectF(r.left, r.top + r.height() / 3f, r.right, r.top + 2f * r.height() / 3f)));
            }
            if (tall) {
                tagTypes.add(3);
            }
            if (text) {
                tagTypes.add(8);
                if (modes.contains(MODE_TEXT)) {
                    result.setTextInfo(new SbvTextInfo("text"));
                }
            }
            if (modes.contains(MODE_BARCODE) || modes.contains(MODE_QRCODE)) {
                ArrayList<SbvScanInfo> here = new ArrayList<>();
                for (int c = 0; c < codes.size(); c++) {
                    if (regionOf(regions, codeCenters.get(c)) == i) {
                        here.add(codes.get(c));
                    }
                }
                result.setScanInfo(here);
            }
            if (modes.contains(MODE_IMAGE)) {
                result.setImageInfo(new SbvImageInfo(colorName + " " + shape, tagTypes));
            }
            if (modes.contains(MODE_QUICK_TAG)) {
                SbvQuickTagInfo quickTag = new SbvQuickTagInfo();
                quickTag.setTag(text ? "text" : colorName + " " + shape);
                result.setQuickTagInfo(quickTag);
            }
            if (modes.contains(MODE_POSTER) && region.fill > 0.9f && !tall
                    && region.rect.height() > region.rect.width()) {
                SbvPosterInfo poster = new SbvPosterInfo();
                poster.setTag(colorName + " poster");
                result.setPosterInfo(poster);
            }
            modeResult.addModuleResult(result);
        }
        return modeResult;
    }

    private static SbvObjectInfo objectInfo(String tag) {
        // The SDK builds object info only from a parcel (version, then tag).
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeInt(1);
            parcel.writeString(tag);
            parcel.setDataPosition(0);
            return SbvObjectInfo.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Decodes every QR/bar code in the picture; type "QR" for QR codes, else zxing's format name.
     */
    /** The region holding the point (the one whose centre is nearest when none holds it). */
    private static int regionOf(List<Region> regions, float[] point) {
        int best = 0;
        double bestDistance = Double.MAX_VALUE;
        for (int i = 0; i < regions.size(); i++) {
            Rect r = regions.get(i).rect;
            if (r.contains((int) point[0], (int) point[1])) {
                return i;
            }
            double d = Math.hypot(r.exactCenterX() - point[0], r.exactCenterY() - point[1]);
            if (d < bestDistance) {
                bestDistance = d;
                best = i;
            }
        }
        return best;
    }

    static List<SbvScanInfo> decodeCodes(Bitmap picture, List<float[]> centers) {
        int width = picture.getWidth();
        int height = picture.getHeight();
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        List<SbvScanInfo> codes = new ArrayList<>();
        try {
            MultiFormatReader reader = new MultiFormatReader();
            reader.setHints(hints);
            Result[] results = new GenericMultipleBarcodeReader(reader).decodeMultiple(binary, hints);
            for (Result result : results) {
                String type = result.getBarcodeFormat() == com.google.zxing.BarcodeFormat.QR_CODE
                        ? "QR" : result.getBarcodeFormat().name();
                codes.add(new SbvScanInfo(result.getText(), type));
                float cx = 0, cy = 0;
                ResultPoint[] points = result.getResultPoints();
                int n = points != null ? points.length : 0;
                for (int p = 0; p < n; p++) {
                    cx += points[p].getX() / n;
                    cy += points[p].getY() / n;
                }
                centers.add(n > 0 ? new float[]{cx, cy} : new float[]{width / 2f, height / 2f});
            }
        } catch (NotFoundException e) {
            // no code in the picture
        }
        return codes;
    }

    /**
     * The colours of the picture's centre (where the camera points): the colour codes of the app's colour table
     * (ColorDetectorUtil) with their share in percent, most frequent first, at most maxColors.
     */
    public static SbvColorDetectorResult detectColors(Bitmap picture, int maxColors, long timeStamp) {
        int w = picture.getWidth(), h = picture.getHeight();
        int half = Math.max(1, Math.min(w, h) / 8);
        int step = Math.max(1, half / 16);
        Map<Integer, Integer> counts = new java.util.HashMap<>();
        int total = 0;
        for (int y = Math.max(0, h / 2 - half); y < Math.min(h, h / 2 + half); y += step) {
            for (int x = Math.max(0, w / 2 - half); x < Math.min(w, w / 2 + half); x += step) {
                int code = ColorDetectorUtil.getColorValue(picture.getPixel(x, y));
                counts.merge(code, 1, Integer::sum);
                total++;
            }
        }
        List<Map.Entry<Integer, Integer>> ranked = new ArrayList<>(counts.entrySet());
        ranked.sort((a, b) -> Integer.compare(b.getValue(), a.getValue()));
        int n = Math.min(Math.max(1, maxColors), ranked.size());
        // The SDK reads colour info from the framework's native parcel layout: dominant, count, (code, percent)*.
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeInt(n > 0 ? ranked.get(0).getKey() : -1);
            parcel.writeInt(n);
            for (int i = 0; i < n; i++) {
                parcel.writeInt(ranked.get(i).getKey());
                parcel.writeInt(Math.round(100f * ranked.get(i).getValue() / Math.max(1, total)));
            }
            parcel.setDataPosition(0);
            SbvColorDetectorResult result = new SbvColorDetectorResult(SbvColorInfo.makeFromNativeParcel(parcel));
            result.setModeId(MODE_COLOR);
            result.setTimeStamp(timeStamp);
            return result;
        } finally {
            parcel.recycle();
        }
    }

    /** A small luminance thumbnail of the picture, to compare frames. */
    public static int[] signature(Bitmap picture) {
        Bitmap small = Bitmap.createScaledBitmap(picture, 16, 12, true);
        int[] px = new int[16 * 12];
        small.getPixels(px, 0, 16, 0, 0, 16, 12);
        for (int i = 0; i < px.length; i++) {
            px[i] = luminance(px[i]);
        }
        return px;
    }

    /**
     * Stable when the picture changed little since the previous frame (mean luminance change under 6 of 255);
     * the points are the corners of the largest region.
     */
    public static SbvStabilityDetectionResult detectStability(int[] previous, int[] current, Rect mainRegion,
                                                              long timeStamp) {
        boolean stable = false;
        if (previous != null && previous.length == current.length) {
            long diff = 0;
            for (int i = 0; i < current.length; i++) {
                diff += Math.abs(current[i] - previous[i]);
            }
            stable = diff / (double) current.length < 6.0;
        }
        SbvStabilityDetectionInfo.Point[] points = mainRegion == null ? null : new SbvStabilityDetectionInfo.Point[]{
                new SbvStabilityDetectionInfo.Point(mainRegion.left, mainRegion.top),
                new SbvStabilityDetectionInfo.Point(mainRegion.right, mainRegion.top),
                new SbvStabilityDetectionInfo.Point(mainRegion.right, mainRegion.bottom),
                new SbvStabilityDetectionInfo.Point(mainRegion.left, mainRegion.bottom)};
        SbvStabilityDetectionResult result = new SbvStabilityDetectionResult(stable, new SbvStabilityDetectionInfo(points));
        result.setTimeStamp(timeStamp);
        return result;
    }

    /**
     * Splits the picture (scaled to a small grid) into foreground and background by the distance of each cell's
     * colour from the border colour, and returns the largest connected foreground parts as regions in picture
     * coordinates, largest first.
     */
    static List<Region> findRegions(Bitmap picture, int maxRegions) {
        int width = picture.getWidth();
        int height = picture.getHeight();
        float scale = Math.min(1f, GRID / (float) Math.max(width, height));
        int gw = Math.max(1, Math.round(width * scale));
        int gh = Math.max(1, Math.round(height * scale));
        Bitmap small = Bitmap.createScaledBitmap(picture, gw, gh, true);
        int[] px = new int[gw * gh];
        small.getPixels(px, 0, gw, 0, 0, gw, gh);

        long sr = 0, sg = 0, sb = 0;
        int border = 0;
        for (int y = 0; y < gh; y++) {
            for (int x = 0; x < gw; x++) {
                if (x == 0 || y == 0 || x == gw - 1 || y == gh - 1) {
                    int c = px[y * gw + x];
                    sr += Color.red(c);
                    sg += Color.green(c);
                    sb += Color.blue(c);
                    border++;
                }
            }
        }
        int bg = Color.rgb((int) (sr / border), (int) (sg / border), (int) (sb / border));
        float[] dist = new float[px.length];
        double sum = 0, sumSq = 0;
        for (int i = 0; i < px.length; i++) {
            dist[i] = colorDistance(px[i], bg);
            sum += dist[i];
            sumSq += dist[i] * dist[i];
        }
        double mean = sum / px.length;
        double std = Math.sqrt(Math.max(0, sumSq / px.length - mean * mean));
        float threshold = (float) Math.max(40, mean + 0.5 * std);
        boolean[] raw = new boolean[px.length];
        for (int i = 0; i < px.length; i++) {
            raw[i] = dist[i] > threshold;
        }
        // One step of 3x3 dilation joins the pieces of patterned things (codes, text) into one region.
        boolean[] fg = new boolean[px.length];
        for (int y = 0; y < gh; y++) {
            for (int x = 0; x < gw; x++) {
                boolean on = false;
                for (int dy = -1; dy <= 1 && !on; dy++) {
                    for (int dx = -1; dx <= 1 && !on; dx++) {
                        int xx = x + dx, yy = y + dy;
                        on = xx >= 0 && yy >= 0 && xx < gw && yy < gh && raw[yy * gw + xx];
                    }
                }
                fg[y * gw + x] = on;
            }
        }

        int[] label = new int[px.length];
        List<int[]> boxes = new ArrayList<>(); // minX, minY, maxX, maxY, area
        int[] stack = new int[px.length];
        int next = 0;
        for (int start = 0; start < px.length; start++) {
            if (!fg[start] || label[start] != 0) {
                continue;
            }
            next++;
            int[] box = {gw, gh, -1, -1, 0};
            int top = 0;
            stack[top++] = start;
            label[start] = next;
            while (top > 0) {
                int p = stack[--top];
                int x = p % gw, y = p / gw;
                box[0] = Math.min(box[0], x);
                box[1] = Math.min(box[1], y);
                box[2] = Math.max(box[2], x);
                box[3] = Math.max(box[3], y);
                box[4]++;
                int[] nb = {p - 1, p + 1, p - gw, p + gw};
                for (int k = 0; k < 4; k++) {
                    int q = nb[k];
                    if (q < 0 || q >= px.length || (k == 0 && x == 0) || (k == 1 && x == gw - 1)) {
                        continue;
                    }
                    if (fg[q] && label[q] == 0) {
                        label[q] = next;
                        stack[top++] = q;
                    }
                }
            }
            if (box[4] >= Math.max(4, px.length / 100)) {
                boxes.add(box);
            }
        }
        Collections.sort(boxes, (a, b) -> Integer.compare(b[4], a[4]));
        if (boxes.isEmpty()) {
            boxes.add(new int[]{0, 0, gw - 1, gh - 1, gw * gh});
        }
        List<Region> regions = new ArrayList<>();
        for (int[] box : boxes.subList(0, Math.min(maxRegions, boxes.size()))) {
            regions.add(describe(px, gw, box, width / (float) gw, height / (float) gh, width, height));
        }
        return regions;
    }

    private static Region describe(int[] px, int gw, int[] box, float sx, float sy, int width, int height) {
        long r = 0, g = 0, b = 0;
        int n = 0, edges = 0, pairs = 0;
        int minLum = 255, maxLum = 0;
        for (int y = box[1]; y <= box[3]; y++) {
            for (int x = box[0]; x <= box[2]; x++) {
                int c = px[y * gw + x];
                r += Color.red(c);
                g += Color.green(c);
                b += Color.blue(c);
                n++;
                int lum = luminance(c);
                minLum = Math.min(minLum, lum);
                maxLum = Math.max(maxLum, lum);
                if (x < box[2]) {
                    pairs++;
                    if (Math.abs(lum - luminance(px[y * gw + x + 1])) > 24) {
                        edges++;
                    }
                }
            }
        }
        int boxArea = (box[2] - box[0] + 1) * (box[3] - box[1] + 1);
        Rect rect = new Rect(Math.round(box[0] * sx), Math.round(box[1] * sy),
                Math.min(width, Math.round((box[2] + 1) * sx)), Math.min(height, Math.round((box[3] + 1) * sy)));
        return new Region(rect, Color.rgb((int) (r / n), (int) (g / n), (int) (b / n)),
                box[4] / (float) boxArea, pairs == 0 ? 0f : edges / (float) pairs, (maxLum - minLum) / 255f);
    }

    private static int luminance(int c) {
        return (299 * Color.red(c) + 587 * Color.green(c) + 114 * Color.blue(c)) / 1000;
    }

    private static float colorDistance(int a, int b) {
        int dr = Color.red(a) - Color.red(b);
        int dg = Color.green(a) - Color.green(b);
        int db = Color.blue(a) - Color.blue(b);
        return (float) Math.sqrt(dr * dr + dg * dg + db * db);
    }

    private static boolean isFoodColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        return (hsv[0] < 60f || hsv[0] > 330f) && hsv[1] > 0.35f && hsv[2] > 0.25f;
    }

    static String colorName(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        if (hsv[2] < 0.2f) {
            return "black";
        }
        if (hsv[1] < 0.15f) {
            return hsv[2] > 0.8f ? "white" : "gray";
        }
        float h = hsv[0];
        if (h < 15 || h >= 345) {
            return "red";
        } else if (h < 45) {
            return hsv[2] < 0.6f ? "brown" : "orange";
        } else if (h < 70) {
            return "yellow";
        } else if (h < 160) {
            return "green";
        } else if (h < 200) {
            return "cyan";
        } else if (h < 260) {
            return "blue";
        } else if (h < 300) {
            return "purple";
        }
        return "pink";
    }

    private static String shapeName(Region region) {
        float aspect = region.rect.height() / (float) Math.max(1, region.rect.width());
        if (aspect >= 1.8f) {
            return "tall object";
        } else if (aspect <= 0.55f) {
            return "wide object";
        } else if (region.fill > 0.9f) {
            return "rectangular object";
        } else if (region.fill > 0.65f && region.fill < 0.9f && aspect > 0.8f && aspect < 1.25f) {
            return "round object";
        }
        return "object";
    }
}
