/*
 * Converts text-extraction output (the OcrData inside TextData) into the local OcrResult tree,
 * rescaling every coordinate by dividing it by a resize factor. Conversion runs top-down: blocks
 * are mapped through OcrElementMapper, each block builds its lines, each line builds its words
 * through WordInfoMapper, and each word builds its characters plus one trailing separator. The
 * Rects and point arrays of the source objects are modified in place rather than copied, so the
 * input TextData holds the rescaled values afterwards.
 */
package com.samsung.android.visionintelligence.lens.text.data;

import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrData;
import com.samsung.android.app.sdk.deepsky.textextraction.result.TextData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class LocalOcrResultConverter {

  public static OcrResult.WordInfo createWordInfo(float scale, boolean isLastLine,
      OcrData.WordInfo lastWordInfo, OcrData.WordInfo wordInfo) {
    // The separator is a line break only when the line is the block's last and this word is that
    // line's last word, both matched by hashCode; every other word gets a space. A block with
    // lines "Hi there" and "you" therefore reads "Hi there you\n".
    return new OcrResult.WordInfo(
        getCharInfoList(wordInfo, scale,
            isLastLine && wordInfo.hashCode() == lastWordInfo.hashCode()),
        convertToResizedRect(wordInfo.getRect(), scale),
        convertVertexToPoly(wordInfo.getPoly(), scale), "");
  }

  public static OcrResult.BlockInfo createBlockInfo(float scale, OcrData.BlockInfo it) {
    return new OcrResult.BlockInfo(getLineInfoList(it, scale),
        convertToResizedRect(it.getRect(), scale), convertVertexToPoly(it.getPoly(), scale), "");
  }

  public static OcrResult convertDeepSkyResultToLocalResult(
      @NonNull TextData textData, float resizeScaleFactor, @NonNull String localeString) {
    OcrData ocrData = textData.getOcrData();
    // A null or empty localeString yields an empty tag list, while "en,ko" yields the fixed-size
    // list [en, ko], with no trimming of spaces.
    OcrResult ocrResult = new OcrResult(
        getBlockInfoList(ocrData, resizeScaleFactor),
        TextUtils.isEmpty(localeString) ? new ArrayList<>() :
            Arrays.asList(localeString.split(",")));
    return ocrResult;
  }

  // Scales the rect in place, rounding each edge to the nearest pixel.
  private static Rect convertToResizedRect(Rect rect, float scaleFactor) {
    // Example with scale 2: a left edge of 101 gives 50.5 + 0.5 = 51.
    rect.left = (int) (rect.left / scaleFactor + 0.5f);
    rect.top = (int) (rect.top / scaleFactor + 0.5f);
    rect.right = (int) (rect.right / scaleFactor + 0.5f);
    rect.bottom = (int) (rect.bottom / scaleFactor + 0.5f);
    return rect;
  }

  private static Point[] convertVertexToPoly(Point[] vertex, float scaleFactor) {
    for (int i = 0; i < vertex.length; i++) {
      Point po = vertex[i];
      // Unlike the rect, points are truncated rather than rounded: with scale 2, an x of 101
      // becomes 50, while a rect edge of 101 becomes 51.
      po.set((int) (po.x * (1 / scaleFactor)), (int) (po.y * (1 / scaleFactor)));
    }
    return vertex;
  }

  public static OcrResult.CharInfo createCharInfo(float scale, OcrData.CharInfo it) {
    return new OcrResult.CharInfo(it.getText(), convertToResizedRect(it.getRect(), scale),
        convertVertexToPoly(it.getPoly(), scale));
  }

  private static List<OcrResult.BlockInfo> getBlockInfoList(OcrData ocrData, float scale) {
    return (List<OcrResult.BlockInfo>) (List<?>) ocrData.getBlockList().stream()
        .map(new OcrElementMapper(scale, 1))
        .collect(Collectors.toList());
  }

  private static ArrayList<OcrResult.CharInfo> getCharInfoList(OcrData.WordInfo it, float scale,
      boolean isLastLine) {
    ArrayList<OcrResult.CharInfo> charInfoList =
        (ArrayList<OcrResult.CharInfo>) it.getCharList()
            .stream()
            .map(new OcrElementMapper(scale, 0))
            .collect(Collectors.toList());
    // Trailing separator: a line break after the last word of a line, otherwise a space.
    charInfoList.add(new OcrResult.CharInfo(isLastLine ? "\n" : " ", null, null));
    return charInfoList;
  }

  private static List<OcrResult.LineInfo> getLineInfoList(OcrData.BlockInfo it, float scale) {
    // Throws if the block has no lines, since the last index would be -1.
    OcrData.LineInfo lastLine = it.getLineList().get(it.getLineList().size() - 1);
    return it.getLineList().stream()
        .map(line -> new OcrResult.LineInfo(
            getWordInfoList(line, scale, line.hashCode() == lastLine.hashCode()),
            convertToResizedRect(line.getRect(), scale),
            convertVertexToPoly(line.getPoly(), scale),
            ""))
        .collect(Collectors.toList());
  }

  private static ArrayList<OcrResult.WordInfo> getWordInfoList(OcrData.LineInfo it, float scale,
      boolean isLastLine) {
    OcrData.WordInfo lastWord = it.getWordList().get(it.getWordList().size() - 1);
    return (ArrayList<OcrResult.WordInfo>) it.getWordList().stream()
        .map(new WordInfoMapper(lastWord, scale, isLastLine))
        .collect(Collectors.toList());
  }
}
