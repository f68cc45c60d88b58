/*
 * Raw Function used in the converter's word stream. It carries the line's last word, the scale and
 * whether the line is last in its block, so createWordInfo can pick each word's trailing
 * separator.
 */
package com.samsung.android.visionintelligence.lens.text.data;

import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrData;

import java.util.function.Function;

public final class WordInfoMapper implements Function {

  public final float scale;
  public final boolean isLastLine;
  public final OcrData.WordInfo lastWordInfo;

  public WordInfoMapper(OcrData.WordInfo wordInfo, float scale, boolean isLastLine) {
    this.scale = scale;
    this.isLastLine = isLastLine;
    this.lastWordInfo = wordInfo;
  }

  @Override
  public final Object apply(Object wordInfo) {
    return LocalOcrResultConverter.createWordInfo(
        this.scale,
        this.isLastLine,
        this.lastWordInfo,
        (OcrData.WordInfo) wordInfo);
  }
}
