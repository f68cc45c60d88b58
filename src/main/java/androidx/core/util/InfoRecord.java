/*
 * Holds one of several record roles in a single final class, picked by kind and stored in the
 * shared value, number and extra slots. An HTTP or ICY status line is parsed into a kind 6 record,
 * and toString turns that record back into text. The region methods treat value as an array of
 * three preview regions, extra as a Rect and number as the selected region index. They copy
 * rectangles, labels, category flags and scanned text into those regions from preview or object
 * results. Kind 2 records compare arrays by class, length and elements.
 */
package androidx.core.util;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import com.samsung.android.sdk.bixbyvision.vision.data.SbvScanInfo;
import com.samsung.android.visionintelligence.accessibility.scene.SceneTextHolder;
import com.samsung.android.visionintelligence.connect.ServerConnection;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.net.ProtocolException;
import java.util.ArrayList;

import okhttp3.Protocol;
import app.vision.preview.GenericObjectInfo;
import app.vision.preview.PreviewInfo;
import app.vision.preview.PreviewRegion;
import timing.Debouncer;

/**
 * One class serving several unrelated roles. Field meanings depend on kind, and each role reads only
 * what its constructor stored.
 */
public final class InfoRecord {
    // Selects which of the merged roles this instance plays (see equals and toString).
    public final int kind;
    /**
     * For the region methods value is the PreviewRegion array, extra a Rect and number the
     * selected index, where -1 means none; for kind 6 they hold the protocol, the status code and
     * the message.
     */
    public Object value;
    public int number;
    public Object extra;

    /**
     * Leaves value and extra null and number 0 for the caller to fill.
     */
    public InfoRecord(int kind) {
        this.kind = kind;
    }

    /**
     * The status code comes first and kind second; parseStatusLine passes kind 6 with the protocol
     * as value and the message as extra.
     */
    public InfoRecord(int code, int kind, Serializable value, Object extra) {
        this.kind = kind;
        this.value = value;
        number = code;
        this.extra = extra;
    }

    /**
     * Kind 1 stores the link in value and, in extra, a debouncer built with 150 and a callback
     * bound to this instance.
     */
    public InfoRecord(androidx.activity.contextaware.InfoRecordLink link) {
        kind = 1;
        extra = Debouncer.create(150, new android.support.v4.media.AppCallbacks(this, 11));
        value = link;
    }

    /**
     * Status is chosen from the code alone: 200 or 299 give GOOD, while 300 or 404 give FAIL.
     */
    public InfoRecord(int code, String message) {
        kind = 8;
        number = code;
        extra = message;
        if (code >= 300) {
            value = ServerConnection.Response.Status.FAIL;
        } else {
            value = ServerConnection.Response.Status.GOOD;
        }
    }

    /**
     * Kind 4 starts with an absent Optional in value and Integer.MAX_VALUE in number, beside the
     * callback in extra.
     */
    public InfoRecord(android.support.v4.media.AppCallbacks coordinatesCallback) {
        kind = 4;
        com.google.common.base.Optional absent =
                com.google.common.base.Optional.absent();
        extra = coordinatesCallback;
        value = absent;
        number = Integer.MAX_VALUE;
    }

    /**
     * Kind 5 keeps the bitmap in value, the name in extra and the int in number.
     */
    public InfoRecord(Bitmap bitmap, String name, int value) {
        kind = 5;
        this.value = bitmap;
        extra = name;
        number = value;
    }

    /**
     * Kind 0 keeps the holder in extra and leaves value null.
     */
    public InfoRecord(NavigationBarState holder) {
        kind = 0;
        extra = holder;
        number = 0;
    }

    /**
     * Kind 3 keeps the object in value and the count in number.
     */
    public InfoRecord(Object value, int count) {
        kind = 3;
        this.value = value;
        number = count;
    }

