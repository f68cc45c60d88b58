/*
 * An immutable pairing of a Class with a ModelLoaderFactory.
 */
package app.engine;

import com.bumptech.glide.load.model.ModelLoaderFactory;

public final class ClassPair {
  public final Class type;
  public final ModelLoaderFactory factory;

  public ClassPair(Class type, ModelLoaderFactory factory) {
    this.type = type;
    this.factory = factory;
  }
}
