// Stand-in for the vision extension framework's object remover SDK: erases the masked pixels of a region of a
// picture, filling each from the nearest unmasked pixels of its row and column inside the region (or the region's
// mean colour when there are none).
package com.samsung.android.vexfwk.sdk.objeraser;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

public class VexFwkObjRemover {
    /** mask has rect.width() x rect.height() entries, non-zero where the object is. */
    public static Bitmap removeObject(Rect rect, int[] mask, VexFwkObjRemover remover, Bitmap bitmap) {
        Rect r = new Rect(rect);
        if (!r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            throw new IllegalArgumentException("region " + rect + " is outside the picture");
        }
        Bitmap out = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int w = r.width();
        int h = r.height();
        int[] px = new int[w * h];
        out.getPixels(px, 0, w, r.left, r.top, w, h);
        boolean[] masked = new boolean[w * h];
        long sr = 0, sg = 0, sb = 0;
        int n = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // mask rows follow rect, which may start outside the picture
                int i = (y + r.top - rect.top) * rect.width() + (x + r.left - rect.left);
                masked[y * w + x] = i >= 0 && i < mask.length && mask[i] != 0;
                if (!masked[y * w + x]) {
                    int c = px[y * w + x];
                    sr += Color.red(c);
                    sg += Color.green(c);
                    sb += Color.blue(c);
                    n++;
                }
            }
        }
        int mean = n == 0 ? Color.GRAY : Color.rgb((int) (sr / n), (int) (sg / n), (int) (sb / n));
        int[] src = px.clone();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (!masked[y * w + x]) {
                    continue;
                }
                int r2 = 0, g2 = 0, b2 = 0, k = 0;
                int[][] steps = {{-1, 0}, {1, 0}, {0, -1}, {0, 1}};
                for (int[] s : steps) {
                    for (int xx = x + s[0], yy = y + s[1]; xx >= 0 && yy >= 0 && xx < w && yy < h; xx += s[0], yy += s[1]) {
                        if (!masked[yy * w + xx]) {
                            int c = src[yy * w + xx];
                            r2 += Color.red(c);
                            g2 += Color.green(c);
                            b2 += Color.blue(c);
                            k++;
                            break;
                        }
                    }
                }
                px[y * w + x] = k == 0 ? mean : Color.rgb(r2 / k, g2 / k, b2 / k);
            }
        }
        out.setPixels(px, 0, w, r.left, r.top, w, h);
        return out;
    }
}
