/*
 * Builds intents that pick an image from the gallery and hand a picked image to the vision
 * intelligence activity. startActivityFromPickedImage first builds the hand-off intent, which
 * carries either a file path or a Uri string plus MIME type as extras. On releases after Q, a
 * content Uri is set as the intent's data instead. A FileUriExposedException at launch shows a
 * toast and returns false.
 */
package com.samsung.android.visionintelligence.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.FileUriExposedException;
import android.provider.MediaStore;
import android.widget.Toast;

public class PickedImageHelper {

    public static final int ACTION_PICK_IMAGE = 100;

    /**
     * Opens a picker over the external images collection that accepts any image type.
     */
    public static Intent getIntentForOenGallery() {
        Intent intent = ObjectHelper.createIntent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    private static Intent getIntentForPickedImage(Context context, Uri imageUri) {
        ContentResolver contentResolver = context.getContentResolver();
        // The MIME type is resolved up front but sent only when no file path can be found for the
        // Uri.
        String mimeType = contentResolver.getType(imageUri);

        Intent intent = ObjectHelper.createIntent("samsung.intentfilter.visionintelligence.image");
        intent.putExtra("LAUNCH_MODE", 18);

        // On R and later, content Uris are passed as intent data instead of extras
        if (!isContentSchemeUrifromR(imageUri)) {
            String filePath = FileManager.getFilePathFromUri(context, imageUri);

            // When no file path is resolved, the Uri string and MIME type are sent instead; when a
            // path is found, it is sent alone.
            if (filePath == null) {
                intent.putExtra("IMAGE_URI", imageUri.toString());
                intent.putExtra("MIME_TYPE", mimeType);
            } else {
                intent.putExtra("IMAGE_FILE_PATH", filePath);
            }
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        return intent;
    }

    private static boolean isContentSchemeUrifromR(Uri targetUri) {
        // Only API levels above Q, with a non-null Uri whose scheme is content, qualify. File Uris
        // and older releases use the extras route.
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q
                && targetUri != null
                && "content".equals(targetUri.getScheme()));
    }

    public static boolean startActivityFromPickedImage(Context context, Uri targetUri) {
        Intent intent = getIntentForPickedImage(context, targetUri);
        if (intent == null) {
            return false;
        }
        if (isContentSchemeUrifromR(targetUri)) {
            // The data is set here because getIntentForPickedImage skipped the extras for this
            // same condition.
            intent.setData(targetUri);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (FileUriExposedException e) {
            Toast.makeText(context, context.getString(2131822556, "File Uri"), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        return false;
    }
}
