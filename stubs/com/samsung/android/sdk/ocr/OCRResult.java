// Stand-in for the Samsung OCR SDK's result: the text layout found in a picture, as blocks of lines of words of
// characters, each with its corner points (top-left, top-right, bottom-right, bottom-left).
package com.samsung.android.sdk.ocr;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public class OCRResult {
    private final List<BlockData> mBlockDataList = new ArrayList<>();

    public List<BlockData> getBlockDataList() {
        return mBlockDataList;
    }

    public void clear() {
        mBlockDataList.clear();
    }

    static Point[] corners(Rect r) {
        return new Point[]{new Point(r.left, r.top), new Point(r.right, r.top),
                new Point(r.right, r.bottom), new Point(r.left, r.bottom)};
    }

    public static class CharData {
        private final String mText;
        private final Point[] mRect;

        public CharData(String text, Rect rect) {
            mText = text;
            mRect = corners(rect);
        }

        public String getText() {
            return mText;
        }

        public Point[] getRect() {
            return mRect;
        }
    }

    public static class WordData {
        private final List<CharData> mCharDataList = new ArrayList<>();
        private final Point[] mRect;

        public WordData(Rect rect) {
            mRect = corners(rect);
        }

        public List<CharData> getCharDataList() {
            return mCharDataList;
        }

        public Point[] getRect() {
            return mRect;
        }
    }

    public static class LineData {
        private final List<WordData> mWordDataList = new ArrayList<>();
        private final Point[] mRect;

        public LineData(Rect rect) {
            mRect = corners(rect);
        }

        public List<WordData> getWordDataList() {
            return mWordDataList;
        }

        public Point[] getRect() {
            return mRect;
        }
    }

    public static class BlockData {
        private final List<LineData> mLineDataList = new ArrayList<>();
        private final Point[] mRect;
        private final int mTabular;

        public BlockData(Rect rect, int tabular) {
            mRect = corners(rect);
            mTabular = tabular;
        }

        public List<LineData> getLineDataList() {
            return mLineDataList;
        }

        public Point[] getRect() {
            return mRect;
        }

        /** 1 when the block's lines form a table, else 0. */
        public int isTabular() {
            return mTabular;
        }
    }
}
