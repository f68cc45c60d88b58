package androidx.emoji2.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.samsung.android.visionintelligence.lens.data.cp.image.BaiduImgUtil;
import com.samsung.android.visionintelligence.lens.data.cp.image.PtrImgUtil;
import com.samsung.android.visionintelligence.lens.image.CSC;

/**
 * App class (not emoji2's): saves the searched part of a picture the way the
 * given image-search provider wants it and returns the file's path (null when it cannot be saved).
 * context is the context the file is saved from.
 */
public final class CropImageSaver {
    public Context context;

    public final String saveCropImage(Bitmap bitmap, Rect roi, CSC csc) {
        return csc == CSC.BAIDU
                ? BaiduImgUtil.saveCropImage(context, bitmap, roi)
                : PtrImgUtil.saveCropImage(context, bitmap, roi);
    }
}
