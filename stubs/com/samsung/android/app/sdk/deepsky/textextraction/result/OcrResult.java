// Stand-in for the Deep Sky text extraction SDK's OCR result: blocks of lines of words of characters, each with its
// box and polygon, plus the entities found in the text (with underlines and actions) and the language tags.
package com.samsung.android.app.sdk.deepsky.textextraction.result;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OcrResult {
    private final List<BlockInfo> blockInfoList;
    private final List<EntityInfo> entityInfoList;
    private final String languageTags;

    public OcrResult(List<BlockInfo> blockInfoList) {
        this(blockInfoList, Collections.emptyList(), "");
    }

    public OcrResult(List<BlockInfo> blockInfoList, List<EntityInfo> entityInfoList, String languageTags) {
        this.blockInfoList = blockInfoList != null ? blockInfoList : Collections.emptyList();
        this.entityInfoList = entityInfoList != null ? entityInfoList : Collections.emptyList();
        this.languageTags = languageTags != null ? languageTags : "";
    }

    public List<BlockInfo> getBlockInfoList() {
        return blockInfoList;
    }

    public List<EntityInfo> getEntityInfoList() {
        return entityInfoList;
    }

    public String getLanguageTags() {
        return languageTags;
    }

    public List<LineInfo> getLineInfoList() {
        List<LineInfo> list = new ArrayList<>();
        for (BlockInfo block : blockInfoList) {
            list.addAll(block.getLineInfo());
        }
        return list;
    }

    public List<WordInfo> getWordInfoList() {
        List<WordInfo> list = new ArrayList<>();
        for (LineInfo line : getLineInfoList()) {
            list.addAll(line.getWordInfo());
        }
        return list;
    }

    public List<CharInfo> getCharInfoList() {
        List<CharInfo> list = new ArrayList<>();
        for (WordInfo word : getWordInfoList()) {
            list.addAll(word.getCharInfo());
        }
        return list;
    }

    /** Words of a line joined by spaces, lines by newlines, blocks by blank lines. */
    public String getString() {
        StringBuilder sb = new StringBuilder();
        for (BlockInfo block : blockInfoList) {
            if (sb.length() > 0) {
                sb.append("\n\n");
            }
            sb.append(block.getString());
        }
        return sb.toString();
    }

    public static class CharInfo {
        private final String string;
        private final Rect rect;
        private final Point[] poly;

        public CharInfo(String string, Rect rect, Point[] poly) {
            this.string = string;
            this.rect = rect;
            this.poly = poly;
        }

        public String getString() {
            return string;
        }

        public Rect getRect() {
            return rect;
        }

        public Point[] getPoly() {
            return poly;
        }
    }

    public static class WordInfo {
        private final List<CharInfo> charInfo;
        private final Rect rect;
        private final Point[] poly;
        private int label = -1;

        public WordInfo(List<CharInfo> charInfo, Rect rect, Point[] poly) {
            this.charInfo = charInfo != null ? charInfo : Collections.emptyList();
            this.rect = rect;
            this.poly = poly;
        }

        public List<CharInfo> getCharInfo() {
            return charInfo;
        }

        public Rect getRect() {
            return rect;
        }

        public Point[] getPoly() {
            return poly;
        }

        /** Index of the entity this word belongs to, -1 for none. */
        public int getLabel() {
            return label;
        }

        public void setLabel(int label) {
            this.label = label;
        }

        public String getString() {
            StringBuilder sb = new StringBuilder();
            for (CharInfo c : charInfo) {
                if (c.getString() != null) {
                    sb.append(c.getString());
                }
            }
            return sb.toString();
        }
    }

    public static class LineInfo {
        private final List<WordInfo> wordInfo;
        private final Rect rect;
        private final Point[] poly;

        public LineInfo(List<WordInfo> wordInfo, Rect rect, Point[] poly) {
            this.wordInfo = wordInfo != null ? wordInfo : Collections.emptyList();
            this.rect = rect;
            this.poly = poly;
        }

        public List<WordInfo> getWordInfo() {
            return wordInfo;
        }

        public Rect getRect() {
            return rect;
        }

        public Point[] getPoly() {
            return poly;
        }

        public String getString() {
            StringBuilder sb = new StringBuilder();
            for (WordInfo word : wordInfo) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(word.getString());
            }
            return sb.toString();
        }
    }

    public static class BlockInfo {
        private final List<LineInfo> lineInfo;
        private final Rect rect;
        private final Point[] poly;

        public BlockInfo(List<LineInfo> lineInfo, Rect rect, Point[] poly) {
            this.lineInfo = lineInfo != null ? lineInfo : Collections.emptyList();
            this.rect = rect;
            this.poly = poly;
        }

        public List<LineInfo> getLineInfo() {
            return lineInfo;
        }

        public Rect getRect() {
            return rect;
        }

        public Point[] getPoly() {
            return poly;
        }

        public String getString() {
            StringBuilder sb = new StringBuilder();
            for (LineInfo line : lineInfo) {
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(line.getString());
            }
            return sb.toString();
        }
    }

    /** An entity (phone number, e-mail, ...) found in the text: one box and polygon per line it covers. */
    public static class EntityInfo {
        private final String text;
        private final String type;
        private final Rect[] rects;
        private final Point[][] polys;
        private final UnderlineInfo[] underlines;
        private final float score;
        private final List<String> actions;

        public EntityInfo(String text, String type, Rect[] rects, Point[][] polys, UnderlineInfo[] underlines,
                float score, List<String> actions) {
            this.text = text;
            this.type = type;
            this.rects = rects;
            this.polys = polys;
            this.underlines = underlines;
            this.score = score;
            this.actions = actions != null ? actions : Collections.emptyList();
        }

        public String getText() {
            return text;
        }

        public String getType() {
            return type;
        }

        public Rect[] getRects() {
            return rects;
        }

        public Point[][] getPolys() {
            return polys;
        }

        public UnderlineInfo[] getUnderlines() {
            return underlines;
        }

        public float getScore() {
            return score;
        }

        public List<String> getActions() {
            return actions;
        }
    }

    public static class UnderlineInfo {
        private final PointF start;
        private final PointF stop;

        public UnderlineInfo(PointF start, PointF stop) {
            this.start = start;
            this.stop = stop;
        }

        public PointF getStart() {
            return start;
        }

        public PointF getStop() {
            return stop;
        }
    }
}
