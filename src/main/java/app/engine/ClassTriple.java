/*
 * An immutable record of a data class and a resource class, together with a ResourceTranscoder
 * kept alongside them.
 */
package app.engine;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

public final class ClassTriple {
  public final Class dataClass;
  public final Class resourceClass;
  public final ResourceTranscoder transcoder;

  public ClassTriple(Class dataClass, Class resourceClass, ResourceTranscoder transcoder) {
    this.dataClass = dataClass;
    this.resourceClass = resourceClass;
    this.transcoder = transcoder;
  }
}
