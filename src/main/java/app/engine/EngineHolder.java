package app.engine;

import androidx.collection.ArrayMap;

import app.misc.ByteBufferTransformer;

import com.bumptech.glide.load.engine.l_2;
import com.bumptech.glide.load.engine.x_2;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class EngineHolder {
  /**
   * Shared instance typed entirely with Object.class. It holds a single inner entry built with an
   * empty list and a ByteBufferTransformer of 0.
   */
  public static final x_2 EMPTY = new x_2(Object.class, Object.class, Object.class, Collections.singletonList(new l_2(Object.class, Object.class, Object.class, Collections.emptyList(), new ByteBufferTransformer(0), null)), null);
  public final ArrayMap pool = new ArrayMap(0);
  /**
   * Holds null until something sets it.
   */
  public final AtomicReference ref = new AtomicReference();
}
