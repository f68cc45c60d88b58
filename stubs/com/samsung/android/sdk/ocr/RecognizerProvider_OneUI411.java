// Stand-in for the Samsung OCR SDK's recognition engine (on the device a native library): hands the picture to
// Debian's Tesseract OCR engine (packages tesseract-ocr and tesseract-ocr-eng; the `tesseract` command, English) and
// reads its TSV answer: its blocks, lines and words with their boxes. Tesseract gives no character boxes there, so
// each word's box is parted evenly among its characters.
package com.samsung.android.sdk.ocr;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.io.BufferedReader;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class RecognizerProvider_OneUI411 {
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
        try {
            ProcessBuilder builder = new ProcessBuilder("tesseract", "stdin", "stdout", "-l", "eng", "tsv")
                    .redirectError(ProcessBuilder.Redirect.DISCARD);
            builder.environment().put("OMP_THREAD_LIMIT", "1");
            Process tesseract = builder.start();
            // The picture goes in as a PPM (binary RGB) image.
            try (OutputStream in = new BufferedOutputStream(tesseract.getOutputStream())) {
                in.write(("P6\n" + w + " " + h + "\n255\n").getBytes(StandardCharsets.US_ASCII));
                for (int c : px) {
                    in.write(c >> 16);
                    in.write(c >> 8);
                    in.write(c);
                }
            }
            try (BufferedReader out = new BufferedReader(new InputStreamReader(tesseract.getInputStream(), StandardCharsets.UTF_8))) {
                read(out, result);
            }
            tesseract.waitFor();
        } catch (IOException e) {
            result.clear();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            result.clear();
        }
        return !result.getBlockDataList().isEmpty();
    }

    /** TSV rows: level, page, block, paragraph, line, word, left, top, width, height, confidence, text. */
    private static void read(BufferedReader tsv, OCRResult result) throws IOException {
        Rect blockRect = null;
        Rect lineRect = null;
        OCRResult.BlockData block = null;
        OCRResult.LineData line = null;
        tsv.readLine();   // the header
        for (String row; (row = tsv.readLine()) != null; ) {
            String[] f = row.split("\t", 12);
            if (f.length < 11) {
                continue;
            }
            int left = Integer.parseInt(f[6]);
            int top = Integer.parseInt(f[7]);
            Rect box = new Rect(left, top, left + Integer.parseInt(f[8]), top + Integer.parseInt(f[9]));
            String text = f.length == 12 ? f[11].trim() : "";
            if (f[0].equals("2")) {
                blockRect = box;
                block = null;
            } else if (f[0].equals("4")) {
                lineRect = box;
                line = null;
            } else if (f[0].equals("5") && !text.isEmpty()) {
                if (block == null) {
                    block = new OCRResult.BlockData(blockRect, 0);
                    result.getBlockDataList().add(block);
                }
                if (line == null) {
                    line = new OCRResult.LineData(lineRect);
                    block.getLineDataList().add(line);
                }
                OCRResult.WordData word = new OCRResult.WordData(box);
                int[] chars = text.codePoints().toArray();
                for (int i = 0; i < chars.length; i++) {
                    word.getCharDataList().add(new OCRResult.CharData(new String(chars, i, 1), new Rect(
                            box.left + box.width() * i / chars.length, box.top,
                            box.left + box.width() * (i + 1) / chars.length, box.bottom)));
                }
                line.getWordDataList().add(word);
            }
        }
    }
}
