/*
 * Writes a cropped region of a bitmap to a file and returns the file's path, or null on failure.
 * PtrImgUtil does the saving for CSC.PINTEREST, and BaiDuImgUtil does it for every other value, a
 * null csc included.
 */
package com.samsung.android.visionintelligence.lens.image.common.viewmodel.viewusecase;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;

import com.samsung.android.visionintelligence.lens.data.cp.image.PtrImgUtil;
import com.samsung.android.visionintelligence.lens.image.CSC;
import com.samsung.android.visionintelligence.lens.image.baidu.BaiDuImgUtil;

public class FileProvider {
    private static final String TAG = "FileProvider";
    private Context context;

    public FileProvider(Context context) {
        this.context = context;
    }

    public String getImagePath(Bitmap resultBitmap, Rect boundingBox, CSC csc) {
        String filePath;
        try {
            if (csc == CSC.PINTEREST) {
                filePath = PtrImgUtil.saveCropImage(context, resultBitmap, boundingBox);
            } else {
                filePath = BaiDuImgUtil.saveCropImage(context, resultBitmap, boundingBox);
            }
        } catch (Exception e) {
            Log.d(TAG, String.valueOf(e.getMessage()));
            return null;
        }

        return filePath;
    }
}
