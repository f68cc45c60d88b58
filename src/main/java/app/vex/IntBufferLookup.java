/*
 * Turns an IntBuffer into a one-argument function over indexes. The stored kind picks which vexfwk
 * parameter Companion receives the lookup. Each invoke passes the stored buffer and the Integer
 * argument to that Companion's a method and returns its result unchanged.
 */
package app.vex;

import com.samsung.android.vexfwk.param.VexFwkBokehEffectSupportedFeatures;
import com.samsung.android.vexfwk.param.VexFwkDocumentDetectionSupportedTypes;
import com.samsung.android.vexfwk.param.VexFwkDocumentRefinerSupportedModes;
import com.samsung.android.vexfwk.param.VexFwkObjectRemoverSupportedModes;
import com.samsung.android.vexfwk.param.VexFwkUnifiedDetectorSupportedModes;

import java.nio.IntBuffer;

import functions.SuspendFunction1;

public final class IntBufferLookup implements SuspendFunction1 {
  public final int kind;
  public final IntBuffer buffer;

  public IntBufferLookup(IntBuffer buffer, int kind) {
    this.kind = kind;
    this.buffer = buffer;
  }

  @Override
  public final Object invoke(Object obj) {
      int i = this.kind;
      // The argument must be an Integer: any other type throws ClassCastException, and null throws
      // NullPointerException when it is unboxed.
      int index = (Integer) obj;
      IntBuffer buffer = this.buffer;
      switch (i) {
          case 0:
              return ((VexFwkBokehEffectSupportedFeatures.Companion) null).a(buffer, index);
          case 1:
              return ((VexFwkDocumentDetectionSupportedTypes.Companion) null).a(buffer, index);
          case 2:
              return ((VexFwkDocumentRefinerSupportedModes.Companion) null).a(buffer, index);
          case 3:
              return ((VexFwkObjectRemoverSupportedModes.Companion) null).a(buffer, index);
          // Every kind outside 0 to 3, negatives included, falls through to the unified detector
          // modes Companion.
          default:
              return ((VexFwkUnifiedDetectorSupportedModes.Companion) null).a(buffer, index);
      }
  }
}
