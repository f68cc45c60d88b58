/*
 * Reads and writes cached translations through the translation table of a content provider, keyed
 * by source language, source text and target language. findTranslationFromDB returns the stored
 * target text for an exact match on all three keys, and insertTranslationToData adds a row and
 * returns its id. For a null context, or an exception from the provider call, they return null or
 * -1 instead of throwing.
 */
package com.samsung.android.visionintelligence.lens.text;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

public class TranslationDBHelper {
    public static final String TAG = "TranslationDBHelper";

    /**
     * Must stay declared above AUTHORITY_URI: it is not final, so static initializers read it in
     * textual order, and a later declaration would give the qualified reference below null.
     */
    private static String AUTHORITY = "com.samsung.android.visionintelligence.provider.visionprovider";

    private static final String TRANSLATION_TABLE_NAME = "translation";
    private static final String FIELD_TRANS_SRC_LANGUAGE = "trans_src_language";
    private static final String FIELD_TRANS_DST_LANGUAGE = "trans_dst_language";
    private static final String FIELD_TRANSLATION_SRC_DATA = "translation_src_data";
    private static final String FIELD_TRANSLATION_DST_DATA = "translation_dst_data";
    private static final Uri AUTHORITY_URI = Uri.parse("content://" + TranslationDBHelper.AUTHORITY);
    private static final Uri TRANSLATION_TABLE_URI = Uri.withAppendedPath(AUTHORITY_URI, TRANSLATION_TABLE_NAME);

    /**
     * find translated result from db
     *
     * @param context   the caller context
     * @param srcLang translation source language
     * @param srcData translation source data
     * @param dstLang translation destination language
     * @return the last matching translated data, or null if none is found
     */
    public static String findTranslationFromDB(Context context, String srcLang,
                                               String srcData, String dstLang) {
        Log.d(TAG, "findTranslationFromDB : E");
        Log.d(TAG, "srcLang:" + srcLang + ", srcData:" + srcData + ", dstLang:" + dstLang);
        if (context == null) {
            return null;
        }
        Exception exception = null;
        String dstData = null;
        // Try-with-resources closes the cursor even when reading throws; the query may also return
        // null, which the check below covers.
        try(Cursor cursor = context.getContentResolver().query(TRANSLATION_TABLE_URI,
                new String[] {FIELD_TRANSLATION_DST_DATA},
                FIELD_TRANS_SRC_LANGUAGE+" = ? AND "+FIELD_TRANSLATION_SRC_DATA+" =? AND "+FIELD_TRANS_DST_LANGUAGE+" =? ",
                new String[] {srcLang, srcData, dstLang}, null)) {
            if(cursor != null && cursor.moveToFirst()){
                // Each row overwrites dstData, so when several rows match, the last one the
                // provider returns wins; with no rows the result stays null.
                do{
                    dstData = cursor.getString(cursor.getColumnIndex(FIELD_TRANSLATION_DST_DATA));
                }while(cursor.moveToNext());
            }
        } catch (Exception e) {
            // The error is only logged, and the method returns whatever was read before the
            // failure, which is null if no row was read.
            exception = e;
        }
        if (exception != null) {
            Log.e(TAG, "Error at findTranslationFromDB : " + exception.toString());
        }
        return dstData;
    }

    public static int insertTranslationToData(Context context,String srcLang, String srcData,
                                              String dstLang, String dstData) {
        Log.d(TAG, "insertTranslationToData : E");
        Log.d(TAG, "srcLang:" + srcLang + ", srcData:" + srcData + ", dstLang:" + dstLang + ", dstData:" + dstData);
        if (context == null) {
            return -1;
        }
        ContentValues cv = new ContentValues();
        cv.put(FIELD_TRANS_SRC_LANGUAGE, srcLang);
        cv.put(FIELD_TRANS_DST_LANGUAGE, dstLang);
        cv.put(FIELD_TRANSLATION_SRC_DATA, srcData);
        cv.put(FIELD_TRANSLATION_DST_DATA, dstData);

        Uri uri = null;
        String lastPathSegment = null;
        try {
            uri = context.getContentResolver().insert(TRANSLATION_TABLE_URI,cv);
        } catch (Exception e) {
            Log.e("[VisionProvider]", "insert Exception : " + e.toString());
        }
        if(uri != null) {
            lastPathSegment = uri.getLastPathSegment();
        }

        // The row id is the last path segment of the returned uri: a uri ending in /42 yields 42,
        // while a null uri or a missing segment yields -1.
        return (lastPathSegment != null ? Integer.valueOf(lastPathSegment) : -1);
    }
}
