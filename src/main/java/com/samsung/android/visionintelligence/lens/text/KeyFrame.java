package com.samsung.android.visionintelligence.lens.text;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One camera frame picked for live translation, and everything learnt about it: the picture
 * (buffer in the given format, size, rotation, resize ratio used for recognition), the recognised
 * texts (paragraphs made of lines made of words), and the translation request built from them
 * (strings, their source languages and the share of words in that language), with the chosen
 * source and target languages and the recognition (STR) and translation (TRL) providers.
 */
public class KeyFrame {

    public enum FrameFormat {
        NV21,
        JPEG,
        BITMAP
    }

    /** What one translation request string holds. */
    public enum TRLUnit {
        LINE,
        PARAGRAPH,
        GOOGLE_BLOCK
    }

    private byte[] mBuffer;
    private Bitmap mBitmap;
    private FrameFormat mFrameFormat;
    private int mWidth;
    private int mHeight;
    private int mRotation;
    private float mResizeRatio = 1f;
    private final int mSTRCP;
    private final int mTRLCP;
    private TRLUnit mTRLUnit;
    private String mSrcLang;
    private String mTarLang;
    private String mTRLReqSrcLang;
    private ArrayList<SceneText> mSceneTexts = new ArrayList<>();
    private ArrayList<String> mTRLReqString = new ArrayList<>();
    private ArrayList<String> mTRLReqLangs = new ArrayList<>();
    private ArrayList<Double> mTRLReqLangProportions = new ArrayList<>();

    public KeyFrame(byte[] buffer, FrameFormat format, int width, int height, int rotation,
                    int strCp, int trlCp, TRLUnit trlUnit) {
        mBuffer = buffer;
        mFrameFormat = format;
        mWidth = width;
        mHeight = height;
        mRotation = rotation;
        mSTRCP = strCp;
        mTRLCP = trlCp;
        mTRLUnit = trlUnit;
    }

    /** A frame taken from a picture rather than from the camera preview. */
    public KeyFrame(Bitmap bitmap, int strCp, int trlCp, TRLUnit trlUnit) {
        this(null, FrameFormat.BITMAP, bitmap.getWidth(), bitmap.getHeight(), 0, strCp, trlCp, trlUnit);
        mBitmap = bitmap;
    }

    public byte[] getBuffer() {
        return mBuffer;
    }

    public void setBuffer(byte[] buffer) {
        mBuffer = buffer;
    }

    public Bitmap getmBitmap() {
        return mBitmap;
    }

    public FrameFormat getFrameFormat() {
        return mFrameFormat;
    }

    public void setFrameFormat(FrameFormat format) {
        mFrameFormat = format;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public int getRotation() {
        return mRotation;
    }

    public float getResizeRatio() {
        return mResizeRatio;
    }

    public void setResizeRatio(float resizeRatio) {
        mResizeRatio = resizeRatio;
    }

    /** Identifies the picture: the same pixels give the same hash. */
    public int getBaseImageHash() {
        if (mBuffer != null) {
            return Arrays.hashCode(mBuffer);
        }
        return mBitmap != null ? mBitmap.getGenerationId() : 0;
    }

    public int getSTRCP() {
        return mSTRCP;
    }

    public int getTRLCP() {
        return mTRLCP;
    }

    public TRLUnit getTRLUnit() {
        return mTRLUnit;
    }

    public void setTRLUnit(TRLUnit unit) {
        mTRLUnit = unit;
    }

    public ArrayList<SceneText> getSceneTexts() {
        return mSceneTexts;
    }

    public void setSceneTexts(ArrayList<SceneText> sceneTexts) {
        mSceneTexts = sceneTexts == null ? new ArrayList<>() : sceneTexts;
    }

    /** Number of distinct recogniser blocks over all lines of the frame. */
    public int getGoogleBlockCount() {
        java.util.Set<Integer> blocks = new java.util.HashSet<>();
        for (SceneText paragraph : mSceneTexts) {
            for (SceneText line : paragraph.getComponents()) {
                blocks.add(line.getGoogleBlockIdx());
            }
        }
        return blocks.size();
    }

    public String getSrcLang() {
        return mSrcLang;
    }

    public void setSrcLang(String srcLang) {
        mSrcLang = srcLang;
    }

    public String getTarLang() {
        return mTarLang;
    }

    public void setTarLang(String tarLang) {
        mTarLang = tarLang;
    }

    public String getTRLReqSrcLang() {
        return mTRLReqSrcLang;
    }

    /**
     * The source language of a single translation request: the chosen source language, unless it
     * is "auto" or empty, in which case the language most of the recognised texts are in.
     */
    public void updateTRLReqSrcLang() {
        if (mSrcLang != null && !mSrcLang.isEmpty() && !"auto".equalsIgnoreCase(mSrcLang)) {
            mTRLReqSrcLang = mSrcLang;
            return;
        }
        mTRLReqSrcLang = mostFrequent(mTRLReqLangs, "");
    }

    /**
     * For requests sent per language (one detected language per request string, langTags): every
     * string whose language is unknown takes the chosen source language (or, with "auto", the most
     * frequent detected one).
     */
    public void updateTRLReqSrcLangForMultiLangTask(List<String> langTags) {
        if (langTags != null && langTags != mTRLReqLangs) {
            mTRLReqLangs = new ArrayList<>(langTags);
        }
        updateTRLReqSrcLang();
        for (int i = 0; i < mTRLReqLangs.size(); i++) {
            String lang = mTRLReqLangs.get(i);
            if (lang == null || lang.isEmpty()) {
                mTRLReqLangs.set(i, mTRLReqSrcLang);
            }
        }
    }

    private static String mostFrequent(List<String> langs, String fallback) {
        Map<String, Integer> counts = new HashMap<>();
        String best = fallback;
        int bestCount = 0;
        for (String lang : langs) {
            if (lang == null || lang.isEmpty()) {
                continue;
            }
            int count = counts.merge(lang, 1, Integer::sum);
            if (count > bestCount) {
                best = lang;
                bestCount = count;
            }
        }
        return best;
    }

    public ArrayList<String> getTRLReqString() {
        return mTRLReqString;
    }

    public void setTRLReqString(ArrayList<String> reqString) {
        mTRLReqString = reqString == null ? new ArrayList<>() : reqString;
    }

    public ArrayList<String> getTRLReqLangs() {
        return mTRLReqLangs;
    }

    public void setTRLReqLangs(ArrayList<String> langs) {
        mTRLReqLangs = langs == null ? new ArrayList<>() : langs;
    }

    public ArrayList<Double> getTRLReqLangProportions() {
        return mTRLReqLangProportions;
    }

    public void setTRLReqLangProportions(ArrayList<Double> proportions) {
        mTRLReqLangProportions = proportions == null ? new ArrayList<>() : proportions;
    }

    @Override
    public String toString() {
        return "KeyFrame{" + mWidth + "x" + mHeight + ", rotation=" + mRotation + ", unit=" + mTRLUnit
                + ", texts=" + mSceneTexts.size() + ", " + mSrcLang + "->" + mTarLang + "}";
    }
}
