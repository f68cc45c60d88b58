package app.engine;

import androidx.collection.ArrayMap;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class EngineHolder {
  /**
   * Shared instance typed entirely with Object.class. It holds a single inner entry built with an
   * empty list and the pass-through transcoder.
   */
  public static final LoadPath EMPTY = new LoadPath(Object.class, Object.class, Object.class, Collections.singletonList(new DecodePath(Object.class, Object.class, Object.class, Collections.emptyList(), UnitTranscoder.get(), null)), null);
  public final ArrayMap pool = new ArrayMap(0);
  /**
   * Holds null until something sets it.
   */
  public final AtomicReference ref = new AtomicReference();
}
