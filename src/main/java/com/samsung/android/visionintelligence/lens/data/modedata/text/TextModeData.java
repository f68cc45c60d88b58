package com.samsung.android.visionintelligence.lens.data.modedata.text;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;

/**
 * Mode data for recognized text plus an optional translation of it; both constructors pass mode 4
 * to the base class.
 */
public class TextModeData extends app.mode.BaseMode {

    private String mRecognizedText;
    private String mLangCode;
    private String mTranslatedText = null;
    private String mTranslateLangCode;
    private String mTranslateTitle = null;
    private Rect mRoiRect = null;
    /**
     * Stays 999 until setTranslatedText supplies a value.
     */
    private int mTranslateCp = 999;
    public int recogState = 0;
    /**
     * Read and written directly by the text screens: the picture, the request status (1 pending,
     * 2 done), the recognition result code (0 success), the source and translated text with the
     * engine that translated it (999 none) and the page title; the recognised text with its
     * error code (0 none) and the language most of it is in (code and share).
     */
    public Bitmap bitmap;
    public int status;
    public int recogResult;
    public String srcText;
    public String dstText;
    public int engineCp = 999;
    public String title;
    public String recognizedText;
    public int errorCode;
    public android.util.Pair<String, Double> dominantLangCode;
    /** The source language to translate from and the share of the text in it. */
    public android.util.Pair<String, Double> srcDstPair;
    /** The text picked for translation, the link found in it (if any), and the translation kind. */
    public String textData;
    public Object linkData;
    public int translateType;
    private int recogErrorCode = 0;

    public TextModeData(String title) {
        super(title, 4);
    }

    /**
     * modelName becomes the base mode name, while title is kept separately as the value getTitle
     * returns.
     */
    public TextModeData(String modelName, String title) {
        super(modelName, 4);
        mTranslateTitle = title;
    }

    /** The picture the text was read from. */
    @Override
    public Bitmap getDummyBitmap() {
        return bitmap;
    }

    /** The text read from the picture. */
    @Override
    public Object getData() {
        return recognizedText;
    }

    public String getLangCode() {
        return mLangCode;
    }

    public void setLangCode(String langCode) {
        mLangCode = langCode;
    }

    public String getRecognizedText() {
        return mRecognizedText;
    }

    public void setRecognizedText(String text) {
        mRecognizedText = text;
    }

    /**
     * Returns only the title given to the two-argument constructor, so it is null for objects
     * built with one argument.
     */
    @Override
    public String getTitle() {
        return mTranslateTitle;
    }

    public Rect getRoiRect() {
        return mRoiRect;
    }

    public void setRoiRect(Rect rect) {
        mRoiRect = rect;
    }

    public String getTranslatedText() {
        return mTranslatedText;
    }

    public void setTranslatedText(String languageCode, String translateText, int coverImageCp) {
        mTranslateLangCode = languageCode;
        mTranslatedText = translateText;
        mTranslateCp = coverImageCp;
    }

    public int getTranslateCp(){
        return mTranslateCp;
    }

    public int getRecogState(){
        return recogState;
    }

    public void setRecogState(int recogState){
        this.recogState = recogState;
    }

    public int getRecogErrorCode(){
        return recogErrorCode;
    }

    public void setRecogErrorCode(int recogErrorCode){
        this.recogErrorCode = recogErrorCode;
    }
}
