/*
 * Exposes the shared Defaults instance as a constant to every implementing type.
 */
package app.defaults;

public interface DefaultsHolder {
  public static final Defaults defaults = Defaults.instance;
}
