// Stand-in for the Deep Sky text extraction SDK's raw OCR data: the recogniser's blocks, lines, words and characters
// with their boxes and polygons, in the coordinates of the picture, and the region that was read.
package com.samsung.android.app.sdk.deepsky.textextraction.result;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.Collections;
import java.util.List;

public class OcrData {
    private final String version;
    private final List<BlockInfo> blockList;
    private final Rect validRect;

    public OcrData(String version, List<BlockInfo> blockList, Rect validRect) {
        this.version = version;
        this.blockList = blockList != null ? blockList : Collections.emptyList();
        this.validRect = validRect;
    }

    public String getVersion() {
        return version;
    }

    public List<BlockInfo> getBlockList() {
        return blockList;
    }

    public Rect getValidRect() {
        return validRect;
    }

    /** Blocks joined by blank lines. */
    public String getText() {
        StringBuilder sb = new StringBuilder();
        for (BlockInfo block : blockList) {
            if (sb.length() > 0) {
                sb.append("\n\n");
            }
            sb.append(block.getText());
        }
        return sb.toString();
    }

    /** The word's characters joined with separator between them. */
    public static String processWordInfo(String separator, WordInfo word) {
        StringBuilder sb = new StringBuilder();
        for (CharInfo c : word.getCharList()) {
            if (sb.length() > 0 && separator != null) {
                sb.append(separator);
            }
            sb.append(c.getText());
        }
        return sb.toString();
    }

    /** The word's text followed by separator. */
    public static String processWordInfoAlternate(String separator, WordInfo word) {
        return word.getText() + (separator != null ? separator : "");
    }

    private abstract static class Element {
        private final Rect rect;
        private final Point[] poly;

        Element(Rect rect, Point[] poly) {
            this.rect = rect;
            this.poly = poly;
        }

        public Rect getRect() {
            return rect;
        }

        public Point[] getPoly() {
            return poly;
        }
    }

    public static class CharInfo extends Element {
        private final String text;

        public CharInfo(String text, Rect rect, Point[] poly) {
            super(rect, poly);
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

    public static class WordInfo extends Element {
        private final List<CharInfo> charList;

        public WordInfo(List<CharInfo> charList, Rect rect, Point[] poly) {
            super(rect, poly);
            this.charList = charList != null ? charList : Collections.emptyList();
        }

        public List<CharInfo> getCharList() {
            return charList;
        }

        public String getText() {
            StringBuilder sb = new StringBuilder();
            for (CharInfo c : charList) {
                sb.append(c.getText());
            }
            return sb.toString();
        }
    }

    public static class LineInfo extends Element {
        private final List<WordInfo> wordList;

        public LineInfo(List<WordInfo> wordList, Rect rect, Point[] poly) {
            super(rect, poly);
            this.wordList = wordList != null ? wordList : Collections.emptyList();
        }

        public List<WordInfo> getWordList() {
            return wordList;
        }

        public String getText() {
            StringBuilder sb = new StringBuilder();
            for (WordInfo w : wordList) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(w.getText());
            }
            return sb.toString();
        }
    }

    public static class BlockInfo extends Element {
        private final List<LineInfo> lineList;

        public BlockInfo(List<LineInfo> lineList, Rect rect, Point[] poly) {
            super(rect, poly);
            this.lineList = lineList != null ? lineList : Collections.emptyList();
        }

        public List<LineInfo> getLineList() {
            return lineList;
        }

        public String getText() {
            StringBuilder sb = new StringBuilder();
            for (LineInfo l : lineList) {
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(l.getText());
            }
            return sb.toString();
        }
    }
}
