/*
 * Looks up the media store row id of an image from its file path and turns any failure into an
 * IllegalStateException.
 */
package com.samsung.android.visionintelligence.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

public class ContentProviderHelper {
    private ContentProviderHelper() {
    }

    public static int getContentId(Context context, String imageFilePath) {
        String selection = "(_data = ?)";
        String[] filePaths = {imageFilePath};
        // The sort clause sorts by date taken and then by id, both descending, and has LIMIT 1
        // appended, so the newest row wins when several rows share the path.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.ImageColumns._ID},
                selection,
                filePaths,
                MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC"
                        + ", " + MediaStore.Images.ImageColumns._ID + " DESC"
                        + " LIMIT 1")) {
            if (cursor == null) throw new IllegalStateException("Cursor is null");
            if (!cursor.moveToFirst()) throw new IllegalStateException("No data found");
            return cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
        } catch (Exception e) {
            // The null-cursor and empty-result exceptions thrown above are caught here as well, so
            // callers see this wrapper with the original exception as its cause.
            throw new IllegalStateException("Failed to resolve content id", e);
        }
    }
}
