/*
 * An immutable pairing of a data Class with a ResourceDecoder.
 */
package app.engine;

import com.bumptech.glide.load.ResourceDecoder;

public final class DecoderEntry {
  public final Class dataType;
  public final ResourceDecoder decoder;

  public DecoderEntry(Class dataType, ResourceDecoder decoder) {
    this.dataType = dataType;
    this.decoder = decoder;
  }
}