    /**
     * Parses a line such as "HTTP/1.1 404 Not Found": charAt(8) is a space, the minor digit is 1,
     * substring(9, 12) is "404" and the text after charAt(12) is the message "Not Found". Any
     * malformed line raises ProtocolException, which leaves the method unchecked.
     */
    public static InfoRecord parseStatusLine(String statusLine) {
        try {
            Protocol protocol;
            int codeStart;
            if (statusLine.startsWith("HTTP/1.")) {
                // The length of at least 9 guarantees that charAt(7) and charAt(8) exist before
                // they are read.
                if (statusLine.length() < 9 || statusLine.charAt(8) != ' ') {
                    throw new ProtocolException("Unexpected status line: ".concat(statusLine));
                }
                // Only the digits 0 and 1 are accepted, so "HTTP/1.2 200 OK" is rejected.
                int minorVersion = statusLine.charAt(7) - '0';
                if (minorVersion == 0) {
                    protocol = Protocol.HTTP_1_0;
                } else if (minorVersion == 1) {
                    protocol = Protocol.HTTP_1_1;
                } else {
                    throw new ProtocolException("Unexpected status line: ".concat(statusLine));
                }
                codeStart = 9;
            } else if (statusLine.startsWith("ICY ")) {
                // ICY lines carry no version and are recorded as HTTP/1.0, with the code starting
                // right after "ICY ".
                protocol = Protocol.HTTP_1_0;
                codeStart = 4;
            } else {
                throw new ProtocolException("Unexpected status line: ".concat(statusLine));
            }
            // Exactly three characters are taken as the code, so the line must reach at least
            // codeStart + 3.
            if (statusLine.length() >= codeStart + 3) {
                try {
                    int code = Integer.parseInt(statusLine.substring(codeStart, codeStart + 3));
                    String message;
                    if (statusLine.length() > codeStart + 3) {
                        // Extra text after the code must be separated by one space, so "HTTP/1.1
                        // 2000" fails here.
                        if (statusLine.charAt(codeStart + 3) != ' ') {
                            throw new ProtocolException("Unexpected status line: ".concat(statusLine));
                        }
                        message = statusLine.substring(codeStart + 4);
                    } else {
                        // A line ending right after the code, such as "ICY 200", gets an empty
                        // message.
                        message = "";
                    }
                    return new InfoRecord(code, 6, protocol, message);
                } catch (NumberFormatException unused) {
                    throw new ProtocolException("Unexpected status line: ".concat(statusLine));
                }
            } else {
                throw new ProtocolException("Unexpected status line: ".concat(statusLine));
            }
        } catch (ProtocolException exception) {
            // rethrowUnchecked never returns; the throw keyword only tells the compiler this path
            // ends.
            throw rethrowUnchecked(exception);
        }
    }

    /**
     * Requires value to be a PreviewRegion array of at least 3 and extra a Rect. Clears every region and
     * marks no region selected with -1.
     */
    public void resetRegions() {
        Log.d("viImageInfo", "Init vision object repository for image");
        for (int i = 0; i < 3; i++) {
            ((PreviewRegion[]) value)[i].reset();
        }
        ((Rect) extra).set(-1, -1, -1, -1);
        number = -1;
    }

    /**
     * A negative index such as the -1 set by resetRegions returns null without reading the array;
     * otherwise the region's rect is returned and may itself be null.
     */
    public Rect getRepresentRoi(int index) {
        if (index < 0) {
            return null;
        }
        Rect rect = ((PreviewRegion[]) value)[index].rect;
        if (rect != null) {
            Log.d("viImageInfo", String.format("[%d] getRepresentROI : %d %d %d %d", Integer.valueOf(index), Integer.valueOf(rect.left), Integer.valueOf(rect.top), Integer.valueOf(rect.right), Integer.valueOf(rect.bottom)));
        } else {
            Log.d("viImageInfo", String.format("[%d] getRepresentROI : null", Integer.valueOf(index)));
        }
        return rect;
    }

    public int getSelectedRoiIndex() {
        androidx.activity.StringLogHelpers.appendAndLogDebug(new StringBuilder("getSelectedROIIndex : "), number, "viImageInfo");
        // number holds the index set by setPreviewInfo or -1 after resetRegions, and each call
        // logs it.
        return number;
    }

    public int getSelectedRoiIndexForMode(int mode) {
        // Modes 65 and 4 clamp a missing selection to region 0, so -1 becomes 0; other modes pass
        // -1 through.
        return (mode == 65 || mode == 4) ? Math.max(getSelectedRoiIndex(), 0) : getSelectedRoiIndex();
    }

