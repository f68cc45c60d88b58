/*
 * Holds one translation result and maps it to a ContentValues row: the source and destination
 * language and text, a thumbnail, the captured and raw image paths, a currency-conversion flag and
 * translationRealCP. Callers construct it through either constructor, may change fields with
 * setters, and then call getContentValues, which copies each field under a fixed column key.
 * Unlike Text, its keys mostly lack a common prefix: trans_ for the languages, translation_ for
 * the texts, and shared names such as captured_image_path and translation_real_cp.
 */
package com.samsung.android.visionintelligence.provider.visionCommon.category;

import android.content.ContentValues;
import android.content.Context;

public class Translation implements CategoryInfo {
    /**
     * transSrcLanguage and transDstLanguage are free-form Strings; no language code format is
     * checked here.
     */
    private String transSrcLanguage;
    private String transDstLanguage;
    private String translationSrcData;
    private String translationDstData;
    private String thumbnailPath;
    private String capturedImagePath;
    private String rawImagePath;
    /**
     * Stored and written as an int; the code puts no bound on it, so any value, not only 0 or 1,
     * passes through to the row.
     */
    private int isCurrencyConversion;
    /**
     * Left null by the eight-argument constructor; getContentValues then writes a null value under
     * translation_real_cp.
     */
    private String translationRealCP;

    /**
     * Eight-argument form; values are kept as given with no null or format checks.
     */
    public Translation(String transSrcLanguage, String transDstLanguage, String translationSrcData,
                       String translationDstData, String thumbnailPath,
                       String capturedImagePath, String rawImagePath, int isCurrencyConversion) {
        this.transSrcLanguage = transSrcLanguage;
        this.transDstLanguage = transDstLanguage;
        this.translationSrcData = translationSrcData;
        this.translationDstData = translationDstData;
        this.thumbnailPath = thumbnailPath;
        this.capturedImagePath = capturedImagePath;
        this.rawImagePath = rawImagePath;
        this.isCurrencyConversion = isCurrencyConversion;
    }
    /**
     * Differs from the eight-argument form only by taking translationRealCP as the ninth argument.
     */
    public Translation(String transSrcLanguage, String transDstLanguage, String translationSrcData,
            String translationDstData, String thumbnailPath,
            String capturedImagePath, String rawImagePath, int isCurrencyConversion,
            String translationRealCP) {
        this.transSrcLanguage = transSrcLanguage;
        this.transDstLanguage = transDstLanguage;
        this.translationSrcData = translationSrcData;
        this.translationDstData = translationDstData;
        this.thumbnailPath = thumbnailPath;
        this.capturedImagePath = capturedImagePath;
        this.rawImagePath = rawImagePath;
        this.isCurrencyConversion = isCurrencyConversion;
        this.translationRealCP = translationRealCP;
    }

    public String getCapturedImagePath() {
        return capturedImagePath;
    }

    @Override
    public ContentValues getContentValues(Context context) {
        // Built anew on each call, so the returned map is a snapshot of the fields at call time.
        ContentValues contentValues = new ContentValues();
        contentValues.put("trans_src_language", transSrcLanguage);
        contentValues.put("trans_dst_language", transDstLanguage);
        contentValues.put("translation_src_data", translationSrcData);
        contentValues.put("translation_dst_data", translationDstData);
        contentValues.put("thumbnail_path", thumbnailPath);
        contentValues.put("captured_image_path", capturedImagePath);
        contentValues.put("raw_image_path", rawImagePath);
        // The int overload stores an Integer, keeping the column numeric.
        contentValues.put("is_currency_conversion", isCurrencyConversion);
        // Put even when null, so inserting this map writes an explicit null for the column instead
        // of omitting it.
        contentValues.put("translation_real_cp", translationRealCP);
        return contentValues;
    }

    public int getIsCurrencyConversion() {
        return isCurrencyConversion;
    }

    public String getRawImagePath() {
        return rawImagePath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public String getTransDstLanguage() {
        return transDstLanguage;
    }

    public String getTransSrcLanguage() {
        return transSrcLanguage;
    }

    public String getTranslationDstData() {
        return translationDstData;
    }

    public String getTranslationRealCP() {
        return translationRealCP;
    }

    public String getTranslationSrcData() {
        return translationSrcData;
    }

    public void setCapturedImagePath(String capturedImagePath) {
        this.capturedImagePath = capturedImagePath;
    }

    public void setIsCurrencyConversion(int isCurrencyConversion) {
        this.isCurrencyConversion = isCurrencyConversion;
    }

    public void setRawImagePath(String rawImagePath) {
        this.rawImagePath = rawImagePath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public void setTransDstLanguage(String transDstLanguage) {
        this.transDstLanguage = transDstLanguage;
    }

    public void setTransSrcLanguage(String transSrcLanguage) {
        this.transSrcLanguage = transSrcLanguage;
    }

    public void setTranslationDstData(String translationDstData) {
        this.translationDstData = translationDstData;
    }

    public void setTranslationRealCP(String translationRealCP) {
        this.translationRealCP = translationRealCP;
    }

    public void setTranslationSrcData(String translationSrcData) {
        this.translationSrcData = translationSrcData;
    }

    @Override
    public String toString() {
        // Unlike Text.toString, this includes translationRealCP and closes each value with a quote
        // character; for example, isCurrencyConversion 0 prints as isCurrencyConversion='0'.
        return "Translation{" +
                "transSrcLanguage='" + transSrcLanguage + '\'' +
                ", transDstLanguage='" + transDstLanguage + '\'' +
                ", translationSrcData='" + translationSrcData + '\'' +
                ", translationDstData='" + translationDstData + '\'' +
                ", thumbnailPath='" + thumbnailPath + '\'' +
                ", capturedImagePath='" + capturedImagePath + '\'' +
                ", rawImagePath='" + rawImagePath + '\'' +
                ", isCurrencyConversion='" + isCurrencyConversion + '\'' +
                ", translationRealCP='" + translationRealCP + '\''+
                '}';
    }

}
