/*
 * Builds a SceneText tree top-down from the recognition result. Each valid block becomes a
 * paragraph, each valid line a child of it, and each valid word, with the characters convertWord
 * gives it, a child of the line. Languages are filled in downward: a piece with no language of its
 * own gets a fresh copy of its parent's list, so editing one piece's list never changes another's.
 * The block index is set only after a paragraph's lines are attached, so the recursive setter
 * reaches them too. Characters are filtered by the script of the language fixed at construction;
 * nothing here changes that code afterwards.
 */
package com.samsung.android.visionintelligence.lens.text;

import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;

import com.samsung.android.visionintelligence.lens.text.data.OcrResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Turns a recognition result (blocks of lines of words of characters) into the key frame's scene
 * texts: one paragraph per block, its lines, their words and the words' characters. Pieces
 * without text or without a position are left out; each line carries the index of its block, and
 * a piece without its own language takes its parent's. Characters can be restricted to one
 * language's script (the language the user chose, "" or "auto" for any).
 */
public class OcrDataToSceneTextConverter {
    /**
     * Never null. "" or "auto" (in any case) means no script filter and no language on characters.
     */
    private final String mLangCode;

    public OcrDataToSceneTextConverter(String langCode) {
        // Null becomes "", so the later isEmpty and equalsIgnoreCase calls need no null check.
        mLangCode = langCode == null ? "" : langCode;
    }

    /** Converts the whole result; the key frame's scene texts become the paragraphs. */
    public ArrayList<SceneText> convert(OcrResult ocrResult) {
        ArrayList<SceneText> paragraphs = new ArrayList<>();
        // A null result or a null block list gives an empty list, never null.
        if (ocrResult == null || ocrResult.getBlockInfoList() == null) {
            return paragraphs;
        }
        // Counts only the paragraphs that are kept, so the indexes have no gaps: with three blocks
        // where the second has no valid line, the kept paragraphs get 0 and 1.
        int blockIdx = 0;
        for (OcrResult.BlockInfo block : ocrResult.getBlockInfoList()) {
            if (!isValidBlock(block)) {
                continue;
            }
            // A block has no parent, so with no language code of its own it gets an empty list.
            SceneText paragraph = new SceneText(block.getString(), corners(block.getPoly(), block.getRect()),
                    langs(block.getLangCode(), null));
            for (OcrResult.LineInfo line : block.getLineInfo()) {
                if (!isValidLine(line)) {
                    continue;
                }
                // A line without its own language code takes a copy of the paragraph's list.
                SceneText lineText = new SceneText(line.getString(), corners(line.getPoly(), line.getRect()),
                        langs(line.getLangCode(), paragraph.getLanguages()));
                line.getWordInfo().stream()
                        .filter(OcrDataToSceneTextConverter::isValidWord)
                        .map(word -> convertWord(this, word))
                        .forEach(word -> {
                            // convertWord passes no parent language, so the line's list is copied
                            // in here once the word is built.
                            if (word.getLanguages().isEmpty()) {
                                word.setLanguages(new ArrayList<>(lineText.getLanguages()));
                            }
                            // Characters are left empty only when no language was chosen (see
                            // convertChar), so in that case they take the word's list.
                            for (SceneText c : word.getComponents()) {
                                if (c.getLanguages().isEmpty()) {
                                    c.setLanguages(new ArrayList<>(word.getLanguages()));
                                }
                            }
                            lineText.addComponent(word);
                        });
                // A line is kept even with no words, because isValidLine accepts an empty word
                // list.
                paragraph.addComponent(lineText);
            }
            // A paragraph is dropped only when none of its lines passed isValidLine.
            if (!paragraph.getComponents().isEmpty()) {
                // Called after the lines are added so the recursive setter also reaches lines,
                // words and characters. Setting it earlier would leave them at -1.
                paragraph.setGoogleBlockIdx(blockIdx++);
                paragraphs.add(paragraph);
            }
        }
        return paragraphs;
    }

    /**
     * A non-empty own code wins. Either way a new mutable list is returned, so callers may change
     * it.
     */
    private static List<String> langs(String own, List<String> parent) {
        if (!TextUtils.isEmpty(own)) {
            return new ArrayList<>(Collections.singletonList(own));
        }
        return parent == null ? new ArrayList<>() : new ArrayList<>(parent);
    }

    /**
     * A polygon with at least one point, or a rect that is not empty, counts as a position.
     * Rect.isEmpty is true when left >= right or top >= bottom.
     */
    private static boolean hasPosition(Point[] poly, Rect rect) {
        return (poly != null && poly.length > 0) || (rect != null && !rect.isEmpty());
    }

