package com.samsung.android.visionintelligence;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/** A picture in the phone's gallery, and the image screen that opens it: what the tests of the image screen's modes share. */
public final class GalleryPicture {
    private GalleryPicture() {
    }

    /** Black words printed on a white page of the given size, their baseline starting at (x, y). */
    public static Bitmap words(int width, int height, String words, float textSize, float x, float y) {
        Bitmap page = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(textSize);
        new Canvas(page).drawText(words, x, y, paint);
        return page;
    }

    /** The picture saved in the gallery's Pictures folder under the given name. */
    public static File save(Bitmap picture, String name) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "Pictures/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The picture opened from the gallery in Vision Intelligence in the given mode, once the screen has analysed it. */
    public static viImageActivity open(File picture, int mode) throws InterruptedException {
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(picture), "image/png")
                .setClass(RuntimeEnvironment.getApplication(), viImageActivity.class).putExtra("SELECTED_MODE", mode);
        viImageActivity screen = Robolectric.buildActivity(viImageActivity.class, view).setup().get();
        waitForScreen();
        return screen;
    }

    /** Ten seconds of the screen's time, in steps a background thread's answer can come back in. */
    public static void waitForScreen() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(200);
        }
    }
}
