/*
 * Attaches an image preview to a view's hover popup. The image comes either from a bitmap or from
 * a path loaded through ImgUtil with HOVER_LONG_SIZE, and both routes end in the bitmap overload.
 */
package com.samsung.android.visionintelligence.util;

import com.samsung.android.compat.SemCompat;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.samsung.android.widget.SemHoverPopupWindow;

public class HoverUtil {
    private static final String TAG = HoverUtil.class.getSimpleName();
    public static final int HOVER_LONG_SIZE = 512;

    public static void setHoverImageView(Context context, View view, Bitmap image) {
        if (image == null) {
            Log.d(TAG, "Decording file fail");
            return;
        }

        // The popup type is set before the popup is fetched. A null popup produces only a log
        // line, and the view is left without preview content.
        SemCompat.semSetHoverPopupType(view, 3);

        SemHoverPopupWindow hoverPopupWindow = SemCompat.semGetHoverPopup(view, true);
        if (hoverPopupWindow != null) {
            ImageView imageView = ObjectHelper.createImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Width is fixed at 512 and height keeps the bitmap's aspect ratio; for example,
            // 1024x768 gives 768*512/1024 = 384. Integer division truncates any fraction.
            ViewGroup.LayoutParams imageViewLayoutParams = new ViewGroup.LayoutParams(HOVER_LONG_SIZE, image.getHeight() * HOVER_LONG_SIZE / image.getWidth());
            imageView.setLayoutParams(imageViewLayoutParams);
            imageView.setImageBitmap(image);
            hoverPopupWindow.setContent(imageView);
        } else {
            Log.d(TAG, "Not support tooltip");
        }
    }


    public static void setHoverImageView(Context context, View view, String path) {
        // A null bitmap in the loaded result is caught by the other overload's first check, which
        // logs and returns.
        setHoverImageView(context, view, ImgUtil.getInstance().load(context, path, HOVER_LONG_SIZE).bitmap);
    }
}