    /**
     * The given polygon array is returned as is, not copied. Callers use this only after
     * hasPosition, so rect is non-null when there is no polygon.
     */
    private static Point[] corners(Point[] poly, Rect rect) {
        if (poly != null && poly.length > 0) {
            return poly;
        }
        // Rect(10,20,50,40) gives (10,20), (50,20), (50,40), (10,40): top-left, top-right,
        // bottom-right, bottom-left.
        return new Point[]{new Point(rect.left, rect.top), new Point(rect.right, rect.top),
                new Point(rect.right, rect.bottom), new Point(rect.left, rect.bottom)};
    }

    /**
     * The block's own text is not checked, only that it has line entries and a position.
     */
    public static boolean isValidBlock(OcrResult.BlockInfo block) {
        return block != null && block.getLineInfo() != null && !block.getLineInfo().isEmpty()
                && hasPosition(block.getPoly(), block.getRect());
    }

    public static boolean isValidLine(OcrResult.LineInfo line) {
        return line != null && !TextUtils.isEmpty(line.getString()) && line.getWordInfo() != null
                && hasPosition(line.getPoly(), line.getRect());
    }

    public static boolean isValidWord(OcrResult.WordInfo word) {
        return word != null && !TextUtils.isEmpty(word.getString()) && hasPosition(word.getPoly(), word.getRect());
    }

    /**
     * A character counts when it has text and a position and, if a language was chosen, is
     * written in that language's script (digits and punctuation always count).
     */
    public static boolean isValidChar(OcrDataToSceneTextConverter converter, OcrResult.CharInfo info) {
        // These checks come before any language test, so a piece without text or position is
        // rejected under every setting.
        if (info == null || TextUtils.isEmpty(info.getChar()) || !hasPosition(info.getPoly(), info.getRect())) {
            return false;
        }
        String lang = converter.mLangCode;
        if (lang.isEmpty() || "auto".equalsIgnoreCase(lang)) {
            return true;
        }
        // Only the first code point is judged, so a multi-character entry passes or fails by its
        // first character.
        int cp = info.getChar().codePointAt(0);
        if (!Character.isLetter(cp)) {
            return true;
        }
        Character.UnicodeScript script = Character.UnicodeScript.of(cp);
        // The code is lowercased and cut at the first '-' or '_': "zh-TW" becomes "zh" (Han only),
        // and "pt_BR" becomes "pt", which falls to the Latin default.
        switch (lang.toLowerCase(java.util.Locale.ROOT).split("[-_]")[0]) {
            case "ko":
            case "kor":
                // Korean also accepts Han characters.
                return script == Character.UnicodeScript.HANGUL || script == Character.UnicodeScript.HAN;
            case "ja":
            case "jp":
                return script == Character.UnicodeScript.HIRAGANA || script == Character.UnicodeScript.KATAKANA
                        || script == Character.UnicodeScript.HAN;
            case "zh":
            case "cht":
            case "yue":
            case "wyw":
                return script == Character.UnicodeScript.HAN;
            case "ru":
            case "uk":
            case "be":
            case "bg":
            case "sr":
            case "mk":
            case "kk":
            case "ky":
            case "mn":
            case "tg":
                return script == Character.UnicodeScript.CYRILLIC;
            case "ar":
            case "ara":
            case "fa":
            case "ur":
            case "ps":
                return script == Character.UnicodeScript.ARABIC;
            case "el":
                return script == Character.UnicodeScript.GREEK;
            case "iw":
            case "he":
            case "yi":
                return script == Character.UnicodeScript.HEBREW;
            case "th":
                return script == Character.UnicodeScript.THAI;
            case "hi":
            case "mr":
            case "ne":
                return script == Character.UnicodeScript.DEVANAGARI;
            // Any code not listed keeps only Latin letters: under "en" a Cyrillic letter is
            // dropped, while a digit still passes the earlier check.
            default:
                return script == Character.UnicodeScript.LATIN;
        }
    }

    /** A word with its valid characters as components. */
    public static SceneText convertWord(OcrDataToSceneTextConverter converter, OcrResult.WordInfo word) {
        // Only the word's own language is used here; convert fills in the line's languages when
        // this is empty.
        SceneText text = new SceneText(word.getString(), corners(word.getPoly(), word.getRect()),
                langs(word.getLangCode(), null));
        // A null character list leaves the word with no components. The valid characters are kept
        // in their recognised order.
        if (word.getCharInfo() != null) {
            for (SceneText c : word.getCharInfo().stream()
                    .filter(info -> isValidChar(converter, info))
                    .map(info -> convertChar(converter, info))
                    .collect(Collectors.toList())) {
                text.addComponent(c);
            }
        }
        return text;
    }

    public static SceneText convertChar(OcrDataToSceneTextConverter converter, OcrResult.CharInfo info) {
        // With a chosen language each character carries that code, which the SceneText constructor
        // copies into its own list.
        return new SceneText(info.getChar(), corners(info.getPoly(), info.getRect()),
                converter.mLangCode.isEmpty() || "auto".equalsIgnoreCase(converter.mLangCode)
                        ? new ArrayList<String>() : Collections.singletonList(converter.mLangCode));
    }
}
