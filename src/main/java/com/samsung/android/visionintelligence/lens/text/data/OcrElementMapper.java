/*
 * Raw Function used with Stream.map to turn OcrData elements into OcrResult elements at a fixed
 * scale. The input must match the kind, or the cast throws ClassCastException.
 */
package com.samsung.android.visionintelligence.lens.text.data;

import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrData;

import java.util.function.Function;

// kind 0 maps characters, any other kind maps blocks.
public final class OcrElementMapper implements Function {

  public final int kind;
  public final float scale;

  public OcrElementMapper(float scale, int kind) {
    this.kind = kind;
    this.scale = scale;
  }

  /**
   * Results come back as Object, so callers cast the collected list.
   */
  @Override
  public final Object apply(Object element) {
    int i = this.kind;
    float f = this.scale;
    switch (i) {
      case 0:
        return LocalOcrResultConverter.createCharInfo(f, (OcrData.CharInfo) element);
      default:
        return LocalOcrResultConverter.createBlockInfo(f, (OcrData.BlockInfo) element);
    }
  }

}