    public boolean equals(Object other) {
        // Kind 2 compares by exact array class, length number and elements of extra. Every other kind keeps
        // identity equality.
        switch (kind) {
            case 2:
                if (other == this) {
                    return true;
                }
                // value holds the exact array class expected and number the length, so a subclass
                // array or a different length is unequal.
                if (other == null || other.getClass() != ((Class) value) || Array.getLength(other) != number) {
                    return false;
                }
                for (int i = 0; i < number; i++) {
                    Object element = Array.get(extra, i);
                    Object otherElement = Array.get(other, i);
                    // Elements match when they are the same reference or equal by equals, and two
                    // nulls count as equal.
                    if (element != otherElement && (element == null || !element.equals(otherElement))) {
                        return false;
                    }
                }
                return true;
            default:
                return super.equals(other);
        }
    }

    /**
     * Writes type into the holder's translatedText and tag into originalText, replacing whatever
     * an earlier call stored for that index.
     */
    public void setBarcodeResult(int index, String type, String tag) {
        Log.d("viImageInfo", String.format("[%d] setBarcodeResult : %s || %s", Integer.valueOf(index), type, tag));
        SceneTextHolder sceneTextHolder = ((PreviewRegion[]) value)[index].sceneResult;
        sceneTextHolder.translatedText = type;
        sceneTextHolder.originalText = tag;
    }

    /**
     * A ready preview is copied region by region, and its rectangle coordinates are divided by
     * scale with integer division, so left 301 at scale 2 becomes 150. A preview that is not ready
     * changes nothing, including the selected index.
     */
    public void setPreviewInfo(PreviewInfo previewInfo, int scale) {
        if (!previewInfo.ready) {
            Log.i("viImageInfo", "setPreviewInfo, previewInfo is invalid");
            return;
        }
        for (int index = 0; index < 3; index++) {
            Rect displayRect = previewInfo.getDisplayRect(index);
            // A null display rect keeps the region's previous rectangle, while the label, text and
            // flags are still overwritten.
            if (displayRect != null) {
                setRepresentRoi(index, displayRect.left / scale, displayRect.top / scale, displayRect.right / scale, displayRect.bottom / scale);
            }
            String label = previewInfo.regions[index].label;
            Log.d("viPreviewInfo", String.format("[%d] getClassifyResult : %s", Integer.valueOf(index), label));
            Log.d("viImageInfo", String.format("[%d] setClassifyResult : %s", Integer.valueOf(index), label));
            ((PreviewRegion[]) value)[index].label = label;
            SceneTextHolder sceneTextHolder = previewInfo.regions[index].sceneResult;
            Log.d("viPreviewInfo", String.format("[%d] getCodeText : %s | %s", Integer.valueOf(index), sceneTextHolder.translatedText, sceneTextHolder.originalText));
            // Passing translatedText then originalText matches setBarcodeResult's order, so both
            // fields copy across unswapped.
            setBarcodeResult(index, sceneTextHolder.translatedText, sceneTextHolder.originalText);
            PreviewRegion previewRegion = previewInfo.regions[index];
            setVerifyResult(index, previewRegion.isFood, previewRegion.isCode, previewRegion.isText, previewRegion.isWine, previewRegion.isPerson, previewRegion.isLandmark, previewRegion.isAnimal, previewRegion.isPlant);
        }
        int selectedIndex = previewInfo.selectedRoiIndex;
        androidx.activity.StringLogHelpers.logDebug(selectedIndex, "setSelectedROIIndex : ", "viImageInfo");
        // The selection is stored only after all three regions are copied.
        number = selectedIndex;
    }

