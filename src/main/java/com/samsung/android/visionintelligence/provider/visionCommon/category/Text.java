/*
 * Holds one captured-text result, meaning its extracted lines and languages, an optional
 * source-to-destination translation, a thumbnail and capture path and a favorite flag, and turns
 * it into a ContentValues row. A caller builds it through one of two constructors, may adjust
 * fields through setters, then calls getContentValues to get a map keyed by column names, most
 * with a text_ prefix. The keys captured_image_path, is_favorite and translation_real_cp are also
 * written by the other category classes here, so rows from different categories share those column
 * names.
 */
package com.samsung.android.visionintelligence.provider.visionCommon.category;

import android.content.ContentValues;
import android.content.Context;

public class Text implements CategoryInfo {
    /**
     * isTranslate and isFavorite are ints rather than booleans and are written to the row
     * unchanged; the code puts no range on them.
     */
    private int isTranslate;
    /**
     * The *Array fields hold each list already flattened into one String; this class neither
     * parses nor checks their format.
     */
    private String extractedLinesArray;
    private String extractedLanguagesArray;
    private String textThumbnailPath;
    private String srcLanguage;
    private String srcLineArray;
    private String dstLanguage;
    private String dstLineArray;
    private int isFavorite;
    private String capturedImagePath;
    /**
     * Set only by the eleven-argument constructor or its setter; otherwise it stays null and
     * getContentValues writes a null value under translation_real_cp.
     */
    private String translationRealCP;

    /**
     * Positional constructor without translationRealCP; arguments are stored as given, with no
     * null or format checks.
     */
    public Text(int isTranslate, String extractedLinesArray, String extractedLanguagesArray,
                String textThumbnailPath, String srcLanguage, String srcLineArray,
                String dstLanguage, String dstLineArray, int isFavorite,
                String capturedImagePath) {
        this.isTranslate = isTranslate;
        this.extractedLinesArray = extractedLinesArray;
        this.extractedLanguagesArray = extractedLanguagesArray;
        this.textThumbnailPath = textThumbnailPath;
        this.srcLanguage = srcLanguage;
        this.srcLineArray = srcLineArray;
        this.dstLanguage = dstLanguage;
        this.dstLineArray = dstLineArray;
        this.isFavorite = isFavorite;
        this.capturedImagePath = capturedImagePath;
    }

    /**
     * Same as the ten-argument constructor plus translationRealCP as the last argument; the
     * assignments run in a different order, which has no effect because each one is independent.
     */
    public Text(int isTranslate, String extractedLinesArray, String extractedLanguagesArray,
            String textThumbnailPath, String srcLanguage, String srcLineArray,
            String dstLanguage, String dstLineArray, int isFavorite,
            String capturedImagePath, String translationRealCP) {
        this.isTranslate = isTranslate;
        this.srcLanguage = srcLanguage;
        this.srcLineArray = srcLineArray;
        this.dstLanguage = dstLanguage;
        this.dstLineArray = dstLineArray;
        this.extractedLinesArray = extractedLinesArray;
        this.extractedLanguagesArray = extractedLanguagesArray;
        this.textThumbnailPath = textThumbnailPath;
        this.isFavorite = isFavorite;
        this.capturedImagePath = capturedImagePath;
        this.translationRealCP = translationRealCP;
    }

    public String getCapturedImagePath() {
        return capturedImagePath;
    }

    @Override
    public ContentValues getContentValues(Context context) {
        // A fresh ContentValues is built on each call, so later setter calls do not change a map
        // already returned.
        ContentValues contentValues = new ContentValues();
        // The int overload of put boxes the value as an Integer, so the column receives a number,
        // not a boolean.
        contentValues.put("text_is_translate", isTranslate);
        contentValues.put("text_extracted_lines_array",
                extractedLinesArray);
        contentValues.put("text_extracted_languages_array",
                extractedLanguagesArray);
        contentValues.put("text_thumbnail_path", textThumbnailPath);
        contentValues.put("text_src_language", srcLanguage);
        contentValues.put("text_src_line_array", srcLineArray);
        contentValues.put("text_dst_language", dstLanguage);
        contentValues.put("text_dst_line_array", dstLineArray);
        contentValues.put("captured_image_path", capturedImagePath);
        contentValues.put("is_favorite", isFavorite);
        // Written even when null, so an insert or update with this map sets the column to null
        // rather than leaving it out.
        contentValues.put("translation_real_cp", translationRealCP);
        return contentValues;
    }

    public String getDstLanguage() {
        return dstLanguage;
    }

    public String getDstLineArray() {
        return dstLineArray;
    }

    public String getExtractedLanguagesArray() {
        return extractedLanguagesArray;
    }

    public String getExtractedLinesArray() {
        return extractedLinesArray;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public int getIsTranslate() {
        return isTranslate;
    }

    public String getSrcLanguage() {
        return srcLanguage;
    }

    public String getSrcLineArray() {
        return srcLineArray;
    }

    public String getTextThumbnailPath() {
        return textThumbnailPath;
    }

    public String getTranslationRealCP() {
        return translationRealCP;
    }

    public void setCapturedImagePath(String capturedImagePath) {
        this.capturedImagePath = capturedImagePath;
    }

    public void setDstLanguage(String dstLanguage) {
        this.dstLanguage = dstLanguage;
    }

    public void setDstLineArray(String dstLineArray) {
        this.dstLineArray = dstLineArray;
    }

    public void setExtractedLanguagesArray(String extractedLanguagesArray) {
        this.extractedLanguagesArray = extractedLanguagesArray;
    }

    public void setExtractedLinesArray(String extractedLinesArray) {
        this.extractedLinesArray = extractedLinesArray;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setIsTranslate(int isTranslate) {
        this.isTranslate = isTranslate;
    }

    public void setSrcLanguage(String srcLanguage) {
        this.srcLanguage = srcLanguage;
    }

    public void setSrcLineArray(String srcLineArray) {
        this.srcLineArray = srcLineArray;
    }

    public void setTextThumbnailPath(String textThumbnailPath) {
        this.textThumbnailPath = textThumbnailPath;
    }

    public void setTranslationRealCP(String translationRealCP) {
        this.translationRealCP = translationRealCP;
    }

    @Override
    public String toString() {
        // Lists every field except translationRealCP, each wrapped in single quotes including the
        // int flags; for example, isTranslate 1 prints as isTranslate='1'.
        return "Text{" +
                "isTranslate='" + isTranslate +
                "', extractedLinesArray='" + extractedLinesArray +
                "', extractedLanguagesArray='" + extractedLanguagesArray +
                "', textThumbnailPath='" + textThumbnailPath +
                "', srcLanguage='" + srcLanguage + "', srcLineArray='" + srcLineArray +
                "', dstLanguage='" + dstLanguage + "', dstLineArray='" + dstLineArray + "', "
                + "isFavorite='" + isFavorite + "', capturedImagePath='" + capturedImagePath + "'}";
    }

}
