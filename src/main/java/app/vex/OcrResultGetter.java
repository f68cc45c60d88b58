/*
 * Wraps a VexFwkOcrResultV2 as a no-argument callback. The stored kind selects the static accessor
 * that runs: 0 calls c, 1 calls b, and any other value calls a, each given the stored result.
 */
package app.vex;

import com.samsung.android.vexfwk.param.VexFwkOcrResultV2;

import functions.Callback;

public final class OcrResultGetter implements Callback {
  public final int kind;
  public final VexFwkOcrResultV2 result;

  public OcrResultGetter(VexFwkOcrResultV2 result, int kind) {
    this.kind = kind;
    this.result = result;
  }

  @Override
  public final Object invoke() {
      int i = this.kind;
      VexFwkOcrResultV2 result = this.result;
      switch (i) {
          case 0:
              return VexFwkOcrResultV2.c(result);
          case 1:
              return VexFwkOcrResultV2.b(result);
          default:
              return VexFwkOcrResultV2.a(result);
      }
  }
}
