package app.engine;

import codec.Decoder;

/**
 * Immutable pairing of a data type with a decoder, fixed at construction.
 */
public final class DecoderEntry {
  public final Class dataType;
  public final Decoder decoder;

  public DecoderEntry(Class dataType, Decoder decoder) {
    this.dataType = dataType;
    this.decoder = decoder;
  }
}
