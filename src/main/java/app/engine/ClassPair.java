package app.engine;

import codec.Factory;

/**
 * Immutable pairing of a class with a factory; both fields are fixed at construction.
 */
public final class ClassPair {
  public final Class type;
  public final Factory factory;

  public ClassPair(Class type, Factory factory) {
    this.type = type;
    this.factory = factory;
  }
}
