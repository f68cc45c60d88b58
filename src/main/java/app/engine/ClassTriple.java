package app.engine;

import codec.Transcoder;

/**
 * Immutable holder of a data class, a resource class and a transcoder.
 */
public final class ClassTriple {
  public final Class dataClass;
  public final Class resourceClass;
  public final Transcoder transcoder;

  public ClassTriple(Class dataClass, Class resourceClass, Transcoder transcoder) {
    this.dataClass = dataClass;
    this.resourceClass = resourceClass;
    this.transcoder = transcoder;
  }
}
