// Stand-in for the Samsung OCR SDK's recognition engine (on the device a native library): this stand-in finds the
// text layout of a picture - dark-on-light (or light-on-dark) glyph runs, grouped into lines by the rows' ink
// profile, into glyphs by the columns' profile - and reads it. Each glyph is read by template matching: the printable
// ASCII characters are drawn at run time with the default Typeface (the machine's fonts, cached per text size),
// cropped to their ink and scaled to a softened 16x16 ink-coverage grid like the glyph; the closest grid wins (sum of
// squared differences, with the aspect ratio and the place against the line's baseline telling look-alikes apart,
// e.g. o/O, ,/'). The text size is found per line from a first rough match; a glyph box nothing matches is tried as
// touching characters (its ink's connected pieces, e.g. //). Words part where a gap is wider than the two letters'
// own sides by half a space. A glyph nothing matches closely comes back as U+FFFD (unrecognised) at its place.
package com.samsung.android.sdk.ocr;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class RecognizerProvider_OneUI411 {
    private static final String UNKNOWN_CHAR = "\uFFFD";
    private static final int GRID = 16;
    private static final double MAX_SCORE = 0.12;
    private static final int MAX_TEMPLATE_SIZE = 96;   // larger text is matched against templates of this size
    private static final Map<Integer, List<Glyph>> TEMPLATES = new HashMap<>();
    private static volatile float sSpace = 0.3f;   // a space's width, in text sizes
    private final RecognizerParams mParams;
    private final RecognizerSupporter mSupporter;
    private volatile boolean mClosed;

    public RecognizerProvider_OneUI411(RecognizerParams params, RecognizerSupporter supporter) {
        mParams = params;
        mSupporter = supporter;
    }

    public void close() {
        mClosed = true;
    }

    public boolean recognize(Bitmap bitmap, OCRResult result) {
        result.clear();
        if (mClosed || bitmap == null) {
            return false;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        boolean[] ink = binarize(px);
        List<Rect> lines = runs(rowProfile(ink, w, h, 0, w), 0, w, true);
        if (lines.isEmpty()) {
            return false;
        }
        Rect blockRect = new Rect(lines.get(0));
        OCRResult.BlockData block = null;
        List<OCRResult.LineData> lineData = new ArrayList<>();
        for (Rect line : lines) {
            List<Rect> glyphs = runs(columnProfile(ink, w, line.top, line.bottom), line.top, line.bottom, false);
            if (glyphs.isEmpty()) {
                continue;
            }
            OCRResult.LineData lineResult = new OCRResult.LineData(
                    new Rect(glyphs.get(0).left, line.top, glyphs.get(glyphs.size() - 1).right, line.bottom));
            int[] textSize = {0};
            List<Glyph> chars = read(ink, w, glyphs, textSize);
            int wordGap = Math.max(2, (line.height() + 2) / 3);
            int start = 0;
            for (int i = 1; i <= glyphs.size(); i++) {
                int gap = i == glyphs.size() ? 0 : glyphs.get(i).left - glyphs.get(i - 1).right;
                if (textSize[0] > 0 && i < glyphs.size()) {
                    // Words part where the gap is wider than the two letters' own sides by half a space.
                    float sides = (chars.get(i - 1) != null ? chars.get(i - 1).rsb : 0.05f)
                            + (chars.get(i) != null ? chars.get(i).lsb : 0.05f);
                    wordGap = Math.max(1, Math.round((sides + sSpace / 2) * textSize[0]));
                }
                if (i == glyphs.size() || gap > wordGap) {
                    OCRResult.WordData word = new OCRResult.WordData(
                            new Rect(glyphs.get(start).left, line.top, glyphs.get(i - 1).right, line.bottom));
                    for (int g = start; g < i; g++) {
                        word.getCharDataList().add(new OCRResult.CharData(chars.get(g) != null ? chars.get(g).text : UNKNOWN_CHAR, glyphs.get(g)));
                    }
                    lineResult.getWordDataList().add(word);
                    start = i;
                }
            }
            blockRect.union(new Rect(glyphs.get(0).left, line.top, glyphs.get(glyphs.size() - 1).right, line.bottom));
            lineData.add(lineResult);
        }
        if (lineData.isEmpty()) {
            return false;
        }
        block = new OCRResult.BlockData(blockRect, 0);
        block.getLineDataList().addAll(lineData);
        result.getBlockDataList().add(block);
        return true;
    }

    /**
     * A glyph's shape: ink coverage grid, ink aspect ratio, ink top and bottom (for templates: against the baseline,
     * and the space the character leaves left and right of its ink, all in text sizes).
     */
    private static class Glyph {
        final float[] grid = new float[GRID * GRID];
        float aspect;
        int top;
        int bottom;
        int left;
        int right;
        String text;
        float emTop;
        float emBottom;
        float lsb;
        float rsb;

        Glyph(boolean[] ink, int stride, Rect box) {
            int x0 = box.right, x1 = box.left, y0 = box.bottom, y1 = box.top;
            for (int y = box.top; y < box.bottom; y++) {
                for (int x = box.left; x < box.right; x++) {
                    if (ink[y * stride + x]) {
                        x0 = Math.min(x0, x);
                        x1 = Math.max(x1, x + 1);
                        y0 = Math.min(y0, y);
                        y1 = Math.max(y1, y + 1);
                    }
                }
            }
            if (x1 <= x0) {
                return;
            }
            aspect = (x1 - x0 + 1) / (float) (y1 - y0 + 1);
            top = y0;
            bottom = y1;
            left = x0;
            right = x1;
            // A thin (or flat) glyph keeps its shape in the middle of a box at least half as wide as high (and
            // the other way round), so that a pixel more or less of width does not change it all.
            float gw = Math.max(x1 - x0, (y1 - y0) / 2f), gh = Math.max(y1 - y0, (x1 - x0) / 2f);
            float gx = (x0 + x1 - gw) / 2, gy = (y0 + y1 - gh) / 2;
            for (int i = 0; i < GRID * 4; i++) {   // 4x4 samples per cell
                int y = (int) Math.floor(gy + (i + 0.5) * gh / (GRID * 4));
                for (int j = 0; j < GRID * 4; j++) {
                    int x = (int) Math.floor(gx + (j + 0.5) * gw / (GRID * 4));
                    if (y >= y0 && y < y1 && x >= x0 && x < x1 && ink[y * stride + x]) {
                        grid[(i / 4) * GRID + j / 4] += 1 / 16f;
                    }
                }
            }
            // Softened (each cell with its neighbours) so that a pixel's shift in a small glyph costs little.
            float[] sharp = grid.clone();
            for (int i = 0; i < GRID; i++) {
                for (int j = 0; j < GRID; j++) {
                    float sum = 0;
                    int n = 0;
                    for (int y = Math.max(0, i - 1); y <= Math.min(GRID - 1, i + 1); y++) {
                        for (int x = Math.max(0, j - 1); x <= Math.min(GRID - 1, j + 1); x++) {
                            sum += sharp[y * GRID + x];
                            n++;
                        }
                    }
                    grid[i * GRID + j] = sum / n;
                }
            }
        }

        /** Sum of squared differences per cell, the aspect ratio's and (with a baseline) the place's difference. */
        double distance(Glyph t, int baseline, int size) {
            double d = 0;
            for (int i = 0; i < grid.length; i++) {
                d += (grid[i] - t.grid[i]) * (grid[i] - t.grid[i]);
            }
            d = d / grid.length + 0.2 * Math.abs(Math.log(aspect / t.aspect));
            if (baseline >= 0) {
                d += Math.abs((top - baseline) / (float) size - t.emTop) + Math.abs((bottom - baseline) / (float) size - t.emBottom);
            }
            return d;
        }
    }

    /** The printable ASCII characters drawn at the given text size with the default Typeface, cached per size. */
    private static synchronized List<Glyph> templates(int textSize) {
        int size = Math.min(textSize, MAX_TEMPLATE_SIZE);
        List<Glyph> list = TEMPLATES.get(size);
        if (list == null) {
            list = new ArrayList<>();
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            paint.setTextSize(size);
            paint.setSubpixelText(true);
            int w = size * 2, h = size * 2, baseline = size * 13 / 10;
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint white = new Paint();
            white.setColor(Color.WHITE);
            int[] px = new int[w * h];
            for (int k = 0; k < 3 * ('~' - '!' + 1); k++) {   // each character at 3 sub-pixel places
                char c = (char) ('!' + k / 3);
                canvas.drawRect(0, 0, w, h, white);
                canvas.drawText(String.valueOf(c), size / 2f + (k % 3) / 3f, baseline, paint);
                bitmap.getPixels(px, 0, w, 0, 0, w, h);
                boolean[] ink = binarize(px);   // as the picture is
                Glyph t = new Glyph(ink, w, new Rect(0, 0, w, h));
                if (t.aspect > 0) {   // nothing drawn (no fonts) leaves no template
                    t.text = String.valueOf(c);
                    t.lsb = (t.left - (size / 2f + (k % 3) / 3f)) / size;
                    t.rsb = (paint.measureText(t.text) - (t.right - (size / 2f + (k % 3) / 3f))) / size;
                    t.emTop = (t.top - baseline) / (float) size;
                    t.emBottom = (t.bottom - baseline) / (float) size;
                    list.add(t);
                }
            }
            TEMPLATES.put(size, list);
            sSpace = paint.measureText(" ") / size;
        }
        return list;
    }

    private static Glyph closest(Glyph g, List<Glyph> templates, int baseline, int size) {
        Glyph best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Glyph t : templates) {
            double d = g.distance(t, baseline, size);
            if (d < bestDistance) {
                best = t;
                bestDistance = d;
            }
        }
        return best;
    }

    /**
     * Reads a line's glyphs: a rough match against large templates gives each glyph's text size; of their median,
     * the sizes next to it and the quartiles, the line's is the one whose templates match best; the baseline is the
     * median of the glyphs' ink bottoms. A glyph box nothing matches may hold touching characters (like //): its ink
     * is parted into side-by-side pieces, and the box into theirs if each piece is read. Gives the matched templates
     * (null: none close), one per box.
     */
    private static List<Glyph> read(boolean[] ink, int w, List<Rect> boxes, int[] textSize) {
        Glyph[] out = new Glyph[boxes.size()];
        Glyph[] glyphs = new Glyph[boxes.size()];
        int tallest = 0;
        for (int i = 0; i < glyphs.length; i++) {
            glyphs[i] = new Glyph(ink, w, boxes.get(i));
            tallest = Math.max(tallest, glyphs[i].bottom - glyphs[i].top);
        }
        List<Glyph> rough = templates(64);
        if (rough.isEmpty()) {
            return Arrays.asList(out);
        }
        List<Float> sizes = new ArrayList<>();
        List<Integer> bottoms = new ArrayList<>();
        for (Glyph g : glyphs) {
            if (g.aspect > 0 && (g.bottom - g.top) * 2 >= tallest) {
                Glyph t = closest(g, rough, -1, 0);
                sizes.add((g.bottom - g.top) / (t.emBottom - t.emTop));
                bottoms.add(g.bottom);
            }
        }
        if (sizes.isEmpty()) {
            return Arrays.asList(out);
        }
        sizes.sort(null);
        bottoms.sort(null);
        int estimate = Math.round(sizes.get(sizes.size() / 2));
        int baseline = bottoms.get(bottoms.size() / 2);
        TreeSet<Integer> candidates = new TreeSet<>(Arrays.asList(estimate - 1, estimate, estimate + 1,
                Math.round(sizes.get(sizes.size() / 4)), Math.round(sizes.get(sizes.size() * 3 / 4))));
        double bestTotal = Double.MAX_VALUE;
        for (int size : candidates) {
            if (size < 5) {
                continue;
            }
            List<Glyph> templates = templates(size);
            Glyph[] read = new Glyph[glyphs.length];
            double total = 0;
            for (int i = 0; i < glyphs.length; i++) {
                if (glyphs[i].aspect > 0) {
                    Glyph t = closest(glyphs[i], templates, baseline, size);
                    double d = glyphs[i].distance(t, baseline, size);
                    total += d;
                    if (d <= MAX_SCORE) {
                        read[i] = t;
                    }
                }
            }
            if (total < bestTotal) {
                bestTotal = total;
                textSize[0] = size;
                out = read;
            }
        }
        List<Glyph> read = new ArrayList<>(Arrays.asList(out));
        for (int i = glyphs.length - 1; i >= 0 && textSize[0] > 0; i--) {
            if (out[i] == null && glyphs[i].aspect > 0 && boxes.get(i).width() <= 3 * textSize[0]) {
                List<Rect> pieceBoxes = new ArrayList<>();
                List<Glyph> pieces = new ArrayList<>();
                for (Glyph piece : pieces(ink, w, boxes.get(i), pieceBoxes)) {
                    Glyph t = closest(piece, templates(textSize[0]), baseline, textSize[0]);
                    if (piece.distance(t, baseline, textSize[0]) <= MAX_SCORE) {
                        pieces.add(t);
                    }
                }
                if (pieces.size() > 1 && pieces.size() == pieceBoxes.size()) {
                    boxes.remove(i);
                    boxes.addAll(i, pieceBoxes);
                    read.remove(i);
                    read.addAll(i, pieces);
                }
            }
        }
        return read;
    }

    /**
     * The ink of a glyph box parted into its 8-connected pieces, those that share most of their columns (the dot and
     * stem of an i) kept together; each piece's box (the box's rows, the piece's columns) is added to pieceBoxes.
     * None when there are more than four (not a few touching characters).
     */
    private static List<Glyph> pieces(boolean[] ink, int w, Rect box, List<Rect> pieceBoxes) {
        int bw = box.width(), bh = box.height();
        int[] label = new int[bw * bh];
        List<int[]> ranges = new ArrayList<>();   // per piece: first and last column + 1, label
        int[] stack = new int[bw * bh];
        for (int start = 0; start < label.length; start++) {
            if (label[start] != 0 || !ink[(box.top + start / bw) * w + box.left + start % bw]) {
                continue;
            }
            int id = ranges.size() + 1, n = 0, x0 = bw, x1 = 0;
            stack[n++] = start;
            label[start] = id;
            while (n > 0) {
                int p = stack[--n], px = p % bw, py = p / bw;
                x0 = Math.min(x0, px);
                x1 = Math.max(x1, px + 1);
                for (int y = Math.max(0, py - 1); y <= Math.min(bh - 1, py + 1); y++) {
                    for (int x = Math.max(0, px - 1); x <= Math.min(bw - 1, px + 1); x++) {
                        int q = y * bw + x;
                        if (label[q] == 0 && ink[(box.top + y) * w + box.left + x]) {
                            label[q] = id;
                            stack[n++] = q;
                        }
                    }
                }
            }
            ranges.add(new int[] {x0, x1, id});
        }
        ranges.sort((a, b) -> a[0] - b[0]);
        List<int[]> groups = new ArrayList<>();   // first and last column + 1, then the labels
        for (int[] r : ranges) {
            int[] g = groups.isEmpty() ? null : groups.get(groups.size() - 1);
            if (g != null && Math.min(g[1], r[1]) - r[0] > Math.min(g[1] - g[0], r[1] - r[0]) / 2) {
                g = Arrays.copyOf(g, g.length + 1);
                g[1] = Math.max(g[1], r[1]);
                g[g.length - 1] = r[2];
                groups.set(groups.size() - 1, g);
            } else {
                groups.add(r);
            }
        }
        List<Glyph> out = new ArrayList<>();
        if (groups.size() > 4) {
            return out;
        }
        for (int[] g : groups) {
            boolean[] mask = new boolean[bw * bh];
            for (int i = 0; i < mask.length; i++) {
                for (int k = 2; k < g.length; k++) {
                    mask[i] |= label[i] == g[k];
                }
            }
            Glyph piece = new Glyph(mask, bw, new Rect(0, 0, bw, bh));
            piece.top += box.top;
            piece.bottom += box.top;
            out.add(piece);
            pieceBoxes.add(new Rect(box.left + g[0], box.top, box.left + g[1], box.bottom));
        }
        return out;
    }

    /** Ink is whatever differs from the picture's dominant (background) brightness. */
    private static boolean[] binarize(int[] px) {
        int[] hist = new int[256];
        int[] lum = new int[px.length];
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            lum[i] = (299 * Color.red(c) + 587 * Color.green(c) + 114 * Color.blue(c)) / 1000;
            hist[lum[i]]++;
        }
        // Otsu threshold.
        long total = px.length, sumAll = 0;
        for (int i = 0; i < 256; i++) {
            sumAll += (long) i * hist[i];
        }
        long sumB = 0, wB = 0;
        double best = -1;
        int threshold = 128;
        for (int t = 0; t < 256; t++) {
            wB += hist[t];
            if (wB == 0) {
                continue;
            }
            long wF = total - wB;
            if (wF == 0) {
                break;
            }
            sumB += (long) t * hist[t];
            double mB = sumB / (double) wB, mF = (sumAll - sumB) / (double) wF;
            double between = (double) wB * wF * (mB - mF) * (mB - mF);
            if (between > best) {
                best = between;
                threshold = t;
            }
        }
        long dark = 0;
        for (int t = 0; t <= threshold; t++) {
            dark += hist[t];
        }
        boolean darkInk = dark * 2 < total;
        boolean[] ink = new boolean[px.length];
        for (int i = 0; i < px.length; i++) {
            ink[i] = darkInk ? lum[i] <= threshold : lum[i] > threshold;
        }
        return ink;
    }

    private static int[] rowProfile(boolean[] ink, int w, int h, int x0, int x1) {
        int[] rows = new int[h];
        for (int y = 0; y < h; y++) {
            for (int x = x0; x < x1; x++) {
                if (ink[y * w + x]) {
                    rows[y]++;
                }
            }
        }
        return rows;
    }

    private static int[] columnProfile(boolean[] ink, int w, int top, int bottom) {
        int[] cols = new int[w];
        for (int y = top; y < bottom; y++) {
            for (int x = 0; x < w; x++) {
                if (ink[y * w + x]) {
                    cols[x]++;
                }
            }
        }
        return cols;
    }

    /** Runs of non-empty profile entries; rows give horizontal bands (lines), columns give glyph boxes. */
    private static List<Rect> runs(int[] profile, int from, int to, boolean rows) {
        List<Rect> out = new ArrayList<>();
        int start = -1;
        for (int i = 0; i <= profile.length; i++) {
            boolean on = i < profile.length && profile[i] > 0;
            if (on && start < 0) {
                start = i;
            } else if (!on && start >= 0) {
                if (i - start >= 2 || !rows && profile[start] >= 2) {   // a 1-pixel column: thin glyph like l
                    out.add(rows ? new Rect(from, start, to, i) : new Rect(start, from, i, to));
                }
                start = -1;
            }
        }
        // A band covering nearly everything is background, not text.
        if (rows && out.size() == 1 && out.get(0).height() > profile.length * 0.9) {
            out.clear();
        }
        return out;
    }
}
