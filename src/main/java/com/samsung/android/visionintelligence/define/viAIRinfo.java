package com.samsung.android.visionintelligence.define;

import android.graphics.Rect;

import app.vision.preview.PreviewRegion;

import barcode.BarcodeData;

/**
 * What the on-device recognition found in the picture's representative region (a PreviewRegion): the region, which
 * kinds of thing it verified (food, code, text, wine, person, landmark, animal, plant, and movie poster) and the
 * barcode or QR code read there. A code never read is an empty BarcodeData, not null.
 */
public class viAIRinfo extends PreviewRegion {
    private boolean verifyMovie;
    /** Where the label sits inside the region, as fractions of it (0..1); null when not known. */
    public android.graphics.RectF subRoiRectF;
    private BarcodeData barcode = new BarcodeData();
    private BarcodeData qrcode = new BarcodeData();

    public viAIRinfo(Rect representROI) {
        if (representROI != null) {
            setRect(representROI.left, representROI.top, representROI.right, representROI.bottom);
        }
    }

    /** The results recorded for one preview region. */
    public viAIRinfo(PreviewRegion region) {
        this(region.rect);
        label = region.label;
        isFood = region.isFood;
        isCode = region.isCode;
        isText = region.isText;
        isWine = region.isWine;
        isPerson = region.isPerson;
        isLandmark = region.isLandmark;
        isAnimal = region.isAnimal;
        isPlant = region.isPlant;
    }

    /** The region; an empty rect when none is known. */
    public Rect getRepresentROI() {
        return rect != null ? rect : new Rect();
    }

    public boolean getVerifyFood() {
        return isFood;
    }

    public boolean getVerifyText() {
        return isText;
    }

    public boolean getVerifyPerson() {
        return isPerson;
    }

    public boolean getVerifyLandmark() {
        return isLandmark;
    }

    public boolean getVerifyAnimal() {
        return isAnimal;
    }

    public boolean getVerifyPlant() {
        return isPlant;
    }

    public boolean getVerifyMovie() {
        return verifyMovie;
    }

    public void setVerifyMovie(boolean verifyMovie) {
        this.verifyMovie = verifyMovie;
    }

    public BarcodeData getBarcode() {
        return barcode;
    }

    public void setBarcode(BarcodeData barcode) {
        this.barcode = barcode != null ? barcode : new BarcodeData();
    }

    public BarcodeData getQrcode() {
        return qrcode;
    }

    public void setQrcode(BarcodeData qrcode) {
        this.qrcode = qrcode != null ? qrcode : new BarcodeData();
    }
}