    public void setRepresentRoi(int index, int left, int top, int right, int bottom) {
        Log.d("viImageInfo", String.format("[%d] setRepresentROI : %d %d %d %d", Integer.valueOf(index), Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom)));
        ((PreviewRegion[]) value)[index].setRect(left, top, right, bottom);
    }

    /**
     * All eight flags are overwritten together, so any flag not passed as true is cleared.
     */
    public void setVerifyResult(int index, boolean food, boolean code, boolean text, boolean wine, boolean person, boolean landmark, boolean animal, boolean plant) {
        Log.d("viImageInfo", String.format("[%d] setVerifyResult : %b %b %b %b %b %b %b %b", Integer.valueOf(index), Boolean.valueOf(food), Boolean.valueOf(code), Boolean.valueOf(text), Boolean.valueOf(wine), Boolean.valueOf(person), Boolean.valueOf(landmark), Boolean.valueOf(animal), Boolean.valueOf(plant)));
        PreviewRegion previewRegion = ((PreviewRegion[]) value)[index];
        previewRegion.isFood = food;
        previewRegion.isCode = code;
        previewRegion.isText = text;
        previewRegion.isWine = wine;
        previewRegion.isPerson = person;
        previewRegion.isLandmark = landmark;
        previewRegion.isAnimal = animal;
        previewRegion.isPlant = plant;
    }

    /**
     * A null rect returns before anything is written. When updateRoi is false the stored rectangle
     * is kept but the label, flags and text still change.
     */
    public void setObjectInfo(int index, GenericObjectInfo genericObjectInfo, int scale, boolean updateRoi) {
        Rect rect = genericObjectInfo.rect;
        RectF rectF = genericObjectInfo.rectF;
        if (rect == null) {
            Log.d("viImageInfo", "ROI is null");
            return;
        }
        if (updateRoi) {
            // The rectangle is scaled by integer division, as in setPreviewInfo.
            setRepresentRoi(index, rect.left / scale, rect.top / scale, rect.right / scale, rect.bottom / scale);
        }
        String label = genericObjectInfo.label;
        Log.d("viImageInfo", String.format("[%d] setClassifyResult : %s", Integer.valueOf(index), label));
        ((PreviewRegion[]) value)[index].label = label;
        setVerifyResult(index, genericObjectInfo.isFood, genericObjectInfo.isScancode, genericObjectInfo.isText, genericObjectInfo.isWine, genericObjectInfo.isPerson, genericObjectInfo.isLandmark, genericObjectInfo.isAnimal, genericObjectInfo.isPlant);
        if (genericObjectInfo.isWine && rectF != null) {
            float left = rectF.left;
            float top = rectF.top;
            float right = rectF.right;
            float bottom = rectF.bottom;
            Log.d("viImageInfo", String.format("[%d] setWineSubROI : %.3f %.3f %.3f %.3f", Integer.valueOf(index), Float.valueOf(left), Float.valueOf(top), Float.valueOf(right), Float.valueOf(bottom)));
            // The region keeps no wine sub-ROI; the rectangle is only built.
            new RectF(left, top, right, bottom);
        } else {
            Log.d("viImageInfo", String.format("[%d] setWineSubROI : null", Integer.valueOf(index)));
        }
        ArrayList<SbvScanInfo> scanInfos = genericObjectInfo.items;
        Log.d("viImageInfo", "[" + index + "] setCodesResult : " + scanInfos);
        // Each non-QR entry overwrites the previous one, so the last one wins. A list that is
        // empty or holds only QR entries keeps the earlier text, and a null type counts as non-QR.
        if (scanInfos != null) {
            for (SbvScanInfo scanInfo : scanInfos) {
                String type = scanInfo.getType();
                String tag = scanInfo.getTag();
                if (!"QR".equals(type)) {
                    setBarcodeResult(index, type, tag);
                }
            }
            return;
        }
        // Only a null list clears the stored text to empty strings.
        setBarcodeResult(index, "", "");
    }

    public String toString() {
        String result;
        switch (kind) {
            case 6:
                StringBuilder sb = new StringBuilder();
                // Any protocol other than HTTP_1_0 prints as HTTP/1.1, and a parsed ICY line
                // prints as HTTP/1.0.
                sb.append((Protocol) value == Protocol.HTTP_1_0 ? "HTTP/1.0" : "HTTP/1.1");
                sb.append(' ');
                sb.append(number);
                String message = (String) extra;
                // An empty message is not null, so "ICY 200" renders as "HTTP/1.0 200 " with a
                // trailing space.
                if (message != null) {
                    sb.append(' ');
                    sb.append(message);
                }
                result = sb.toString();
                break;
            default:
                result = super.toString();
                break;
        }
        return result;
    }

    // Lets a checked exception leave a method that declares no throws clause.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased and T is inferred as RuntimeException at the call site, so the
        // original throwable is thrown unchanged with no throws clause needed.
        throw (T) thrown;
    }
}
