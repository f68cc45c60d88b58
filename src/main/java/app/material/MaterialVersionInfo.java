/*
 * Supplies fixed VersionProvider defaults: an empty prefix, a constant version string and a debug
 * flag of true.
 */
package app.material;

import version.VersionProvider;

public interface MaterialVersionInfo extends VersionProvider {
  @Override
  default String getPrefix() {
    return "";
  }

  @Override
  default String getVersion() {
    return "[sesl8-material:2.0.83]";
  }

  @Override
  default boolean isDebugVersion() {
    return true;
  }
}
