/*
 * Answers queries about whether a numbered setting is enabled. The selection string is parsed as
 * an integer id and looked up through visionSettingPreference. The boolean comes back as the only
 * column name of an empty MatrixCursor. The other operations change nothing: delete and update
 * report zero rows, and insert and getType return null.
 */
package com.samsung.android.visionintelligence.main.setting.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import com.samsung.android.visionintelligence.define.visionSettingPreference;

public class BVSettingProvider extends ContentProvider {

    private final String TAG = getClass().getSimpleName();

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        return null;
    }


    @Override
    public boolean onCreate() {
        return true;
    }


    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Log.d(TAG, "query");

        // Without a selection there is no id to look up, so the caller gets a null cursor rather
        // than an empty one.
        if (selection == null) {
            Log.e(TAG, "var3 is null");
            return null;
        }

        int id;
        // Integer.valueOf throws NumberFormatException for a non-numeric selection such as "abc",
        // and nothing in this method catches it.
        id = Integer.valueOf(selection);
        boolean value = visionSettingPreference.getInstance().isEnableSetting(getContext(), id);
        Log.d(TAG, "query " + id + " value=" + value);

        // The result travels in the column name, not in a row. An enabled setting yields a cursor
        // with zero rows and one column named "true", so callers must read getColumnName(0).
        String col[]= {String.valueOf(value)};
        Cursor cursor = new MatrixCursor(col);

        Log.d(TAG, "query " + id + " col[0]=" + cursor.getColumnName(0));

        return cursor;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Log.w(TAG, "update: not supported");
        return 0;
    }
}
